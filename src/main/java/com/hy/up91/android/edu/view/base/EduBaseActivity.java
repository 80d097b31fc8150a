package com.hy.up91.android.edu.view.base;

import com.hy.up91.android.edu.EduApplication;
import com.hy.up91.android.edu.service.AppService;
import com.nd.hy.android.hermes.assist.view.base.RxBaseActivity;

/**
 * Base of the app's own activitys: they get the app's services.
 */
public abstract class EduBaseActivity extends RxBaseActivity {

    /* package */ AppService service;

    public EduBaseActivity() {
        EduApplication.getComponent().injectActivity(this);
    }

    public AppService getService() {
        return service;
    }
}
