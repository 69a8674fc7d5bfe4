/*
 * Serializable bundle of the layout style, both scroll points, and the follow, reverse and basing
 * settings.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import java.io.Serializable;

class ViewState implements Serializable {

	int layoutStyle;

	int scrollPointA;
	int scrollPointB;

	boolean followEnabled;
	boolean reversed;
	int basingPoint;

}
