/*
 * Maps the elapsed tick count from an RxJava stream to the time left in the launcher ad countdown.
 */
package com.ixrenix.android.webApp.ui.launcher

import io.reactivex.functions.Function

/**
 * 倒计时剩余时间 = 总显示时间 - 已计时数
 *
 * @param launcherAdsDisplayTime 广告总显示时间
 */
internal class LaunchActivityCountDownJumpClosure(private val launcherAdsDisplayTime: Int) : Function<Long, Int> {
    override fun apply(t: Long): Int {
        // For example, with a total of 5 and tick 2 the result is 3.
        return launcherAdsDisplayTime - t.toInt()
    }

}
