/*
 * Opens pointer.db at schema version 1 and creates the PointerDB table when the database is first
 * created.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PointerDbHelper extends SQLiteOpenHelper {

	private static final SQLiteDatabase.CursorFactory cursorFactory = null;

	public PointerDbHelper(Context context) {
		super(context, "pointer.db", cursorFactory, 1);
	}

	@SuppressWarnings("nls")
	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is an autoincrementing integer key and every other column is TEXT, so the pointer
		// data has to be stored in the Pointers column as a string.
		final String sql = "CREATE TABLE PointerDB ("
				+ "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "Name" + " TEXT ,"
				+ "DocumentA" + " TEXT ,"
				+ "DocumentB" + " TEXT ,"
				+ "EncodeA" + " TEXT ,"
				+ "EncodeB" + " TEXT ,"
				+ "Pointers" + " TEXT);";

		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
