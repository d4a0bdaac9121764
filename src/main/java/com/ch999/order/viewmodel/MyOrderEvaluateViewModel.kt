package com.ch999.order.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.request.CommonApi
import com.ch999.order.model.bean.EmployeesBean
import com.ch999.order.model.bean.EvaluateResultBean
import com.ch999.order.model.bean.NewOrderEvaluateData
import com.ch999.order.model.bean.PicSelectEvaluateBean
import com.ch999.order.model.bean.StaffDetailBean
import com.ch999.order.model.request.OrderServiceRequest
import com.ch999.order.model.request.StaffEvaluateRepository
import com.ch999.upload.library.UploadTokenBean
import com.scorpio.baselib.http.callback.ResponseParser
import java.io.File

/**
 * The order evaluation: loads the staff to rate (orderComment/info/v1), keeps the photos, submits the
 * comment (orderComment/add/v3) and gives rewards. Photos are uploaded with the token got on load; a submit waits
 * until every photo is uploaded.
 */
class MyOrderEvaluateViewModel : ViewModel() {
    val evaluateResultState = MutableLiveData<BaseObserverData<EvaluateResultBean>>()
    val loadingState = MutableLiveData<Boolean>()
    val errorState = MutableLiveData<Boolean>()
    val thankYouState = MutableLiveData<Result<String>>()
    val staffDetailState = MutableLiveData<Result<Pair<Int, StaffDetailBean>>>()
    val evaluateDataState = MutableLiveData<NewOrderEvaluateData>()
    /** How many photos are uploaded. */
    val uploadedState = MutableLiveData<Int>()
    val pics = mutableListOf<PicSelectEvaluateBean>()
    var uploadToken: UploadTokenBean? = null
        private set
    private var evaluateData: NewOrderEvaluateData? = null
    private var orderId = ""
    private var type = ""

    fun load(context: Context, orderId: String, type: String) {
        this.orderId = orderId
        this.type = type
        OrderServiceRequest().getOrderEvaluateInfo(context, orderId, type, OrderEvaluateCallback(context, this))
        CommonApi().getUploadToken(context, UploadTokenCallback(context, this))
    }

    /** Adds a photo and uploads it; the error text when there is no upload token yet, else null. */
    fun addPhoto(context: Context, file: File): String? {
        val token = uploadToken ?: return "图片上传准备中，请稍候"
        val bean = PicSelectEvaluateBean(file.path)
        pics.add(bean)
        CommonApi().uploadFileWithToken(context, token, file, "mall", FileUploadCallback(context, this, bean, ResponseParser()))
        return null
    }

    /** The evaluation's id: the loaded one, else the submit's answer (afterEvaluate runs before the answer is kept). */
    private fun evaluateId() = evaluateData?.evaluateId ?: evaluateResultState.value?.data?.evaluateId ?: ""

    fun setEvaluateData(data: NewOrderEvaluateData) {
        evaluateData = data
    }

    fun reload() {
        evaluateDataState.value = evaluateData
    }

    fun applyUploadToken(token: UploadTokenBean) {
        uploadToken = token
    }

    /** The error text when the evaluation cannot go yet (no rating, photos still uploading), else null and it is sent. */
    fun submit(context: Context, content: String): String? {
        val employees = evaluateData?.employees ?: return "评价信息未加载"
        if (employees.none { it.score > 0 || it.notServiceMe }) return "请为服务人员评分"
        val photos = pics.filter(PicTypeFilter)
        if (photos.any(UploadStateFilter)) return "图片上传中，请稍候"
        val params = mapOf(
            "orderId" to orderId, "type" to type, "content" to content,
            "fids" to photos.map { it.fid },
            "employees" to employees.map {
                mapOf("staffId" to it.staffId, "score" to it.score, "notServiceMe" to it.notServiceMe,
                    "tagIds" to it.scoreTypes.flatMap { s -> s.evaluateTags }.flatMap { t -> t.tags }.filter { t -> t.select }.map { t -> t.id })
            })
        OrderServiceRequest().addOrderComment(context, JSON.toJSONString(params), EvaluateResultCallback(context, this))
        return null
    }

    fun reward(context: Context, staffId: Int, point: Int) {
        StaffEvaluateRepository().submitJifenReward(context, evaluateId(), 0, staffId, point, 1,
            MyOrderRewardCallback(context, this))
    }

    fun loadStaffDetail(context: Context, index: Int, staffId: Int) {
        StaffEvaluateRepository().getStaffDetail(context, evaluateId(), staffId.toString(), true,
            MyOrderStaffDetailCallback(context, this, index))
    }

    companion object {
        /** After a submit the page shows the evaluation as committed. */
        @JvmStatic
        fun afterEvaluate(model: MyOrderEvaluateViewModel, context: Context?) {
            model.evaluateData = model.evaluateData?.copy(isCommitted = true)
            model.reload()
        }

        @JvmStatic
        @JvmOverloads
        fun onUploadResult(model: MyOrderEvaluateViewModel, success: Boolean, bean: PicSelectEvaluateBean, message: String? = null) {
            bean.uploadState = if (success) 0 else 2
            if (!success) {
                // a failed photo is dropped, so that it does not hold the submit back
                model.pics.remove(bean)
                model.thankYouState.value = Result.failure(Exception(message ?: "图片上传失败"))
            }
            model.uploadedState.value = model.pics.count { it.uploadState == 0 }
        }

        /** The staff to rate: negative scores count as none. */
        @JvmStatic
        fun processResponse(model: MyOrderEvaluateViewModel, context: Context?, data: NewOrderEvaluateData): MutableList<EmployeesBean> {
            data.employees.forEach { if (it.score < 0) it.score = 0 }
            return data.employees
        }
    }
}
