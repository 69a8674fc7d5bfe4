/*
 * Reads every row of PointerDB once in onCreate into an array, closes the cursor and the helper,
 * and lists the array. A tap sends back that row's _id under DB_position and finishes the
 * activity.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

/**
 * Lists the saved pointer sets; a chosen one is returned as DB_position, its _id.
 */
public class DatabaseActivity extends ListActivity {
	private DatabaseItem[] items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PointerDbHelper dbHelper = new PointerDbHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT _id, Name, DocumentA, DocumentB FROM PointerDB;", null);
		// The array is sized by the row count and filled in cursor order, so list position i is
		// row i.
		items = new DatabaseItem[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); i++) {
			items[i] = new DatabaseItem(this, cursor.getInt(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3));
		}
		cursor.close();
		dbHelper.close();

		setListAdapter(new DatabaseItemAdapter(this, this, items));
	}

	@Override
	protected void onListItemClick(ListView listView, View view, int position, long id) {
		Intent data = new Intent();
		// The extra holds the row's _id (number), not the list position that its key name
		// suggests.
		data.putExtra("DB_position", items[position].number);
		setResult(RESULT_OK, data);
		finish();
	}
}
