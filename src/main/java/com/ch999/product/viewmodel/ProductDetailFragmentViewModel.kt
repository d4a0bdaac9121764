package com.ch999.product.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ch999.commonModel.ProvinceData
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.data.ProductSkusBean
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.DetailStaticEntity
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProDetailGiftStock
import com.ch999.product.data.ProductDetailDetailEntity
import com.ch999.product.data.ProductLiveAddress
import com.ch999.product.data.PromotionCouponBean

/**
 * The product page fragment's data; the viewmodel/ *Callback classes publish into it.
 */
class ProductDetailFragmentViewModel : ViewModel() {
    /** False once the page is gone: cached answers are then dropped. */
    var isActive = true
    var cacheEnabled = true
    /** The key of the latest uncached-data request; answers of older ones are dropped. */
    var noCacheKey: String? = null

    val indexedBooleanLiveData = MutableLiveData<Result<Pair<Int, Boolean>>>()
    val couponLiveData = MutableLiveData<Result<PromotionCouponBean.CouponListEntity>>()
    val noCacheLiveData = MutableLiveData<BaseObserverData<DetailNoCacheEntity>>()
    val staticLiveData = MutableLiveData<BaseObserverData<DetailStaticEntity>>()
    val giftStockLiveData = MutableLiveData<Result<List<ProDetailGiftStock>>>()
    val guessYouLikeData = MutableLiveData<ProCityDetailEntity.GuessYouLike?>()
    val proCityDetailData = MutableLiveData<BaseObserverData<ProCityDetailEntity>>()
    val detailLiveData = MutableLiveData<ProductDetailDetailEntity>()
    val liveAddressData = MutableLiveData<BaseObserverData<ProductLiveAddress>>()
    val productSkusData = MutableLiveData<BaseObserverData<List<ProductSkusBean>>>()
    val productStringData = MutableLiveData<BaseObserverData<String>>()
    val promotionCouponsData = MutableLiveData<Result<List<PromotionCouponBean>>>()
    val provinceListData = MutableLiveData<Map<String, Any?>>()
    val stringLiveData = MutableLiveData<BaseObserverData<String?>>()

    /** Marks where the entity came from and when, then publishes it (the price count-downs use both). */
    fun handleNoCacheData(key: String, entity: DetailNoCacheEntity, fromCache: Boolean) {
        if (noCacheKey != null && noCacheKey != key) return
        entity.isLocalCache = fromCache
        entity.localRetrieveTime = System.currentTimeMillis()
        noCacheLiveData.value = BaseObserverData.obtainSuccData(entity, fromCache)
    }
}
