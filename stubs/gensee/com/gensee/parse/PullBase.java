/*
 * Stand-in for the live-classroom vendor's pull-parser base (its library is not served): it walks
 * an XML document and hands each event to the subclass. A handler may read ahead with
 * nextEventType; the walk then goes on from the event it stopped at, so no tag is skipped.
 */
package com.gensee.parse;

import android.util.Xml;

import com.gensee.utils.GenseeLog;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.io.StringReader;

public abstract class PullBase {

    private static final String TAG = "PullBase";

    private boolean readAhead;

    protected abstract void onStartDoc(XmlPullParser parser);

    protected abstract void onEndDoc(XmlPullParser parser);

    protected abstract void onStartTag(String tName, XmlPullParser parser);

    protected abstract void onEndTag(String tName, XmlPullParser parser);

    protected abstract void onStartText(XmlPullParser parser);

    public abstract <T> T toParse(InputStream is);

    protected XmlPullParser builXmlPullParser(String xml) {
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(xml));
        } catch (Exception e) {
            GenseeLog.w(TAG, e);
        }
        return parser;
    }

    protected void parser(XmlPullParser parser) {
        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                readAhead = false;
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        onStartDoc(parser);
                        break;
                    case XmlPullParser.START_TAG:
                        onStartTag(parser.getName(), parser);
                        break;
                    case XmlPullParser.END_TAG:
                        onEndTag(parser.getName(), parser);
                        break;
                    case XmlPullParser.TEXT:
                        onStartText(parser);
                        break;
                }
                event = readAhead && parser.getEventType() != XmlPullParser.TEXT
                        ? parser.getEventType() : parser.next();
            }
            onEndDoc(parser);
        } catch (Exception e) {
            GenseeLog.w(TAG, e);
        }
    }

    protected int nextEventType(XmlPullParser parser) {
        readAhead = true;
        try {
            return parser.next();
        } catch (Exception e) {
            // ends the walk in parser
            throw new IllegalStateException(e);
        }
    }

    protected String getAttrStrValue(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? "" : value;
    }

    protected int getAttrIntValue(XmlPullParser parser, String name) {
        try {
            return Integer.parseInt(getAttrStrValue(parser, name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected long getAttrLongValue(XmlPullParser parser, String name) {
        try {
            return Long.parseLong(getAttrStrValue(parser, name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A time given in seconds (fractions allowed), as milliseconds.
     */
    protected long getAttrLongMcValue(XmlPullParser parser, String name) {
        try {
            return (long) (Double.parseDouble(getAttrStrValue(parser, name).trim()) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
