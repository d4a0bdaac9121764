package com.ch999.user.widget

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.ch999.commonUI.CommonDialog
import com.ch999.jiujibase.util.DarkModeUtils

/**
 * Bottom dialog listing the dark-mode choices (follow the system, light, dark); the current one is ticked.
 * A tap closes the dialog and hands the choice to [onSelected].
 */
class SelectDarkModelDialog(private val context: Context, private val onSelected: (DarkModeItem) -> Unit) {

    /** A choice: its label and the key DarkModeUtils.setDarkMode takes. */
    data class DarkModeItem(val name: String, val value: String)

    private val dialog = CommonDialog(context)

    fun showDialog() {
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val current = DarkModeUtils.getNightModeKey()
        DarkModeUtils.getNightModeOptions().forEach { (name, key) ->
            list.addView(TextView(context).apply {
                text = if (key == current) "$name  ✓" else name
                gravity = Gravity.CENTER
                textSize = 15f
                setOnClickListener {
                    dialog.dismiss()
                    onSelected(DarkModeItem(name, key))
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50f)))
        }
        dialog.setCustomView(list)
        dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.setGravity(Gravity.BOTTOM)
        dialog.show()
    }
}
