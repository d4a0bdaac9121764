/*
 * Exposes three suspend calls that pass straight through to a StaffModeRepository, which defaults
 * to a new instance but can be injected. Each returns the repository's Result unchanged, so
 * callers run the coroutine and handle success or failure themselves.
 */
package com.ch999.product.detail.staffmode.viewmodel

import androidx.lifecycle.ViewModel
import com.ch999.product.detail.staffmode.model.data.ProductLostTagListData
import com.ch999.product.detail.staffmode.model.data.ProductPackageData
import com.ch999.product.detail.staffmode.model.repository.StaffModeRepository

class HomeSearchProductViewModel(
    private val repository: StaffModeRepository = StaffModeRepository()
) : ViewModel() {

    suspend fun getProductPackageData(ppid: String?, areaId: String?): Result<ProductPackageData> =
        repository.getProductPackageData(ppid, areaId)

    suspend fun getLostTagListData(): Result<ProductLostTagListData> =
        repository.getLostTagListData()

    suspend fun addLostRegister(params: Map<String, Any?>): Result<Any> =
        repository.addLostRegister(params)
}
