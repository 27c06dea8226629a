/*
 * Bundles a list of home page items, one separate popItems entry and an int array reds; the
 * constructor keeps the given references without copying them.
 */
package com.ixrenix.android.webApp.event;

import com.ixrenix.android.webApp.mvp.model.response.HomePageResponse;

import java.util.List;

public class JkxRedRainEvent {

    public HomePageResponse.DataBean.ListBean.ItemsBean popItems;
    public List<HomePageResponse.DataBean.ListBean.ItemsBean> list;
    public int[] reds;

    public JkxRedRainEvent(List<HomePageResponse.DataBean.ListBean.ItemsBean> list, HomePageResponse.DataBean.ListBean.ItemsBean popItems, int[] reds) {
        this.popItems = popItems;
        this.list = list;
        this.reds = reds;
    }
}
