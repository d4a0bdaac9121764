/*
 * Base for exposure tracking. Subclasses detect items entering or leaving the visible area. This
 * class clamps the area threshold, ties resume and pause to the owner's lifecycle, and forwards
 * start and end events to the listener. Exposed items are kept in inExposureDataList; when
 * tracking is disabled or the network is down, each gets an end report and the list is cleared.
 */
package com.ch999.jiujibase.exposure

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ch999.jiujibase.exposure.model.bean.ExposureData
import com.ch999.jiujibase.exposure.model.bean.InExposureData
import com.ch999.jiujibase.util.CommonUtils
import com.scorpio.mylib.Tools.Logger
import java.util.ArrayList

abstract class IExposureHelper(exposureValidAreaPercent: Int,
                               owner : LifecycleOwner?,
                               private val exposureStateChangeListener: ExposureStateChangeListener<in ExposureData>) {

    /**
     * 判断是否允许执行曝光处理
     */
    protected fun isExposeAllowed(context: Context): Boolean {
        // Each call made while blocked flushes the pending exposures, so no item stays marked
        // exposed while reporting is off.
        val enable = ExposureTracker.isEnabled() && CommonUtils.isNetworkAvailable(context)
        if (!enable) {
            flushPendingExposure()
        }
        return enable
    }

    /** 确保上报结束曝光事件和清理残留 */
    fun flushPendingExposure() {
        for (d in inExposureDataList) {
            reportExposure(d.data, d.position, false)
        }
        inExposureDataList.clear()
    }

    /** 有效曝光边界比例 */
    protected var exposureValidAreaPercent = 0

    /** 当前位于曝光区域内的视图封装容器 */
    protected val inExposureDataList = ArrayList<InExposureData<ExposureData>>()

    /** 当前 View 可见性 */
    protected var visible = true

    init {
        this.exposureValidAreaPercent = exposureValidAreaPercent
        // Clamped to 1..100; for example, 0 becomes 1 and 150 becomes 100.
        if (this.exposureValidAreaPercent < 1) {
            this.exposureValidAreaPercent = 1
        } else if (this.exposureValidAreaPercent > 100) {
            this.exposureValidAreaPercent = 100
        }
        // With a null owner no observer is added, so the lifecycle never triggers resume or pause.
        owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                resumeExposure()
            }

            override fun onPause(owner: LifecycleOwner) {
                pauseExposure()
            }
        })
    }

    /** 曝光被引爆 */
    abstract fun checkExposure()

    /** 恢复曝光 */
    protected abstract fun resumeExposure()

    /** 暂停曝光 */
    protected abstract fun pauseExposure()

    /** 停止曝光 */
    protected abstract fun stopExposure()

    /**
     * 数据上报
     * @param data
     * @param position
     * @param isInExposure
     */
    protected fun reportExposure(data: ExposureData, position: Int, isInExposure: Boolean) {
        try {
            exposureStateChangeListener.report(data, position, isInExposure)
        } catch (e: ClassCastException) {
            Logger.d(ExposureTracker.logTag(this), "无法正常上报!!!请检查设置的曝光数据类型是否与ViewExposureHelper传入的泛型类型一致")
        }
    }

    open fun logInExposureDataList(tag: String? = null) {
    }
}
