/*
 * Keeps pointers sorted by position and rejects any pointer whose position and offset would fall
 * at different places in the order, so both fields rise together. add(Pointer) goes through that
 * check, but add(int, Pointer) inserts at the given index without it.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PointerList extends ArrayList<Pointer> {

	Comparator comparator = new PointerComparator(this);

	/**
	 * Each index ends as the lowest i whose value exceeds the new one, or -1 if none does. With
	 * list (10,5),(20,15), adding (15,10) gives 1 and 1 and is accepted, while adding (15,20)
	 * gives 1 and -1 and is rejected. An empty list gives -1 and -1.
	 */
	private boolean canInsert(Pointer target) {
		int positionIndex = -1;
		int offsetIndex;
		int p1 = target.position;
		int p2 = target.offset;

		offsetIndex = -1;
		for (int i = this.size() - 1; i >= 0; i--) {
			if (p1 < this.get(i).position) {
				positionIndex = i;
			}

			if (p2 < this.get(i).offset) {
				offsetIndex = i;
			}
		}

		if (positionIndex == offsetIndex) {
			return true;
		} else {
			return false;
		}
	}

	public void insertPointer(int index, Pointer pointer) {
		super.add(index, pointer);
	}

	public boolean addPointer(Pointer pointer) {
		boolean result = false;

		if (canInsert(pointer)) {
			super.add(pointer);
			Collections.sort(this, comparator);
			result = true;
		}

		return result;
	}

	@Override
	public void add(int index, Pointer pointer) {
		this.insertPointer(index, pointer);
	}

	@Override
	public boolean add(Pointer pointer) {
		return this.addPointer(pointer);
	}
}
