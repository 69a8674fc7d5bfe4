/*
 * Row adapter for a PointerList that shows each pointer's two document texts. It swaps the columns
 * while the activity is reversed, so the columns follow the page order. Rows are recycled, each
 * keeping a PointerViewHolder in its view tag.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class PointerListAdapter extends BaseAdapter {

	public PointerListAdapter(MainActivity activity, Context context, PointerList pointers) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.pointers = pointers;
	}

	@Override
	public int getCount() {
		return pointers.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return null and 0 for every row, so callers must read pointers by
		// position directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PointerViewHolder holder;
		// A new row is inflated and its text views looked up only once; a recycled row reuses its
		// tagged holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pointer_item, null);
			holder = new PointerViewHolder(this);
			holder.textDoc1 = ((TextView) convertView
					.findViewById(R.id.textViewDoc1));
			holder.textDoc2 = ((TextView) convertView
					.findViewById(R.id.textViewDoc2));
			convertView.setTag(holder);
		} else {
			holder = (PointerViewHolder) convertView.getTag();
		}
		// reversed is read each time a row is bound, so a change shows when the rows are next
		// redrawn.
		if (activity.reversed) {
			holder.textDoc1.setText(pointers.get(position).getDocumentB());
			holder.textDoc2.setText(pointers.get(position).getDocumentA());
		} else {
			holder.textDoc1.setText(pointers.get(position).getDocumentA());
			holder.textDoc2.setText(pointers.get(position).getDocumentB());
		}
		return convertView;
	}

	LayoutInflater inflater;
	PointerList pointers;
	final MainActivity activity;
}
