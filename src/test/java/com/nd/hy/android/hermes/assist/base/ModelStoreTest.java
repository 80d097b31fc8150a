/*
 * Checks that a ModelStore scoped by a where clause replaces, on each saveAll, only the rows
 * matching that clause. The test saves a row outside the scope, saves two rows inside it, then
 * saves one replacement, and checks the table directly with ActiveAndroid queries.
 */
package com.nd.hy.android.hermes.assist.base;

import static org.junit.Assert.assertEquals;

import com.activeandroid.query.Select;
import com.nd.android.lesson.model.EnrolmentsCourse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelStoreTest {

    /**
     * Builds an unsaved course row with a single cover, so getCourseCoverUrl has exactly one url
     * to return.
     */
    private static EnrolmentsCourse course(long uid, long courseId, String coverUrl) {
        EnrolmentsCourse course = new EnrolmentsCourse();
        course.setUid(uid);
        course.setCourseId(courseId);
        EnrolmentsCourse.CourseCovers cover = new EnrolmentsCourse.CourseCovers();
        cover.setUrl(coverUrl);
        course.setCourseCovers(Collections.singletonList(cover));
        return course;
    }

    @Test
    public void replaceAllSwapsOnlyTheMatchingRows() {
        // Saved directly rather than through the store, with uid 2, which the store's uid = 1
        // scope must leave alone.
        course(2, 20, "other").save();
        ModelStore<EnrolmentsCourse> store = new ModelStore<>(EnrolmentsCourse.class, "uid = ?", new String[]{"1"});
        store.saveAll(Arrays.asList(course(1, 10, "a"), course(1, 11, "b")));

        // The second saveAll must drop courses 10 and 11 and keep only 12, so exactly one uid-1
        // row remains.
        store.saveAll(Collections.singletonList(course(1, 12, "c")));

        List<EnrolmentsCourse> mine = new Select().from(EnrolmentsCourse.class).where("uid = ?", 1).execute();
        assertEquals(1, mine.size());
        assertEquals(12, mine.get(0).getCourseId());
        assertEquals("c", mine.get(0).getCourseCoverUrl());
        assertEquals(1, new Select().from(EnrolmentsCourse.class).where("uid = ?", 2).execute().size());
    }
}
