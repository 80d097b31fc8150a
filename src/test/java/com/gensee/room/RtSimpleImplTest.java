/*
 * Joins a live class through an RtSimpleImpl subclass whose callbacks write into a list. It then
 * checks that the native libraries fail to load. It also checks that the callbacks heard were an
 * init failure followed by a join with code -2 and no user.
 */
package com.gensee.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.gensee.routine.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Joining a live class here, where the vendor's native core is absent.
 */
@RunWith(RobolectricTestRunner.class)
public class RtSimpleImplTest {

    @Test
    public void initWithoutNativeCoreReportsFailureToItsCallback() {
        final List<String> heard = new ArrayList<String>();
        RtSimpleImpl client = new RtSimpleImpl() {
            @Override
            public void onInit(boolean isOk) {
                heard.add("init " + isOk);
                super.onInit(isOk);
            }

            @Override
            public void onRoomJoin(int ret, UserInfo userInfo, boolean needUserList) {
                heard.add("join " + ret + " " + userInfo);
            }

            @Override
            public Context onGetContext() {
                // The client takes its Context from this callback; here it is Robolectric's
                // application.
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public void onJoin(boolean ok) {
            }

            @Override
            protected void onVideoStart() {
            }

            @Override
            protected void onVideoEnd() {
            }
        };

        // The host uses the reserved .invalid domain, which never resolves.
        client.joinWithParam("class.example.invalid", "nickName=stu");

        assertFalse(RtSdk.loadLibrarys());
        // The list fixes the order: init is reported before the join.
        assertEquals("[init false, join -2 null]", heard.toString());
    }
}
