/*
 * Shows a File array as list rows. Each row uses the file's name, with a trailing slash for
 * directories, as in "docs/". A row is inflated from filelist_item only when no convertView is
 * given for reuse.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;

class FileListAdapter extends ArrayAdapter {

	/**
	 * objects must be a File[] at runtime, or the cast throws ClassCastException. The same array
	 * backs both the ArrayAdapter and files.
	 */
	public FileListAdapter(FileOpenActivity activity, Context context, Object[] objects) {
		super(context, R.id.filelistItem_text, objects);
		this.activity = activity;
		this.files = (File[])objects;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null) {
			view = inflater.inflate(R.layout.filelist_item, null);
		}
		
		final TextView textView = (TextView) view.findViewById(R.id.filelistItem_text);
		String fileName = files[position].getName();
		if (files[position].isDirectory()) {
			fileName = fileName + "/";
		}
		textView.setText(fileName);
		return view;
	}

	final FileOpenActivity activity;
	File[] files;
	LayoutInflater inflater;

}
