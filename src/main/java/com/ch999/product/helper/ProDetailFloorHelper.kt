/*
 * Keeps the ordered list of floors (sections) for a product detail page and builds the view holder
 * for each floor type. resetFloors copies the fixed and dynamic templates into the current lists.
 * applyConfigs then drops every floor whose config key has show == 0, and getAllFloors returns the
 * fixed floors followed by the dynamic ones. The get*FloorData methods turn each response entity
 * into a map from floor type to a pair of data and visibility, which other code applies to the
 * floors. createViewHolder maps a view type to its holder, passing each holder either the
 * FloorCallback given to the constructor or the adapter's ViewHolderCallback.
 */
package com.ch999.product.helper

import android.view.ViewGroup
import com.ch999.product.adapter.ProductDetailAdapter
import com.ch999.product.adapter.holder.ProDetailBriefParamsHolder
import com.ch999.product.adapter.holder.ProDetailDeliveryHolder
import com.ch999.product.adapter.holder.ProDetailNearbyStoreHolder
import com.ch999.product.customize.CustomWebView
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.DetailStaticEntity
import com.ch999.product.data.ProActions
import com.ch999.product.data.ProAfterServiceBean
import com.ch999.product.data.ProChosen
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProDelivery
import com.ch999.product.data.ProDetailCouponAdBean
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProDetailFloorType
import com.ch999.product.data.ProDetailName
import com.ch999.product.data.ProDetailPriceBean
import com.ch999.product.data.ProDetailPromotions
import com.ch999.product.data.ProDownPayment
import com.ch999.product.data.ProImgTxtBean
import com.ch999.product.data.ProMaintainStationBean
import com.ch999.product.data.ProParamsDetailBean
import com.ch999.product.data.ProRushState
import com.ch999.product.data.ProSaleModel
import com.ch999.product.data.ProWarranty
import com.ch999.product.data.ProductFirstScreenData
import com.ch999.product.data.ShowConfigBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 楼层 配置表 + ViewHolder 映射
 */
class ProDetailFloorHelper(
    private val callback: FloorCallback
) {

    // ------------- 楼层 key 映射 -------------
    val floorKeyMap: Map<Int, String> = mapOf(
        ProDetailFloorType.FLOOR_AD.value to "ad-one",
        ProDetailFloorType.FLOOR_PRICE.value to "price-tag",
        ProDetailFloorType.FLOOR_PROMOTION_TAGS.value to "promotional-tag",
        ProDetailFloorType.FLOOR_PRO_NAME.value to "product-name",
        ProDetailFloorType.FLOOR_PRO_SELL_POINT.value to "selling-point",
        ProDetailFloorType.FLOOR_PRO_RANK.value to "leaderboard",
        ProDetailFloorType.FLOOR_PRO_KINDLY_REMINDER.value to "kindly-reminder",
        ProDetailFloorType.FLOOR_BRIEF_PARAMS.value to "model-information",
        ProDetailFloorType.FLOOR_PRODUCT_ACTIONS.value to "comparative-information",
        ProDetailFloorType.FLOOR_ACTIVITY.value to "trade-in",
        ProDetailFloorType.FLOOR_SEC_HAND.value to "second-hand",
        ProDetailFloorType.FLOOR_INSTALLMENT.value to "installment",
        ProDetailFloorType.FLOOR_CHOSEN.value to "specification",
        ProDetailFloorType.FLOOR_DELIVERY.value to "inventory-information",
        ProDetailFloorType.FLOOR_STORE.value to "inventory-information",
        ProDetailFloorType.FLOOR_WARRANTY.value to "warranty",
        ProDetailFloorType.FLOOR_RECOMMEND_PKG.value to "package-purchase",
        ProDetailFloorType.FLOOR_COMMENT.value to "appraise",
        ProDetailFloorType.FLOOR_ASK_EVERYONE.value to "ask-everyone",
        ProDetailFloorType.FLOOR_BRAND_ZONE.value to "brand",
        ProDetailFloorType.FLOOR_RECOMMEND_ACCESSORIES.value to "recommended-accessories",
        ProDetailFloorType.FLOOR_PARAMS.value to "details",
        ProDetailFloorType.FLOOR_IMG_TXT.value to "details",
        ProDetailFloorType.FLOOR_AFTER_SERVICE.value to "details",
        ProDetailFloorType.FLOOR_TRADE_IN_EXPLAIN.value to "details",
        ProDetailFloorType.FLOOR_MAINTAIN_STATION.value to "repair-site",
        ProDetailFloorType.FLOOR_WATERFALL_TITLE.value to "similar-recommend",
        ProDetailFloorType.FLOOR_WATERFALL.value to "similar-recommend",
    )

    // ------------- 全部楼层模板 -------------
    private val allFixedFloors: MutableList<ProDetailFloorBean> = mutableListOf(
        ProDetailFloorBean(ProDetailFloorType.FLOOR_COUPON_AD.value, ProDetailCouponAdBean()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_AD.value, ProCityDetailEntity.ProductAdBean()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_PRICE.value, ProDetailPriceBean()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_PROMOTION_TAGS.value, ProDetailPromotions(), false),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_PRO_NAME.value, ProDetailName()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_PRO_SELL_POINT.value, ProCityDetailEntity.ProfileBean()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_PRO_RANK.value, emptyList<DetailStaticEntity.HedgeBean>()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_PRO_KINDLY_REMINDER.value, ""),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_DOWN_PAYMENT.value, ProDownPayment(), false),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_SALE_PROCESS.value, ProRushState(), false),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_BRIEF_PARAMS.value, arrayListOf<DetailStaticEntity.ParamsBean>()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_PRODUCT_ACTIONS.value, ProActions()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_ACTIVITY.value, DetailNoCacheEntity.TradeInBean(), false),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_SEC_HAND.value, ProSaleModel(), false),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_INSTALLMENT.value, ProCityDetailEntity.InstalmentBean(), false),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_CHOSEN.value, ProChosen()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_DELIVERY.value, ProDelivery()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_STORE.value, DetailNoCacheEntity.ShopStockBean.ShopListBean()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_WARRANTY.value, ProWarranty()),
    )

    /**
     * Templates for the floors that follow the fixed block, in display order. resetFloors copies
     * these bean instances rather than new ones, so data set on a bean stays on it across resets.
     */
    private val allDynamicFloors: MutableList<ProDetailFloorBean> = mutableListOf(
        ProDetailFloorBean(ProDetailFloorType.FLOOR_RECOMMEND_PKG.value, arrayListOf<Any>()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_COMMENT.value, DetailStaticEntity.CommentBean()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_ASK_EVERYONE.value, DetailStaticEntity.AskEveryOneBean()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_BRAND_ZONE.value, DetailStaticEntity.MonopolyBean()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_RECOMMEND_ACCESSORIES.value, ProCityDetailEntity.RecommendBean()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_PARAMS.value, ProParamsDetailBean()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_IMG_TXT.value, ProImgTxtBean()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_AFTER_SERVICE.value, ProAfterServiceBean()),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_TRADE_IN_EXPLAIN.value, ""),
        ProDetailFloorBean(ProDetailFloorType.FLOOR_MAINTAIN_STATION.value, ProMaintainStationBean()),
    )

    // ===================== 当前楼层列表 =====================
    private val _fixedFloorList = mutableListOf<ProDetailFloorBean>()
    /**
     * Current floors, filled only by resetFloors and trimmed only by applyConfigs; both lists stay
     * empty until resetFloors has been called.
     */
    private val _dynamicFloorList = mutableListOf<ProDetailFloorBean>()

    /**
     * Builds a new list on each call, so adding to or removing from the result leaves the helper's
     * lists unchanged, while the beans inside are the same objects.
     */
    fun getAllFloors(): MutableList<ProDetailFloorBean> {
        val list = mutableListOf<ProDetailFloorBean>()
        // Fixed floors go first, so the dynamic block always follows them in the result.
        list.addAll(_fixedFloorList)
        list.addAll(_dynamicFloorList)
        return list
    }

    /**
     * Restores both current lists to the full templates. This must run before applyConfigs,
     * because filtering only ever removes floors and never adds them back.
     */
    fun resetFloors() {
        _fixedFloorList.clear()
        _fixedFloorList.addAll(allFixedFloors)

        _dynamicFloorList.clear()
        _dynamicFloorList.addAll(allDynamicFloors)   // ✅ 动态也要 reset
    }

    /**
     * Filters the current lists in place, so a second call with a different config cannot bring
     * back floors hidden by the first; call resetFloors first for that.
     */
    fun applyConfigs(configs: List<ShowConfigBean>) {
        filterFloorsByConfig(_fixedFloorList, configs)
        filterFloorsByConfig(_dynamicFloorList, configs)  // ✅ 动态也必须 filter

        // 根据 logistics-text 配置控制物流信息展示
        _fixedFloorList.firstOrNull { it.itemType == ProDetailFloorType.FLOOR_DELIVERY.value }?.let {
            // The cast works because the template for this floor holds a ProDelivery. The same
            // instance lives in allFixedFloors, so the flag set here persists until the next
            // applyConfigs that still contains this floor.
            val bean = it.data as ProDelivery
            // True unless a "logistics-text" config exists with show == 0. With show 0, takeIf
            // yields 0, which is not null, giving false. With show 1, takeIf yields null, giving
            // true. With no such config, find yields null, also giving true.
            bean.showLogistics = configs.find { cfg ->
                cfg.key == "logistics-text"
            }?.show?.takeIf { it == 0 } == null
        }
    }

    // 配置中 show == 0 的楼层被移除，未配置的楼层保留
    private fun filterFloorsByConfig(floors: MutableList<ProDetailFloorBean>, list: List<ShowConfigBean>) {
        // A floor type missing from floorKeyMap, such as FLOOR_COUPON_AD, FLOOR_DOWN_PAYMENT or
        // FLOOR_SALE_PROCESS, looks up a null key, so it is removed only if some config's key
        // equals null. Types that share a key go together: a "details" config with show 0 removes
        // the params, image-text, after-service and trade-in explain floors at once.
        val filteredFloors = floors.filter { floor ->
            val matchingConfig = list.find { it.key == floorKeyMap[floor.itemType] }
            // A null show or any show other than 0 keeps the floor; only an exact 0 removes it.
            !(matchingConfig?.show == 0)
        }
        // Clearing and refilling keeps the caller's list object, which the backing fields of the
        // helper depend on, instead of swapping in a new list.
        floors.clear()
        floors.addAll(filteredFloors)
    }

    /**
     * Called with the adapter's view type. Holders given callback report to this helper's
     * FloorCallback, while holders given vHCallback report to the adapter's callback.
     */
    fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        webViewImgTxt: CustomWebView?,
        webViewAfterService: CustomWebView?,
        vHCallback: ProductDetailAdapter.ViewHolderCallback
    ): BaseViewHolder {
        // 图文详情与售后服务的 holder 只创建一次，复用其中的 WebView
        if (imgTxtHolder == null) {
            // On the first call, whatever the viewType, both WebView holders are built. Nothing in
            // this class clears them, so later image-text and after-service requests return these
            // same instances.
            imgTxtHolder = com.ch999.product.adapter.holder.ProDetailImgTxtHolder(parent, webViewImgTxt, vHCallback)
        }
        if (afterServiceHolder == null) {
            afterServiceHolder = com.ch999.product.adapter.holder.ProDetailAfterServiceHolder(parent, webViewAfterService, vHCallback)
        }
        // FLOOR_MAIN_IMG, FLOOR_WATERFALL_TITLE, FLOOR_WATERFALL and FLOOR_SKELETON have holders
        // here but no template, so they appear only if other code adds such items to the adapter.
        return when (viewType) {
            ProDetailFloorType.FLOOR_MAIN_IMG.value -> com.ch999.product.adapter.holder.ProDetailMainImgHolder(parent)

            ProDetailFloorType.FLOOR_COUPON_AD.value -> com.ch999.product.adapter.holder.ProDetailMainImgBottomCouponAdHolder(parent, callback)
            ProDetailFloorType.FLOOR_AD.value -> com.ch999.product.adapter.holder.ProDetailMainImgBottomAdHolder(parent)

            ProDetailFloorType.FLOOR_PRICE.value -> com.ch999.product.adapter.holder.ProDetailPriceHolder(parent, callback)

            ProDetailFloorType.FLOOR_PROMOTION_TAGS.value -> com.ch999.product.adapter.holder.ProDetailPromotionTagsHolder(parent, callback)

            ProDetailFloorType.FLOOR_PRO_NAME.value -> com.ch999.product.adapter.holder.ProDetailProNameHolder(parent)

            ProDetailFloorType.FLOOR_PRO_SELL_POINT.value -> com.ch999.product.adapter.holder.ProDetailSellPointHolder(parent)

            ProDetailFloorType.FLOOR_PRO_RANK.value -> com.ch999.product.adapter.holder.ProDetailRankHolder(parent)

            ProDetailFloorType.FLOOR_PRO_KINDLY_REMINDER.value -> com.ch999.product.adapter.holder.ProDetailKindlyReminderHolder(parent)

            ProDetailFloorType.FLOOR_DOWN_PAYMENT.value -> com.ch999.product.adapter.holder.ProDetailDownPaymentHolder(parent)

            ProDetailFloorType.FLOOR_SALE_PROCESS.value -> com.ch999.product.adapter.holder.ProDetailSaleProcessHolder(parent)

            ProDetailFloorType.FLOOR_BRIEF_PARAMS.value -> ProDetailBriefParamsHolder(parent, callback)

            ProDetailFloorType.FLOOR_PRODUCT_ACTIONS.value -> com.ch999.product.adapter.holder.ProDetailProductActionsHolder(parent, callback)

            ProDetailFloorType.FLOOR_ACTIVITY.value -> com.ch999.product.adapter.holder.ProDetailActivityHolder(parent)

            ProDetailFloorType.FLOOR_SEC_HAND.value -> com.ch999.product.adapter.holder.ProDetailSecondHandHolder(parent)

            ProDetailFloorType.FLOOR_INSTALLMENT.value -> com.ch999.product.adapter.holder.ProDetailInstallmentHolder(parent, callback)

            ProDetailFloorType.FLOOR_CHOSEN.value -> com.ch999.product.adapter.holder.ProDetailChosenHolder(parent, callback)

            ProDetailFloorType.FLOOR_DELIVERY.value -> ProDetailDeliveryHolder(parent, callback)

            ProDetailFloorType.FLOOR_STORE.value -> ProDetailNearbyStoreHolder(parent, callback)

            ProDetailFloorType.FLOOR_WARRANTY.value -> com.ch999.product.adapter.holder.ProDetailWarrantyHolder(parent, callback)

            // The holder gets a lambda instead of the whole FloorCallback; the lambda forwards the
            // package choice unchanged to onPackageSelected.
            ProDetailFloorType.FLOOR_RECOMMEND_PKG.value -> com.ch999.product.adapter.holder.ProDetailRecommendPkgHolder(parent, { goodsPpids: List<String>, selectGroupId: String, index: Int ->
                callback.onPackageSelected(goodsPpids, selectGroupId, index)
            })

            ProDetailFloorType.FLOOR_COMMENT.value -> com.ch999.product.adapter.holder.ProDetailCommentAndAlbumHolder(parent, callback)

            ProDetailFloorType.FLOOR_ASK_EVERYONE.value -> com.ch999.product.adapter.holder.ProDetailAskEveryoneHolder(parent, callback)

            ProDetailFloorType.FLOOR_BRAND_ZONE.value -> com.ch999.product.adapter.holder.ProDetailBrandZoneHolder(parent)

            ProDetailFloorType.FLOOR_RECOMMEND_ACCESSORIES.value -> com.ch999.product.adapter.holder.ProDetailRecommendAccessoriesHolder(parent, callback)

            ProDetailFloorType.FLOOR_PARAMS.value -> com.ch999.product.adapter.holder.ProDetailParamsDetailHolder(parent, vHCallback)

            // Returns the cached holder built at the top of this method, so one WebView serves
            // this floor.
            ProDetailFloorType.FLOOR_IMG_TXT.value -> imgTxtHolder
                ?: com.ch999.product.adapter.holder.ProDetailImgTxtHolder(parent, webViewImgTxt, vHCallback)

            ProDetailFloorType.FLOOR_AFTER_SERVICE.value -> afterServiceHolder
                ?: com.ch999.product.adapter.holder.ProDetailAfterServiceHolder(parent, webViewAfterService, vHCallback)

            ProDetailFloorType.FLOOR_TRADE_IN_EXPLAIN.value -> com.ch999.product.adapter.holder.ProDetailTradeInExplainHolder(parent)

            ProDetailFloorType.FLOOR_MAINTAIN_STATION.value -> com.ch999.product.adapter.holder.ProDetailMaintainStationHolder(parent)

            ProDetailFloorType.FLOOR_WATERFALL_TITLE.value -> com.ch999.product.adapter.holder.ProDetailWaterfallHeaderHolder(parent)

            ProDetailFloorType.FLOOR_WATERFALL.value -> com.ch999.product.adapter.holder.ProDetailWaterFallHolder(parent, callback, vHCallback)

            ProDetailFloorType.FLOOR_SKELETON.value -> com.ch999.product.adapter.holder.ProDetailSkeletonHolder(parent)

            else -> {
                // Any unknown view type still gets a holder, backed by a 0×0 Space so it takes no
                // room on screen.
                val space = android.widget.Space(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(0, 0)
                }
                BaseViewHolder(space)
            }
        }
    }

    /**
     * Holder caches for the two WebView floors, filled lazily by createViewHolder.
     */
    private var imgTxtHolder: com.ch999.product.adapter.holder.ProDetailImgTxtHolder? = null
    private var afterServiceHolder: com.ch999.product.adapter.holder.ProDetailAfterServiceHolder? = null

    /**
     * 静态数据对应的楼层：楼层类型 -> (数据, 是否可见)
     */
    fun getStaticFloorData(
        sourceOCPage: Boolean,
        isHiddenDelivery: Boolean,
        isHiddenStore: Boolean,
        selectedShopBean: DetailNoCacheEntity.ShopStockBean.ShopListBean?,
        detailStatic: DetailStaticEntity
    ): MutableMap<Int, Pair<Any?, Boolean?>> {
        // Holds entries only for delivery, store, warranty, comment, ask-everyone and brand zone;
        // other floor types are absent from the result.
        val map = mutableMapOf<Int, Pair<Any?, Boolean?>>()
        // Delivery gets null data; only its visibility comes from this method.
        map[ProDetailFloorType.FLOOR_DELIVERY.value] = Pair(null, !isHiddenDelivery)
        // Without a selected shop, an empty ShopListBean is used so the store floor still has
        // non-null data.
        map[ProDetailFloorType.FLOOR_STORE.value] =
            Pair(selectedShopBean ?: DetailNoCacheEntity.ShopStockBean.ShopListBean(), !isHiddenStore)
        val warranty = ProWarranty(detailStatic.maintenanceQuotationBO, detailStatic.afterSaleWarranty)
        // Warranty visibility comes from ProWarranty.isVisible() on the combined quotation and
        // after-sale data.
        map[ProDetailFloorType.FLOOR_WARRANTY.value] = Pair(warranty, warranty.isVisible())
        map[ProDetailFloorType.FLOOR_COMMENT.value] =
            Pair(detailStatic.comment ?: DetailStaticEntity.CommentBean(), null)
        // Ask-everyone is visible only when the response carried it; otherwise it gets an empty
        // bean and false.
        map[ProDetailFloorType.FLOOR_ASK_EVERYONE.value] =
            Pair(detailStatic.askEveryOne ?: DetailStaticEntity.AskEveryOneBean(), detailStatic.askEveryOne != null)
        // When sourceOCPage is true, brand-zone data is ignored and an empty MonopolyBean is used.
        val monopoly = if (sourceOCPage) null else detailStatic.monopoly
        map[ProDetailFloorType.FLOOR_BRAND_ZONE.value] = Pair(monopoly ?: DetailStaticEntity.MonopolyBean(), null)
        return map
    }

    /**
     * 首屏数据对应的楼层：楼层类型 -> (数据, 是否可见)
     */
    fun getFirstScreenFloorData(firstScreen: ProductFirstScreenData): MutableMap<Int, Pair<Any?, Boolean?>> {
        val map = mutableMapOf<Int, Pair<Any?, Boolean?>>()
        // The data may be null here; visibility is true only when the slot exists and
        // isDataEmpty() is false, because a null slot makes the comparison null == false, which is
        // false.
        map[ProDetailFloorType.FLOOR_COUPON_AD.value] =
            Pair(firstScreen.dynamicAdSlot, firstScreen.dynamicAdSlot?.isDataEmpty() == false)
        map[ProDetailFloorType.FLOOR_AD.value] =
            Pair(firstScreen.productAd ?: ProCityDetailEntity.ProductAdBean(), null)
        val promotions = ProDetailPromotions(firstScreen.promotions, firstScreen.pointExchangeCoupon)
        map[ProDetailFloorType.FLOOR_PROMOTION_TAGS.value] = Pair(promotions, !promotions.isDataEmpty())
        val profile = firstScreen.profile ?: ProCityDetailEntity.ProfileBean()
        // Sell points fall back to an empty ProfileBean, and visibility follows its isDataEmpty().
        map[ProDetailFloorType.FLOOR_PRO_SELL_POINT.value] = Pair(profile, !profile.isDataEmpty())

        // The rank floor takes a list that holds at most one entry. For example, a rank text "Top
        // 3" with a link gives a single HedgeBean carrying both, while a null or "" text gives an
        // empty list.
        val rankList = mutableListOf<DetailStaticEntity.HedgeBean>()
        if (!firstScreen.rank?.text.isNullOrEmpty()) {
            val bean = DetailStaticEntity.HedgeBean()
            bean.content = firstScreen.rank?.text
            bean.link = firstScreen.rank?.link
            rankList.add(bean)
        }
        map[ProDetailFloorType.FLOOR_PRO_RANK.value] = Pair(rankList, null)
        // Visible only for a non-null, non-empty reminder. For example, "" gives false.
        map[ProDetailFloorType.FLOOR_PRO_KINDLY_REMINDER.value] =
            Pair(firstScreen.reminder, !firstScreen.reminder.isNullOrEmpty())

        // 仅手机类商品展示带图片的简要参数
        val paramsList = ArrayList<DetailStaticEntity.ParamsBean>()
        // Non-mobile products always get an empty list and therefore a hidden floor.
        if (firstScreen.isMobile) {
            val params = firstScreen.params
            if (!params.isNullOrEmpty()) {
                // Keeps params that are marked for detail display and have an image. For example,
                // five params of which two pass both checks yield a list of two, and the floor is
                // visible.
                paramsList.addAll(params.filter { it.isDetailShow && !it.imgPath.isNullOrEmpty() })
            }
        }
        map[ProDetailFloorType.FLOOR_BRIEF_PARAMS.value] = Pair(paramsList, paramsList.isNotEmpty())
        // Trade-in is visible only when its link is non-empty; a missing tradeIn falls back to an
        // empty bean and false.
        map[ProDetailFloorType.FLOOR_ACTIVITY.value] = Pair(
            firstScreen.tradeIn ?: DetailNoCacheEntity.TradeInBean(),
            !firstScreen.tradeIn?.link.isNullOrEmpty()
        )
        // Installment visibility follows a non-empty detail, with an empty bean as fallback data.
        map[ProDetailFloorType.FLOOR_INSTALLMENT.value] = Pair(
            firstScreen.instalment ?: ProCityDetailEntity.InstalmentBean(),
            !firstScreen.instalment?.detail.isNullOrEmpty()
        )
        return map
    }

    /**
     * 城市详情数据对应的楼层：楼层类型 -> (数据, 是否可见)
     */
    fun getCityDetailFloorData(
        sourceOCPage: Boolean,
        proCityDetailEntity: ProCityDetailEntity
    ): MutableMap<Int, Pair<Any?, Boolean?>> {
        val map = mutableMapOf<Int, Pair<Any?, Boolean?>>()
        // The fallback bean covers a null accessories field, but visibility still reads the
        // original field, so null accessories give false.
        val accessories = proCityDetailEntity.accessories ?: ProCityDetailEntity.RecommendBean()
        // Hidden whenever sourceOCPage is true, and also when the list is null or empty.
        map[ProDetailFloorType.FLOOR_RECOMMEND_ACCESSORIES.value] = Pair(
            accessories,
            !sourceOCPage && !proCityDetailEntity.accessories?.list.isNullOrEmpty()
        )
        // The trade-in explain floor receives the subsidy URL string, or "" when tradeIn or the
        // URL is null.
        map[ProDetailFloorType.FLOOR_TRADE_IN_EXPLAIN.value] =
            Pair(proCityDetailEntity.tradeIn?.subsidyAppUrl ?: "", null)
        return map
    }

    /**
     * 非缓存数据对应的楼层：楼层类型 -> (数据, 是否可见)
     */
    fun getNoCacheFloorData(noCacheEntity: DetailNoCacheEntity): MutableMap<Int, Pair<Any?, Boolean?>> {
        val map = mutableMapOf<Int, Pair<Any?, Boolean?>>()
        // Sale-process visibility is delegated to ProRushState.isVisible() over the limit-buy and
        // stock data.
        val state = ProRushState(noCacheEntity.limitbuy, noCacheEntity.cityStock)
        map[ProDetailFloorType.FLOOR_SALE_PROCESS.value] = Pair(state, state.isVisible())
        // Price comes from depositInfo.onHandPrice unless it is null or "". For example, an
        // onHandPrice of "" makes takeUnless return null, so noCacheEntity.price is used instead.
        map[ProDetailFloorType.FLOOR_DOWN_PAYMENT.value] = Pair(
            ProDownPayment(
                noCacheEntity.cityStock,
                noCacheEntity.cityStock?.depositInfo?.onHandPrice.takeUnless { it.isNullOrEmpty() } ?: noCacheEntity.price
            ), noCacheEntity.cityStock?.isIsDeposit == true
        )
        // Maintain-station data combines the brand service and station fields, with visibility
        // left null.
        map[ProDetailFloorType.FLOOR_MAINTAIN_STATION.value] = Pair(
            ProMaintainStationBean(noCacheEntity.brandServiceBo2, noCacheEntity.maintainStation),
            null
        )
        return map
    }

    /**
     * Callback from the floor holders to the page. onFloorAction is the only member without a
     * default, so an implementer must supply it, while every other member has a default body.
     */
    interface FloorCallback {
        fun onFloorAction(ppid: Int, from: String)

        /**
         * Reached through the lambda passed to the recommended-package holder.
         */
        fun onPackageSelected(goodsPpids: List<String>, selectGroupId: String, index: Int) {}

        fun confirmAgreement(onAgreeCall: () -> Unit) {}

        fun onCloseDetail() {}

        fun onRetryNetwork() {}

        fun onAddressChanged(from: String?) {}

        fun onOpenPanel() {}

        /**
         * By default returns a new, empty map on each call.
         */
        fun getTrackParams(): HashMap<String, String> = hashMapOf()

        fun showRuleDialog(rule: String) {}

        fun onClickBack() {}

        fun onHideDialog() {}

        fun onLoadFinished() {}

        fun onTabSelected(type: Int) {}

        fun loadDetail() {}

        fun onTypeSelected(type: Int = 0, from: String?) {}

        fun onShowLoading() {}

        /**
         * All three flags default to false, so a call with no arguments asks for a plain refresh.
         */
        fun refreshStore(needWaitDialog: Boolean = false, needSetStoreId: Boolean = false, firstLoad: Boolean = false) {}

        fun showMenus(menus: List<Int>) {}

        fun onDismiss() {}

        fun onCollapse() {}

        // Called by the holders and AgreementCallsKt; showByEntry 2333 is the callers' default.
        fun requestDetail(checkLogin: Boolean = true, needAnim: Boolean = false, isSwipe: Boolean = false) {}

        fun showPromotionDialogByChosen(showByEntry: Int = 2333, ppid: String? = null, source: String? = null) {}

        fun onRefresh() {}

        fun onShowPriceDetail() {}

        fun onPriceAreaClick() {}
    }
}
