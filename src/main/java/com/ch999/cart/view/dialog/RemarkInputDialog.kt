/*
 * Shows a bottom-anchored remark dialog that is full width and 70% of the screen height. A length
 * counter follows the text box and updates only after typing pauses for 500 ms. Confirm passes the
 * typed text to the callback and then closes the dialog. setRemark pre-fills the text, and dismiss
 * hides the soft keyboard before closing.
 */
package com.ch999.cart.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ch999.cart.R
import com.ch999.cart.databinding.DialogCartConfirmOrderRemarkBinding
import com.ch999.commonUI.CommonDialog
import com.ch999.jiujibase.util.ColorUtils
import com.jakewharton.rxbinding.widget.RxTextView
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class RemarkInputDialog(
    private var context: Context,
    private val onRemark: ((String) -> Unit)?
) : CommonDialog(context) {
    private val binding = DialogCartConfirmOrderRemarkBinding.inflate(LayoutInflater.from(context))

    init {
        binding.apply {
            tvCancel.setOnClickListener(::onCancelClick)
            tvConfirm.setOnClickListener(::onConfirmClick)

            // skip(1) drops the value emitted at subscription, so the counter is not set then.
            // debounce emits off the main thread, hence observeOn before touching views. Only the
            // count digits are coloured, so "42/100" colours its first 2 characters.
            RxTextView.textChanges(etRemark)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { charSequence ->
                    tvRemarkCount.text = ColorUtils.getColorSpannable(
                        "${charSequence.length}/100",
                        ContextCompat.getColor(context, R.color.font_dark),
                        0,
                        charSequence.length.toString().length
                    )
                }
        }

        val dm = context.resources.displayMetrics
        setDialogWidth(dm.widthPixels)
        setDialogHeight((dm.heightPixels * 0.7f).roundToInt())
        setDialogGravity(0)
        setCustomView(binding.root)
        initWindow()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // The callback receives the text before the dialog closes.
        onRemark?.invoke(binding.etRemark.text.toString())
        dismiss()
    }

    private fun dismissSelf() {
        dismiss()
    }

    private fun showKeyboard() {
        binding.etRemark.requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.etRemark, 0)
    }

    fun setRemark(text: String?) {
        val content = text ?: ""
        binding.etRemark.setText(content)
        // Puts the cursor after the last character.
        binding.etRemark.setSelection(content.length)
        refreshView()
        if (content.isEmpty()) {
            // The keyboard opens automatically only when there is no existing remark.
            binding.etRemark.postDelayed(this::showKeyboard, 300)
        }
    }

    override fun dismiss() {
        // Hides the keyboard only when the focused view is a TextView, which includes EditText. It
        // uses that view's window token before the window goes away.
        getDialog()?.currentFocus?.let {
            if (it is TextView) {
                (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
        super.dismiss()
    }
}
