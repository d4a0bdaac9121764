package com.ch999.cart.view.dialog

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import app.cart.net.CartConfirmRepository
import com.ch999.cart.databinding.DialogCartConfirmInvoiceBinding
import com.ch999.commonUI.CommonDialog
import com.ch999.jiujibase.data.CartConfirmInvoiceBean

/**
 * The invoice details of an order (name as the title, ID card, email, phone). Confirm has the server check
 * them (CartConfirmRepository); a passed check closes the dialog and hands them to onChecked, a failed one
 * shows why.
 */
class CartInvoiceDialog(
    activity: AppCompatActivity,
    private val onChecked: (CartConfirmInvoiceBean) -> Unit
) : CommonDialog(activity) {
    private val binding = DialogCartConfirmInvoiceBinding.inflate(LayoutInflater.from(activity))
    private val checked = MutableLiveData<Result<Any>>()
    private var invoice: CartConfirmInvoiceBean? = null

    init {
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener {
            val bean = CartConfirmInvoiceBean(
                binding.inputInvoiceTitle.text.toString().trim(),
                binding.inputIDCard.text.toString().trim(),
                binding.inputInvoiceEmail.text.toString().trim(),
                binding.inputInvoicePhone.text.toString().trim()
            )
            invoice = bean
            CartConfirmRepository().checkInvoiceTitle(bean, checked)
        }
        checked.observe(activity) { result ->
            result.fold({
                invoice?.let {
                    dismiss()
                    onChecked(it)
                }
            }, { binding.tvTips.text = it.message })
        }
        setDialogWidth(activity.resources.displayMetrics.widthPixels)
        setDialogGravity(0)
        setCustomView(binding.root)
        initWindow()
    }
}
