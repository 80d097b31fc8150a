package com.nd.android.lesson.inject.component;

import com.nd.android.lesson.view.base.LsnBaseActivity;
import com.nd.android.lesson.view.base.LsnBaseFragment;

/**
 * Gives the course shop's pages their services; the Application builds it.
 */
public interface LessonComponent {

    void inject(LsnBaseActivity activity);

    void inject(LsnBaseFragment fragment);

    /**
     * The component the Application built, for the pages that inject themselves when constructed.
     */
    final class Instance {

        private static LessonComponent component;

        private Instance() {
        }

        public static void init(LessonComponent lessonComponent) {
            component = lessonComponent;
        }

        public static LessonComponent get() {
            return component;
        }
    }
}
