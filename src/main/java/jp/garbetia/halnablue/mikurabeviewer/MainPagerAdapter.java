/*
 * Two-page pager that places documentViewA and documentViewB, swapping their order while the
 * activity's reversed flag is set. For example, reversed puts B at position 0. reversed is read
 * when each page is created. Each view is its own page key, so isViewFromObject is an identity
 * check and destroyItem removes that view.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class MainPagerAdapter extends PagerAdapter {
	private final int pageCount = 2;
	final MainActivity activity;

	MainPagerAdapter(MainActivity mainActivity) {
		super();
		activity = mainActivity;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view;
		if (activity.reversed) {
			if (position == 0) {
				view = activity.documentViewB;
			} else {
				view = activity.documentViewA;
			}
		} else {
			if (position == 0) {
				view = activity.documentViewA;
			} else {
				view = activity.documentViewB;
			}
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
