/*
 * Checks EventBus's two ways of receiving. A lambda EventReceiver is registered for named events.
 * An object's @ReceiveEvents method also gets a sticky event posted before the object registered.
 * Each test unregisters and then posts once more, so the expected list proves that delivery stops.
 */
package com.nd.hy.android.commons.bus;

import static org.junit.Assert.assertEquals;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    static class Page {
        final List<Object> received = new ArrayList<>();

        /**
         * One private method takes both names; the test expects the bus to reach it despite its
         * access and to hand data over as the Integer parameter.
         */
        @ReceiveEvents(name = {"SCORE", "RESET"})
        private void onScore(Integer score) {
            received.add(score);
        }
    }

    @Test
    public void aReceiverGetsItsEventsUntilItIsUnregistered() {
        List<String> received = new ArrayList<>();
        EventReceiver<String> receiver = (name, data) -> received.add(name + ":" + data);

        EventBus.registerReceiver(receiver, "GREETING");
        EventBus.post("GREETING", "hi");
        EventBus.post("OTHER", "no");
        EventBus.unregisterReceiver(receiver);
        EventBus.post("GREETING", "late");

        assertEquals(java.util.Arrays.asList("GREETING:hi"), received);
    }

    @Test
    public void aRegisteredObjectGetsItsAnnotatedEventsAndStickyOnesPostedBefore() {
        Page page = new Page();
        // Posted before register, SCORE 3 is still delivered on registering because it is sticky;
        // clearing it then removes the stored event.
        EventBus.postSticky("SCORE", 3);
        EventBus.register(page);
        EventBus.post("RESET", 0);
        EventBus.clearStickyEvents("SCORE");
        EventBus.unregister(page);
        EventBus.post("SCORE", 9);

        assertEquals(java.util.Arrays.<Object>asList(3, 0), page.received);
    }
}
