/*
 * Shows a repair site's name, its location and a back button in a vertical layout built in code,
 * with no layout resource. start() packs the four values as extras, and onCreate reads them back
 * under the same keys, so a key renamed in one place must be renamed in the other. The button
 * finishes the activity.
 */
package com.ch999.product.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** The way to a repair site: its name and address, and the button back to it. */
class ProductRepairListActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(name: String?, realPosition: String?, position: String?, backText: String, context: Context) {
            context.startActivity(
                Intent(context, ProductRepairListActivity::class.java)
                    .putExtra("name", name).putExtra("realPosition", realPosition)
                    .putExtra("position", position).putExtra("backText", backText)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = intent.getStringExtra("name") })
            addView(TextView(context).apply {
                // An empty or absent realPosition gives way to position: realPosition "" with
                // position "Hall 2" shows "Hall 2". If both are absent, the text is null and the
                // view stays blank.
                text = intent.getStringExtra("realPosition").takeUnless { it.isNullOrEmpty() } ?: intent.getStringExtra("position")
            })
            addView(Button(context).apply {
                text = intent.getStringExtra("backText")
                setOnClickListener { finish() }
            })
        })
    }
}
