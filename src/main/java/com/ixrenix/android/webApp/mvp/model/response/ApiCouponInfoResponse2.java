/*
 * Coupon list response whose data.list is typed as HomePageResponse.DataBean.ListBean.ItemsBean,
 * so coupon entries share the bean used for home page items and JkxRedRainEvent; meta has no
 * fields and version is an untyped Object.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.List;

public class ApiCouponInfoResponse2 extends ApiResponse {




    /**
     * list : [{"id":333,"tplId":"manninggift","name":"曼宁","instruction":"","discountType":0,"discount":100,"startFee":0,"startTime":1543577251000,"endTime":1545577251000,"status":0,"transferFlag":0,"leftTime":48744354},{"id":334,"tplId":"mianmo","name":"面膜测试","instruction":"实付金额的 1% \n仅在店铺**** Food& Beverage使用","discountType":3,"discount":90,"startFee":0,"startTime":1547021568000,"endTime":1653736600000,"status":40,"transferFlag":0,"leftTime":0},{"id":335,"tplId":"quanguo","name":"券购物车测试","instruction":"实付金额的 1% ，仅限于#White House#使用。","discountType":999,"discount":90,"startFee":0,"startTime":1547021717000,"endTime":1653736600000,"status":40,"transferFlag":0,"leftTime":0},{"id":336,"tplId":"shigue","name":"万智牌券","instruction":"IgniSg account top up 25 and get 2.5 top up\nasdfasdf实付金额满免才达到","discountType":999,"discount":90,"startFee":0,"startTime":1547021848000,"endTime":1653736600000,"status":40,"transferFlag":0,"leftTime":0}]
     */

    public MetaBean meta;
    public DataBean data;
    public Object version;

    public static class MetaBean {

    }

    public static class DataBean {

        /**
         * Changing ItemsBean affects this list, the home page response and JkxRedRainEvent alike,
         * since all three reference the same type.
         */
        public List<HomePageResponse.DataBean.ListBean.ItemsBean> list;


    }
}
