/*
 * Extends the base dialog config with four optional input settings. setupViews applies them to the
 * provider's input EditText after the base setup has run. A setting left null keeps the view's own
 * value. Only a maxLines of 1 makes the keyboard Done action click the confirm view.
 */
package app.dialog.input

import android.app.Dialog
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.ch999.lib.view.dialog.uiconfigurable.DialogConfig
import com.ch999.lib.view.dialog.uiconfigurable.DialogViewProvider

class InputDialogConfig : DialogConfig(), InputDialogOptions {

    override var inputHint: CharSequence? = null
    override var inputText: CharSequence? = null
    override var inputType: Int? = null
    override var maxLines: Int? = null

    override fun setupViews(dialog: Dialog?, viewProvider: DialogViewProvider?) {
        super.setupViews(dialog, viewProvider)
        // If either argument is null, none of the input settings are applied, but the base setup
        // has already run.
        if (dialog == null || viewProvider == null) {
            return
        }
        val etInput: EditText? = viewProvider.inputView()
        etInput?.let { et ->
            // 设置hint
            inputHint?.let { hint ->
                et.hint = hint
            }

            // 设置文本并添加光标移动到最后的逻辑
            inputText?.let { text ->
                et.setText(text)
                // The selection is posted so it runs after this setup returns, once the new text
                // is in place.
                et.post { moveCursorToEnd(et) }
            }

            // 设置输入类型
            inputType?.let {
                et.inputType = it
            }

            // 设置行数（包含单行限制逻辑）
            maxLines?.let {
                et.maxLines = it
                // 单行模式下设置回车键响应
                if (it == 1) {
                    et.imeOptions = EditorInfo.IME_ACTION_DONE
                    et.setOnEditorActionListener { _, actionId, _ ->
                        handleEditorAction(viewProvider, actionId)
                    }
                }
            }
        }
    }

    /**
     * 将光标移动到文本末尾
     */
    private fun moveCursorToEnd(etInput: EditText) {
        // The selection index is the text length, so the text "abc" puts the cursor at 3.
        etInput.setSelection(etInput.text.toString().length)
    }

    /**
     * 处理键盘回车事件
     */
    private fun handleEditorAction(
        viewProvider: DialogViewProvider,
        actionId: Int
    ): Boolean {
        // Returns true only when Done fires and a confirm view exists, which consumes the event;
        // otherwise false leaves default handling in place.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val confirmView = viewProvider.confirmView()
            if (confirmView != null) {
                confirmView.performClick()
                return true
            }
        }
        return false
    }
}
