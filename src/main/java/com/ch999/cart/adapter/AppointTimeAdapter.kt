package com.ch999.cart.adapter

import com.ch999.cart.model.StockStateTimeData.AppointToShopTimeBean
import com.contrarywind.adapter.WheelAdapter

/**
 * The days of the appointment picker's left wheel, shown by their date.
 */
class AppointTimeAdapter(private val times: ArrayList<AppointToShopTimeBean>) : WheelAdapter<String> {
    override fun getItemsCount(): Int = times.size

    override fun getItem(index: Int): String = times.getOrNull(index)?.date ?: ""
}
