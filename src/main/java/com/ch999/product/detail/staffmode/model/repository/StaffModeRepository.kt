/*
 * Sends each staff-mode request through EvlaZo against ApiUrl.baseUrl() and suspends until it
 * answers. Each returns a Result holding either the parsed data or the failure. The two reads set
 * named parameters, and the registration posts the caller's map as its body.
 */
package com.ch999.product.detail.staffmode.model.repository

import com.ch999.lib.evlazo.EvlaZo
import com.ch999.product.detail.staffmode.model.data.ProductLostTagListData
import com.ch999.product.detail.staffmode.model.data.ProductPackageData
import config.ApiUrl

/** Staff-mode requests: a product's packages, the lost-sale reasons and lost-sale registration. */
class StaffModeRepository {

    suspend fun getProductPackageData(ppid: String?, areaId: String?): Result<ProductPackageData> =
        EvlaZo.request(ProductPackageData::class.java, ApiUrl.baseUrl() + "nc/staffMode/productPackage/v1")
            .setParam("ppid", ppid)
            .setParam("areaId", areaId)
            .awaitResult()

    suspend fun getLostTagListData(): Result<ProductLostTagListData> =
        EvlaZo.request(ProductLostTagListData::class.java, ApiUrl.baseUrl() + "nc/staffMode/lostTags/v1")
            .awaitResult()

    /**
     * The reply is parsed as Any, so callers learn only whether the registration succeeded, not a
     * typed payload.
     */
    suspend fun addLostRegister(params: Map<String, Any?>): Result<Any> =
        EvlaZo.post(Any::class.java, ApiUrl.baseUrl() + "nc/staffMode/addLostRegister/v1")
            .setBody(params)
            .awaitResult()
}
