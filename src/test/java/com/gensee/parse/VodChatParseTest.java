/*
 * Parses a recorded chat file with VodChatParse and checks each resulting ChatMsg. It then posts
 * the list on the event bus as UPDATE_CHAT_LIST to a chat fragment in a Robolectric activity and
 * checks the rows shown. AppHost.settle afterwards waits for background work and clears the bus
 * for the next test.
 */
package com.gensee.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.gensee.entity.ChatMsg;
import com.hy.up91.android.edu.AppHost;
import com.nd.android.lesson.view.fragment.CourseCommunicationFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.up91.p17.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A recorded class's chat file, as the lesson's chat pane receives it (UPDATE_CHAT_LIST).
 */
@RunWith(RobolectricTestRunner.class)
public class VodChatParseTest {

    /**
     * Two chat elements hold three ems entries. The test expects two messages: the first chat's
     * teacher line and the second chat's chat-type line, with none for the qa entry.
     */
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

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    @Test
    public void recordedChatFileParsesIntoChatMessagesShownInTheChatPane() {
        VodChatParse parse = new VodChatParse();
        parse.parse(CHAT_FILE);
        List<ChatMsg> messages = parse.getChatMsgs();

        assertEquals(2, messages.size());
        ChatMsg teacher = messages.get(0);
        assertTrue(teacher.isGroup());
        assertEquals("王老师", teacher.getSender());
        assertEquals(1001, teacher.getSenderId());
        assertEquals(1, teacher.getSenderRole());
        // The timestamp attribute is in seconds and becomes milliseconds: 12.5 gives 12500, and 30
        // below gives 30000.
        assertEquals(12500, teacher.getTimeStamp());
        // The padded ems text is expected trimmed.
        assertEquals("同学们好", teacher.getContent());
        assertEquals("同学们好[微笑]", teacher.getRichText());

        ChatMsg student = messages.get(1);
        assertFalse(student.isGroup());
        assertEquals("小明", student.getSender());
        // This entry spells the attribute senderid in lower case, and its id is still expected to
        // be 2002.
        assertEquals(2002, student.getSenderId());
        assertEquals(30000, student.getTimeStamp());
        assertEquals("老师好", student.getContent());
        // No richtext element follows this entry, so its rich text stays null.
        assertNull(student.getRichText());

        // The lesson's chat pane, as a recorded lesson's screen would hold it, shows them.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CourseCommunicationFragment pane = new CourseCommunicationFragment();
        // commitNow creates the fragment's view at once, so the pane exists before the post below.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pane).commitNow();
        EventBus.post("UPDATE_CHAT_LIST", messages);
        ListView list = (ListView) pane.getView().findViewById(R.id.lv_chat);
        // Laying the list out by hand makes it create its row views, which getChildCount then
        // counts.
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("王老师", ((TextView) list.getChildAt(0).findViewById(R.id.tv_chat_sender)).getText().toString());
        // The row shows the rich text, not the plain content, of the first message.
        assertEquals("同学们好[微笑]", ((TextView) list.getChildAt(0).findViewById(R.id.tv_chat_content)).getText().toString());
        assertEquals("老师好", ((TextView) list.getChildAt(1).findViewById(R.id.tv_chat_content)).getText().toString());
    }
}
