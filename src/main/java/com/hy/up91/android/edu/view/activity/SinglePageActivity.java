package com.hy.up91.android.edu.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.hermes.assist.view.base.AssistSingleFragmentActivity;

/**
 * Hosts one page of the app's shell (the my page, the live and cart pages, sharing), named by its
 * fragment class.
 */
public class SinglePageActivity extends AssistSingleFragmentActivity<Fragment> {

    private static final String PAGE = "page";

    public static void start(Context context, Class<? extends Fragment> page) {
        context.startActivity(new Intent(context, SinglePageActivity.class).putExtra(PAGE, page.getName()));
    }

    @Override
    protected Fragment createFragment() {
        return Fragment.instantiate(this, getIntent().getStringExtra(PAGE));
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
