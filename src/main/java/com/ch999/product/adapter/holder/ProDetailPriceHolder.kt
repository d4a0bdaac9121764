/*
 * Renders the product-detail price floor in one of three layouts: deposit or appointment,
 * limited-time rush buy, or normal price with an optional diamond-member price. bind2 stops any
 * running countdown, hides all three modules and shows the one chosen from the no-cache stock and
 * limit-buy data. It then applies the background image, which depends on which module is visible,
 * so that step must run last. Deposit and rush-buy modes start a PriceCountDownTimer kept in
 * countDownTimer. The timer calls back through the companion accessors to redraw the day, hour,
 * minute and second views or to cancel itself.
 */
package com.ch999.product.adapter.holder

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.SizeUtils
import com.ch999.commonUI.AlertHelper
import com.ch999.jiujibase.util.ColorUtils
import com.ch999.jiujibase.util.CommonUtils
import com.ch999.jiujibase.util.FeatureConfig
import com.ch999.jiujibase.view.GradientCornerDrawable
import com.ch999.jiujibase.view.RoundButton
import com.ch999.lib.common.extension.getResColor
import com.ch999.product.R
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProDetailPriceBean
import com.ch999.product.databinding.ItemProductPricePromotionsBinding
import com.ch999.product.databinding.StubAppointmentNumberBinding
import com.ch999.product.helper.ProDetailFloorHelper
import com.ch999.product.helper.bindSubsidyButton
import com.scorpio.mylib.utils.ImageLoader

import java.math.BigDecimal

/**
 * Inflates its own binding from the parent's context without attaching it. It keeps the floor
 * callback for price-area taps, promotion dialogs and the detail reload that the timer requests.
 */
@SuppressLint("SetTextI18n")
class ProDetailPriceHolder(parent: ViewGroup, private val callback: ProDetailFloorHelper.FloorCallback) :
    ProDetailBaseHolder<ItemProductPricePromotionsBinding>(
        ItemProductPricePromotionsBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) {
    private val context = parent.context
    /**
     * The single running timer for this holder. bind2 clears it first, so a reused holder does not
     * keep an old timer writing into views it has rebound.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * The getter is renamed on the JVM because its default name would clash with the getColorRed()
     * method, which has the same signature.
     */
    @get:JvmName("colorRedLazy") private val colorRed by lazy { ContextCompat.getColor(context, R.color.es_red1) }

    /**
     * Taps on the type label, the name line and each module's price all lead to onPriceAreaClick.
     * The price-info block also gets a 10 dp left margin.
     */
    init {
        binding.appointment.tvProductType.setOnClickListener { callback.onPriceAreaClick() }
        binding.appointment.name.setOnClickListener { callback.onPriceAreaClick() }
        binding.rushBuy.tvPrice.setOnClickListener { callback.onPriceAreaClick() }
        val params = binding.modulePriceAndTag.layoutPriceInfo.layoutParams as LinearLayout.LayoutParams
        params.setMargins(AlertHelper.dip2px(context, 10f), 0, 0, 0)
        binding.modulePriceAndTag.tvPrice.setOnClickListener { callback.onPriceAreaClick() }
    }

    /**
     * Exactly one module ends up visible. For example, a city stock flagged as
     * deposit-or-appointment takes the appointment layout even when a purchase limit is also set.
     * Rush buy needs both a city stock and a set limit, and every other case falls back to the
     * normal price.
     */
    override fun bind2(item: ProDetailFloorBean) {
        val data = item.data as ProDetailPriceBean
        cancelCountDown()
        binding.appointment.root.setVisibility(View.GONE)
        binding.rushBuy.root.setVisibility(View.GONE)
        binding.modulePriceAndTag.root.setVisibility(View.GONE)

        val isNewStyle = data.noCacheEntity?.cityStock?.isDepositOrAppointment == true

        if (isNewStyle) {
            binding.appointment.root.setVisibility(View.VISIBLE)
            bindDepositStock(data)
        } else if (data.noCacheEntity?.cityStock != null && data.noCacheEntity?.limitbuy?.isSetLimit == true) {
            binding.rushBuy.root.setVisibility(View.VISIBLE)
            bindRushBuy(data)
        } else {
            binding.modulePriceAndTag.root.setVisibility(View.VISIBLE)
            bindNormalPrice(data)
        }
        // Must follow the visibility choice above, because bindPriceBackground reads which module
        // is showing to decide where the image goes.
        bindPriceBackground(data.priceBgImg, data.priceBgLink)

    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun getColorRed(): Int {
        return colorRed
    }

    /**
     * Rush-buy module: shows the price with a highlighted ¥, a subsidy button, an optional struck
     * reference price and a countdown to the start or end. With no limit-buy data it returns
     * before binding anything.
     */
    private fun bindRushBuy(bean: ProDetailPriceBean) {
        val limitBuy = bean.noCacheEntity?.limitbuy ?: return
        // The reference prices below are compared against the parsed no-cache price, not against
        // the displayed priceText.
        val maxPrice = CommonUtils.parseDouble(bean.noCacheEntity?.price)
        val price = bean.priceText
        binding.rushBuy.tvPrice.text =
            ColorUtils.highlight("¥$price", 18)
        binding.rushBuy.tvMarketPrice.visibility = View.GONE
        bindSubsidyButton(
            bean.discountAfterPrice,
            binding.rushBuy.tvProductSaveMoney,
            bean.discountPriceForOtherPkg,
            ContextCompat.getColor(context, R.color.es_red1),
            18,
            false,
            rewriteBtnEnable = bean.hasSelectedPpid
        ) {
            callback.showPromotionDialogByChosen(ppid = "")
        }
        // A reference price appears only when no other-package price exists, and the official-site
        // price (官网价) is checked before the old original price (原价). Example: price 4999 with
        // marketPrice 5299 shows a struck ¥5299. With marketPrice 4999 and oldOriginalPrice 5199,
        // it falls through to ¥5199. SpanUtils styles the last appended segment, so only the ¥
        // amount is struck.
        if (bean.priceForOtherPkg.isNullOrEmpty()) {
            if (CommonUtils.parseDouble(limitBuy.marketPrice) > maxPrice) {
                binding.rushBuy.tvMarketPrice.visibility = View.VISIBLE
                SpanUtils.with(binding.rushBuy.tvMarketPrice)
                    .append("官网价")
                    .append("¥${limitBuy.marketPrice}")
                    .setStrikethrough()
                    .create()
            }
            else if (CommonUtils.parseDouble(limitBuy.oldOriginalPrice) > maxPrice) {
                binding.rushBuy.tvMarketPrice.visibility = View.VISIBLE
                SpanUtils.with(binding.rushBuy.tvMarketPrice)
                    .append("原价")
                    .append("¥${limitBuy.oldOriginalPrice}")
                    .setStrikethrough()
                    .create()
            }
        }

        var endTime: Long
        val preHour: String
        // Status code 1 counts to the sale start with the prefix 距开始 (until start). Any other code
        // counts to the end with 距结束 (until end). Both values are taken as seconds, since they are
        // multiplied by 1000 below.
        if (limitBuy.statusCode == 1) {
            endTime = CommonUtils.parseLong(limitBuy.toStartTime.replace("-", ""))
            preHour = "距开始 "
        } else {
            endTime = CommonUtils.parseLong(limitBuy.toEndTime.replace("-", ""))
            preHour = "距结束 "
        }
        ImageLoader.loadResource(R.mipmap.ic_whole_network_buy, binding.rushBuy.ivBuyIcon)
        ImageLoader.loadResource(R.mipmap.bg_rush, binding.rushBuy.backIv)
        // Locally cached data starts no timer and leaves the countdown area's visibility
        // unchanged.
        if (!bean.noCacheEntity!!.isLocalCache) {
            // Subtracts the time that has passed since the data was fetched. Example: toEndTime
            // 3600 fetched 2000 ms ago gives 3600000 - 2000 = 3598000 ms. A result of zero or less
            // hides the countdown area.
            val countDownTime =
                endTime * 1000 - (System.currentTimeMillis() - bean.noCacheEntity!!.localRetrieveTime)
            if (countDownTime > 0) {
                binding.rushBuy.layoutCountDown.visibility = View.VISIBLE
                startCountDown(
                    countDownTime,
                    preHour,
                    binding.rushBuy.numberDaysTv,
                    binding.rushBuy.tvRushCountDownHour,
                    binding.rushBuy.tvRushCountDownMinute,
                    binding.rushBuy.tvRushCountDownSecond
                )
            }else {
                binding.rushBuy.layoutCountDown.visibility = View.GONE
            }
        }
    }

    /**
     * Normal-price module, and the only path to the diamond-member price. It sets the favor tag,
     * the discount hint, the main price and a reference price, and the colors depend on whether a
     * background image exists.
     */
    private fun bindNormalPrice(bean: ProDetailPriceBean) {
        binding.modulePriceAndTag.layoutPriceTag.setVisibility(if (bean.isAppIsFavorPrice) View.VISIBLE else View.GONE)
        // A background image switches the price to white text with a white underline line. It also
        // inverts the coupon pill to red text on a white fill.
        val isUseWhiteColor = !bean.priceBgImg.isNullOrEmpty()
        if (FeatureConfig.isShowDiscountPrice()) {
            // The member discount tag takes over the coupon hint view only when there is no
            // other-package price and the tag is marked for display. Otherwise the subsidy button
            // fills that view.
            if (bean.priceForOtherPkg.isNullOrEmpty() && bean.noCacheEntity?.memberDiscountTag != null && bean.noCacheEntity?.memberDiscountTag?.isDisplay == true) {
                bean.noCacheEntity?.memberDiscountTag?.let {bindMemberDiscountTag(it)}
            }
            else {
                bindSubsidyButton(
                    bean.discountAfterPrice,
                    binding.modulePriceAndTag.tvProductCouponHint,
                    bean.discountPriceForOtherPkg,
                    if(isUseWhiteColor) ContextCompat.getColor(context, R.color.es_red1) else  Color.WHITE,
                    22,
                    false,
                    rewriteBtnEnable = bean.hasSelectedPpid
                ) {
                    callback.showPromotionDialogByChosen(ppid = "")
                }
                // A pill with 20 dp corners: plain white over a background image, otherwise a
                // two-color gradient behind white text.
                binding.modulePriceAndTag.tvProductCouponHint.background = GradientCornerDrawable().apply {
                    val radius = SizeUtils.dp2px(20f)
                    setRadius(radius, radius, radius,radius)
                    if (isUseWhiteColor) {
                        setColor(Color.WHITE)
                    } else {
                        setGradientColors(intArrayOf(com.blankj.utilcode.util.ColorUtils.string2Int("#FF6404"), com.blankj.utilcode.util.ColorUtils.string2Int("#F21C1C")))
                    }
                }
            }

        } else {
            binding.modulePriceAndTag.tvProductCouponHint.visibility = View.GONE
        }
        // The diamond views start hidden and only bindDiamondPrice shows them again. tvPrice is
        // reset below because bindMarketPriceTag can turn it into a small struck reference line.
        binding.modulePriceAndTag.diamondPrice.root.visibility = View.GONE
        binding.modulePriceAndTag.tvDiamondPrice.visibility = View.GONE
        binding.modulePriceAndTag.tvPrice.apply {
            // Setting zero clears every paint flag, strike-through included, so the price draws
            // plain.
            paint.flags = 0
            textSize = 30f
            visibility = View.VISIBLE
            setTextColor(
               if (isUseWhiteColor) Color.WHITE else  getColorRed()
            )
        }
        binding.modulePriceAndTag.bottomWiterLine.visibility = if (isUseWhiteColor) View.VISIBLE else View.GONE
        val price = bean.priceText
        // formatNoPriceText handles a no-price value, and the whole string, ¥ included, is then
        // made bold.
        val priceText =
            ColorUtils.highlight("¥${CommonUtils.formatNoPriceText(price)}", 18)
        priceText.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            priceText.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.modulePriceAndTag.tvPrice.text = priceText
        // Reference and diamond prices need a real price and no other-package price. Otherwise the
        // market price view is hidden.
        if (!CommonUtils.isNoPrice(price) && bean.priceForOtherPkg.isNullOrEmpty()) {
            // The diamond price replaces the market-price line only for diamond members whose
            // special price passes its check, and that branch returns early. Other users see 官网价
            // when marketPrice exceeds the price, for example 5299 against 4999.
            val isSpecialPrice = CommonUtils.isDiamondMember(context) && bean.noCacheEntity?.specialPrice?.checkIsSpecialPrice() == true
            if (isSpecialPrice) {
                binding.modulePriceAndTag.tvMarketPrice.visibility = View.GONE
                bindDiamondPrice(bean, isUseWhiteColor)
                return
            } else if (CommonUtils.parseDouble(bean.marketPrice) > CommonUtils.parseDouble(price)) {
                binding.modulePriceAndTag.tvMarketPrice.visibility = View.VISIBLE
                binding.modulePriceAndTag.tvMarketPrice.setTextColor(context.getResColor(
                    if(isUseWhiteColor) R.color.c_bfffffff else R.color.color_999
                ))
                SpanUtils.with(binding.modulePriceAndTag.tvMarketPrice)
                    .append("官网价")
                    .append("¥${bean.marketPrice}")
                    .setStrikethrough()
                    .create()
            } else {
                binding.modulePriceAndTag.tvMarketPrice.visibility = View.GONE
            }
        } else {
            binding.modulePriceAndTag.tvMarketPrice.visibility = View.GONE
        }
    }

    /**
     * Styles the coupon hint as a member tag described by the server. Its text, text color and
     * left-to-right gradient come from the bean's strings, with 10 dp corners. Drawables and the
     * click listener are cleared, so the tag shows no icon and does nothing when tapped.
     */
    private fun bindMemberDiscountTag(bean: DetailNoCacheEntity.MemberDiscountTagBean) {
        binding.modulePriceAndTag.tvProductCouponHint.apply {
            setVisibility(View.VISIBLE)
            textSize = 12f
            text = bean.text
            setCompoundDrawables(null, null, null , null)
            setTextColor(ColorUtils.parseColor(bean.textColor))
            background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(ColorUtils.parseColor(bean.startColor), ColorUtils.parseColor(bean.endColor)))
                .apply { cornerRadius = AlertHelper.dip2px(this@ProDetailPriceHolder.context, 10f).toFloat() }
            setOnClickListener(null)
        }
    }

    /**
     * Only the normal module shows the full background image, and tapping it routes to bgLink. In
     * the other modes the image is loaded into both the rush-buy and appointment backgrounds,
     * replacing the resource set during their bind, and the normal image view is hidden.
     */
    private fun bindPriceBackground(bgImg: String?, bgLink: String?) {
        if (!bgImg.isNullOrEmpty() && binding.appointment.root.visibility != View.VISIBLE && binding.rushBuy.root.visibility != View.VISIBLE) {
            binding.modulePriceAndTag.ivProductPriceBg.visibility = View.VISIBLE
            binding.modulePriceAndTag.ivProductPriceBg.let { if (!bgImg.isNullOrEmpty()) ImageLoader.loadImage(bgImg,it) }
            binding.modulePriceAndTag.ivProductPriceBg.setOnClickListener {
                com.scorpio.mylib.Routers.Router.RouterBuilder()
                    .setUrl(bgLink)
                    .setContext(it.context)
                    .go()
            }
        } else {
            binding.rushBuy.backIv.let { if (!bgImg.isNullOrEmpty()) ImageLoader.loadImage(bgImg,it) }
            binding.appointment.backImg.let { if (!bgImg.isNullOrEmpty()) ImageLoader.loadImage(bgImg,it) }
            binding.modulePriceAndTag.ivProductPriceBg.visibility = View.GONE
        }
    }


    /**
     * Shows the diamond price in tvDiamondPrice as an 18 sp ¥ followed by 30 sp digits, labelled
     * 钻级价 (diamond-level price). It reuses tvPrice for the struck reference price. It requires a
     * non-null noCacheEntity, which bindNormalPrice has already read to check the special price.
     */
    private fun bindDiamondPrice(bean: ProDetailPriceBean, isUseWhiteColor: Boolean) {
        binding.modulePriceAndTag.tvDiamondPrice.visibility = View.VISIBLE
        val diamondPrice = CommonUtils.formatPrice(bean.noCacheEntity!!.specialPrice.specialPrice)
        bindMarketPriceTag(bean.marketPrice, bean.noCacheEntity?.price, diamondPrice)
        binding.modulePriceAndTag.diamondPrice.root.visibility = View.VISIBLE
        binding.modulePriceAndTag.diamondPrice.diamondTagIcon.visibility =
            View.VISIBLE
        binding.modulePriceAndTag.diamondPrice.tvDiamondTag.text = "钻级价"
        SpanUtils.with(binding.modulePriceAndTag.tvDiamondPrice)
            .append("¥")
            .setFontSize(18, true)
            .setBold()
            .append(diamondPrice)
            .setFontSize(30, true)
            .setBold()
            .create()
        // Hides the favor-price tag in this layout, overriding the choice made at the top of
        // bindNormalPrice.
        binding.modulePriceAndTag.layoutPriceTag.visibility = View.GONE
        binding.modulePriceAndTag.tvDiamondPrice.setTextColor(if (isUseWhiteColor) Color.WHITE else getColorRed())
    }

    /**
     * Deposit or appointment module. The save-money button starts INVISIBLE so it keeps its space,
     * and bindDepositButton shows it only when it has something to display. Appointment-only stock
     * hides the countdown area.
     */
    private fun bindDepositStock(bean: ProDetailPriceBean) {
        val cityStock = bean.noCacheEntity?.cityStock ?: return
        binding.appointment.apply {
            tvProductSaveMoney.visibility = View.INVISIBLE
            ImageLoader.loadResource(R.mipmap.bg_rush, backImg)
            bindAppointment(this, bean)

            val hasSelectedPpid = bean.hasSelectedPpid
            val discountPriceForOtherPkg = bean.discountPriceForOtherPkg
            val discountAfterPricce = bean.discountAfterPrice
            val tvProductSaveMoney = binding.appointment.tvProductSaveMoney
            val numberAppointmentsTv = binding.appointment.numberAppointmentsTv
            bindDepositButton(
                cityStock,hasSelectedPpid,discountPriceForOtherPkg,discountAfterPricce,
                tvProductSaveMoney,numberAppointmentsTv  )
                    // Only deposit items count down. Inside the appointment window it counts to
                    // the start, as the sale process floor then shows the start time, otherwise to
                    // the end, in seconds. Example: depositToEndDis "120"
                    // fetched 5 s ago gives 115000 ms.
                    if (!cityStock.isIsDeposit) {
                            binding.appointment.llProductCountDownArea.visibility = View.GONE
                            return
                        }
                        if (!bean.noCacheEntity!!.isLocalCache) {
                            val duration = (if (cityStock.isInAppointTime) {
                                CommonUtils.parseLong(cityStock.depositToStartDis)
                            }
                            else {
                                CommonUtils.parseLong(cityStock.depositToEndDis)
                            }) * 1000

                            val countDownTime = duration - (System.currentTimeMillis() - bean.noCacheEntity!!.localRetrieveTime)
                            if (countDownTime <= 0) {
                                binding.appointment.llProductCountDownArea.visibility = View.GONE
                                return
                            }
                            binding.appointment.llProductCountDownArea.visibility = View.VISIBLE
                            startCountDown(
                                countDownTime,
                                "距结束",
                                binding.appointment.numberDaysTv,
                                binding.appointment.tvCountDownHour,
                                binding.appointment.tvCountDownMinute,
                                binding.appointment.tvCountDownSecond
                            )
                        }
        }
    }


    /**
     * Fills the type line, the name line and the final-price line. For deposit stock it shows 订金
     * (deposit) at 14/18/24 sp. With an on-hand price above zero it adds 活动到手 (promotion final
     * price) and a struck original price. Otherwise a brand price line appears only when the
     * deposit equals the total. Non-deposit stock shows the booking message and the price.
     */
    private fun bindAppointment(binding: StubAppointmentNumberBinding, bean: ProDetailPriceBean) {
        val stock: DetailNoCacheEntity.CityStockBean = bean.noCacheEntity?.cityStock ?: return
        val isDeposit = stock.isIsDeposit
        if (isDeposit) {
            binding.tvProductType.visibility = View.VISIBLE
            SpanUtils.with(binding.tvProductType)
                .append("订金").setFontSize(14, true)
                .append("¥").setFontSize(18, true)
                .setBold().append(stock.depositInfo.money).setFontSize(24, true)
                .create()
            var handPriceNum = CommonUtils.parseDouble(stock.depositInfo.onHandPrice)
            if (handPriceNum > 0) {
                binding.handPrice.visibility = View.VISIBLE
                binding.handPrice.text = "活动到手¥${CommonUtils.formatNoPriceText(handPriceNum.toString())}"
                binding.name.visibility = View.VISIBLE
                val name = "原价¥${CommonUtils.formatNoPriceText(stock.depositInfo.originalPrice)}"
                val sys = SpannableStringBuilder(name)
                // Starts at index 3 so the 原价¥ prefix stays unstruck; for example, 原价¥5999 strikes
                // only 5999.
                sys.setSpan(
                    StrikethroughSpan(),
                    3,
                    sys.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

                ) // 设置中划线
                binding.name.text = sys
            } else {
                binding.name.visibility = View.GONE
                // Example: money 100 and total 100 shows the brand price line, while total 200
                // hides it.
                if (CommonUtils.parseDouble(stock.depositInfo.money) == CommonUtils.parseDouble(stock.depositInfo.total)) {
                    binding.handPrice.visibility = View.VISIBLE
                    binding.handPrice.text =
                        "${context.getString(R.string.comp_jiuji_short_name)}价¥${bean.currentPrice ?: ""}"
                } else {
                    binding.handPrice.visibility = View.GONE
                }
            }
        } else {
            binding.handPrice.visibility = View.GONE
            binding.tvProductType.visibility = View.GONE

            // Four leading spaces pad the booking message ahead of the price.
            SpanUtils.with(binding.name)
                .append(
                    "    "+(bean.noCacheEntity?.cityStock?.productLabelBookingMsg ?: "") + "  "
                )
                .setFontSize(12, true)
                .append("¥").setFontSize(18, true)
                .setBold()
                .apply {
                    // Splits on the dot so the integer and fraction can be sized separately.
                    // 4999.50 gives 4999 at 30 sp and .50 at 18 sp, and a value without a dot
                    // yields only the integer part.
                    val strings =
                        CommonUtils.formatNoPriceText(bean.noCacheEntity?.price ?: "").split(".")
                    val intPart = strings.getOrNull(0) ?: ""
                    val decimalPart = strings.getOrNull(1)
                    this
                        .append(intPart).setFontSize(30, true)
                        .setBold()
                    if (decimalPart != null) {
                        this
                            .append(".$decimalPart").setFontSize(18, true)
                            .setBold()
                    }
                }
                .create()
        }
    }

    /**
     * For deposit stock it shows the deposit group and a 可抵 (offsets) amount on the button, and
     * hides the appointment count. For other stock it hides the group and shows 已预约 (already
     * booked) with the count.
     */
    private fun bindDepositButton(
        bean: DetailNoCacheEntity.CityStockBean,
        hasSelectedPpid: Boolean,
        discountPriceForOtherPkg: Double? = null,
        discountAfterPricce: DetailNoCacheEntity.DiscountAfterPriceBean?,
        tvProductSaveMoney: RoundButton,
        numberAppointmentsTv: TextView
    ) {
        if (bean.isIsDeposit) {
            tvProductSaveMoney.text =
                "可抵¥${bean.depositInfo.total}"
            numberAppointmentsTv.visibility = View.GONE
            binding.appointment.depositBookGroup.visibility = View.VISIBLE
            try {
                val padding50dp = AlertHelper.dip2px(context, 50f)
                // When the total is above the deposit paid (for example, pay 100 and offset 200),
                // it shows a small 12 sp offset tag with one square corner. Otherwise the button
                // appears only if discount-after-price data exists, fully rounded at 14 sp, and
                // bindSubsidyButton fills its content. With neither, it stays invisible as
                // bindDepositStock left it.
                if (CommonUtils.parseDouble(bean.depositInfo.total) > CommonUtils.parseDouble(bean.depositInfo.money)) {
                    tvProductSaveMoney.visibility = View.VISIBLE
                    tvProductSaveMoney.textSize = 12f
                    val paddingH = AlertHelper.dip2px(context, 6f)
                    val paddingV = AlertHelper.dip2px(context, 4f)
                    tvProductSaveMoney.setPadding(paddingH, paddingV, paddingH, paddingV)
                    tvProductSaveMoney.setCompoundDrawables(null, null, null, null)
                    tvProductSaveMoney.setCornerRadii(
                        padding50dp,
                        padding50dp,
                        padding50dp,
                        0
                    )
                } else {
                    if (discountAfterPricce != null && !discountAfterPricce.isDataEmpty) {
                        tvProductSaveMoney.visibility = View.VISIBLE
                        tvProductSaveMoney.setRadius(padding50dp)
                        val paddingH = AlertHelper.dip2px(context, 8f)
                        val paddingV = AlertHelper.dip2px(context, 2f)
                        tvProductSaveMoney.setPadding(paddingH, paddingV, paddingH, paddingV)
                        tvProductSaveMoney.textSize = 14f
                        bindSubsidyButton(
                            discountAfterPricce,
                            tvProductSaveMoney,
                            discountPriceForOtherPkg,
                            getColorRed(),
                            18,
                            false,
                            rewriteBtnEnable = hasSelectedPpid
                        ) {
                            callback.showPromotionDialogByChosen(ppid = "")
                        }
                    }
                }
            } catch (e: Exception) {
                // The exception is printed and swallowed, leaving the views in whatever state they
                // had reached.
                e.printStackTrace()
            }
        } else {
            binding.appointment.depositBookGroup.visibility = View.GONE
            numberAppointmentsTv.visibility = View.VISIBLE
            SpanUtils.with(numberAppointmentsTv)
                .append("已预约").setFontSize(12, true)

                .append("${bean.appointCount}人").setFontSize(12, true)

                .create()
        }
    }

    /**
     * Puts a struck reference price into tvPrice beneath the diamond price, comparing values as
     * BigDecimal. The official-site price is checked before the online price. Example: diamond
     * 4899 with market 5299 shows 官网价¥5299. Market 4899 with online 4999 shows 原价¥4999. If both
     * are at or below 4899, tvPrice is hidden.
     */
    private fun bindMarketPriceTag(internetPrice: String?, line: String?, tyDIAMONDPrice: String) {
        val marketPrice = CommonUtils.formatPrice(internetPrice)
        val onLinePrice = CommonUtils.formatPrice(line)
        val grayColor = com.blankj.utilcode.util.ColorUtils.getColor(R.color.es_gr)

        if (BigDecimal(marketPrice) > BigDecimal(tyDIAMONDPrice)) {
            binding.modulePriceAndTag.tvPrice.visibility = View.VISIBLE
            SpanUtils.with(binding.modulePriceAndTag.tvPrice)
                .append(" 官网价").setFontSize(13, true).setForegroundColor(grayColor)
                .append("¥$internetPrice")
                .setStrikethrough().setFontSize(13, true).setForegroundColor(grayColor)
                .create()
        } else if (BigDecimal(onLinePrice) > BigDecimal(tyDIAMONDPrice)) {
            binding.modulePriceAndTag.tvPrice.visibility = View.VISIBLE
            SpanUtils.with(binding.modulePriceAndTag.tvPrice)
                .append(" 原价").setFontSize(13, true).setForegroundColor(grayColor)
                .append("¥$onLinePrice")
                .setStrikethrough().setFontSize(13, true).setForegroundColor(grayColor)
                .create()
        }else{
            binding.modulePriceAndTag.tvPrice.visibility = View.GONE

        }
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds. Example: 90061000 ms is 1501
     * minutes, which gives 1 day, 1 hour, 1 minute and 1 second, shown as 还剩 1 天 (1 day left) and
     * 01:01:01. Under one day, the prefix text replaces the day count.
     */
    private fun setCountDownText(
        duration: Long, preHour: String,
        numberDays: TextView, hour: TextView, minute: TextView, second: TextView,
    ) {
        val minutes = duration / (60 * 1000)
        val days = (minutes / (24 * 60)).toInt()
        val hours = ((minutes % (24 * 60)) / 60).toInt()
        val remainingMinutes = ((minutes % (24 * 60)) % 60).toInt()
        // The 24-hour modulo leaves the seconds unchanged, since a day holds a whole number of
        // minutes.
        val seconds = ((duration % (24 * 60 * 60 * 1000)) % (60 * 1000) / 1000).toInt()

        val daysText = if (days > 0) "还剩 $days 天" else preHour
        numberDays.text = daysText
        hour.text = "%02d".format(hours)
        minute.text = "%02d".format(remainingMinutes)
        second.text = "%02d".format(seconds)
    }

    /**
     * Draws the starting value before the timer runs, then starts a 500 ms PriceCountDownTimer and
     * stores it so cancelCountDown can stop it.
     */
    private fun startCountDown(
        duration: Long,
        preHour: String,
        numberDays: TextView,
        hour: TextView,
        minute: TextView,
        second: TextView,
    ) {
        setCountDownText(duration, preHour, numberDays, hour, minute, second)

        countDownTimer = PriceCountDownTimer(
            duration, second, holder = this, preHour, numberDays, hour, minute
        ).start()
    }

    /**
     * Lets PriceCountDownTimer reach the holder's private members: a companion object may access
     * them, but a separate class may not.
     */
    companion object {

        internal fun updateCountDown(
            holder: ProDetailPriceHolder,
            duration: Long,
            preHour: String,
            numberDays: TextView,
            hour: TextView,
            minute: TextView,
            second: TextView,
        ) = holder.setCountDownText(duration, preHour, numberDays, hour, minute, second)

        internal fun stopCountDown(holder: ProDetailPriceHolder) = holder.cancelCountDown()

        internal fun getCallback(holder: ProDetailPriceHolder) = holder.callback

        internal fun getLogTag(holder: ProDetailPriceHolder) = holder.TAG
    }
}
