/*
 * Fragment pager adapter over a caller-supplied fragment list with a parallel title array. The
 * page count, fragment and title all come from the same index. CustomViewpager reads the current
 * fragment's view through getItem.
 */
package com.ixrenix.android.webApp.ui.adapter.hot;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewpagerAdapter extends FragmentPagerAdapter {
    private String[] mTitles;

    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * With this constructor the list is empty and mTitles is null, so getCount returns 0.
     */
    public ViewpagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ViewpagerAdapter(FragmentManager fm, List<Fragment> mFragments, String[] mTitles) {
        super(fm);

        // Stores the caller's list itself, so later changes to that list change getCount and
        // getItem.
        this.mFragments=mFragments;
        this.mTitles=mTitles;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    //重写写Adapter方法设置tab标题的
    @Override
    public CharSequence getPageTitle(int position) {
        // mTitles needs at least as many entries as the fragment list, since titles are looked up
        // by the same index.
        return mTitles[position];
    }


    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
