/*
 * Drives a product detail screen: each public method starts one asynchronous request through
 * ProductDetailModel, CommonApi or JiujiCommonRepository, and its callback stores the outcome in a
 * dedicated MutableLiveData wrapped as BaseObserverData. The screen observes these fields and
 * calls the methods; nothing is returned directly. The only shared state is the lazily built model
 * and repository. Results are set through LiveData.value, so the callbacks must run on the main
 * thread.
 */
package com.ch999.product.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import json.JsonUtils
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.data.DiyBasketData
import com.ch999.jiujibase.model.DialogBean
import com.ch999.jiujibase.model.PurchaseRestrictionInspectionProductBean
import com.ch999.jiujibase.model.PurchaseRestrictionInspectionResultBean
import com.ch999.jiujibase.request.CommonApi
import com.ch999.jiujibase.request.JiujiCommonRepository
import com.ch999.jiujibase.util.JsonResponseCallback
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.jiujibase.util.ResultCallback
import com.ch999.lib.statistics.StatisticsAgent
import com.ch999.product.data.DepositRemindBean
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProDetailFloorType
import com.ch999.product.data.ProductCollectResultBean
import com.ch999.product.data.ProductRecommendCoupon
import com.ch999.product.model.ProductDetailModel
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class ProductDetailActivityViewModel : ViewModel() {
    /**
     * Built on first request and reused by every call for the life of this ViewModel.
     */
    private val model by lazy { ProductDetailModel() }
    private val commonRepository by lazy { JiujiCommonRepository() }

    //收藏结果
    val resultCollect: MutableLiveData<BaseObserverData<ProductCollectResultBean>> =
        MutableLiveData()

    //立即购买下单结果
    val resultBuyNow: MutableLiveData<BaseObserverData<String>> = MutableLiveData()

    /**
     * Add-to-cart outcome; its id field carries the caller's sourceType so observers can tell
     * which entry point triggered it.
     */
    val resultAddCart: MutableLiveData<BaseObserverData<String>> = MutableLiveData()

    //订货提醒
    val resultDepositRemind: MutableLiveData<BaseObserverData<DepositRemindBean>> =
        MutableLiveData()
    //抢购记录
    val resultRushSaleRecord: MutableLiveData<BaseObserverData<Any>> = MutableLiveData()

    //云屋客服
    val resultYunwuCustomer: MutableLiveData<BaseObserverData<String>> = MutableLiveData()

    //购买限制校验
    val resultPurchaseRestrictionInspection = MutableLiveData<BaseObserverData<PurchaseRestrictionInspectionResultBean>>()

    /**
     * Coupon recommended for the product's category, filled by loadRecommendCoupon.
     */
    val resultRecommendCoupon: MutableLiveData<BaseObserverData<ProductRecommendCoupon>> =
        MutableLiveData()

    /**
     * Coupon code claimed for a rule code; on success it holds the raw response string.
     */
    val resultGetCouponCode = MutableLiveData<BaseObserverData<String>>()


    //diy篮子中商品数量
    val diyBasketCountResult = MutableLiveData<BaseObserverData<DiyBasketData>>()


    /**
     * Waterfall page result: the first value is the list's isOver flag and the second is the
     * products wrapped as floor beans. A null value means the request failed.
     */
    val recommendWaterfall = MutableLiveData<Pair<Boolean, List<ProDetailFloorBean>>?>()

    /**
     * Parses the raw response text, reads its "dialog" field into a DialogBean and shows a short
     * toast only when that bean exists and has a non-empty message.
     */
    private fun showDialog(json: String?) {
        val jsonObject = JSON.parseObject(json)
        val dialog = JsonUtils.fromJson(jsonObject.getString("dialog"), DialogBean::class.java)
        if (dialog !=null && !TextUtils.isEmpty(dialog.message)) {
            ToastUtils.showShort(dialog.message)
        }
    }

    /**
     * Requests a restock reminder for ppid and publishes the DepositRemindBean or the error
     * message to resultDepositRemind.
     */
    fun queryDepositRemind(context: Context, ppid: String?) {
        model.addDepositRemind(context, ppid,
            object : ResultCallback<DepositRemindBean?>(context, ResponseParser()) {
                override fun onError(call: Call, e: Exception, id: Int) {
                    resultDepositRemind.value = BaseObserverData.obtainFailData(e.message)
                }

                override fun onSucc(o: Any, result: String?, message: String?, id: Int) {
                    // The parsed object is cast directly, so the parser must produce a
                    // DepositRemindBean for this response.
                    resultDepositRemind.value =
                        BaseObserverData.obtainSuccData(o as DepositRemindBean)
                }
            })
    }

    /**
     * Adds the selected product to the cart and publishes the outcome to resultAddCart. couponCode
     * and sourceType are passed to buyWithBasket in swapped order relative to this method's own
     * parameters.
     */
    fun addToCart(
        context: Context, ppid: String?,
        ppidInGroup: String?,
        jiujiServices: String?,
        diy: String?,
        count: Int,
        gift: String?,
        supplementOption: String?,
        couponCode: String?,
        sourceType: Int, groupBuyId: String?
    ) {
        model.buyWithBasket(context,
            ppid,
            ppidInGroup,
            jiujiServices,
            diy,
            count,
            gift,
            supplementOption,
            sourceType,
            couponCode,
            groupBuyId,object : ResultCallback<String?>(context, ResponseParser()) {
                override fun onError(call: Call, e: Exception, id: Int) {
                    // On failure the callback's extraData and the sourceType are kept, so
                    // observers can still route the error by source.
                    resultAddCart.value = BaseObserverData.obtainFailData<String>(e.message).apply {
                        this.extra = extraData
                        this.id = sourceType
                    }
                }

                override fun onSucc(o: Any, result: String?, message: String?, id: Int) {
                    // On success data holds the cast response object, extra the raw result text
                    // and msg the server message.
                    resultAddCart.value = BaseObserverData.obtainSuccMsg<String>(o as String).apply {
                        extra = result
                        msg = message
                        this.id = sourceType
                        data = o
                    }
                }

            })
        // Tracking fires as soon as the request is sent, without waiting for the callback, so it
        // records attempts whether or not they succeed.
        StatisticsAgent.trackEvent(
            "cartProduct",
            ppid,
            "商品加购",
            true,
            { ppidInGroup }
        )
    }

    /**
     * Places a direct order with the same product options as addToCart, plus recycling choice,
     * referrer and recommend area, and publishes the outcome to resultBuyNow.
     */
    fun buyNow(
        context: Context,
        ppid: String?,
        ppidInGroup: String?,
        jiujiServices: String?,
        diy: String?,
        count: Int,
        gift: String?,
        supplementOption: String?,
        selectRecover: Boolean?,
        couponCode: String?,
        sourceType: Int, groupBuyId: String?,
        referrer: String?, recommendAreaId: String?
    ) {

        model.buyDirect(
            context,
            ppid,
            ppidInGroup,
            jiujiServices,
            diy,
            count,
            gift,
            supplementOption,
            selectRecover,
            couponCode,
            sourceType,
            groupBuyId,
            referrer,
            recommendAreaId,
            object : ResultCallback<String?>(context, ResponseParser()) {
                override fun onError(call: Call, e: Exception, id: Int) {
                    // Failures keep the callback's extraData in extra for the observer.
                    resultBuyNow.value = BaseObserverData.obtainFailData<String>(e.message).apply {
                        this.extra = extraData
                    }
                }

                override fun onSucc(o: Any, result: String?, message: String?, id: Int) {
                    //响应中带有dialog信息时弹出提示
                    showDialog(result)

                    // Runs after showDialog, so any toast from the response's dialog field appears
                    // before observers react to the result. extra keeps the raw response text.
                    resultBuyNow.value = BaseObserverData.obtainSuccMsg<String>(o as String).apply {
                        extra = result
                    }
                }

            })
    }

    /**
     * Sends the chosen delivery mode, address and store to changeOrderHabit. Both callback bodies
     * are empty, so the outcome reaches no LiveData.
     */
    fun requestStoreStock(
        context: Context,
        distribution: Int,
        addressId: String,
        storeId: String
    ) {
        model.changeOrderHabit(
            context, distribution, addressId, storeId,
            object : ResultCallback<String?>(context, ResponseParser()) {
                override fun onError(call: Call, e: Exception, id: Int) {

                }

                override fun onSucc(o: Any, result: String?, message: String?, id: Int) {
                }

            })
    }

    /**
     * Sends a collect request for ppid and publishes the ProductCollectResultBean with the server
     * message attached to msg.
     */
    fun collectProduct(context: Context, ppid: String?) {
        model.collectGoods(context, ppid,
            object : ResultCallback<ProductCollectResultBean?>(context, ResponseParser()) {
                override fun onError(call: Call, e: Exception, id: Int) {
                    resultCollect.value = BaseObserverData.obtainFailData(e.message)
                }

                override fun onSucc(o: Any, result: String?, message: String?, id: Int) {
                    resultCollect.value =
                        BaseObserverData.obtainSuccData(o as ProductCollectResultBean).apply {
                            msg = message
                        }
                }

            })
    }

    /**
     * Claims a coupon by rule code through CommonApi rather than the product model.
     */
    fun requestCouponCode(context: Context, ruleCode: String?) {
        CommonApi().getCouponCode(context, ruleCode, object : ResultCallback<String>(context, ResponseParser()) {
            override fun onError(call: Call, e: Exception, id: Int) {
                resultGetCouponCode.value = BaseObserverData.obtainFailData(e.message)
            }

            override fun onSucc(o: Any, result: String?, message: String?, id: Int) {
                // Publishes the raw result text, not the parsed object o.
                resultGetCouponCode.value = BaseObserverData.obtainSuccData(result)
            }

        })
    }

    /**
     * The repository writes straight into diyBasketCountResult, so no callback is needed here.
     */
    fun loadDiyBasketCount(context: Context) {
        commonRepository.loadBasketCount(context, diyBasketCountResult)
    }

    /**
     * Asks for a coupon recommendation for category cid, passing the device location string stored
     * in BaseInfo.
     */
    fun loadRecommendCoupon(context: Context, cid: Int) {
        model.getRecommendCoupon(
            context,
            cid,
            BaseInfo.getInstance(context).info.lngLatStr,
            object : JsonResponseCallback2<ProductRecommendCoupon>(context) {
                // JsonResponseCallback2 hands over an already typed ProductRecommendCoupon, so no
                // cast is needed.
                override fun onSucc(
                    jsonData: ProductRecommendCoupon,
                    dataList: String?,
                    info: String?,
                    status: Int
                ) {
                    resultRecommendCoupon.value = BaseObserverData.obtainSuccData(jsonData)
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    resultRecommendCoupon.value = BaseObserverData.obtainFailData(e.message)
                }
            })
    }

    /**
     * Loads one page of recommended products for ppid and publishes it to recommendWaterfall.
     */
    fun loadWaterfallProducts(context: Context, ppid: String, page: Int) {
        model.getRecommendProducts(
            context, ppid, page,
            object : ResultCallback<ProCityDetailEntity.GuessYouLike>(context, ResponseParser()) {
                override fun onError(call: Call, e: Exception, id: Int) {
                    // A null value signals the error, since the Pair type has no failure field.
                    recommendWaterfall.value = null
                }

                override fun onSucc(
                    o: Any,
                    result: String?,
                    message: String?,
                    id: Int
                ) {
                    val guessYouLike = o as ProCityDetailEntity.GuessYouLike
                    // Each item becomes a FLOOR_WATERFALL floor bean. For example, isOver false
                    // with three items gives Pair(false, three waterfall beans).
                    recommendWaterfall.value = guessYouLike.isOver to guessYouLike.list.map {
                        ProDetailFloorBean(ProDetailFloorType.FLOOR_WATERFALL.value, it)
                    }
                }
            })
    }

    /**
     * Submits a rush-sale request for qid with the chosen services and publishes the outcome to
     * resultRushSaleRecord.
     */
    fun queryRushSale(context: Context, qid: String?, jiujiServices: String?) {
        model.rushSale(
            context, qid, jiujiServices, object : JsonResponseCallback<String?>(context, ResponseParser()) {
                override fun onError(call: Call, e: Exception, id: Int) {
                    resultRushSaleRecord.value = BaseObserverData.obtainFailData(e.message)
                }

                override fun onSucc(o: Any, result: String?, message: String?, id: Int) {
                    // The response object is turned into a string and stored as the message, not
                    // as data.
                    resultRushSaleRecord.value = BaseObserverData.obtainSuccMsg(o.toString())
                }
            })
    }

    /**
     * Fetches the customer-service entry for ppid; on success the response object is turned into a
     * string and stored as data.
     */
    fun queryYunwuCustomer(context: Context, ppid: String?) {
        model.getYunWuVipCs(context, ppid, object : ResultCallback<String?>(context, ResponseParser()) {
            override fun onError(call: Call, e: Exception, id: Int) {
                resultYunwuCustomer.value = BaseObserverData.obtainFailData(e.message)
            }

            override fun onSucc(o: Any, result: String?, message: String?, id: Int) {
                resultYunwuCustomer.value = BaseObserverData.obtainSuccData(o.toString())
            }
        })
    }

    /**
     * Publishes a failure to resultPurchaseRestrictionInspection at once, with no request; its
     * parameters are not read.
     */
    fun failPurchaseRestriction(
        context: Context?,
        ids: List<Int?>?,
        productList: List<PurchaseRestrictionInspectionProductBean?>?
    ) {
        resultPurchaseRestrictionInspection.value = BaseObserverData.obtainFailData("")
    }
}
