/*
 * Backs the five-star follow-up page through three Result LiveData, exposed by getter functions
 * and filled by callback classes that each receive this view model. load fetches the staff detail,
 * submit sends the picked tags and reward sends points.
 */
package com.ch999.order.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ch999.order.model.bean.Above5StarCommitBean
import com.ch999.order.model.bean.StaffDetailBean
import com.ch999.order.model.request.StaffEvaluateRepository

/** After a five-star rating: the staff member's tags to pick, their submit and a points reward. */
class EvaluateBeyond5StarViewModel : ViewModel() {
    private val repository = StaffEvaluateRepository()
    private val rewardResult = MutableLiveData<Result<String>>()
    private val staffDetail = MutableLiveData<Result<StaffDetailBean>>()
    private val submitResult = MutableLiveData<Result<String>>()

    fun rewardResult() = rewardResult
    fun staffDetail() = staffDetail
    fun submitResult() = submitResult

    fun load(context: Context, code: String, type: String) {
        // Passes false in this flag position, where MyOrderEvaluateViewModel.loadStaffDetail
        // passes true.
        repository.getStaffDetail(context, code, type, false, StaffDetailCallback(context, this))
    }

    fun submit(context: Context, data: Above5StarCommitBean) {
        repository.submitStaffDetail(context, data, SubmitCallback(context, this))
    }

    fun reward(context: Context, evaluateId: String, staffId: Int, point: Int) {
        // Sends 0 and 2 in these positions; MyOrderEvaluateViewModel.reward sends 0 and 1 instead.
        repository.submitJifenReward(context, evaluateId, 0, staffId, point, 2, RewardCallback(context, this))
    }
}
