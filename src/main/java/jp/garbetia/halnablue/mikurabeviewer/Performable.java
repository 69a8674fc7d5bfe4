/*
 * Callback interface with a single method, perform, for an action to be run.
 */
package jp.garbetia.halnablue.mikurabeviewer;

public interface Performable {
	public abstract void perform();
}
