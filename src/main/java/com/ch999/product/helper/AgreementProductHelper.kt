/*
 * Gates parts of the product detail screen on whether the user has accepted the agreement, as
 * reported by AgreementUtil.isAgreed() through the companion property agreeMent. handleProductTemp
 * collapses a fixed set of child views when there is no agreement, saving their top margins in
 * removeViewIndexMap. Once the agreement is accepted, it restores those views. isRemove makes each
 * transition run only once. updateToolbarVisibility hides or shows toolbar icons by the same flag.
 * runIfAgreed and the click listeners set during collapse send unagreed users to the agreement
 * dialog shown over the top activity.
 */
package com.ch999.product.helper

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.ch999.jiujibase.databinding.ToolbarProductDetailBinding
import com.ch999.jiujibase.util.AgreementUtil
import com.ch999.product.databinding.FragmentProductDetailProductTempBinding
import com.ch999.product.databinding.ToolbarProductDetailNewBinding

class AgreementProductHelper {

    /**
     * Set to true after the views are collapsed and back to false after they are restored. This
     * keeps repeated handleProductTemp calls from redoing either step.
     */
    private var isRemove = false
    /**
     * Maps each collapsed view to its top margin before collapse. Only views whose params are
     * LinearLayout.LayoutParams get an entry. Entries are not cleared on restore, and a later
     * collapse overwrites them.
     */
    private val removeViewIndexMap = mutableMapOf<View, Int>()

    // Collapses the view while the agreement is not accepted (remembering its top margin),
    // otherwise restores its height and top margin.
    private fun updateViewLayout(showView: View, marin: Int = 0) {
        if (agreeMent) {
            showView.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            (showView.layoutParams as? LinearLayout.LayoutParams)?.let {
                // On restore, marin is the saved margin. For example, a view collapsed with a top
                // margin of 12 is stored as 12 and set to 0, then restored here with 12. If no
                // margin is passed, the default of 0 applies.
                it.setMargins(it.leftMargin, marin, it.rightMargin, it.bottomMargin)
            }
        } else {
            showView.layoutParams.height = 0
            (showView.layoutParams as? LinearLayout.LayoutParams)?.let {
                removeViewIndexMap[showView] = it.topMargin
                it.setMargins(it.leftMargin, 0, it.rightMargin, it.bottomMargin)
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the icons keep their space in the toolbar. The
     * visibility checks skip writes when the icons are already in the target state. Each
     * container's first child must be the matching toolbar layout.
     */
    fun updateToolbarVisibility(toobar1: ViewGroup, toobar2: ViewGroup) {
        if (!agreeMent) {
            ToolbarProductDetailBinding.bind(toobar1.getChildAt(0)).apply {
                if (ibMenuIcon.visibility == View.VISIBLE) {
                    ibMenuIcon.visibility = View.INVISIBLE
                    tvCart.visibility = View.INVISIBLE
                }
            }
            ToolbarProductDetailNewBinding.bind(toobar2.getChildAt(0)).apply {
                if (ibShopCart.visibility == View.VISIBLE) {
                    ibShopCart.visibility = View.INVISIBLE
                    tvShopCount.visibility = View.INVISIBLE
                }
            }
        } else {
            ToolbarProductDetailBinding.bind(toobar1.getChildAt(0)).apply {
                if (ibMenuIcon.visibility != View.VISIBLE) {
                    ibMenuIcon.visibility = View.VISIBLE
                    tvCart.visibility = View.VISIBLE
                }
            }
            ToolbarProductDetailNewBinding.bind(toobar2.getChildAt(0)).apply {
                if (ibShopCart.visibility != View.VISIBLE) {
                    ibShopCart.visibility = View.VISIBLE
                    tvShopCount.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The action runs only when the agreement is accepted. Otherwise it is dropped and the dialog
     * is shown instead.
     */
    fun runIfAgreed(onAgreeCall: () -> Unit) {
        if (agreeMent) {
            onAgreeCall.invoke()
        } else {
            showAgreement()
        }
    }

    fun handleProductTemp(productTemp: View, onShowNormalListener: () -> Unit) {
        if (agreeMent) {
            // Restoring applies only to views that an earlier collapse recorded in
            // removeViewIndexMap.
            if (isRemove) {
                removeViewIndexMap.forEach { view, margin -> updateViewLayout(view, margin) }
                // The listener runs after the margins and heights are restored, and before the
                // layout pass is requested.
                onShowNormalListener.invoke()
                productTemp.requestLayout()
                isRemove = false
            }
        } else if (!isRemove) {
            // Collapse happens only once until a restore resets isRemove.
            FragmentProductDetailProductTempBinding.bind(productTemp).run {
                listOf(
                    llUsedProduct.root,
                    offersLayout,
                    llChosen.root,
                    addressInfoLayout.root,
                    extraInfoLayout.root,
                    llProductCombo.root,
                    productBrandZone.root,
                    llRecommendFittings.root,
                    firstStubAdvertisement.root,
                    modulePriceAndTag.tvProductCouponHint,
                ).forEach {
                    updateViewLayout(it)
                }
                val usedProductParams = llUsedProduct.root.layoutParams as? LinearLayout.LayoutParams
                // productInfo is collapsed as well, separately from the list above.
                updateViewLayout(productInfo.root)
                productTemp.requestLayout()
                isRemove = true

                // While collapsed, taps on these views open the agreement dialog rather than doing
                // nothing.
                pdBdLoadImageView.root.setOnClickListener {
                    showAgreement()
                }
                viewUserAgreementRefuse.root.setOnClickListener {
                    showAgreement()
                }
            }
        }
    }

    fun showAgreement() {
        AgreementUtil.showAgreementDialog(ActivityUtils.getTopActivity())
    }

    companion object {
        /**
         * Read fresh on every access with no caching, so a change in AgreementUtil takes effect at
         * the next call.
         */
        val agreeMent: Boolean
            get() = AgreementUtil.isAgreed()
    }

}
