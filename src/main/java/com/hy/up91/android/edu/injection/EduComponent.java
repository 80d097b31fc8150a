package com.hy.up91.android.edu.injection;

import com.hy.up91.android.edu.view.base.EduBaseActivity;
import com.hy.up91.android.edu.view.base.EduBaseFragment;

/**
 * Gives the app's pages their services; the Application builds it.
 */
public interface EduComponent {

    void injectActivity(EduBaseActivity activity);

    void injectFragment(EduBaseFragment fragment);
}
