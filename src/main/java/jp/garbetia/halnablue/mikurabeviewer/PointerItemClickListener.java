/*
 * Scrolls both document views to the tapped pointer, sending its position to view A and its offset
 * to view B.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.view.View;
import android.widget.AdapterView;

class PointerItemClickListener implements
		AdapterView.OnItemClickListener {

	final PointerDialog host;

	PointerItemClickListener(PointerDialog host) {
		this.host = host;
	}

	@Override
	public void onItemClick(
			AdapterView<?> parent,
			View view,
			int position,
			long id)
	{
		int p1 = host.pointers.get(position).position;
		int p2 = host.pointers.get(position).offset;

		host.activity.documentViewA.scrollToOffset(p1);
		host.activity.documentViewB.scrollToOffset(p2);
	}
}
