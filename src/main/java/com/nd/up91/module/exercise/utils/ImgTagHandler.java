/*
 * Runs for both the opening and the closing img tag, each time putting a space before the last
 * character and one at the end; output must be non-empty.
 */
package com.nd.up91.module.exercise.utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * 遇到img标签时，在img的标签前后各加一个空格
 */
final class ImgTagHandler implements Html.TagHandler {
    @Override
    public void handleTag(boolean opening, String tag,
                          Editable output, XMLReader xmlReader) {
        if ("img".equals(tag)) {
            output.insert(output.length() - 1, " ");
            output.append(" ");
        }
    }
}
