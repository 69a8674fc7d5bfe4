/*
 * Orders directories before files, then by name with case ignored.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import java.io.File;
import java.util.Comparator;

class FileSortComparator implements Comparator {

	@Override
	public int compare(Object object1, Object object2) {
		File file1 = (File)object1;
		File file2 = (File)object2;
		int priority = 0;
		
		// directories sort before files
		if(file1.isDirectory()) {
			// Example: a directory against a file gives -65536 plus the name comparison. Two
			// directories cancel to 0, so only the name order is left.
			priority = priority - 65536;
		}
		
		if(file2.isDirectory()) {
			priority = priority + 65536;
		}
		
		return priority + file1.getName().compareToIgnoreCase(file2.getName());
	}
	
	final FileOpenActivity activity;
	
	FileSortComparator(FileOpenActivity activity) {
		this.activity = activity;
	}

}
