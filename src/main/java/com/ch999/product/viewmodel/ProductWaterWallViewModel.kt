/*
 * Backs a product waterfall list: it loads pages of related products for a ppid, and it
 * favourites, adds to cart or buys items directly, each through ProductDetailModel with a
 * ResultCallback. Every callback wraps the outcome as a BaseObserverData success or failure and
 * posts it on the matching LiveData for the screen to observe. Paging state lives only in curPage,
 * which is set from the server reply, so load-more requests depend on the last successful load.
 * Buy-now replies may also carry a dialog that is shown before the result is posted.
 */
package com.ch999.product.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.ch999.commonUI.AlertHelper
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.model.DialogBean
import com.ch999.jiujibase.util.ResultCallback
import com.ch999.lib.statistics.StatisticsAgent
import com.ch999.product.data.ProductCollectResultBean
import com.ch999.product.data.ProductWaterFallBean
import com.ch999.product.data.ProductWaterFallResult
import com.ch999.product.model.ProductDetailModel
import com.google.gson.Gson
import com.scorpio.baselib.http.callback.ResponseSerializer
import okhttp3.Call
import java.util.LinkedHashMap

class ProductWaterWallViewModel: ViewModel() {

    private val detailModel: ProductDetailModel by lazy { ProductDetailModel()}
    /**
     * Last page number reported by the server; starts at 1 and changes only on a successful
     * waterfall load.
     */
    private var curPage = 1

    val resultWaterfall = MutableLiveData<BaseObserverData<List<ProductWaterFallBean>>>()
    val resultCollect = MutableLiveData<BaseObserverData<ProductCollectResultBean>>()
    val resultAddToCart = MutableLiveData<BaseObserverData<Any>>()
    //购买方式  cart  daJiang
    val resultBuyNow = MutableLiveData<BaseObserverData<Pair<String,String>>>()

    fun loadWaterfall(context: Context, ppid: String,loadMore: Boolean = false) {
        // A fresh load always asks for page 1, while load more asks for curPage + 1 (after current
        // 3 it asks for 4). A failed request leaves curPage unchanged, so a retried load more asks
        // for the same page again.
        detailModel.getWaterfallProducts(context, ppid, if (loadMore) curPage + 1 else 1, object : ResultCallback<ProductWaterFallResult>(context, ResponseSerializer()){
            override fun onSucc(result: Any, code: String?, msg: String?, id: Int) {
                val bean = result as ProductWaterFallResult
                // Takes the page number from the reply rather than the one that was requested.
                curPage = bean.current
                resultWaterfall.value = BaseObserverData.obtainSuccData(bean.records)
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                resultWaterfall.value = BaseObserverData.obtainFailData(e.message)
            }

        })
    }

    fun collectProduct(context: Context, ppid: String) {
        detailModel.collectGoods(context, ppid, object : ResultCallback<ProductCollectResultBean?>(context, ResponseSerializer()){
            override fun onSucc(result: Any, code: String?, msg: String?, id: Int) {
                val bean = (result as ProductCollectResultBean).apply {
                    // Tags the result with the ppid that was sent, so observers can match it to
                    // the list item.
                    localPPid = ppid
                }
                resultCollect.value = BaseObserverData.obtainSuccData(bean).apply {
                    // Keeps the server message so the screen can show it alongside the result.
                    this.msg = msg
                }
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                resultCollect.value = BaseObserverData.obtainFailData(e.message)
            }

        })
    }


    fun buyNow(context: Context, item: ProductWaterFallBean) {
        // Only one argument depends on the item: 119 for products flagged isDajiangProduct and 0
        // otherwise. The quantity is fixed at 1.
        detailModel.buyDirect(context, item.ppid,  "","","", 1, "", "", null, "", if (item.isDajiangProduct) 119 else 0,"", "",
            "", object : ResultCallback<String?>(context, ResponseSerializer()){
                override fun onSucc(result: Any, code: String?, msg: String?, id: Int) {
                    // The code argument is parsed as JSON for a dialog and is also attached below
                    // as extra for observers.
                    showDialogFromJson(context, code)
                    val json = result as String

                    val data = BaseObserverData.obtainSuccData(Pair(json, if (item.isDajiangProduct) "daJiang" else "cart")).apply {
                        setExtra(code)
                    }
                    resultBuyNow.value = data
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    // Copied to a local first, because inside the apply block unqualified names
                    // resolve against the BaseObserverData receiver before the callback.
                    val callbackExtra = extraData
                    val data = BaseObserverData.obtainFailData<Pair<String,String>>(e.message).apply {
                        extra = callbackExtra
                    }
                    resultBuyNow.value = data
                }
            })
    }

    fun addToCart(context: Context, ppid: String) {
        detailModel.buyWithBasket(context, ppid, "","","", 1, "", "", 0, "", "", object : ResultCallback<String?>(context, ResponseSerializer()){
            override fun onSucc(result: Any, code: String?, msg: String?, id: Int) {
                // Posts a fixed success message; the response body is ignored.
                resultAddToCart.value = BaseObserverData.obtainSuccMsg("加入购物车成功")
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                resultAddToCart.value = BaseObserverData.obtainFailData(e.message)
            }

        })
        // Fires as soon as the request is sent, whatever its outcome.
        StatisticsAgent.trackEvent("cartProduct", ppid, "商品加购", true, LinkedHashMap<String, String>().apply {
            put("tag", "productWaterfall")
        })

    }

    /**
     * Reads the "dialog" field and shows its message if it is non-empty. Null or malformed JSON, a
     * missing field or a null bean all throw, and the catch only prints them, so buy-now still
     * posts its result.
     */
    private fun showDialogFromJson(context: Context, json: String?) {
        try {
            val dialogJson = JSON.parseObject(json).getString("dialog")
            val dialogBean = Gson().fromJson(dialogJson,DialogBean::class.java)
            if (!dialogBean.message.isNullOrEmpty()) {
                AlertHelper.showMessage(context,dialogBean.message)
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }




}
