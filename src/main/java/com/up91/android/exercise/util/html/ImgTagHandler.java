/*
 * Pads each handled "img" tag with spaces: one goes before the last character of the output and
 * one is appended, so "ab" becomes "a b ". This runs on both opening and closing calls.
 */
package com.up91.android.exercise.util.html;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

final class ImgTagHandler implements Html.TagHandler {

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

		if ("img".equals(tag)) {
			// 在img标签位置的前后各插入一个空格
			output.insert(output.length() - 1, " ");
			output.append(" ");
		}
	}
}
