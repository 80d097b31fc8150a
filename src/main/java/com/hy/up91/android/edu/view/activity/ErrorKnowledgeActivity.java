/*
 * Shows an ErrorKnowledgeFragment as the single page of an AssistSingleFragmentActivity;
 * createFragment hands over a fresh instance, and afterCreate adds nothing of its own.
 */
package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;

import com.hy.up91.android.edu.view.fragment.ErrorKnowledgeFragment;
import com.nd.hy.android.hermes.assist.view.base.AssistSingleFragmentActivity;

public class ErrorKnowledgeActivity extends AssistSingleFragmentActivity<ErrorKnowledgeFragment> {

    @Override
    protected ErrorKnowledgeFragment createFragment() {
        return new ErrorKnowledgeFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
