/*
 * Keeps a pointer row's two text views so getView can skip repeated findViewById lookups.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.widget.TextView;

class PointerViewHolder {
	TextView textDoc1;
	TextView textDoc2;
	
	final PointerListAdapter adapter;
	
	PointerViewHolder(PointerListAdapter adapter) {
		this.adapter = adapter;
	}
}
