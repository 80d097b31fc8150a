package com.hy.up91.android.edu.view.base;

import com.hy.up91.android.edu.EduApplication;
import com.hy.up91.android.edu.service.AppService;
import com.nd.hy.android.hermes.assist.view.base.RxBaseFragment;

/**
 * Base of the app's own fragments: they get the app's services.
 */
public abstract class EduBaseFragment extends RxBaseFragment {

    /* package */ AppService service;

    public EduBaseFragment() {
        EduApplication.getComponent().injectFragment(this);
    }

}
