/*
 * Deletes the current pointer set when the dialog button it is attached to is clicked. It empties
 * the activity's in-memory list, redraws both document views, removes the PointerDB row whose _id
 * is pointerSetId, resets that id to -1 and closes the dialog.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.content.DialogInterface;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

class PointerDeleteListener implements
		DialogInterface.OnClickListener {

	final PointerDialog host;

	PointerDeleteListener(PointerDialog host) {
		this.host = host;
	}

	public void onClick(
			DialogInterface dialog,
			int which)
	{
		host.activity.pointerList.clear();
		host.activity.documentViewA.invalidateDocument();
		host.activity.documentViewB.invalidateDocument();

		// DELETE
		SQLiteDatabase db;
		PointerDbHelper helper;
		String sql;

		helper = new PointerDbHelper(host.context);
		db = helper.getWritableDatabase();
		sql = " DELETE FROM PointerDB "
				+ " WHERE "
				+ "_id"
				+ " = "
				+ host.activity.pointerSetId
				+ ";";

		// A failing DELETE is swallowed, and the database is still closed; the in-memory reset
		// below runs either way.
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
		} finally {
			db.close();
		}

		host.activity.pointerSetId = -1;
		host.dismiss();
	}
}
