/*
 * Parses a chat-record XML string into a list of ChatMsg objects using the pull-parser callbacks
 * of PullBase. Start tags drive all the work: a chat tag records a timestamp, each ems tag of type
 * "chat" creates and appends a message stamped with it, and a richtext tag fills in the latest
 * message. Call parse before getChatMsgs.
 */
package com.gensee.parse;

import com.gensee.entity.ChatMsg;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class VodChatParse extends PullBase{
	private static final String TAG_CHAT = "chat";
	private static final String TAG_EMS = "ems";
	private static final String TAG_RICH = "richtext";
	/**
	 * Created only when the first chat message appears, so it stays null if the XML has none.
	 */
	private List<ChatMsg> chatMsgs;
	private String type = "";
	private long ts;
	private ChatMsg msg = null;
	public List<ChatMsg> getChatMsgs() {
		return chatMsgs;
	}
	@Override
	protected void onEndDoc(XmlPullParser parser) {
	}

	@Override
	protected void onEndTag(String tName, XmlPullParser parser) {
		// Every end tag clears type, so it only holds a value while an ems element is open.
		type = "";
	}

	@Override
	protected void onStartDoc(XmlPullParser parser) {
		
	}

	@Override
	protected void onStartTag(String tName,XmlPullParser parser) {
		if(TAG_CHAT.equals(tName)){
			ts = getAttrLongMcValue(parser, "timestamp");
		}else if(TAG_EMS.equals(tName)){
			type = getAttrStrValue(parser, "type");
			if("chat".equals(type)){
				msg = new ChatMsg();
				if(chatMsgs == null){
					chatMsgs = new ArrayList<ChatMsg>();
				}
				chatMsgs.add(msg);
				msg.setGroup("1".equals(getAttrStrValue(parser, "group")) ? true : false);
				msg.setSender(getAttrStrValue(parser, "sender"));
				long senderId = getAttrLongValue(parser, "senderId");
				String senderid = getAttrStrValue(parser, "senderid");
				msg.setSenderid(senderid);
				// If the numeric senderId attribute reads 0, the id is taken from the lowercase
				// senderid string instead; a non-numeric string leaves it 0.
				if (senderId == 0)
				{
					try
					{
						senderId = Long.parseLong(senderid);
					} catch (Exception e)
					{
					}
				}
				msg.setSenderId(senderId);
				msg.setTimeStamp(ts);
				int senderRole = getAttrIntValue(parser, "senderRole");
				msg.setSenderRole(senderRole);

				// Only a text event right after the ems start tag becomes the content, trimmed;
				// null text becomes an empty string.
				if(XmlPullParser.TEXT==nextEventType(parser)){
					String content = parser.getText();
					content = content == null ? "" : content.trim();
					msg.setContent(content);
				}
			}
		}else if(TAG_RICH.equals(tName)){
			if(XmlPullParser.TEXT==nextEventType(parser)){
				String rich = parser.getText();
				rich = rich == null ? "" : rich.trim();
				// Rich text is set on the most recently created message.
				msg.setRichText(rich);
			}
		}
	}

	@Override
	protected void onStartText(XmlPullParser parser) {
	
	}

	@Override
	public <T> T toParse(InputStream is) {
		return null;
	}
	
	public void parse(String chatXml){
		// Builds a pull parser over the string and hands it to the base loop, which dispatches the
		// callbacks above.
		parser(builXmlPullParser(chatXml));
	}

}
