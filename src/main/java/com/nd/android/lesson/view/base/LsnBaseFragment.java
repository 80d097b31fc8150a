/*
 * Base fragment that injects itself through the lesson component when it is constructed, leaving
 * service set for this package.
 */
package com.nd.android.lesson.view.base;

import com.nd.android.lesson.inject.component.LessonComponent;
import com.nd.android.lesson.service.CheckerHolder;
import com.nd.hy.android.hermes.assist.view.base.RxBaseFragment;

public abstract class LsnBaseFragment extends RxBaseFragment {
    /* package */ CheckerHolder service;

    public LsnBaseFragment() {
        LessonComponent.Instance.get().inject(this);
    }
}
