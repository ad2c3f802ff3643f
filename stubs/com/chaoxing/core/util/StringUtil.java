// Stand-in: chaoxing's string helpers.
package com.chaoxing.core.util;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
