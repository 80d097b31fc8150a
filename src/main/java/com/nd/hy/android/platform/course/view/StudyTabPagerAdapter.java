/*
 * Pager adapter that turns the current list of study tab items into fragments and tab titles. Each
 * item supplies a fragment class, optional arguments and a title resource, and the fragments are
 * created by reflection. The adapter returns POSITION_NONE and removes any fragment already stored
 * under a page's tag before the parent instantiates that page. Together these make each data
 * change rebuild the pages from the current list, which the setTabItems then notifyDataSetChanged
 * sequence relies on.
 */
package com.nd.hy.android.platform.course.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.nd.hy.android.platform.course.view.common.StudyTabItem;

import java.util.List;

/** 课程学习界面的Tab内容适配器
 */
public class StudyTabPagerAdapter extends FragmentPagerAdapter {
    private List<StudyTabItem> tabItems;
    private Context context;

    public List<StudyTabItem> getTabItems() {
        return tabItems;
    }

    public void setTabItems(List<StudyTabItem> tabItems) {
        this.tabItems = tabItems;
    }

    FragmentManager fragmentManager;

    public StudyTabPagerAdapter(Context context, FragmentManager fm, List<StudyTabItem> tabItems) {
        super(fm);
        this.context = context;
        this.tabItems = tabItems;
        fragmentManager = fm;
    }

    @Override
    public int getCount() {
        // Reads the current list, so tabItems must not be null by the time the pager asks for a
        // count.
        return tabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that every page is stale after notifyDataSetChanged, so
        // all pages are destroyed and instantiated again.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int resId = tabItems.get(position).getTitleResId();
        return context.getString(resId);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The old fragment is removed first so the parent cannot find it by tag and reattach it.
        // The parent then calls getItem and gets a new fragment.
        removeFragment(container, position);
        Object obj = super.instantiateItem(container, position);
        return obj;
    }

    private void removeFragment(ViewGroup container, int position){
        final String viewIdName = makeFragmentTag(container.getId(), position);
        Fragment fragment = fragmentManager.findFragmentByTag(viewIdName);
        if (null != fragment) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
            // The removal runs immediately, so the fragment is gone before the parent looks up the
            // same tag.
            fragmentManager.executePendingTransactions();
        }
    }

    private String makeFragmentTag(int containerViewId, int viewPagerPosition) {
        // Uses the same tag form that FragmentPagerAdapter gives its fragments when item ids equal
        // positions. For example, container id 7 and position 2 give android:switcher:7:2.
        return "android:switcher:" + containerViewId + ":" + viewPagerPosition;
    }

    private Fragment createFragment(int position) {
        StudyTabItem studyTabItem = tabItems.get(position);
        try {
            // The fragment class needs an accessible no-argument constructor. If creation fails,
            // the error is printed and null is returned.
            Fragment fragment = (Fragment) studyTabItem.getFragmentClazz().newInstance();
            if(studyTabItem.getArguments() != null){
                fragment.setArguments(studyTabItem.getArguments());
            }
            return fragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
