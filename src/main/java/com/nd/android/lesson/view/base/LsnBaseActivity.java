/*
 * Base activity whose constructor has the lesson component inject it, so service is set before any
 * lifecycle method and can be read through getService.
 */
package com.nd.android.lesson.view.base;

import com.nd.android.lesson.inject.component.LessonComponent;
import com.nd.android.lesson.service.CheckerHolder;
import com.nd.hy.android.hermes.assist.view.base.RxBaseActivity;

public abstract class LsnBaseActivity extends RxBaseActivity {
    /* package */ CheckerHolder service;

    public LsnBaseActivity() {
        LessonComponent.Instance.get().inject(this);
    }

    public CheckerHolder getService() {
        return service;
    }
}
