/*
 * String list callback for the left drawer: both a first load and a later change pass the new list
 * straight to the drawer fragment's refreshList, so the two events are handled the same way.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.hermes.assist.callback.StringListCallback;

import java.util.List;

class LeftDrawerListListener implements StringListCallback {

    final LeftDrawerListCallback leftDrawerList;

    LeftDrawerListListener(LeftDrawerListCallback leftDrawerListCallback) {
        leftDrawerList = leftDrawerListCallback;
    }

    @Override
    public void onListChanged(List<String> list) {
        leftDrawerList.leftDrawerFragment.refreshList(list);
    }

    @Override
    public void onListLoaded(List<String> list) {
        leftDrawerList.leftDrawerFragment.refreshList(list);
    }
}
