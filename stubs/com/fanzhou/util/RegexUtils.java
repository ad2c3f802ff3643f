// Stand-in: fanzhou's matching helpers: URLs and ISBN-10/13 with their check digits.
package com.fanzhou.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
	private static final Pattern URL = Pattern.compile("(?i)(https?|ftp)://[^\\s/?#]+\\S*");
	private static final Pattern ISBN = Pattern.compile("(?<!\\d)(97[89]\\d{10}|\\d{9}[\\dX])(?![\\dX])");

	public static boolean checkUrl(String text) {
		return URL.matcher(text.trim()).matches();
	}

	// The first ISBN whose check digit is right, or null.
	public static String getISBN(String text) {
		Matcher m = ISBN.matcher(text.toUpperCase().replaceAll("[\\s-]", ""));
		while (m.find()) {
			String isbn = m.group();
			int n = isbn.length(), sum = 0;
			for (int i = 0; i < n; i++) {
				int d = isbn.charAt(i) == 'X' ? 10 : isbn.charAt(i) - '0';
				sum += n == 13 ? d * (i % 2 == 0 ? 1 : 3) : d * (10 - i);
			}
			if (sum % (n == 13 ? 10 : 11) == 0) {
				return isbn;
			}
		}
		return null;
	}
}
