/*
 * Collects real-name invoice details (name, ID number, phone and optional email) for an order and
 * shows the order's delivery address, which it fetches from the server. Callers open it with
 * showInvoiceError, which shows the tip, shows the dialog and starts refreshAddressView. That
 * coroutine hides the content while getOrderInfo runs, then binds the result and restores the
 * content. The isFirstInit field makes sure the server's invoice values fill the inputs only on
 * the first open. Submitting a valid form hands a CartConfirmInvoiceBean to onConfirm, while the
 * decline button dismisses the dialog and hands it null.
 */
package com.ch999.payment.view.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.ch999.View.LoadingDialog
import com.ch999.commonUI.CommonDialog
import com.ch999.commonUI.ToastHelper
import com.ch999.jiujibase.data.CartConfirmInvoiceBean
import com.ch999.jiujibase.util.CommonUtils
import com.ch999.lib.common.extension.dismissSafely
import com.ch999.lib.common.extension.showSafely
import com.ch999.payment.databinding.DialogRealNameCertificationBinding
import com.ch999.payment.model.bean.OrderGovInfoBean
import com.scorpio.mylib.Tools.StringUtil
import config.ApiConfig
import com.ch999.lib.evlazo.EvlaZo
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * changeDistribution runs when the modify-address button is tapped, and onConfirm receives either
 * the validated invoice data or null when the user declines.
 */
class RealNameCertificationInvoiceDialog(
    context: ComponentActivity,
    private val changeDistribution: () -> Unit,
    private val onConfirm: (CartConfirmInvoiceBean?) -> Unit
) : CommonDialog(context) {

    private val activity = context
    /**
     * The binding is inflated without a parent, and its root becomes the dialog's custom view in
     * init.
     */
    private val binding = DialogRealNameCertificationBinding.inflate(LayoutInflater.from(context))
    /**
     * Lazy, so the loading dialog is only built on the first refreshAddressView call.
     */
    private val loadingView by lazy { LoadingDialog(activity) }

    init {
        this@RealNameCertificationInvoiceDialog.apply {
            binding.btnClose.setOnClickListener(::onCloseClick)
            binding.btnModifyAddress.setOnClickListener(::onChangeDistributionClick)
            binding.btnNotUse.setOnClickListener(::onConfirmClick)
            binding.btnUse.setOnClickListener(::onSubmitClick)
            val dm = activity.resources.displayMetrics
            setDialogWidth(dm.widthPixels)
            // The height is 70% of the screen, e.g. 2400 px gives 1680 px, while the width is the
            // full screen width.
            setDialogHeight((dm.heightPixels * 0.7f).roundToInt())
            setGravity(0)
            setCustomView(binding.root)
        }

        // Width, height, gravity and the custom view are all set above, before createDialog runs.
        createDialog()
    }

    private fun onCloseClick(view: View?) {
        dismissDialog()
    }

    private fun onChangeDistributionClick(view: View?) {
        changeDistribution()
    }

    /**
     * Dismisses first, then reports null so the caller can proceed without invoice data.
     */
    private fun onConfirmClick(view: View?) {
        dismissDialog()
        onConfirm(null)
    }

    private fun onSubmitClick(view: View?) {
        submit()
    }

    private fun submit() {
        val name =
            binding.inputInvoiceTitle.text?.toString()?.trim().orEmpty()
        if (name.isEmpty()) {
            ToastHelper.showToast(activity, "请输入真实姓名")
            return
        }
        val idCard =
            binding.inputIDCard.text?.toString()?.trim().orEmpty()
        // Accepts any trimmed value of exactly 18 characters, with no digit or checksum check.
        if (idCard.isEmpty() || idCard.length != 18) {
            ToastHelper.showToast(activity, "请输入正确的身份证号")
            return
        }
        val phone =
            binding.inputInvoicePhone.text?.toString()?.trim().orEmpty()
        if (phone.isEmpty() || !CommonUtils.isPhoneNumber(phone)) {
            ToastHelper.showToast(activity, "请输入正确的手机号码")
            return
        }
        val email =
            binding.inputInvoiceEmail.text?.toString()?.trim().orEmpty()
        // Email is optional, so an empty value passes, and only a non-empty value is
        // format-checked.
        if (email.isNotEmpty() && !StringUtil.isEmail(email)) {
            ToastHelper.showToast(activity, "请输入正确的电子邮箱")
            return
        }
        // Unlike the decline button, a valid submit does not dismiss the dialog itself.
        onConfirm(CartConfirmInvoiceBean(name, idCard, email, phone))
    }

    private fun setContentVisible(show: Boolean) {
        binding.scrollView.visibility = if (show) View.VISIBLE else View.GONE
        binding.llBottom.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * When the address is missing, the whole address block is hidden, and the tips and invoice
     * inputs are left as they were.
     */
    private fun bindAddress(bean: OrderGovInfoBean, updateInvoice: Boolean) {
        val addressInfo = bean.addressInfo
        if (addressInfo == null || addressInfo.address.isNullOrEmpty()) {
            binding.layoutAddress.visibility = View.GONE
        } else {
            binding.layoutAddress.visibility = View.VISIBLE
            binding.tvName.text = (addressInfo.consignee.orEmpty() + " " + addressInfo.phone.orEmpty()).trim()
            binding.tvAddress.text = addressInfo.address
            binding.tvArriveTime.text = addressInfo.expectTime ?: ""
            binding.tvArriveTime.visibility = if (addressInfo.expectTime.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvAddressTips.text = addressInfo.tip
            binding.tvAddressTips.visibility = if (addressInfo.tip.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The modify-address button is shown only when addressSupport is false.
            binding.btnModifyAddress.visibility = if (addressInfo.addressSupport) View.GONE else View.VISIBLE
            binding.tvCertTips.text = bean.invoiceTip ?: ""
            binding.tvCertTips.visibility = if (bean.invoiceTip.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (updateInvoice) {
                binding.inputInvoiceTitle.setText(bean.invoiceTitle ?: "")
                binding.inputIDCard.setText(bean.invoiceIdCard ?: "")
                binding.inputInvoicePhone.setText(bean.invoiceContactMobile ?: "")
                binding.inputInvoiceEmail.setText(bean.invoiceReceivedEmail ?: "")
            }
        }
    }

    /**
     * Runs in the activity's lifecycleScope, so it is cancelled with the activity, and a null
     * orderId is sent as an empty string.
     */
    fun refreshAddressView(orderId: String?, updateInvoice: Boolean = false) {
        activity.lifecycleScope.launch {
            loadingView.showSafely()
            setContentVisible(false)
            val result = getOrderInfo(orderId.orEmpty())
            result.onSuccess {
                bindAddress(it, updateInvoice)
                setContentVisible(true)
                loadingView.dismissSafely()
            }
            // On failure the content is shown again with whatever was bound before, and no message
            // is shown.
            result.onFailure {
                setContentVisible(true)
                loadingView.dismissSafely()
            }
        }
    }

    // Only the first call fills the invoice inputs from the server data
    private var isFirstInit = true

    fun showInvoiceError(orderId: String?, tips: String?) {
        binding.layoutAddress.visibility = View.GONE
        binding.tvCertTips.text = tips ?: ""
        binding.tvCertTips.visibility = if(tips.isNullOrEmpty()) View.GONE else View.VISIBLE
        showDialog()
        // The first call passes true so the inputs are prefilled. Later calls pass false, so
        // anything the user has typed is not overwritten.
        refreshAddressView(orderId, isFirstInit)
        isFirstInit = false
    }

    /**
     * Sends orderId with a fixed govOrderType of 1 and wraps the parsed bean or the error in a
     * Result.
     */
    private suspend fun getOrderInfo(
        orderId: String
    ): Result<OrderGovInfoBean> = EvlaZo
        .request(OrderGovInfoBean::class.java, ApiConfig.getBaseUrl() + "order/getOrderGovInfo/v1")
        .addParam("orderId", orderId)
        .addParam("govOrderType", 1)
        .awaitResult()
}
