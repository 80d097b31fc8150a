/*
 * Shows a MyNoteFragment as the single page of an AssistSingleFragmentActivity; createFragment
 * makes a new instance, and afterCreate adds nothing.
 */
package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;

import com.hy.up91.android.edu.view.fragment.MyNoteFragment;
import com.nd.hy.android.hermes.assist.view.base.AssistSingleFragmentActivity;

public class MyNoteActivity extends AssistSingleFragmentActivity<MyNoteFragment> {

    @Override
    protected MyNoteFragment createFragment() {
        return new MyNoteFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
