/*
 * Orders Pointer objects by ascending position alone, so offsets are ignored and pointers with
 * equal positions compare as 0. The raw Comparator casts both arguments to Pointer.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import java.util.Comparator;

class PointerComparator implements
		Comparator {

	final PointerList list;

	PointerComparator(PointerList list) {
		this.list = list;
	}

	public int comparePointers(
			Pointer left,
			Pointer right)
	{
		int l = left.position;
		int r = right.position;

		if (l < r) {
			return -1;
		} else if (l > r) {
			return 1;
		} else {
			return 0;
		}
	}

	public int compare(
			Object left,
			Object right)
	{
		return comparePointers((Pointer) left, (Pointer) right);
	}
}
