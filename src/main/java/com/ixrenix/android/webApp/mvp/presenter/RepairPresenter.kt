/*
 * Drives a repair screen. Four methods each send one request through OpenPlatApi's client service,
 * run it on the view's schedulers, and report back through a JkxClientNetworkObserver bound to
 * this presenter. In each observer, the success, fail and error branches all call the same view
 * method, passing null when there is no usable data. Every method except getMemCache shows loading
 * first and hides it in each branch, after the data callback. serviceToCommon is a separate
 * conversion that flattens series and device data into rows for a list with two row kinds.
 */
package com.ixrenix.android.webApp.mvp.presenter

import com.blankj.utilcode.util.StringUtils
import com.company.common.base.BasePresenter
import com.company.common.util.LogUtil.d
import com.company.common.util.LogUtil.e
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixrenix.android.webApp.mvp.contract.RepairContract
import com.ixrenix.android.webApp.mvp.model.response.AdsBannerResponseX
import com.ixrenix.android.webApp.mvp.model.response.BrandCBean
import com.ixrenix.android.webApp.mvp.model.response.BrandEBean
import com.ixrenix.android.webApp.mvp.model.response.BrandGBean
import com.ixrenix.android.webApp.mvp.model.response.PhCommonEntity
import com.ixrenix.android.webApp.mvp.model.response.RepairBean
import com.ixrenix.android.webApp.mvp.model.response.RepairReposeBean
import com.ixrenix.android.webApp.mvp.model.response.ServiceBean
import com.ixrenix.android.webApp.network.action.JkxClientNetworkObserver
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi
import com.ixrenix.android.webApp.utils.JkxStringUtils

/**
 * The View type is fixed by BasePresenter's type argument, so every observer below is typed
 * against RepairContract.View.
 */
class RepairPresenter : RepairContract.Presenter, BasePresenter<RepairContract.View>() {


    override fun getMemCache() {
        // Reads a cached entry under the fixed key "app_category_nav" and shows no loading
        // indicator.
        OpenPlatApi.getJkxClientService().getMemCache("app_category_nav").compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<RepairContract.View, RepairReposeBean>(this) {
                override fun onSuccess(view: RepairContract.View, data: RepairReposeBean) {
                    // The result is reported as a boolean plus a list. True comes only from a
                    // non-null payload whose detail string is not empty, so a null detail and an
                    // empty detail both report false with a null list.
                    if (data.data != null && !StringUtils.isEmpty(data.data.detail)) {
                        // detail holds JSON text, not objects. The anonymous TypeToken carries the
                        // full generic List type, which Gson needs because type erasure removes it
                        // from a plain class literal.
                        val repairBean: List<RepairBean> = Gson().fromJson<List<RepairBean>>(data.data.detail, object : TypeToken<List<RepairBean?>?>() {}.type)
                        // Logs the parsed list, re-serialised to JSON, for debugging.
                        d("-------------->", Gson().toJson(repairBean))
                        view.onResponseMem(true, repairBean)
                    }else{
                        view.onResponseMem(false,null)
                    }
                }

                override fun onFail(view: RepairContract.View, data: RepairReposeBean) {
                    view.onResponseMem(false,null)

                }

                override fun onError(view: RepairContract.View, throwable: Throwable) {
                    view.onResponseMem(false,null)
                }

            })
    }

    /**
     * A brand id of 0 is sent as null, so brandId=0 and brandId=null make the same request.
     * categoryId is passed as given.
     */
    override fun getSeriesAndModelByBrand(categoryId: Int?, brandId: Int?) {
        view.showLoading()
        // This shadowing local exists because Kotlin parameters are read-only, and the 0-to-null
        // rewrite needs a var.
        var brandId = brandId
        if (brandId == 0) {
            brandId = null
        }
        OpenPlatApi.getJkxClientService().getSeriesAndModelByBrand(categoryId, brandId)
            .compose(view.applySchedulers()).subscribe(object : JkxClientNetworkObserver<RepairContract.View, BrandEBean>(this@RepairPresenter) {
                    override fun onSuccess(view: RepairContract.View, data: BrandEBean) {
                        // Only detail is forwarded, not the wrapper. Either a missing payload or a
                        // missing detail gives the view null.
                        if (data.data != null && data.data.detail != null) {
                            view.onResponseAndModelByBrand(data.data.detail)
                        } else {
                            view.onResponseAndModelByBrand(null)
                        }
                        // hideLoading follows the data callback, so the view handles the result
                        // while loading is still shown.
                        view.hideLoading()
                    }

                    override fun onFail(view: RepairContract.View, data: BrandEBean) {
                        view.onResponseAndModelByBrand(null)
                        view.hideLoading()
                    }

                    override fun onError(view: RepairContract.View, throwable: Throwable) {
                        view.onResponseAndModelByBrand(null)
                        view.hideLoading()
                    }
                })
    }

    /**
     * Loads the v1 device category list for id. bean is not sent; it is handed back unchanged with
     * the result so the view can match the list to the item that asked.
     */
    override fun getDeviceList1(id: Int, bean: RepairBean?) {
        view.showLoading()
        OpenPlatApi.getJkxClientService().getDeviceCategoryListV1(id)
            .compose(view.applySchedulers()).subscribe(object : JkxClientNetworkObserver<RepairContract.View, BrandCBean>(this@RepairPresenter) {
                    override fun onSuccess(view: RepairContract.View, data: BrandCBean) {
                        if (data.data != null && data.data.list != null) {
                            view.setDeviceList1(data.data.list, bean)
                        } else {
                            view.setDeviceList1(null, bean)
                        }
                        view.hideLoading()
                    }

                    override fun onFail(view: RepairContract.View, data: BrandCBean) {
                        view.setDeviceList1(null, bean)
                        view.hideLoading()
                    }

                    override fun onError(view: RepairContract.View, throwable: Throwable) {
                        view.setDeviceList1(null, bean)
                        view.hideLoading()
                    }
                })
    }

    /**
     * Same pattern as getDeviceList1, using the v2 endpoint keyed by fid and returning a
     * BrandGBean.
     */
    override fun getDeviceList2(fid: Int, bean: RepairBean?) {
        view.showLoading()
        // Logs a fixed marker at error level on every call.
        e("------>><<")
        OpenPlatApi.getJkxClientService().getDeviceCategoryListV2(fid)

            .compose(view.applySchedulers()).subscribe(object : JkxClientNetworkObserver<RepairContract.View, BrandGBean>(this) {
                    override fun onSuccess(view: RepairContract.View, data: BrandGBean) {
                        if (data.data != null && data.data.list != null) {
                            d("--lis-->", Gson().toJson(data.data.list))
                            view.setDeviceList2(data.data.list, bean)
                        } else {
                            view.setDeviceList2(null, bean)
                        }
                        // Logs the caller's bean on both the success and empty paths. A null bean
                        // serialises as the text null.
                        d("---->", Gson().toJson(bean))
                        view.hideLoading()
                    }

                    override fun onFail(view: RepairContract.View, data: BrandGBean) {
                        view.setDeviceList2(null, bean)
                        view.hideLoading()
                    }

                    override fun onError(view: RepairContract.View, throwable: Throwable) {
                        view.setDeviceList2(null, bean)
                        view.hideLoading()
                    }
                })
    }

    /**
     * Loads banner images for key and echoes repairBean back to setBannerList. A missing payload
     * or bannerList gives null.
     */
    override fun getBannerList(key: String?, repairBean: RepairBean?) {
        view.showLoading()
        OpenPlatApi.getJkxClientService().repairImgList(key).compose(view.applySchedulers()).subscribe(object : JkxClientNetworkObserver<RepairContract.View, AdsBannerResponseX>(this@RepairPresenter) {
            override fun onSuccess(view: RepairContract.View, data: AdsBannerResponseX) {
                if (data.data != null && data.data.bannerList != null) {
                    view.setBannerList(data.data.bannerList, repairBean)
                } else {
                    view.setBannerList(null, repairBean)
                }
                view.hideLoading()
            }

            override fun onFail(view: RepairContract.View, data: AdsBannerResponseX) {
                view.setBannerList(null, repairBean)
                view.hideLoading()
            }

            override fun onError(view: RepairContract.View, throwable: Throwable) {
                view.setBannerList(null, repairBean)
                view.hideLoading()
            }
        })
    }

    /**
     * Returns an empty list for null or empty input. Returns null only when an exception escapes
     * the inner guards, for example while building rows.
     */
    fun serviceToCommon(serviceBeans: List<ServiceBean>?): ArrayList<PhCommonEntity>? {
        val phCommonEntities = ArrayList<PhCommonEntity>()
        try {
            var serviceList = ArrayList<ServiceBean>()
            // 开始转化
            if (serviceBeans != null) {
                try {
                    if (serviceBeans.isNotEmpty()) {
                        // If JkxStringUtils.ipdate throws, serviceList stays empty and the method
                        // returns an empty list rather than null.
                        serviceList = JkxStringUtils.ipdate(serviceBeans)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val tempData = ArrayList<PhCommonEntity>()
            if (serviceList != null && serviceList.isNotEmpty()) {

                // Defaults to true, so a failure while reading the first seriesName counts as
                // "其他". Index 0 is safe here because the list is non-empty.
                var isOtherBool = true
                try {
                    isOtherBool = serviceList[0].seriesName =="其他"
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // 如果只有一个且为"其他",直接展示devices数据
                if (serviceList.size == 1 && isOtherBool) {
                    val commonEntity = PhCommonEntity()
                    commonEntity.itemView = 2
                    commonEntity.name = serviceList[0].seriesName
                    commonEntity.deviceBeans = serviceList[0].devices
                    tempData.add(commonEntity)
                } else {
                    //否则展示series+devices
                    for (serviceBean in serviceList) {
                        if (serviceBean != null && serviceBean.devices != null && serviceBean.devices.size > 0) {
                            //添加series
                            val seriesEntity = PhCommonEntity()
                            seriesEntity.itemView = 1
                            seriesEntity.name = serviceBean.seriesName
                            tempData.add(seriesEntity)
                            //添加devices
                            val devicesEntity = PhCommonEntity()
                            devicesEntity.itemView = 2//设备item
                            // The device row repeats the series name, so it can be identified
                            // without its header row.
                            devicesEntity.name = serviceBean.seriesName
                            devicesEntity.deviceBeans = serviceBean.devices
                            tempData.add(devicesEntity)
                        }
                    }
                }
            }
            // Rows are collected in tempData and copied only after the build finishes. An
            // exception returns null instead of a partial list.
            phCommonEntities.addAll(tempData)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return phCommonEntities
    }

}
