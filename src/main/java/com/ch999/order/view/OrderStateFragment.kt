package com.ch999.order.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ch999.commonUI.ToastHelper
import com.ch999.jiujibase.model.RecommendProductBean
import com.ch999.order.model.bean.DeliveryDetailData
import com.ch999.order.model.bean.InvoiceOrderInfoEntity
import com.ch999.order.model.bean.NewOrderData
import com.ch999.order.model.bean.OrderDynamicsEntity
import com.ch999.order.presenter.OrderDetailPresenter
import com.scorpio.mylib.utils.LocationInfo

/**
 * The order's dynamics (argument "orderId"), opened from the detail's trend row in the fragment
 * container: after a location fix (or none) it asks OrderDetailPresenter for them; below them the delivery
 * (courier, tracking number and its steps) once the order ships.
 */
class OrderStateFragment : Fragment(), OrderView {
    private lateinit var presenter: OrderDetailPresenter
    private val orderId: String get() = arguments?.getString("orderId") ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context))
            addView(TextView(context))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter = OrderDetailPresenter(requireActivity(), this)
        presenter.requestLocation(this)
        presenter.loadDeliveryDetail(orderId)
    }

    override fun onLocationResult(location: LocationInfo?) {
        presenter.loadOrderDynamics(orderId, 0, location?.latitude?.toString() ?: "", location?.longitude?.toString() ?: "")
    }

    /** The distance from the located user (when known), then the steps with their times. */
    override fun showOrderDynamics(data: OrderDynamicsEntity?) {
        val lines = mutableListOf<String>()
        if (!data?.distance.isNullOrEmpty()) lines.add(data!!.distance)
        data?.list?.forEach { lines.add(it.title + "  " + it.time) }
        ((view as? ViewGroup)?.getChildAt(0) as? TextView)?.text = lines.joinToString("\n")
    }

    /** The courier and tracking number, then the steps with their times (nothing before it ships). */
    override fun showDeliveryDetail(data: Any?) {
        val delivery = data as? DeliveryDetailData ?: return
        if (delivery.expressNumber.isNullOrEmpty()) return
        val lines = mutableListOf(delivery.expressCompany + " " + delivery.expressNumber)
        delivery.list?.forEach { lines.add(it.content + "  " + it.time) }
        ((view as? ViewGroup)?.getChildAt(1) as? TextView)?.text = lines.joinToString("\n")
    }

    override fun onFail(msg: String?) {
        ToastHelper.show(context, msg)
    }

    override fun showOrderDetail(data: NewOrderData?) {}
    override fun onInvoiceInfoFail(msg: String?) {}
    override fun showInvoiceOrderInfo(data: InvoiceOrderInfoEntity?) {}
    override fun showRecommendProducts(data: RecommendProductBean?) {}
}
