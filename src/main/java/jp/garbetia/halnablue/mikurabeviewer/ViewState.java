package jp.garbetia.halnablue.mikurabeviewer;

import java.io.Serializable;

class ViewState implements Serializable {

	int position;

	int scrollX;
	int scrollY;

	boolean vertical;
	boolean fullscreen;
	int fontSize;

}
