package com.belnelio.dujiaoshou.model;

/**
 * Text fixes so that mixed Chinese and Latin text wraps evenly in a TextView.
 */
public class TextViewLine {

	/** Half-width characters to full-width (半角转全角). */
	public static String bj2qj(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] > 32 && c[i] < 127) {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}

	/** Replaces Chinese brackets and punctuation by their ASCII forms. */
	public static String stringFilter(String str) {
		return str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":").trim();
	}
}
