/*
 * Base activity that removes the title bar, flags tablets in extraEnabled, then inflates the
 * subclass layout and passes the saved state to initData.
 */
package com.nd.up91.module.exercise.view.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import com.nd.up91.module.exercise.utils.ScreenUtils;

public abstract class ExerciseBaseActivity extends FragmentActivity {

    public ExerciseBaseActivity() {}

    // 平板设备上为 true
    public boolean extraEnabled;
    protected abstract int getLayoutId();
    protected abstract void initData(Bundle savedInstanceState);

    public void showToast(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The flag is only ever set to true here, so on phones it keeps its default of false.
        if(ScreenUtils.isTablet(this))
            extraEnabled = true;
        setContentView(getLayoutId());
        // Called after setContentView, so initData can already look up views in the inflated
        // layout.
        initData(savedInstanceState);
    }
}
