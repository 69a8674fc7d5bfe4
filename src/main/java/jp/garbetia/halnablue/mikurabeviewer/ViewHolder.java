/*
 * Keeps one row's three text views so recycled rows are refilled without looking them up again.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.widget.TextView;

class ViewHolder {
  // fields
  TextView nameView;
  TextView doc1View;
  TextView doc2View;
  final DatabaseItemAdapter adapter;

  // constructor
  ViewHolder(DatabaseItemAdapter adapter) {
    this.adapter = adapter;
  }
}
