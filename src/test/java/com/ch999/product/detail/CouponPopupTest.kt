/*
 * Shows one recommended coupon in a PopupProductCouponBinding attached as an activity's content.
 * It then advances the main looper's clock to see the popup hide, and finally clicks the popup's
 * button to check which code the claim callback receives.
 */
package com.ch999.product.detail

import android.app.Activity
import android.os.Looper
import android.view.View
import com.ch999.product.data.ProductRecommendCoupon
import com.ch999.product.databinding.PopupProductCouponBinding
import com.ch999.product.helper.CouponPopupController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CouponPopupTest {
    @Test
    fun recommendedCouponShowsThenHidesAfterFiveSecondsAndClaimsByRuleCode() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding = PopupProductCouponBinding.inflate(activity.layoutInflater, null, false)
        activity.setContentView(binding.root)
        val claimed = mutableListOf<String?>()
        val controller = CouponPopupController(binding) { claimed.add(it) }
        controller.showCoupon(ProductRecommendCoupon("R100", "满1000减100", "今日可领"))
        assertEquals("满1000减100", binding.tvTitle.text.toString())
        // At three seconds the popup is still shown and at eight it is gone, so the hide falls
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, binding.root.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, binding.root.visibility)

        // performClick ignores visibility, so the button fires even though the popup is GONE. The
        // callback receives the coupon's first constructor value.
        binding.btnCoupon.performClick()
        assertEquals(listOf<String?>("R100"), claimed)
    }
}
