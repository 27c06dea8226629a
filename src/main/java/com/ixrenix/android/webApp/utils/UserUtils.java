/*
 * Static helpers that build fixed request parameter maps, cap a UserItemBean list at five entries
 * unless told to show all, and turn banner entities into BannerData. They keep no state, so
 * callers may use them in any order.
 */
package com.ixrenix.android.webApp.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrenix.android.webApp.mvp.model.response.BannerData;
import com.ixrenix.android.webApp.mvp.model.response.BannerEntity;
import com.ixrenix.android.webApp.mvp.model.response.UserItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserUtils {

    public static Map<String, Object> map() {
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", "jkx-app");
        return map;
    }

    public static Map<String, Object> map2() {
        Map<String, Object> map = new HashMap<>();
        map.put("key", "text_adv_config:app_search");
        return map;
    }


    /**
     * If the list has five or fewer items, or isShow is true, the caller's own list is returned.
     * Only otherwise does the result come from the JSON copy, limited to indices 0 to 4. For
     * example, eight items with isShow false give a new list of the first five copied items.
     */
    public static ArrayList<UserItemBean> list(ArrayList<UserItemBean> lists, boolean isShow) {
        // Copy the list through a JSON round trip
        List<UserItemBean> list = new Gson().fromJson(new Gson().toJson(lists),
                new TypeToken<ArrayList<UserItemBean>>() {
                }.getType());
        if (lists.size() <= 5) {
            return lists;
        }
        if (isShow) {
            return lists;
        }
        ArrayList<UserItemBean> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i < 5) {
                arrayList.add(list.get(i));
            }
        }
        return arrayList;
    }


    /**
     * A null or empty input gives an empty list, never null. Otherwise there is one BannerData per
     * entity, built from its pic and url and kept in input order.
     */
    public static ArrayList<BannerData> bannerList(List<BannerEntity> bannerList) {
        ArrayList<BannerData> list = new ArrayList<>();
        if (bannerList != null && bannerList.size() > 0) {
            for (BannerEntity bb : bannerList) {
                list.add(new BannerData(bb.pic, bb.url));
            }
        }
        return list;
    }
}
