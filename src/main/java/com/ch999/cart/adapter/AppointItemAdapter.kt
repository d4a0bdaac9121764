package com.ch999.cart.adapter

import com.ch999.cart.model.StockStateTimeData.AppointToShopTimeBean.ItemBeanX
import com.contrarywind.adapter.WheelAdapter

/**
 * The time slots of one day on the appointment picker's right wheel; a null list has no rows.
 */
class AppointItemAdapter(private val items: List<ItemBeanX>?) : WheelAdapter<String> {
    override fun getItemsCount(): Int = items?.size ?: 0

    override fun getItem(index: Int): String = items?.getOrNull(index)?.time ?: ""
}
