/*
 * Accepts names ending in .txt in any case, and directories that are not hidden. A hidden file
 * ending in .txt still passes, because the name check comes first. "Notes.TXT" passes.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TextFileFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		final Pattern pattern = Pattern.compile("\\.txt$", Pattern.CASE_INSENSITIVE);
		final Matcher m = pattern.matcher(file.getName());
		if(m.find()) {
			return true;
		} else {
			return file.isDirectory() && ! file.isHidden();
		}
	}

	final FileOpenActivity activity;
	
	TextFileFilter(FileOpenActivity activity) {
		this.activity = activity;
	}

}
