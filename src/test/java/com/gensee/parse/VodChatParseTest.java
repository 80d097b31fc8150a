package com.gensee.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gensee.entity.ChatMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A recorded class's chat file, as the lesson's chat pane receives it (UPDATE_CHAT_LIST).
 */
@RunWith(RobolectricTestRunner.class)
public class VodChatParseTest {

    private static final String CHAT_FILE = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<module>\n"
            + "<chat timestamp=\"12.5\">\n"
            + "<ems type=\"chat\" group=\"1\" sender=\"王老师\" senderId=\"1001\" senderRole=\"1\"> 同学们好 </ems>\n"
            + "<richtext>同学们好[微笑]</richtext>\n"
            + "</chat>\n"
            + "<chat timestamp=\"30\">\n"
            + "<ems type=\"qa\" sender=\"小红\" senderId=\"3003\">这题怎么做</ems>\n"
            + "<ems type=\"chat\" sender=\"小明\" senderid=\"2002\" senderRole=\"4\">老师好</ems>\n"
            + "</chat>\n"
            + "</module>\n";

    @Test
    public void recordedChatFileParsesIntoChatMessages() {
        VodChatParse parse = new VodChatParse();
        parse.parse(CHAT_FILE);
        List<ChatMsg> messages = parse.getChatMsgs();

        assertEquals(2, messages.size());
        ChatMsg teacher = messages.get(0);
        assertTrue(teacher.isGroup());
        assertEquals("王老师", teacher.getSender());
        assertEquals(1001, teacher.getSenderId());
        assertEquals(1, teacher.getSenderRole());
        assertEquals(12500, teacher.getTimeStamp());
        assertEquals("同学们好", teacher.getContent());
        assertEquals("同学们好[微笑]", teacher.getRichText());

        ChatMsg student = messages.get(1);
        assertFalse(student.isGroup());
        assertEquals("小明", student.getSender());
        assertEquals(2002, student.getSenderId());
        assertEquals(30000, student.getTimeStamp());
        assertEquals("老师好", student.getContent());
        assertNull(student.getRichText());
    }
}
