/*
 * Exercises the exposure helper base and PhoneLinkifier under Robolectric. Helper extends
 * IExposureHelper only to read its percent, add an item to its in-exposure list with a report, and
 * call its permission check. Its four lifecycle overrides do nothing, so only the base class's own
 * logic runs.
 */
package com.ch999.jiujibase.exposure

import android.text.style.ClickableSpan
import com.ch999.jiujibase.exposure.model.bean.ExposureData
import com.ch999.jiujibase.exposure.model.bean.InExposureData
import com.ch999.jiujibase.util.PhoneLinkifier
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules of the support pieces: the exposure percent clamp and its flush, phone-number link spans. */
@RunWith(RobolectricTestRunner::class)
class SupportRulesTest {

    private class Helper(percent: Int, listener: ExposureStateChangeListener<ExposureData>) :
        IExposureHelper(percent, null, listener) {
        val percent get() = exposureValidAreaPercent
        fun enter(data: ExposureData, position: Int) {
            inExposureDataList.add(InExposureData(data, position))
            reportExposure(data, position, true)
        }
        fun allowed() = isExposeAllowed(RuntimeEnvironment.getApplication())
        override fun checkExposure() {}
        override fun resumeExposure() {}
        override fun pauseExposure() {}
        override fun stopExposure() {}
    }

    @Test
    fun exposurePercentIsClampedAndADisabledTrackerEndsWhatIsShown() {
        val reports = ArrayList<String>()
        val listener = object : ExposureStateChangeListener<ExposureData> {
            override fun report(data: ExposureData, position: Int, isInExposure: Boolean) { reports += "$position:$isInExposure" }
        }
        // Percents are clamped into 1..100: 0 becomes 1, 40 stays 40, and 150 becomes 100.
        assertEquals(listOf(1, 40, 100), listOf(0, 40, 150).map { Helper(it, listener).percent })
        AppConfig.putBoolean("KEY_ENABLE_EXPOSURE", false)
        val helper = Helper(50, listener)
        helper.enter(object : ExposureData {}, 3)
        // With the AppConfig exposure switch off, isExposeAllowed returns false and reports the
        // shown item 3 as leaving exposure, which adds 3:false.
        assertEquals(false, helper.allowed())
        // A second check adds no further report, since the expected list holds only one 3:false.
        helper.allowed()
        assertEquals(listOf("3:true", "3:false"), reports)
    }

    @Test
    fun mobileAndLandlineNumbersBecomeLinksShortNumbersDoNot() {
        val text = PhoneLinkifier.linkifyPhoneNumbers("电话 138 1234 5678 或 0851-8888-1234，编号 12345678")
        // The text under each ClickableSpan is read back, so the exact linked ranges are compared,
        // spaces and dashes included. The eight-digit number gets no span.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
            .map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() }
        assertEquals(listOf("138 1234 5678", "0851-8888-1234"), links)
        // a number running on into more digits is not linked; one followed by a space and a digit is
        val more = PhoneLinkifier.linkifyPhoneNumbers("单号 139123456789，电话 13812345678 2号")
        assertEquals(listOf("13812345678"), more.getSpans(0, more.length, ClickableSpan::class.java)
            .map { more.subSequence(more.getSpanStart(it), more.getSpanEnd(it)).toString() })
    }
}
