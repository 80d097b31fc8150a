/*
 * Hosts a single CollectCatalogFragment, which the base class takes from createFragment.
 * afterCreate is left empty because nothing more is set up.
 */
package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;

import com.hy.up91.android.edu.view.fragment.CollectCatalogFragment;
import com.nd.hy.android.hermes.assist.view.base.AssistSingleFragmentActivity;

public class CollectCatalogActivity extends AssistSingleFragmentActivity<CollectCatalogFragment> {

    @Override
    protected CollectCatalogFragment createFragment() {
        return new CollectCatalogFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
