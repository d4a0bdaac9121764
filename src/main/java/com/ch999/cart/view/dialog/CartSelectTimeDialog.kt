/*
 * Shows a bottom-anchored, full-width picker dialog with two linked wheels. The left wheel lists
 * appointment time entries, and the right wheel lists the items of the entry chosen on the left.
 * The constructor styles both wheels, links them, and sizes the dialog. setAppointTimes supplies
 * the data and keeps earlier wheel positions while they are still in range. Confirm reads both
 * wheel positions and passes the matching entry and item to the callback.
 */
package com.ch999.cart.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.ch999.cart.R
import com.ch999.cart.adapter.AppointItemAdapter
import com.ch999.cart.adapter.AppointTimeAdapter
import com.ch999.cart.databinding.CartSelectTimeLayoutBinding
import com.ch999.cart.model.StockStateTimeData.AppointToShopTimeBean
import com.ch999.commonUI.CommonDialog
import com.ch999.jiujibase.util.DarkModeUtils
import com.contrarywind.view.WheelView
import kotlin.math.roundToInt

class CartSelectTimeDialog(
    private val context: Context,
    title: String,
    private val onItemSelect: ((AppointToShopTimeBean, AppointToShopTimeBean.ItemBeanX) -> Unit)?
) : CommonDialog(context) {
    private val binding = CartSelectTimeLayoutBinding.inflate(LayoutInflater.from(context))
    /**
     * Stays null until setAppointTimes runs. Every lookup uses getOrNull, so with no data a
     * left-wheel change or a confirm does nothing.
     */
    private var appointTimes: ArrayList<AppointToShopTimeBean>? = null

    init {
        binding.apply {
            styleWheelView(wheelviewLeft)
            styleWheelView(wheelviewRight)
            tvTitle.text = title
            // Each left selection replaces the right adapter and resets it to the first row. This
            // keeps the right index pointing into the current entry's item list.
            wheelviewLeft.setOnItemSelectedListener { index: Int ->
                updateRightWheel(index)
            }

            tvCancel.setOnClickListener(::onCancelClick)
            tvConfirm.setOnClickListener(::onConfirmClick)
        }

        val dm = context.resources.displayMetrics
        setDialogWidth(dm.widthPixels)
        // For example, a screen 2000 px high gives a dialog 946 px high.
        setDialogHeight((dm.heightPixels * 0.473f).roundToInt())
        setDialogGravity(0)
        setCustomView(binding.root)
        initWindow()
    }

    private fun updateRightWheel(index: Int) {
        // An entry whose item list is null leaves the right wheel showing the previous entry's
        // list.
        appointTimes?.getOrNull(index)?.item?.let {
            binding.wheelviewRight.adapter = AppointItemAdapter(it)
            binding.wheelviewRight.currentItem = 0
        }
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onConfirmClick(v: View) {
        dismiss()
        // The dialog is dismissed before the lookup, so it closes even when no valid pair is found
        // and the callback is skipped.
        appointTimes?.getOrNull(binding.wheelviewLeft.currentItem)?.let { appointment ->
            appointment.item?.getOrNull(binding.wheelviewRight.currentItem)?.let { item ->
                onItemSelect?.invoke(appointment, item)
            }
        }
    }

    private fun styleWheelView(wheelView: WheelView) {
        wheelView.apply {
            setTextSize(14f)
            setTextColorCenter(DarkModeUtils.getThemeTextColor(this@CartSelectTimeDialog.context))
            setTextColorOut(ContextCompat.getColor(this@CartSelectTimeDialog.context, R.color.es_gr4))
            setDividerColor(DarkModeUtils.getDarkBackgroundColor(this@CartSelectTimeDialog.context))
            setLineSpacingMultiplier(2f)
            setCyclic(false)
        }
    }

    fun setAppointTimes(appointmentTimes: ArrayList<AppointToShopTimeBean>) {
        this.appointTimes = appointmentTimes
        val originalLeftIndex = binding.wheelviewLeft.currentItem
        binding.wheelviewLeft.adapter = AppointTimeAdapter(appointmentTimes)
        // Clamps a stale index to the last entry. For example, index 5 with 3 entries becomes 2.
        // With an empty list, size - 1 is -1, so coerceAtLeast gives 0.
        val newLeftIndex = if (originalLeftIndex >= appointmentTimes.size) {
            0.coerceAtLeast(appointmentTimes.size - 1)
        } else {
            originalLeftIndex
        }
        binding.wheelviewLeft.currentItem = newLeftIndex

        // For long lists, set WheelView's private field "N" to an odd value of at least the list size
        try {
            val size = appointmentTimes.size
            // For example, 12 entries set N to 13 and 15 entries set it to 15. Any reflection
            // failure is printed and ignored, and the wheel keeps its own value.
            if (size > 11) {
                val field = WheelView::class.java.getDeclaredField("N")
                field.isAccessible = true
                val newN = if (size % 2 == 0) size + 1 else size
                field.set(binding.wheelviewLeft, newN)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Unlike the left-wheel listener, this keeps the right wheel's previous position when it
        // still fits the new item list. Otherwise the position is clamped the same way as the left
        // index.
        appointmentTimes.getOrNull(newLeftIndex)?.let { appointment ->
            val originalRightIndex = binding.wheelviewRight.currentItem
            val items = appointment.item
            binding.wheelviewRight.adapter = AppointItemAdapter(items)
            appointmentTimes.getOrNull(newLeftIndex)?.item?.let { newItems ->
                binding.wheelviewRight.currentItem = if (originalRightIndex >= newItems.size) {
                    0.coerceAtLeast(newItems.size - 1)
                } else {
                    originalRightIndex
                }
            }
        }

        refreshView()
    }
}
