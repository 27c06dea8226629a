/*
 * Sets each find-feed item's typeId from whether it has an image and on whether this is a refresh.
 * It then either replaces the shown list or appends to it.
 */
package com.ixrenix.android.webApp.utils.homeUtils;

import com.ixrenix.android.webApp.mvp.model.response.FindResponse;
import com.ixrenix.android.webApp.utils.JkxStringUtils;

import java.util.ArrayList;
import java.util.List;

public class FindHtil {
    /**
     * Returns a new, empty, modifiable list on each call.
     */
    public static List<FindResponse.DataBean.ListBean> getFindList() {
        return new ArrayList<>();
    }

    /**
     * typeId is 2 when image1 is blank. On a refresh (mRefreshState 1), the first item gets 1 if
     * it has an image and the others get 3; when loading more, every item with an image gets 3.
     * For example, a refresh of [image, no image, image] gives 1, 2, 3. A refresh returns dataAll.
     * Loading more appends to listBeans2 in place and returns it, or returns dataAll if listBeans2
     * is null or empty. A null or empty dataAll returns listBeans2 unchanged.
     */
    public static List<FindResponse.DataBean.ListBean> updateFindList(List<FindResponse.DataBean.ListBean> dataAll, List<FindResponse.DataBean.ListBean> listBeans2, int mRefreshState) {
        if (dataAll != null && dataAll.size() > 0) {
            for (int i = 0; i < dataAll.size(); i++) {
                FindResponse.DataBean.ListBean listBean = dataAll.get(i);
                if (listBean != null) {
                    if (JkxStringUtils.isNotBlank(listBean.image1)) {
                        if (mRefreshState == 1) {//刷新方式
                            if (i == 0) {
                                listBean.typeId = 1;
                            } else {
                                listBean.typeId = 3;
                            }
                        } else {//加载更多
                            listBean.typeId = 3;
                        }
                    } else {
                        listBean.typeId = 2;
                    }
                }
            }
            if (mRefreshState == 1) {
                return dataAll;
            } else {
                if (listBeans2 != null && listBeans2.size() > 0) {
                    listBeans2.addAll(dataAll);
                    return listBeans2;
                } else {
                    return dataAll;
                }
            }
        }
        return listBeans2;
    }
}
