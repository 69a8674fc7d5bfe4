/*
 * Static helpers for clamped substrings, path splitting, checked integer parsing, SQL literal
 * quoting and guessing a charset from raw bytes. left, mid and right clamp their bounds instead of
 * throwing, and lastIndexOf builds on mid. detectCharset looks at up to 2048 bytes and tests, in
 * order, for plain 7-bit text, ISO-2022-JP escape sequences and UTF-8 structure. If none of those
 * matches, it picks EUC-JP or Shift_JIS by which pattern covers more of the sample.
 */
package jp.garbetia.halnablue.mikurabeviewer;

public class StringUtils {

	/**
	 *
	 * Find position string
	 *
	 * @param targetString
	 *            target string
	 * @param findString
	 *            find string
	 * @return position int
	 */
	static int lastIndexOf(
			String targetString,
			String findString)
	{
		int result = -1;

		for (int i = targetString.length() - 1; i >= 0; i--) {
			// Scans from the last index down; near the end mid returns a shortened string that
			// cannot match, so a/b/c.txt searched for a slash gives 3.
			if (mid(targetString, i, findString.length()).equals(findString)) {
				result = i;
				break;
			}
		}

		return result;
	}

	/**
	 *
	 * Parse integer and set success flag.
	 *
	 *
	 * @param string
	 *            target string
	 * @param success
	 *            set to true on success, false on failure
	 * @return parse result
	 */
	static int parseIntChecked(String string, boolean[] success) {
		// On a parse failure the result is 0 and success[0] is false, so a real 0 can only be told
		// apart by the flag; a null array skips the flag.
		int i = 0;

		try {
			i = Integer.parseInt(string);
		} catch (NumberFormatException e) {
			if (success != null) {
				success[0] = false;
			}

			return i;
		}

		if (success != null) {
			success[0] = true;
		}

		return i;
	}

	/**
	 *
	 * Get basename of targetString
	 *
	 * @param targetString
	 *            string
	 * @return fileName string
	 */
	static String baseName(String targetString) {
		String string;
		int position1;
		int position2;

		position1 = lastIndexOf(targetString, "/");
		position2 = lastIndexOf(targetString, ".");
		// A dot at or before the last slash, or no dot at all, means no extension: a/b/c.txt gives
		// c, and x.d/file gives file.
		if (position2 <= position1) {
			position2 = targetString.length();
		}

		string = targetString.substring(position1 + 1, position2);

		return string;
	}

	/**
	 * Clamps len to the range 0..length, so left("abc", 5) is "abc" and a negative len gives an
	 * empty string.
	 */
	static String left(String s1, int len) {
		int position = len;

		if (position > s1.length()) {
			position = s1.length();
		}

		if (position < 0) {
			position = 0;
		}

		return s1.substring(0, position);
	}

	static String mid(String s1, int start, int len) {
		int position1 = start;
		int position2;

		if (position1 < 0) {
			position1 = 0;
		}
		if (position1 > s1.length()) {
			position1 = s1.length();
		}

		// start is clamped to 0..length before len is added, and the end is clamped too:
		// mid("abcdef", 2, 3) is "cde", and mid("abc", 5, 2) is empty.
		position2 = position1 + len;
		if (position2 > s1.length()) {
			position2 = s1.length();
		}
		if (position2 < 0) {
			position2 = 0;
		}

		return s1.substring(position1, position2);
	}

	static String detectCharset(byte[] b) {
		String value = "Shift_JIS";
		int l = b.length;
		int pos = 0;
		int cnt = 0;
		boolean ok;
		boolean is_ascii = true;

		if (2048 < l) {
			l = 2048;
		}

		// ESC (0x1b) counts as non-ASCII here, so ISO-2022-JP text, which is otherwise 7-bit, goes
		// on to the escape search.
		while (pos < l) {
			if ((b[pos] & 0xff) < 0x80 &&
					(b[pos] & 0xff) != 0x1b)
			{
				pos++;
			} else {
				is_ascii = false;
				break;
			}
		}

		if (is_ascii == true) {
			value = "US-ASCII";

			return value;
		}

		pos = 0;
		boolean is_jis = false;
		while (pos < l) {
			boolean is_finded = false;
			if (b[pos] == (byte) 0x1b) {
				// ESC $ @
				if (matchesAt(b, pos + 1, new byte[] { 0x24, 0x40, })) {
					is_finded = true;
				}

				// ESC $ B
				if (matchesAt(b, pos + 1, new byte[] { 0x24, 0x42, })) {
					is_finded = true;
				}

				// ESC $ ( D
				if (matchesAt(b, pos + 1, new byte[] { 0x24, 0x28, 0x44, })) {
					is_finded = true;
				}

				// ESC & @ ESC $ B
				if (matchesAt(b, pos + 1, new byte[] {
						0x26, 0x40, 0x1b, 0x24, 0x42, })) {
					is_finded = true;
				}
			}
			if (is_finded) {
				value = "ISO-2022-JP";
				is_jis = true;
				break;
			}
			pos++;
		}

		if (is_jis) {
			return value;
		}

		pos = 0;
		ok = false;
		// A lead byte of 0xc0 or more sets m, the count of following bytes that must lie in
		// 0x80..0xbf; for example, e3 81 82 has m=2 and passes. ok stays false when no lead byte
		// appears, and a sequence cut off by the end of the sample still counts as valid.
		while (pos < l) {
			int n = (b[pos] & 0xff);

			if (0xc0 <= n) {
				int m;

				if (0xfc <= n) {
					m = 5;
				} else if (0xf8 <= n) {
					m = 4;
				} else if (0xf0 <= n) {
					m = 3;
				} else if (0xe0 <= n) {
					m = 2;
				} else if (0xc0 <= n) {
					m = 1;
				} else {
					m = 0;
				}

				ok = true;
				for (int i = 1; i <= m; i++) {
					if (l <= pos + i) {
						ok = true;
						break;
					}

					n = (b[pos + i] & 0xff);

					if (n < 0x80 || 0xbf < n) {
						ok = false;

						break;
					}
				}

				if (ok == false) {
					break;
				}
				pos += m;
			}
			pos++;
		}

		if (ok == true) {
			value = "UTF-8";

			return value;
		}

		pos = 0;
		cnt = 0;
		while (pos < (l - 1)) {
			int n1 = (b[pos] & 0xff);
			int n2 = (b[pos + 1] & 0xff);

			// Counts the bytes in Shift_JIS-shaped pairs, stepping past each matched trail byte.
			if (((0x81 <= n1) && (n1 <= 0x9f)) || ((0xe0 <= n1) && (n1 <= 0xfc))) {
				if (((0x40 <= n2) && (n2 <= 0x7e)) || ((0x80 <= n2) && (n2 <= 0xfc))) {
					cnt += 2;

					pos++;
				}
			}

			pos++;
		}

		pos = 0;
		int cntE = 0;
		while (pos < (l - 1)) {
			int n1 = (b[pos] & 0xff);
			int n2 = (b[pos + 1] & 0xff);

			// Counts the bytes in EUC-JP-shaped two-byte pairs, plus three-byte sequences led by
			// 0x8f.
			if (((0xa1 <= n1) && (n1 <= 0xfe)) && ((0xa1 <= n2 && n2 <= 0xfe))) {
				cntE += 2;
				pos++;
			} else if ((n1 == 0x8e) && ((0xa1 <= n2) && (n2 <= 0xfe))) {
				cntE += 2;

				pos++;
			} else if (n1 == 0x8f) {
				if (pos < (l - 2)) {
					int n3 = (b[pos + 2] & 0xff);

					if (((0xa1 <= n2) && (n2 <= 0xfe))
							&& ((0xa1 <= n3) && (n3 <= 0xfe))) {
						cntE += 3;
						pos += 2;
					}
				}
			}
			pos++;
		}

		// Ties, including a sample that matches neither pattern, go to Shift_JIS.
		if (cnt < cntE) {
			value = "EUC-JP";
		} else {
			value = "Shift_JIS";
		}

		return value;
	}

	private static boolean matchesAt(byte[] b, int pos, byte[] ary) {
		boolean value = false;
		int l = ary.length;

		// The length test keeps the comparison inside b, so a pattern that would run past the end
		// simply fails.
		if ((b.length - pos) >= l) {
			for (int i = 0; i < l; i++) {
				if (b[pos + i] != ary[i]) {
					return value;
				}
			}

			value = true;
		}
		return value;
	}

	/**
	 *
	 * Get filename from targetString
	 *
	 * @param targetString
	 * @return fileName string
	 */
	static String fileName(String targetString) {
		// With no slash, lastIndexOf gives -1 and the whole string is returned; a/b/c.txt gives
		// c.txt.
		return targetString.substring(
				lastIndexOf(targetString, "/") + 1,
				targetString.length());
	}

	/**
	 *
	 * Get right string
	 *
	 * @param s1
	 * @param len
	 */
	static String right(
			String s1,
			int len)
	{
		int position = len;

		if (position < 0) {
			position = 0;
		}

		if (position > s1.length()) {
			position = s1.length();
		}

		// right("abcdef", 2) gives "ef", and a len above the length returns the whole string.
		return s1.substring(
				s1.length() - position,
				s1.length());
	}

	/**
	 *
	 * SQL String sanitize
	 *
	 * @param input
	 * @return sanitized string
	 */
	public static String quoteSql(String input) {
		// Doubles each single quote and wraps the result in quotes, so it's becomes 'it''s'.
		return '\'' + input.replace("'", "''") + '\'';
	}
}
