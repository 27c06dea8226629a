/*
 * Declares the requests and callbacks for a repair screen: a banner, two device lists, series and
 * models by brand, and a saved repair list. The banner and both list requests take a RepairBean,
 * and their callbacks take one too, so a bean can travel with the data it belongs to.
 */
package com.ixrenix.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.ixrenix.android.webApp.mvp.model.response.BannerEntity
import com.ixrenix.android.webApp.mvp.model.response.BrandBean
import com.ixrenix.android.webApp.mvp.model.response.BrandEntity
import com.ixrenix.android.webApp.mvp.model.response.RepairBean
import com.ixrenix.android.webApp.mvp.model.response.ServiceBean

interface RepairContract {


    interface View : BaseView {

        /**
         * Receives the service data for a brand query; the list can be null.
         */
        fun onResponseAndModelByBrand(data: List<ServiceBean>?)


        /**
         * 请求banner返回
         */
        fun setBannerList(bean: List<BannerEntity>?, repairBean: RepairBean?)

        /**
         * 请求list1返回
         */
        fun setDeviceList1(bean: List<BrandBean>?, repairBean: RepairBean?)

        /**
         * 请求list2返回
         */
        fun setDeviceList2(bean: List<BrandEntity>?, repairBean: RepairBean?)
        /**
         * 我的维修返回
         */
        fun onResponseMem(isSuccess: Boolean, data: List<RepairBean>?)
    }


    /**
     * getDeviceList1 takes id while getDeviceList2 takes fid, and both categoryId and brandId in
     * getSeriesAndModelByBrand are nullable.
     */
    interface Presenter {

        /**
         * 请求list1
         */
        fun getDeviceList1(id: Int, repairBean: RepairBean?)

        /**
         * 请求list2
         */
        fun getDeviceList2(fid: Int, repairBean: RepairBean?)

        /**
         * 请求banner
         */
        fun getBannerList(key: String?, repairBean: RepairBean?)

        /**
         * 请求品牌系列型号
         */
        fun getSeriesAndModelByBrand(categoryId: Int?, brandId: Int?)

        /**
         * 请求我的维修
         */
        fun getMemCache()

    }
}
