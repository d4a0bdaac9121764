/*
 * Renders an order-detail screen as a multi-type list: one order-information card (type 0), a
 * recommendation title (type 1) and recommended products (type 2). convert picks the binder by
 * item type, and bindOrder fills the card from a NewOrderData, handing the delivery,
 * street-pickup, recycle-device, attachment and union-order sections to helper methods. Two pieces
 * of adapter state are shared across calls: the most recently bound card binding, which
 * isUnionPayChecked reads, and one countdown timer, which is cancelled on every rebind and can be
 * stopped by the host through cancelCountDown. Taps either route to URLs, copy text, open a QR
 * dialog or are passed to the host through ItemViewListener.
 */
package com.ch999.order.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ClickUtils
import com.ch999.commonUI.CommonDialog
import com.ch999.commonUI.ToastHelper
import com.ch999.commonUI.AlertHelper
import com.ch999.jiujibase.data.fill
import com.ch999.jiujibase.databinding.LayoutCommonRecommendTitleBinding
import com.ch999.jiujibase.model.RecommendProductBean
import com.ch999.jiujibase.util.ColorUtils
import com.ch999.jiujibase.util.ClipboardHelper
import com.ch999.jiujibase.util.DarkModeUtils
import com.ch999.jiujibase.util.ChatNavigator
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.jiujibase.util.CommonUtils
import com.ch999.jiujibase.util.ProductJumper
import com.ch999.order.databinding.ItemOrderDetailInfoBinding
import com.ch999.order.databinding.ItemOrderDetailRecommendProductBinding
import com.ch999.order.databinding.ItemOrderDetailRecycleBinding
import com.ch999.order.databinding.ItemOrderDetailUnionOrderBinding
import com.ch999.order.model.bean.NewOrderData
import com.ch999.order.model.bean.OrderDetailStyleBean
import com.ch999.order.model.bean.RecycleDeviceBean
import com.ch999.order.view.OrderStateFragment
import com.ch999.order.R
import com.ch999.lib.statistics.StatisticsAgent
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.Routers.Router
import com.scorpio.mylib.Tools.StringUtil
import com.scorpio.mylib.utils.ImageLoader
import com.monkeylu.seldavel.safe.SafeDialogUtils
import com.ch999.lib.common.extension.DimenExt

import routes.RoutePaths
import com.ch999.jiujibase.util.localize

import de.hdodenhof.circleimageview.CircleImageView

import com.ch999.jiujibase.util.ScreenUtil as ScreenUtils

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.LinkedHashMap

import kotlin.jvm.internal.Ref

import com.ch999.jiujibase.util.ChatBundleHelper

/**
 * itemViewListener may be null; every callback goes through a safe call, so those taps then do
 * nothing.
 */
class OrderDetailStyleAdapter(private val itemViewListener:ItemViewListener?): BaseMultiItemQuickAdapter<OrderDetailStyleBean, BaseViewHolder>() {

    /**
     * Holds the binding from the latest bindOrder call so isUnionPayChecked can read the union-pay
     * checkbox later; it stays null until the card is first bound.
     */
    private var detailBinding: ItemOrderDetailInfoBinding? = null
    /**
     * Holds at most one running countdown; startCountDown and cancelCountDown both cancel the
     * previous timer before it is replaced or cleared.
     */
    private var countDownTimer: CountDownTimer?=null
    init {
        // The item type numbers here must match the branches in convert and the span lookup in
        // onAttachedToRecyclerView.
        addItemType(0, R.layout.item_order_detail_info)
        addItemType(1, R.layout.layout_common_recommend_title)
        addItemType(2, R.layout.item_order_detail_recommend_product)

    }
    /**
     * item.bean is cast to the class that matches itemType, so a type 0 item must carry
     * NewOrderData and a type 2 item a RecommendProductBean.ListBean, or the cast throws.
     */
    override fun convert(holder: BaseViewHolder, item: OrderDetailStyleBean) {
        when(item.itemType){
            0-> {
                val detailBinding = ItemOrderDetailInfoBinding.bind(holder.itemView)
                bindOrder(detailBinding, item.bean as NewOrderData)
            }
            1 ->{
                val binding = LayoutCommonRecommendTitleBinding.bind(holder.itemView)
                binding.tvTitle.text = "猜你喜欢".localize()
            }
            2->{
                val binding = ItemOrderDetailRecommendProductBinding.bind(holder.itemView)
                bindRecommendProduct(binding, item.bean as RecommendProductBean.ListBean)
            }
        }
    }

    /**
     * Only a GridLayoutManager gets a lookup. Products (type 2) take 1 span and every other type
     * takes 2. With a span count of 2, products therefore sit two per row while the card and the
     * title fill a whole row.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if(layoutManager is GridLayoutManager){
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    return when(data[i].itemType){
                        2->{
                            1
                        }else->{
                        2
                    }
                    }
                }

            }
        }

    }

    /**
     * Reached only from the invoice button, which bindOrder wires only when einvoice is non-null
     * with a non-empty openLink. Apply-type invoices go to the host; all others open openLink.
     */
    private fun onInvoiceClick(data: NewOrderData) {
        val einvoice = data.einvoice
        if (einvoice.isInvoiceApply) {
            itemViewListener?.onInvoiceApply()
        } else {
            Router.RouterBuilder()
                .url(einvoice.openLink)
                .context(context)
                .go()
        }
    }

    /**
     * Fills every section of the order card and replaces any earlier click listeners. It also
     * cancels and possibly restarts the countdown, so calling it again with fresh data is how the
     * card is refreshed.
     */
    private fun bindOrder(binding: ItemOrderDetailInfoBinding, data: NewOrderData) {
        detailBinding = binding
        DarkModeUtils.setDarkModeMask(binding.bgCargoInfo)
        // The attachment list sits inside the outer RecyclerView, so its own nested scrolling is
        // turned off and the page scrolls as one.
        binding.rvAttachment.setNestedScrollingEnabled(false)
        binding.llOrderTrend.setOnClickListener {
            StatisticsAgent.onEvent("dynamicOrderInfo", data.orderId.toString(), "查看订单动态")
            val bundle = Bundle()
            bundle.putString("cls", OrderStateFragment::class.java.name)
            bundle.putString("orderId", data.orderId.toString())
            Router.RouterBuilder().bundle(bundle).url(RoutePaths.FRAGMENT_CONTAINER).context(context).go()
        }
        binding.tvCopyOrderId.setOnClickListener {
            // The copy label forwards its tap to the order-id view, so both copy the same order id
            // through one listener.
            binding.tvOrderId.performClick()
        }

        binding.tvOrderId.setOnClickListener { copyToClipboard(data.orderId.toString()) }

        binding.llContactService.setOnClickListener {
            StatisticsAgent.onEvent("orderOpenIm", data.orderId.toString(), "订单页点击联系客服")
            val bundle = Bundle()
            ChatBundleHelper.putOrderInfo(bundle, data.orderId, data.orderRecord?.orderType)
            ChatNavigator.openChat(context, "", bundle, 0L)
        }

        binding.tvOrderNumber.setOnClickListener { copyToClipboard(data.orderId.toString()) }

        binding.llShowOrderQrcode.setOnClickListener {
            StatisticsAgent.onEvent("openOrderQrcode", data.orderId.toString(), "查看订单二维码")
            // The order id is the dialog text and copy content, and orderRecord.qrCode is the
            // image source; see showQrCodeDialog for how a non-http value is turned into a QR
            // image.
            showQrCodeDialog("订单编号", data.orderId.toString(), data.orderRecord.qrCode,true)
        }

        // This only does something while tvObligateInfo is enabled, which bindOrder allows only
        // when obligateDialogInfo has data.
        binding.tvObligateInfo.setOnClickListener { ColorUtils.showDialog(context, data.obligateDialogInfo) }

        binding.tvReceiveCredentials.setOnClickListener {
            // Pickup-voucher dialog without a copy icon; its image is paymentVoucherQr, and the
            // row is shown only when that value is non-empty.
            showQrCodeDialog("取机凭证", data.orderRecord.paymentVoucher, data.orderRecord.paymentVoucherQr,false)
        }

        // Debounced so that quick repeated taps reach onHeaderClick only once.
        ClickUtils.applySingleDebouncing(binding.modificationBt) {
            itemViewListener?.onHeaderClick()
        }
        binding.rvProducts.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvProducts.isNestedScrollingEnabled = false
        // 顶部可能会有多个标签
        val labels = data.status.labels
        var timeout = ""
        var timeoutType = 0
        val spanStr = SpannableStringBuilder()
        var repairTitle = ""
        // Labels are merged into one styled builder. Type 3 labels are taken out as the status
        // title instead, and the timeout settings are taken from type 1 labels.
        for (index in labels.indices) {
            val label = labels[index]
            // When several type 3 labels exist, the last one's content becomes the title.
            if (label.type == 3) {
                // type=3 的标签内容单独显示为标题
                repairTitle = label.content
            } else {
                // The trailing space separates the tag from the content that follows it; the value
                // is used only when the tag is non-empty.
                var tags = "${label.expectTimeTag} "

                // Example: tag "预计明天" appends a single space that carries the 14dp icon, then
                // "预计明天 " in green bold, then the label content in the default style.
                if (!label.expectTimeTag.isNullOrEmpty()) {
                    val drawable = ContextCompat.getDrawable(context, R.mipmap.icon_expect_time_tag)
                    if (drawable != null) {
                        val size = AlertHelper.dp2px(context, 14f)
                        drawable.setBounds(0, 0, size, size)
                        val imageSpan = VerticalImageSpan(drawable,0,AlertHelper.dp2px(context, 2f))
                        // The image span needs a character to sit on, so this space is appended
                        // and the span covers exactly that last character.
                        spanStr.append(" ") //添加一个空格
                        spanStr.setSpan(imageSpan, spanStr.length - 1, spanStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    spanStr.append(tags)
                    val foreColor = ForegroundColorSpan(Color.parseColor("#00A82D"))
                    // tags.length counted back from the end selects exactly the tag text just
                    // appended, so the color and bold do not reach the icon space before it.
                    spanStr.setSpan(foreColor, spanStr.length - tags.length, spanStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spanStr.setSpan(StyleSpan(Typeface.BOLD), spanStr.length - tags.length, spanStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spanStr.append(label.content)
                }else{
                    spanStr.append(label.content)
                    if (label.type ==5 && !label.content.isNullOrEmpty()){
                        // The text before the first occurrence of the content in the builder gives
                        // its start offset. The content's length then gives the end, and that
                        // range is drawn at 12dp in grey.
                        spanStr.split(label.content).getOrNull(0)?.let {
                            val sizeSpan  = AbsoluteSizeSpan(12,true)
                            val start = it.length
                            val end = start+label.content.length
                            spanStr.setSpan(sizeSpan,start,end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            spanStr.setSpan(ForegroundColorSpan(Color.parseColor("#999999")),start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }

                }
                // A newline follows every non-type-3 label except the last one in the list.
                if (index != labels.size - 1) {
                    spanStr.append("\n")
                }
                // Only type 1 labels provide timeout data; if several do, the last one wins.
                if (label.type == 1) {
                    timeoutType = label.timeOutType
                    timeout = label.timeOut
                }

            }
        }
        // Any timer from an earlier bind is stopped first, so it cannot keep rewriting tvTips1
        // after the data changed.
        cancelCountDown()
        if (spanStr.isNotEmpty()) {
            binding.tvTips1.visibility = View.VISIBLE

            // 倒计时
            if (!StringUtil.isEmpty(timeout)) {
                // time1 and time2 stay empty unless the merged text contains the placeholder.
                var time1 = ""
                var time2 = ""
                if (spanStr.contains("{timeout}")) {
                    // 将spanString从{timeout}分割开
                    val times = spanStr.split("timeout")
                    // The list always has at least two pieces here because the placeholder was
                    // found, so index 1 exists.
                    if (times.isNotEmpty()) {
                        time1 += times[0].substring(0, times[0].length - 1)
                        time2 += times[1].substring(1)
                    }
                }

                // Timeout types 0 and 3 get static text. Every other type starts a live countdown
                // that rewrites the view from time1, time2 and the remaining time. Tips without the
                // placeholder are left as they are.
                if (timeoutType != 0 && timeoutType != 3) {
                    // time1 and time2 hold the whole merged text before and after the placeholder,
                    // including other labels, so the timer gets the full surrounding text.
                    if (spanStr.contains("{timeout}")) startCountDown(data, binding.tvTips1, timeout, time1, time2, spanStr)
                } else {
                    // 直接把{timeout}替换为时间文案
                    val newTxt = time1+timeout+time2
                    if (spanStr.contains("{timeout}")) {
                        // time1 is the exact text before the placeholder, so time1.length is its
                        // start index. Example: time1 "剩余" and timeout "30分钟" turn "剩余{timeout}支付"
                        // into "剩余30分钟支付", and the 13dp span covers indexes 2 to 6.
                        spanStr.replace(time1.length, time1.length + "{timeout}".length, timeout)
                        spanStr.setSpan(
                            AbsoluteSizeSpan(13, true), time1.length,
                            newTxt.length-time2.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                }
            }
            // The builder is set as it is. In the countdown branch it still holds the placeholder,
            // and later updates are left to the timer.
            binding.tvTips1.setText(spanStr)
        } else {
            binding.tvTips1.visibility = View.GONE
        }
        val afterSaleTips = data.afterSaleTips
        if (afterSaleTips != null && afterSaleTips.isShow){
            binding.llAfterSaleTips.visibility = View.VISIBLE
            binding.tvAfterSaleTips.text = afterSaleTips.text
            binding.llAfterSaleTipsLink.setOnClickListener {
                // The link row stays clickable even without a URL, but it routes only when
                // afterSaleTips.url is non-empty.
                if (!TextUtils.isEmpty(data.afterSaleTips.url)) {
                    Router.RouterBuilder()
                        .url(data.afterSaleTips.url)
                        .context(context)
                        .go()
                }
            }
        }else{
            binding.llAfterSaleTips.visibility = View.GONE
        }

        if (StringUtil.isEmpty(repairTitle)) {
            binding.tvStatusTitle.visibility = View.GONE
        } else {
            binding.tvStatusTitle.visibility = View.VISIBLE
            binding.tvStatusTitle.text = repairTitle
        }
        //设置服务人员信息
        val services = data.status.serviceStaffs
        // The old staff views are removed before new ones are added, so rebinding never piles up
        // duplicates.
        if(services!=null&&services.isNotEmpty()){
            binding.llServiceStaffs.visibility = View.VISIBLE
            // 有服务人员信息
            // 最多显示3个
            binding.llServiceStaffs.removeAllViews()
            // Example: five staff entries give three views, and only the third gets the 10dp right
            // margin.
            val serviceStaffCount = if(services.size>3) 3 else services.size
            for (i in 0 until serviceStaffCount) {
                val view = LayoutInflater.from(context).inflate(R.layout.fragment_order_detail_top_right_item,null)
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER
                // Only the last staff view gets a 10dp right margin, which keeps spacing before
                // the container edge and none between items.
                params.setMargins(0,0,if((serviceStaffCount-1)==i) AlertHelper.dp2px(context, 10f) else 0,0)
                view.layoutParams = params
                val mIconHeader:CircleImageView = view.findViewById(R.id.mIconHeader)
                val mItemTextTwo:TextView = view.findViewById(R.id.mItemTextTwo)
                val mItemTextArrow:ImageView = view.findViewById(R.id.mItemTextArrow)
                mIconHeader.setBackgroundResource(R.drawable.bg_oval)
                mIconHeader.visibility = View.VISIBLE
                //设置服务人员头像
                ImageLoader.displayImage(services[i].avatar,mIconHeader, R.mipmap.default_log)
                mItemTextTwo.visibility = View.VISIBLE
                mItemTextTwo.text = services[i].duty
                mItemTextArrow.visibility = View.VISIBLE
                // The click reads services[i] when tapped, logs the staff job number with the
                // order id, and then opens that staff member's serviceUrl.
                view.setOnClickListener {
                    val sid = services[i].jobNumber.toString()
                    val paramMap: MutableMap<String, String> = LinkedHashMap()
                    paramMap["orderId"] = data.orderId.toString()
                    StatisticsAgent.onEvent("shoppersInfo", sid, "订单详情进入导购页面", extras = paramMap)
                    Router.RouterBuilder().url(services[i].serviceUrl).context(context).go()
                }
                binding.llServiceStaffs.addView(view)
            }

        }else{
            binding.llServiceStaffs.visibility = View.GONE
        }
        //趋势提示
        binding.tvTrend.text = data.trend
        // The trend text is always set, but the time line is hidden when trendTime is null or
        // empty.
        if(data.trendTime.isNullOrEmpty()){
            binding.tvTrendTime.visibility = View.GONE
        }else{
            binding.tvTrendTime.visibility = View.VISIBLE
            binding.tvTrendTime.text = data.trendTime
        }
        bindDeliveryInfo(binding, data)
        binding.tvOrderId.text = "" + data.orderRecord.orderId
        // The snapshot row appears only when a link exists; its click listener is set either way
        // but is reachable only when the row is visible.
        binding.llSnapshot.visibility = if(data.orderRecord.snapshotLink.isNullOrEmpty()){
            View.GONE
        }else{
            View.VISIBLE
        }
        binding.llSnapshot.setOnClickListener {
            LinkRouter.routeToUrl(context,data.orderRecord.snapshotLink)
        }
        binding.tvOrderDate.text = data.orderRecord.orderDate
        // delivery 1 is the store-pickup branch in bindDeliveryInfo, so the delivery time is shown
        // only for home delivery, and only when it is non-empty.
        if (!StringUtil.isEmpty(data.orderRecord.deliveryTime) && data.address.delivery != 1) {
            binding.llDeliveryTime.visibility = View.VISIBLE
            binding.tvDeliveryTime.text = data.orderRecord.deliveryTime
        } else {
            binding.llDeliveryTime.visibility = View.GONE
        }

        // Points appear only when status is 3 and the amount is above zero.
        if (data.status.status == 3 && data.orderRecord.integral > 0) {
            binding.llIntegral.visibility = View.VISIBLE
            binding.tvIntegral.text = data.orderRecord.integral.toString()
        } else {
            binding.llIntegral.visibility = View.GONE
        }

        //订单备注
        if (!StringUtil.isEmpty(data.orderRecord.remark)) {
            binding.llRemark.visibility = View.VISIBLE
            binding.tvRemark.setText(data.orderRecord.remark)
        } else {
            binding.llRemark.visibility = View.GONE
        }

        binding.tvPayType.text = data.orderRecord.pay
        binding.tvDeliveryMode.text = data.orderRecord.delivery

        bindStreetPickUp(binding, data.streetPickUpInfo)


        binding.tvOrderNumber.text = data.orderRecord.orderId.toString()

        if (!StringUtil.isEmpty(data.orderRecord.qrCode)) {
            binding.llOrderQrcode.visibility = View.VISIBLE
        } else {
            binding.llOrderQrcode.visibility = View.GONE
        }
        if (!data.obligateInfo.isNullOrEmpty()) {
            binding.tvObligateInfo.text = data.obligateInfo
            // The arrow and the enabled state are decided together. Without dialog data, no arrow
            // is drawn and the view is disabled, so the dialog listener set above cannot fire.
            binding.tvObligateInfo.setRightDrawable(
                if (data.obligateDialogInfo?.isDataNotEmpty == true) {
                    binding.tvObligateInfo.isEnabled = true
                    ContextCompat.getDrawable(context, R.mipmap.ic_new_arrow_right)
                } else {
                    binding.tvObligateInfo.isEnabled = false
                    null
                }, AlertHelper.dp2px(context, 16f))
            binding.llObligateInfo.visibility = View.VISIBLE
        } else {
            binding.llObligateInfo.visibility = View.GONE
        }

        if (!StringUtil.isEmpty(data.orderRecord.paymentVoucherQr)) {
            binding.clReceiveCredentials.visibility = View.VISIBLE
        } else {
            binding.clReceiveCredentials.visibility = View.GONE
        }

        // Must run after both child rows get their visibility, because the outer container is
        // shown only if at least one of them is visible.
        binding.llQrcodes.visibility = if (binding.llOrderQrcode.visibility == View.VISIBLE || binding.clReceiveCredentials.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        if (data.address.delivery != 1) {
            binding.llRepertory.visibility = View.VISIBLE
            // The store name shown is the app's name string followed by repertory.
            binding.tvRepertory.text = context.getString(R.string.app_name) + data.orderRecord.repertory
            // The hour-3 icon is shown only for home delivery and only when its URL is non-empty.
            if (!StringUtil.isEmpty(data.orderRecord.hour3Icon)) {
                binding.ivHour3Icon.visibility = View.VISIBLE
                ImageLoader.loadImage(data.orderRecord.hour3Icon, binding.ivHour3Icon)
            } else {
                binding.ivHour3Icon.visibility = View.GONE
            }
        } else {
            binding.llRepertory.visibility = View.GONE
        }

        val invoice = data.einvoice
        // The whole invoice block depends on openLink being non-empty, even for the apply-type
        // invoice, which does not navigate to it.
        if (invoice != null && !StringUtil.isEmpty(invoice.openLink)){
            // Title and content rows are shown only for an invoice already issued; otherwise only
            // the status and button remain.
            if (invoice.isOpenFlag){
                // 已开过发票
                binding.llInvoice.visibility = View.VISIBLE
                binding.llInvoiceTitle.visibility = View.VISIBLE
                binding.llInvoiceContent.visibility = View.VISIBLE
                binding.tvInvoiceTitle.text = invoice.invoiceTitle
                binding.tvInvoiceContent.text = invoice.content
            }else{
                binding.llInvoice.visibility = View.VISIBLE
                binding.llInvoiceTitle.visibility = View.GONE
                binding.llInvoiceContent.visibility = View.GONE
            }
            binding.tvInvoiceButton.text = invoice.buttonText

            // The arrow is hidden in both branches. Apply-type invoices that are not yet issued
            // show "发票状态" without a description; every other case appends invoice.description.
            if (invoice.isOpenFlag){
                binding.ivInvoiceArrow.visibility = View.GONE
                binding.tvInvoiceStatus.text = "发票状态：${invoice.description}"
            }else{
                binding.ivInvoiceArrow.visibility = View.GONE
                if (invoice.isInvoiceApply){
                    binding.tvInvoiceStatus.text = "发票状态"
                }else{
                    binding.tvInvoiceStatus.text = "发票状态：${invoice.description}"
                }

            }
            binding.tvInvoiceButton.setOnClickListener { onInvoiceClick(data) }
        }else{
            binding.llInvoice.visibility = View.GONE
        }


        // The callback passes the same string as both dialog text and image source, so an IMEI
        // that does not start with "http" is encoded into a QR code by showQrCodeDialog.
        binding.rvProducts.adapter = DetailPageProductAdapter(context, data) { img ->
            // 弹出IMEI二维码，可复制
            showQrCodeDialog("IMEI", img, img, true)
        }

        bindRecycleDevice(binding.clRecycleFloor, data.device)



        // Each amount row below is shown only when its parsed value is above zero, and it displays
        // the matching preformatted text field prefixed with "-¥". The number is parsed from one
        // field and the text comes from another.
        binding.tvTotalPrice.text = ColorUtils.getPriceSpannable("¥" + data.payInfo.totalPriceText, 11)
        if (CommonUtils.parsePrice(data.payInfo.couponPrice) > 0) {
            binding.llCoupon.visibility = View.VISIBLE
            binding.tvCouponPrice.text = ColorUtils.getPriceSpannable("-¥" + data.payInfo.couponPriceText, 11)
        } else {
            binding.llCoupon.visibility = View.GONE
        }
        if (CommonUtils.parsePrice(data.payInfo.discountPrice2) > 0) {
            binding.llDiscount.visibility = View.VISIBLE
            var des = "活动优惠"
            if (!data.payInfo.discountTypeText.isNullOrEmpty()) {
                des = "活动优惠(" + data.payInfo.discountTypeText + ")"
            }
            binding.tvDiscountLabel.text = des
            binding.tvDiscountPrice.text = ColorUtils.getPriceSpannable("-¥" + data.payInfo.discountPriceText2, 11)
        } else {
            binding.llDiscount.visibility = View.GONE
        }
        if (CommonUtils.parseDouble(data.payInfo.integralDiscount) > 0) {
            binding.llIntegralDiscount.visibility = View.VISIBLE
            binding.tvIntegralDiscount.text = ColorUtils.getPriceSpannable("-¥" + data.payInfo.integralDiscountText, 11)
        } else {
            binding.llIntegralDiscount.visibility = View.GONE
        }
        if (CommonUtils.parseDouble(data.payInfo.jiujiCoinDiscount) > 0) {
            binding.llCoinDiscount.visibility = View.VISIBLE
            binding.tvCoinDiscount.text = ColorUtils.getPriceSpannable("-¥" + data.payInfo.jiujiCoinDiscountText, 11)
        } else {
            binding.llCoinDiscount.visibility = View.GONE
        }
        // 余额抵扣
        if (CommonUtils.parseDouble(data.payInfo.subBalance) > 0) {
            binding.llBalance.visibility = View.VISIBLE
            binding.tvBalance.text = ColorUtils.getPriceSpannable("-¥" + data.payInfo.subBalanceText, 11)
        } else {
            binding.llBalance.visibility = View.GONE
        }
        if (CommonUtils.parseDouble(data.payInfo.recoverDiscount) > 0) {
            binding.llRecoverDiscount.visibility = View.VISIBLE
            binding.tvRecoverDiscount.text = ColorUtils.getPriceSpannable("-¥" + data.payInfo.recoverDiscountText, 11)
        } else {
            binding.llRecoverDiscount.visibility = View.GONE
        }
        // 已支付金额
        if (CommonUtils.parseDouble(data.payInfo.paidText2) > 0) {
            binding.llPaid.visibility = View.VISIBLE
            binding.tvPaid.text = ColorUtils.getPriceSpannable("¥" + data.payInfo.paidText2, 10)
        } else {
            binding.llPaid.visibility = View.GONE
        }
        // 需付款金额
        if (!StringUtil.isEmpty(data.payInfo.payDescription)) {
            var price1 = ""
            var price2 = data.payInfo.payDescription
            if (data.payInfo.payDescription.contains("¥")) {
                if (data.payInfo.payDescription.split("¥".toRegex()).isNotEmpty()) {
                    price1 = data.payInfo.payDescription.split("¥".toRegex())[0]
                    if (data.payInfo.payDescription.split("¥".toRegex()).size > 1) {
                        price2 = data.payInfo.payDescription.split("¥".toRegex())[1]
                    }
                }
            }
            if (data.payInfo.payDescription.contains("￥")) {
                if (data.payInfo.payDescription.split("￥".toRegex()).isNotEmpty()) {
                    price1 = data.payInfo.payDescription.split("￥".toRegex())[0]
                    if (data.payInfo.payDescription.split("￥".toRegex()).size > 1) {
                        price2 = data.payInfo.payDescription.split("￥".toRegex())[1]
                    }
                }
            }

            // 设置未付款的总额
            binding.tvNeedPay.visibility = View.VISIBLE
            // The output always uses the half-width sign. With no sign in the source, price1 is
            // empty and price2 is the whole text, so the result is "¥" followed by payDescription.
            val des = "$price1${"¥"}$price2"
            val spannableString = SpannableString(des)
            val foreColor = ForegroundColorSpan(ContextCompat.getColor(context, R.color.es_red1))
            // Example: "需付款：¥128.00" gives price1 "需付款：" (length 4) and price2 "128.00". The red
            // color then covers indexes 4 to 11 ("¥128.00"), while the 18dp size and bold cover
            // only the digits, indexes 5 to 11.
            spannableString.setSpan(
                foreColor,
                price1.length,
                price1.length + price2.length + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                AbsoluteSizeSpan(18, true),
                price1.length + 1,
                des.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                price1.length + 1, price1.length + price2.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            binding.tvNeedPay.text = spannableString
        } else {
            binding.tvNeedPay.visibility = View.GONE
        }


        if (!StringUtil.isEmpty(data.payInfo.subscription)) {
            binding.tvSubscription.visibility = View.VISIBLE
            binding.tvSubscription.text = data.payInfo.subscription
        } else {
            binding.tvSubscription.visibility = View.GONE
        }

        // 配送费用
        if (CommonUtils.parseDouble(data.payInfo.expressFee) > 0) {
            binding.llExpressFee.visibility = View.VISIBLE
            // Unlike the other amount rows, the fee is formatted here from the raw expressFee
            // value rather than from a preformatted text field.
            binding.tvExpressFee.text = "¥%s".format(CommonUtils.formatPrice(data.payInfo.expressFee))
        } else {
            binding.llExpressFee.visibility = View.GONE
        }

        if (data.attachment != null && data.attachment.size > 0) {
            binding.llAttachment.visibility = View.VISIBLE
            // Visibility is decided here, and bindAttachments only installs the list.
            bindAttachments(binding, data)
        } else {
            binding.llAttachment.visibility = View.GONE
        }
        // The service row needs a non-null imServiceInfo with non-empty text, and its icon loads
        // from imServiceInfo.img.
        if (data.imServiceInfo != null && !StringUtil.isEmpty(data.imServiceInfo!!.text)) {
            binding.llContactService.visibility = View.VISIBLE
            binding.tvServiceText.text = data.imServiceInfo!!.text
            ImageLoader.loadImage(data.imServiceInfo!!.img, binding.ivServiceIcon)
        } else {
            binding.llContactService.visibility = View.GONE
        }

        // The container is cleared on every bind, before the empty check, so no stale link rows
        // stay after rebinding with fewer links.
        binding.llLinkInfo.removeAllViews()
        val linkInfo = data.linkInfo
        if (linkInfo == null || linkInfo.size <= 0) {
            binding.llLinkInfo.visibility = View.GONE
        } else {
            binding.llLinkInfo.visibility = View.VISIBLE
            for (i in linkInfo.indices) {
                val info = linkInfo[i]
                val itemView: View = LayoutInflater.from(context)
                    .inflate(R.layout.item_order_link_info, binding.llLinkInfo, false)
                val infoDivider: View = itemView.findViewById(R.id.divider_link_info)
                val infoTitle: TextView = itemView.findViewById(R.id.tv_info_title)
                // The divider is hidden on the first row only, so dividers appear only between
                // rows.
                infoDivider.visibility = if (i == 0) View.GONE else View.VISIBLE
                infoTitle.text = info.text
                itemView.setOnClickListener {
                    Router.RouterBuilder()
                        .url(info.url)
                        .context(context)
                        .go()
                }
                binding.llLinkInfo.addView(itemView)
            }
        }
        // 联合订单
        bindUnionOrders(binding, data)
    }

    /**
     * Returns false before any card has been bound, or while the union-pay row is hidden, whatever
     * state the checkbox holds.
     */
    fun isUnionPayChecked(): Boolean {
        val binding = detailBinding ?: return false
        return binding.llUnionPay.visibility == View.VISIBLE && binding.cbUnionPay.isChecked
    }

    /**
     * The section needs both a unionPayId and a non-empty unionOrderList; otherwise both the list
     * and the pay switch are hidden and nothing else is bound.
     */
    private fun bindUnionOrders(binding: ItemOrderDetailInfoBinding, data: NewOrderData) {
        val unionInfo = data.unionInfo
        if (unionInfo.unionPayId.isNullOrEmpty() || unionInfo.unionOrderList.isNullOrEmpty()) {
            binding.llUnionOrderInfo.visibility = View.GONE
            binding.llUnionPay.visibility = View.GONE
            return
        }

        // Old rows are removed so each bind shows exactly one row per union order.
        binding.llUnionOrderInfo.removeAllViews()
        binding.llUnionOrderInfo.visibility = View.VISIBLE

        unionInfo.unionOrderList.forEach { order ->
            val item = ItemOrderDetailUnionOrderBinding.inflate(LayoutInflater.from(context), binding.llUnionOrderInfo, true)
            item.tvSubId.text = order.subId
            if (!StringUtil.isEmpty(unionInfo.unionPayUrl)) {
                item.tvSubId.setOnClickListener {
                    Router.RouterBuilder().url(order.unionOrderUrl).context(context).go()
                }
            }
            item.tvTotalPrice.text = ColorUtils.getPriceSpannable("\u00A5" + order.totalPrice, 11)
            if (CommonUtils.parsePrice(order.youhuiPrice) > 0) {
                item.llDiscount.visibility = View.VISIBLE
                item.tvDiscount.text = ColorUtils.getPriceSpannable("-\u00A5" + order.youhuiPrice, 11)
            } else {
                item.llDiscount.visibility = View.GONE
            }
            if (CommonUtils.parseDouble(order.transFeePrice) > 0) {
                item.llTransFee.visibility = View.VISIBLE
                item.tvTransFee.text = "\u00A5%s".format(CommonUtils.formatPrice(order.transFeePrice))
            } else {
                item.llTransFee.visibility = View.GONE
            }
            item.tvPaidPrice.text = ColorUtils.getPriceSpannable("\u00A5" + order.yiFuPrice, 11)

            // "需付款：" is four characters, so the sign sits at index 4. Example: yingFuPrice "99.00"
            // gives "需付款：¥99.00" of length 10, with red over indexes 4 to 10 and the 18dp size and
            // bold over the digits, indexes 5 to 10.
            val noPayInfo = "需付款：\u00A5${order.yingFuPrice}"
            val spannableString = SpannableString(noPayInfo)
            val foreColor = ForegroundColorSpan(ContextCompat.getColor(context, R.color.es_red1))
            spannableString.setSpan(foreColor, 4, 4 + (order.yingFuPrice?.length ?: 0) + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(AbsoluteSizeSpan(18, true), 5, noPayInfo.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 5,
                4 + (order.yingFuPrice?.length ?: 0) + 1
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            item.tvNeedPay.text = spannableString
        }

        // 联合支付开关提示
        binding.cbUnionPay.setOnCheckedChangeListener { _, isChecked ->
            if (unionInfo.unionOrder.isCombinPay && !isChecked) {
                ToastHelper.showToast(context, unionInfo.unionOrder.combinPayTips)
                binding.cbUnionPay.isChecked = true
            }
        }

        // The switch is shown only when both the order's payable amount and the union order's
        // payable amount parse above zero.
        binding.llUnionPay.visibility = if (CommonUtils.parseDouble(data.payInfo.payable) > 0 && CommonUtils.parseDouble(unionInfo.unionOrder.yingFuPrice) > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Shows either a tip with no staff, or the staff name and a phone line. The early returns mean
     * every path sets all four views before the method ends.
     */
    private fun bindStreetPickUp(binding: ItemOrderDetailInfoBinding, streetPickUpInfo: NewOrderData.StreetPickUpInfo?) {
        // A null info or a non-street-pickup order hides all four views.
        if (streetPickUpInfo == null || !streetPickUpInfo.isStreetPickUp) {
            binding.tvStreetPickUpTitle.visibility = View.GONE
            binding.tvStaffName.visibility = View.GONE
            binding.tvStaffPhone.visibility = View.GONE
            binding.tvPickUpInfoTip.visibility = View.GONE
            return
        }
        binding.tvStreetPickUpTitle.visibility = if (TextUtils.isEmpty(streetPickUpInfo.streetPickUpTitle)) View.GONE else View.VISIBLE
        binding.tvStreetPickUpTitle.text = streetPickUpInfo.streetPickUpTitle
        if (TextUtils.isEmpty(streetPickUpInfo.pickUpInfoTip)) {
            binding.tvPickUpInfoTip.visibility = View.GONE
        } else {
            binding.tvPickUpInfoTip.visibility = View.VISIBLE
            binding.tvPickUpInfoTip.text = streetPickUpInfo.pickUpInfoTip
        }
        // Without staff, tvStaffName is reused for the plain tip, fully colored from index 0, and
        // the phone line is hidden.
        if (!streetPickUpInfo.haveStaff) {
            if (TextUtils.isEmpty(streetPickUpInfo.tip)) {
                binding.tvStaffName.visibility = View.GONE
            } else {
                binding.tvStaffName.visibility = View.VISIBLE
                binding.tvStaffName.text = ColorUtils.getColorSpannable(
                    streetPickUpInfo.tip,
                    ContextCompat.getColor(context, R.color.font_dark),
                    0,
                    streetPickUpInfo.tip.length
                )
            }
            binding.tvStaffPhone.visibility = View.GONE
            return
        }

        if (TextUtils.isEmpty(streetPickUpInfo.staffName)) {
            binding.tvStaffName.visibility = View.GONE
        } else {
            binding.tvStaffName.visibility = View.VISIBLE
            // "员工姓名：" is five characters, so coloring from index 5 styles only the name.
            val staffNameInfo = "员工姓名：" + streetPickUpInfo.staffName
            binding.tvStaffName.text = ColorUtils.getColorSpannable(
                staffNameInfo,
                ContextCompat.getColor(context, R.color.font_dark),
                5,
                staffNameInfo.length
            )
        }

        if (TextUtils.isEmpty(streetPickUpInfo.staffPhone)) {
            binding.tvStaffPhone.visibility = View.GONE
            return
        }

        binding.tvStaffPhone.visibility = View.VISIBLE
        val staffPhoneInfo = "员工电话：" + streetPickUpInfo.staffPhone
        val foreColor = ContextCompat.getColor(context, R.color.es_red1)
        // The phone number after the five-character prefix is colored red and also gets a
        // StaffPhoneSpan. The span receives this adapter and the pickup info; for it to be
        // tappable the view may also need a movement method, which is not set here.
        val spannableString = ColorUtils.getColorSpannable(staffPhoneInfo, foreColor, 5, staffPhoneInfo.length)
        spannableString.setSpan(StaffPhoneSpan(foreColor, streetPickUpInfo, this), 5, staffPhoneInfo.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvStaffPhone.text = spannableString
    }

    /**
     * The recycle floor shows only when a device with a non-empty price exists, and both button
     * rows appear only when their links are non-empty.
     */
    private fun bindRecycleDevice(binding: ItemOrderDetailRecycleBinding, data: RecycleDeviceBean?) {
        if (data == null || data.price.isNullOrEmpty()) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        binding.tvProductName.text = data.productName ?: ""
        if (data.tag.isNullOrEmpty()) {
            binding.tvTag.visibility = View.GONE
        } else {
            binding.tvTag.text = data.tag
            binding.tvTag.visibility = View.VISIBLE
        }
        ImageLoader.displayImage(data.imagePath, binding.ivProduct, R.mipmap.default_log)
        binding.tvChange.visibility = if (data.changeLink.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvRecycle.visibility = if (data.recycleLink.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The price range starts right after priceLabel. Example: priceLabel "估价", price "1200"
        // and description "以实际为准" give "估价1200，以实际为准" with red bold over indexes 2 to 6.
        var tip = data.priceLabel + data.price
        if (!data.description.isNullOrEmpty()) {
            tip += "，" + data.description
        }
        val start = data.priceLabel?.length ?: 0
        val end = start + (data.price?.length ?: 0)
        binding.tvPriceTip.text = ColorUtils.getColorSpannable(tip, com.blankj.utilcode.util.ColorUtils.getColor(R.color.es_red1), start, end).apply {
            setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        binding.tvChange.setOnClickListener {
            Router.RouterBuilder().url(data.changeLink).context(context).go()
        }
        binding.tvRecycle.setOnClickListener {
            Router.RouterBuilder().url(data.recycleLink).context(context).go()
        }
    }

    /**
     * Uses the first SKU for price, image and navigation, so data.sku must hold at least one
     * entry.
     */
    private fun bindRecommendProduct(binding: ItemOrderDetailRecommendProductBinding, data: RecommendProductBean.ListBean) {
        // 商品图片按 1:1 尺寸显示
        binding.ivProduct.layoutParams.apply {
            // The image is a square whose side is half of the screen width minus 30dp. For a
            // 1080px screen at 3x density that is (1080 − 90) / 2 = 495px.
            height = (ScreenUtils.getScreenWidth(context) - AlertHelper.dp2px(context, 30f)) / 2
            width = height
        }
        binding.tvName.text = data.name
        // The currency sign is drawn at 12dp and the formatted price at 20dp in one styled text.
        SpanUtils.with(binding.tvPrice)
            .append("¥")
            .setFontSize(12, true)
            .append(CommonUtils.formatPrice(data.sku[0].price))
            .setFontSize(20, true)
            .create()
        ImageLoader.loadImage(data.sku[0].imagePath, binding.ivProduct)
        binding.ivAddCart.setOnClickListener {
            itemViewListener?.onRecommendSelected(data)
        }
        binding.root.setOnClickListener {
            data.sku[0]?.apply {
                // "cart_recommend" is passed as the last argument only for recommended items;
                // otherwise that argument is empty.
                ProductJumper.openProductDetail(
                    context,
                    "" + this.ppid,
                    this.imagePath,
                    this.name,
                    "" + this.price,
                    "",
                    if (data.isRecommend) "cart_recommend" else ""
                )
            }
        }
    }

    /**
     * The early return repeats the caller's check. The list is recreated with a new vertical
     * layout manager and adapter on each bind.
     */
    private fun bindAttachments(binding: ItemOrderDetailInfoBinding, mOrderInfo: NewOrderData) {
        if (mOrderInfo.attachment.isEmpty()) {
            return
        }
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.rvAttachment.layoutManager = manager
        binding.rvAttachment.adapter = OrderAttachmentAdapter(context, mOrderInfo.attachment)
    }

    /**
     * 开始倒计时
     *
     * @param date  截止时间
     * @param view  倒计时的textView
     * @param time1 以前的文案
     * @param time2 以后的文案
     */
    private fun startCountDown(data: NewOrderData, view: TextView, date: String, time1: String, time2: String,spanStr:SpannableStringBuilder) {
        // The difference lives in a LongRef holder that is handed to the timer itself, so the
        // timer and this method share one mutable value.
        val differTime = Ref.LongRef()
        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            // Both the deadline and status.now are parsed with the same pattern, so the difference
            // is in milliseconds. For example, a deadline 90 seconds after now gives 90000. If
            // either value fails to parse, the value stays 0 and no timer starts.
            differTime.element = df.parse(date).time - df.parse(data.status.now).time
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Any previous timer is stopped even when no new one is started, though countDownTimer
        // keeps its old reference in that case.
        if (countDownTimer!=null){
            countDownTimer?.cancel()
        }
        // A deadline at or before now starts no timer, so tvTips1 keeps the text that bindOrder
        // set.
        if (differTime.element > 0) {
            countDownTimer = OrderCountDownTimer(differTime, time1, time2,spanStr,view,this)
            countDownTimer?.start()
        }


    }

    private fun bindDeliveryInfo(binding: ItemOrderDetailInfoBinding, data: NewOrderData) {
        val address = data.address
        // delivery 1 is store pickup. It shows the shop's contact, address and business hours, and
        // the address tap logs the event and opens the store detail page with the shop id and
        // name.
        if (address.delivery == 1) {
            binding.tvDeliveryType.text = "到店自取"
            binding.ivDeliveryIcon.setImageResource(R.mipmap.icon_order_detail_store)
            // Without a shop or area, the consignee and address views keep whatever text they had
            // before.
            address.shop?.let { shop->
                binding.tvConsignee.text = "${shop.consignee} ${shop.phone}"
                shop.area?.let { area->
                    binding.tvAddress.text = "${area.areaName}：${area.areaAddress}"
                    binding.tvAddress.setOnClickListener {
                        val sid = data.orderId.toString()
                        val paramMap: MutableMap<String, String> = LinkedHashMap()
                        paramMap["shopId"] = area.areaId.toString()
                        StatisticsAgent.onEvent("shopInfo", sid, "订单页查看门店详情", extras = paramMap)
                        val bundle = Bundle()
                        bundle.putString("shopId", "" + area.areaId)
                        bundle.putString("parkingTitle", "")
                        bundle.putString("shopName", area.areaName)
                        Router.RouterBuilder().bundle(bundle).url(RoutePaths.STORE_DETAIL).context(context).go()
                    }
                    binding.tvBusinessTime.visibility = View.VISIBLE
                    // The business-time view is made visible here, while fill receives both the
                    // time and status views to populate.
                    area.businessStatus?.fill(binding.tvBusinessTime,binding.tvBusinessStatus)
                }
            }
            binding.llSendStock.visibility = View.GONE
        } else {
            binding.tvDeliveryType.text =  "送货上门"
            binding.ivDeliveryIcon.setImageResource(R.mipmap.icon_order_detail_location)
            binding.tvBusinessStatus.visibility = View.GONE
            binding.tvBusinessTime.visibility = View.GONE
            binding.tvConsignee.text = "${address.express.consignee} ${address.express.phone}"
            binding.tvAddress.text = address.express.address
            if (address.express.sendStockName.isNullOrEmpty()) {
                binding.llSendStock.visibility = View.GONE
            } else {
                binding.tvSendStockName.text = address.express.sendStockName
                binding.llSendStock.visibility = View.VISIBLE
            }
        }
        // The edit button, whose debounced tap calls onHeaderClick, is shown only when
        // isCanEditAddressV2 is set.
        binding.modificationBt.visibility = if (address.isCanEditAddressV2) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Copies the text and shows a "复制成功" toast.
     */
    private fun copyToClipboard(text: String) {
        ClipboardHelper.copy(text, context)
        ToastHelper.showToast(context,"复制成功")
    }

    /**
     * content is the text shown and copied, and qrCodeImg decides the image. An http value is
     * loaded as a remote image; any other non-empty value leads to a QR code generated from
     * content, not from qrCodeImg. An empty qrCodeImg shows nothing.
     */
    private fun showQrCodeDialog(title: String, content: String, qrCodeImg: String, isCopyIconStatus: Boolean) {

        val dialog = CommonDialog(context)
        val dialogContent: View = LayoutInflater.from(context).inflate(R.layout.dialog_qrcode, null)
        val ivCodeDialog: ImageView = dialogContent.findViewById(R.id.iv_code_dialog)

        // The check runs after the dialog object and view are created, so an empty image value
        // just drops them without showing anything.
        if (TextUtils.isEmpty(qrCodeImg)) {
            return
        }

        if (qrCodeImg.startsWith("http")) {
            ImageLoader.loadImage(qrCodeImg, ivCodeDialog)
        } else {
            val marginTop = DimenExt.dpToPx(16)
            val marginBottom = DimenExt.dpToPx(16)
            ivCodeDialog.setPadding( ivCodeDialog.paddingLeft, marginTop, ivCodeDialog.paddingRight, marginBottom)
            // The QR code is encoded at 300px with 16dp of padding above and below inside the
            // image view.
            ivCodeDialog.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(content, 300))
        }
        // The dialog is 64% of the screen width and the image is 100px shorter. Example: a
        // 1080px-wide screen gives a 691px dialog and a 591px-high image, and the dialog height is
        // 741px plus 40dp.
        val dialogWidth = (context.resources.displayMetrics.widthPixels * 0.64f).toInt()
        val dialogHeight = dialogWidth - 100
        val codeViewLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dialogHeight)
        ivCodeDialog.layoutParams = codeViewLayoutParams
        val tipTitleView: TextView = dialogContent.findViewById(R.id.tv_desc)
        if (isCopyIconStatus) {
            tipTitleView.setCompoundDrawables(null, null, ColorUtils.getSizedDrawable(context, R.mipmap.icon_copy_new_black, 14), null)
            tipTitleView.setOnClickListener { copyToClipboard(content) }
        } else {
            tipTitleView.setCompoundDrawables(null,null,null,null)
        }
        // The text reads as the title, a full-width colon, and then content.
        tipTitleView.text = title + "：" + content
        dialog.setCustomView(dialogContent)
        dialog.setDialogHeight(dialogWidth + 50 + AlertHelper.dp2px(context, 40f))
        dialog.setDialogWidth(dialogWidth)
        dialog.setGravity(Gravity.TOP)
        dialog.setDialogBackground(0)
        // The content layout is read only after create(), and its 40dp top padding matches the
        // 40dp added to the dialog height.
        dialog.create()
        val contentLayout = dialog.getContentLayout()
        contentLayout.setPadding(0, AlertHelper.dp2px(context, 40f), 0, 0)
        SafeDialogUtils.show(dialog.getDialog())
    }

    /**
     * Public so the host can stop the timer, for example when the screen goes away; bindOrder also
     * calls it before rebuilding the tips.
     */
    fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Callbacks the host implements. This adapter calls onHeaderClick from the address edit
     * button, onRecommendSelected from a product's add-to-cart icon, and onInvoiceApply from the
     * invoice button for apply-type invoices.
     */
    interface ItemViewListener{
        fun onMoreClick()
        fun onHeaderClick()
        fun onRecommendSelected(recommendBean: RecommendProductBean.ListBean)
        fun onInvoiceApply() // 发票申请
    }
}
