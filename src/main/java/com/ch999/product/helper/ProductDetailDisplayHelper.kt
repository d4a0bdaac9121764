/*
 * Drives the visual state of a product detail screen. It highlights the active entry of a floating
 * anchor menu and expands or collapses that menu. It also slides a floating bar and a bottom bar
 * in and out. When the screen comes from order confirmation, it hides or disables order-related
 * views. Three boolean locks on the instance serialize the animations: two gate the anchor menu's
 * 400 ms expand and collapse, and one gates the bottom bar until its 300 ms delayed callback
 * clears it.
 */
package com.ch999.product.helper

import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.ch999.commonUI.AlertHelper
import com.ch999.product.R
import com.ch999.product.data.ProDetailFloorType
import com.ch999.product.databinding.FragmentProductdetailBinding
import com.ch999.product.databinding.ItemProductDetailFloatAnchorBinding
import com.ch999.product.utils.SpanTextUtils

import callback.ProductDetailListener

class ProductDetailDisplayHelper {

    /**
     * True from the start of an anchor expand or collapse until its 400 ms callback runs. While it
     * is set, updateFloatAnchor only recolors entries.
     */
    private var anchorAnimLock = false
    /**
     * Set when the anchor expands and normally cleared by the 400 ms callback. While it is set, no
     * expand or collapse starts, so a show or hide request only recolors.
     */
    private var anchorExpandLock = false
    private var tradeInAnimLock = false

    /**
     * Builds a new map on every call, keyed by floor type value, so callers can change it freely.
     * The product item is not included: updateFloatAnchor adds it under key 0, and
     * reorderAnchorMenus pins it first.
     */
    private fun buildFloorViewMap(binding: ItemProductDetailFloatAnchorBinding): MutableMap<Int, View> {
        return mutableMapOf(
            ProDetailFloorType.FLOOR_DELIVERY.value to binding.itemDeliver,
            ProDetailFloorType.FLOOR_COMMENT.value to binding.itemAppraise,
            ProDetailFloorType.FLOOR_PARAMS.value to binding.itemParam,
            ProDetailFloorType.FLOOR_IMG_TXT.value to binding.itemDetail,
            ProDetailFloorType.FLOOR_AFTER_SERVICE.value to binding.itemAfter,
        )
    }

    fun getProductNormalTabs(): Array<String> {
        return StringUtils.getStringArray(R.array.product_normal_tab)
    }

    /**
     * Lets the caller release the expand lock. This matters when an expand ran with scrollState 2,
     * because the lock then stays held.
     */
    fun setAnchorExpandLock(lock: Boolean) {
        anchorExpandLock = lock
    }

    /**
     * [reSort] 为 true 时 [index] 按楼层类型取锚点项，否则按默认菜单顺序的下标取。
     */
    fun updateFloatAnchor(
        show: Boolean,
        scrollState: Int,
        binding: FragmentProductdetailBinding,
        index: Int = -1,
        reSort: Boolean = false
    ) {
        // In this branch index is a floor type value, with 0 meaning the product item. If no view
        // matches (for example the default -1), activeView is null and every entry gets the es_b
        // color.
        if (reSort) {
            val floorViews = buildFloorViewMap(binding.floatAnchor)
            floorViews[0] = binding.floatAnchor.itemProduct
            val activeView = floorViews[index]
            // Every child of list is cast to TextView, so any other child type throws a
            // ClassCastException.
            binding.floatAnchor.list.children.forEach { child ->
                (child as TextView).setTextColor(ColorUtils.getColor(if (activeView == child) R.color.es_red1 else R.color.es_b))
            }
        } else {
            // Default menu order by position. For example, index 2 highlights item_param and index
            // 4 highlights item_deliver.
            val ids = arrayListOf(
                R.id.item_product,
                R.id.item_appraise,
                R.id.item_param,
                R.id.item_after,
                R.id.item_deliver,
                R.id.item_detail
            )

            // An out-of-range index, including the default -1, leaves the colors unchanged. This
            // differs from the reSort branch, which resets them all.
            if (index >= 0 && index < ids.size) {
                val activeId = ids[index]
                binding.floatAnchor.list.children.forEach { child ->
                    (child as TextView).setTextColor(
                        ColorUtils.getColor(
                            if (activeId == child.id) R.color.es_red1 else R.color.es_b
                        )
                    )
                }
            }
        }

        // The menu's visibility changes only when neither lock is held; the highlighting above has
        // already been applied either way.
        if (!anchorAnimLock) {
            if (!anchorExpandLock) {
                if (show) {
                    // Both locks are taken before expanding, so repeated show calls during the 400
                    // ms animation are ignored.
                    anchorAnimLock = true
                    anchorExpandLock = true
                    SpanTextUtils.expand(binding.floatAnchor.root)
                    binding.floatAnchor.root.visibility = View.VISIBLE
                    binding.floatAnchor.root.postDelayed({
                        binding.floatingBarTip.visibility = View.INVISIBLE
                        // When scrollState is 2, the expand lock stays held after the animation.
                        // Later show or hide calls then only recolor until
                        // setAnchorExpandLock(false) is called.
                        if (scrollState != 2) anchorExpandLock = false
                        anchorAnimLock = false
                    }, 400L)
                } else {
                    // Collapses only a visible menu. The expand lock is left as is, so a new
                    // expand can follow once the 400 ms animation lock clears.
                    if (binding.floatAnchor.root.visibility == View.VISIBLE) {
                        SpanTextUtils.collapse(binding.floatAnchor.root)
                        anchorAnimLock = true
                        binding.floatAnchor.root.postDelayed({
                            binding.floatAnchor.root.visibility = View.GONE
                            // Restores the tip only while the floating bar is shown, mirroring
                            // toggleFloatingBar, which hides both together.
                            if (binding.floatingBar.visibility == View.VISIBLE) {
                                binding.floatingBarTip.visibility = View.VISIBLE
                            }
                            anchorAnimLock = false
                        }, 400L)
                    }
                }
            }
        }
    }

    /**
     * An invalid product takes precedence over order confirmation. If neither flag is set, nothing
     * changes and the listener is not notified. onInvalidPopup receives the restyled buy button
     * before it is made visible.
     */
    fun configureBuyButtons(
        isInvalidProduct: Boolean,
        sourceOrderConfirmation: Boolean,
        addProductBt: View,
        buyProductBt: TextView,
        listener: ProductDetailListener,
        onInvalidPopup: ((TextView) -> Unit)? = null
    ) {
        if (isInvalidProduct) {
            buyProductBt.text = "查看相似商品"
            buyProductBt.setBackgroundResource(R.drawable.bg_button_buy_now)
            onInvalidPopup?.invoke(buyProductBt)
            buyProductBt.visibility = View.VISIBLE
            addProductBt.visibility = View.GONE
            listener.onProductStateChanged()
        } else if (sourceOrderConfirmation) {
            buyProductBt.text = "一起下单"
            addProductBt.visibility = View.GONE
            listener.onProductStateChanged()
        }
    }

    fun disableOrderViews(
        sourceOrderConfirmation: Boolean,
        packageSelectionView: View?,
        packageNextIcon: TextView?,
        deliveryAddressView: View?,
        deliveryNextIcon: TextView?,
        chosenService: TextView?,
        productPrice: TextView
    ) {
        // Every view except productPrice may be null and is then skipped.
        if (sourceOrderConfirmation) {
            deliveryNextIcon?.setCompoundDrawables(null, null, null, null)
            packageNextIcon?.setCompoundDrawables(null, null, null, null)
            packageSelectionView?.isEnabled = false
            deliveryAddressView?.isEnabled = false
            chosenService?.visibility = View.GONE
            productPrice.isEnabled = false
        }
    }

    /**
     * Of the four views, only toobar1Menu is also disabled as well as hidden.
     */
    fun hideToolbarMenus(sourceOrderConfirmation: Boolean, toobar1Menu: View, toobar2Menu: View, cartBt: View) {
        if (sourceOrderConfirmation) {
            toobar1Menu.isEnabled = false
            toobar1Menu.visibility = View.GONE
            toobar2Menu.visibility = View.GONE
            cartBt.visibility = View.GONE
        }
    }

    fun toggleFloatingBar(context: Context, show: Boolean, binding: FragmentProductdetailBinding) {
        // Hiding moves the bar down by 16 dp plus its width and also hides the tip and the anchor
        // menu. The anchor locks are not touched.
        if (!show) {
            ViewCompat.animate(binding.floatingBar)
                .translationY(AlertHelper.dp2px(context, 16f).toFloat() + binding.floatingBar.width)
                .setDuration(200L)
                .setInterpolator(DecelerateInterpolator(1f))
                .start()
            binding.floatingBar.visibility = View.GONE
            binding.floatingBarTip.visibility = View.GONE
            // 隐藏悬浮标签栏
            binding.floatAnchor.root.visibility = View.GONE
        } else {
            // Showing lifts the bar 16 dp above its laid-out position.
            ViewCompat.animate(binding.floatingBar)
                .translationY(-AlertHelper.dp2px(context, 16f).toFloat())
                .setDuration(200L)
                .setInterpolator(DecelerateInterpolator(1f))
                .start()
            binding.floatingBar.visibility = View.VISIBLE
            binding.floatingBarTip.visibility = View.VISIBLE
        }
    }

    fun toggleBottomBar(context: Context, show: Boolean, binding: FragmentProductdetailBinding, bottView: View) {
        // While a bottom bar animation is in flight, every call is ignored, including one that
        // asks for the opposite direction.
        if (tradeInAnimLock) return
        val bottomBar = binding.bottomBar.root
        if (!show) {
            // Hide returns early when the bar is not VISIBLE, and show returns early only when
            // it is VISIBLE.
            if (bottomBar.visibility != View.VISIBLE) return
            // The spacer is 10 dp tall while the bar is hidden and 40 dp while it is shown. The
            // requestLayout call at the end applies either height.
            bottView.layoutParams.height = SizeUtils.dp2px(10f)
            tradeInAnimLock = true
            ViewCompat.animate(bottomBar)
                .translationY(AlertHelper.dp2px(context, 40f).toFloat() + bottomBar.width)
                .setDuration(200L)
                .setInterpolator(DecelerateInterpolator(1f))
                .start()
            // The bar becomes GONE 300 ms later, after the 200 ms slide ends, and the lock is
            // released at the same time.
            bottomBar.postDelayed({
                onBottomViewHidden(bottomBar)
            }, 300L)
        } else {
            if (bottomBar.visibility == View.VISIBLE) return
            tradeInAnimLock = true
            ViewCompat.animate(bottomBar)
                .translationY(0f)
                .setDuration(200L)
                .setInterpolator(DecelerateInterpolator(1f))
                .start()
            // Made visible immediately so that the slide back to translation 0 can be seen.
            bottomBar.visibility = View.VISIBLE
            bottomBar.postDelayed({
                onBottomViewShown()
            }, 300L)

            bottView.layoutParams.height = SizeUtils.dp2px(40f)
        }
        bottView.requestLayout()
    }

    private fun onBottomViewHidden(bottomBar: ConstraintLayout) {
        bottomBar.visibility = View.GONE
        tradeInAnimLock = false
    }

    private fun onBottomViewShown() {
        tradeInAnimLock = false
    }

    fun hideOptionalViews(
        sourceOrderConfirmation: Boolean,
        recommendPackageView: View?,
        recommendProductView: View?,
        brankView: View?
    ) {
        // Only views that are currently VISIBLE are hidden. A null view makes the comparison false
        // and is skipped.
        if (sourceOrderConfirmation) {
            if (recommendPackageView?.visibility == View.VISIBLE) recommendPackageView.visibility = View.GONE
            if (recommendProductView?.visibility == View.VISIBLE) recommendProductView.visibility = View.GONE
            if (brankView?.visibility == View.VISIBLE) brankView.visibility = View.GONE
        }
    }

    /**
     * 按 [menus] 的顺序重排锚点菜单：商品项固定在首位，负值跳过，未列出的项隐藏。
     */
    fun reorderAnchorMenus(binding: ItemProductDetailFloatAnchorBinding, menus: List<Int>) {
        // An empty list leaves the current menu untouched.
        if (menus.isEmpty()) return
        val menus_map = buildFloorViewMap(binding)
        // Every entry is detached and the menu is rebuilt, with the product item always first.
        binding.list.removeAllViews()
        binding.list.addView(binding.itemProduct)

        menus.forEach {
            if (it >= 0) {
                // Removing each listed view from the map marks it as used, so only unlisted views
                // remain in the map. For example, listing the comment and params floor values
                // yields product, comment, params, and the other three entries end up hidden.
                val view = menus_map.remove(it)
                view?.visibility = View.VISIBLE
                binding.list.addView(view)
            }
        }

        // Unlisted views are already detached by removeAllViews; setting them to GONE keeps them
        // hidden if they are added again elsewhere.
        menus_map.forEach {
            it.value.visibility = View.GONE
        }
    }

}
