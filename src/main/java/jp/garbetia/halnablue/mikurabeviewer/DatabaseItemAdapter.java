/*
 * Feeds a list view one row per DatabaseItem in the array. Each row is inflated from
 * R.layout.database_item, and its three text views show name, doc1 and doc2. A ViewHolder stored
 * as the row's tag lets recycled rows be refilled.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class DatabaseItemAdapter extends BaseAdapter {
  // fields
  final DatabaseActivity activity;
  DatabaseItem[] items;
  Context context;

  // constructor
  public DatabaseItemAdapter(DatabaseActivity activity, Context context, DatabaseItem[] items) {
    super();
    this.activity = activity;
    this.items = items;
    this.context = context;
  }

  public int getCount() {
    return this.items.length;
  }

  public Object getItem(int position) {
    return null;
  }

  public long getItemId(int position) {
    return 0;
  }

  public View getView(int position, View convertView, ViewGroup viewGroup) {
    // A fresh holder is built on every call. When a recycled view is passed in, it is replaced by
    // the holder already stored in that view's tag.
    ViewHolder holder = new ViewHolder(this);
    if (convertView == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      convertView = inflater.inflate(R.layout.database_item, null);
      holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
      holder.doc1View = (TextView) convertView.findViewById(R.id.textViewDoc1);
      holder.doc2View = (TextView) convertView.findViewById(R.id.textViewDoc2);
      convertView.setTag(holder);
    }
    else {
      // Recycled rows already carry the holder set when they were first inflated, so findViewById
      // is skipped.
      holder = (ViewHolder)convertView.getTag();
    }

    holder.nameView.setText(items[position].name);
    holder.doc1View.setText(items[position].doc1);
    holder.doc2View.setText(items[position].doc2);
    return convertView;
  }
}
