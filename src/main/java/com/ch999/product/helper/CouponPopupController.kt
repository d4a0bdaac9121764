/*
 * Slides a coupon popup down into view, hides it again after five seconds, and when its button is
 * tapped slides it out and passes the coupon's rule code to callback. Both animations use the
 * root's measured height as their distance, so the root must already be measured before showCoupon
 * runs.
 */
package com.ch999.product.helper

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.ch999.commonUI.AlertHelper
import com.ch999.product.data.ProductRecommendCoupon
import com.ch999.product.databinding.PopupProductCouponBinding

class CouponPopupController(
        private val binding: PopupProductCouponBinding,
        val callback: (couponCode: String?) -> Unit
) {


    /**
     * Moves the root up by its full measured height over 400 ms. Because fillAfter is false the
     * view would jump back, so onAnimationEnd sets it GONE to keep it hidden.
     */
    private fun slideOut(){
        TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -binding.root.measuredHeight.toFloat()).apply {
            duration = 400
            fillAfter = false
            setAnimationListener(object :Animation.AnimationListener{
                override fun onAnimationRepeat(p0: Animation?) {

                }

                override fun onAnimationEnd(p0: Animation?) {
                   binding.root.visibility = View.GONE
                }

                override fun onAnimationStart(p0: Animation?) {

                }

            })
            binding.root.startAnimation(this)
        }
    }

    private fun onCouponClick(data: ProductRecommendCoupon,view: View){
        // The popup starts hiding before the callback runs, and the callback gets ruleCode as it
        // stands, which may be null.
        slideOut()
        callback.invoke(data.ruleCode)
    }

    fun showCoupon(data: ProductRecommendCoupon){
        TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -binding.root.measuredHeight.toFloat(),
                Animation.ABSOLUTE, 0f).apply {
            duration = 400
            fillAfter = false
            // The 600 ms offset delays the slide-in, so the popup is fully shown 1000 ms after the
            // call; a root 200 px tall starts at -200 px and ends at 0.
            startOffset = 600
            setAnimationListener(object :Animation.AnimationListener{
                override fun onAnimationRepeat(p0: Animation?) {

                }

                override fun onAnimationEnd(p0: Animation?) {
                    // hide the popup again after it has been shown for a while
                    binding.root.postDelayed({
                        slideOut()
                    },5000)
                }

                override fun onAnimationStart(p0: Animation?) {

                }

            })
            binding.tvTitle.text = data.title
            binding.tvContent.text = data.content
            binding.btnCoupon.setOnClickListener { onCouponClick(data,it) }
            // This upward offset of 14 dp is set as a view property and stays in place; the
            // animation only shifts drawing relative to it.
            binding.root.translationY = AlertHelper.dpToPx(binding.root.context, -14f)
            binding.root.startAnimation(this)
        }
    }
}
