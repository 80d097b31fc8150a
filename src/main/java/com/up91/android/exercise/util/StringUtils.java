/*
 * Small static string helpers: a signed score, a percent suffix, sorting the characters of a
 * string, and pattern checks for phone numbers and email addresses.
 */
package com.up91.android.exercise.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	
	/**
	 * "<br/>"标签的长度
	 */
	private static final int BR_TAG_LENGTH = "<br/>".length();
	
	
	public static String formatWithSign(int score){
		// Only positive scores get a plus sign: 5 gives "+5", 0 gives "0" and -3 gives "-3".
		StringBuffer sb = new StringBuffer();
		return score > 0 ? sb.append("+").append(String.valueOf(score)).toString() : String.valueOf(score);
	}

	public static String formatPercent(Object value){
		// 12 gives "12%".
		return new StringBuffer().append(value).append("%").toString();
	}
	
	/**
	 * 按字符编码升序排序
	 */
	public static String sortChars(String str){
		char[] chars = str.toCharArray();
		int max = chars.length;
		// Bubble sort: each pass moves the largest remaining char to the end, so "dcab" becomes
		// "abcd"; strings of length 0 or 1 skip the loop and come back unchanged.
		while (--max > 0) {
			for (int i = 0; i < max; i++) {
				if (chars[i] > chars[i+1]) {
					char tmp = chars[i];
					chars[i] = chars[i+1];
					chars[i+1] = tmp;
				}
			}
		}
		return new String(chars);
	}

	public static boolean isPhoneNumber(String mobPhoneNumber){
		if(TextUtils.isEmpty(mobPhoneNumber)){
			return false;
		}
		// matches() requires the whole string to be a 1 followed by exactly ten digits, so
		// "+8612345678901" fails.
		String rex = "1[0-9]{10}";
		Pattern pt = Pattern.compile(rex);
		Matcher mat = pt.matcher(mobPhoneNumber);
		return mat.matches();
	}

	public static boolean isEmail(String email){
		if(TextUtils.isEmpty(email)){
			return false;
		}
		// The local part allows letters, digits, underscore, dot and hyphen, followed by one or
		// more dot-terminated labels; null or empty input returns false.
		String rex = "^([a-zA-Z0-9_\\.-])+@(([a-zA-Z0-9-])+\\.)+([a-zA-Z0-9]{2,4})+$";
		Pattern pt = Pattern.compile(rex);
		Matcher mat = pt.matcher(email);
		return mat.matches();
	}
}
