package com.ixrenix.android.webApp.ui.adapter.hot;

import android.support.v4.app.Fragment;
import android.support.v4.app.p;
import android.support.v4.app.s;

import java.util.List;

public class ViewpagerAdapter extends s {
    private String[] mTitles;

    private List<Fragment> mFragments;

    public ViewpagerAdapter(p fm) {
        super(fm);
    }

    public ViewpagerAdapter(p fm, List<Fragment> mFragments, String[] mTitles) {
        super(fm);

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
        return mTitles[position];
    }


    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
