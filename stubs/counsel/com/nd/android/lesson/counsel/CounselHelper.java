package com.nd.android.lesson.counsel;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.lesson.R;

/**
 * Stand-in for the counsel (online customer service chat) client, an outside SDK that is not part
 * of this build: it keeps the page the counsel was asked from and tells the user that counsel is
 * not available. The course study screen offers counsel only when the online parameter
 * CourseDetailsHasOpenCounsel is "on".
 */
public final class CounselHelper {

    private static String sourcePage;

    private CounselHelper() {
    }

    public static void setSourcePage(String page) {
        sourcePage = page;
    }

    public static void openCounsel(Context context, String path, long courseId) {
        Toast.makeText(context, R.string.counsel_unavailable, Toast.LENGTH_SHORT).show();
    }
}
