/*
 * Checks InputDialogConfig.setupViews on a shown Dialog whose DialogViewProvider returns a plain
 * EditText and Button. The hint and text are expected to be copied into the field with the cursor
 * after the text. The keyboard action is expected to be Done, and pressing Done is expected to
 * fire the confirm view's click listener.
 */
package app.dialog.input

import android.app.Dialog
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.ch999.lib.view.dialog.uiconfigurable.DialogViewProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InputDialogConfigTest {

    @Test
    fun setsUpTheInputFieldAndDoneClicksConfirm() {
        val context = RuntimeEnvironment.getApplication()
        val input = EditText(context)
        var confirmed = false
        val confirm = Button(context).apply { setOnClickListener { confirmed = true } }
        val config = InputDialogConfig().apply {
            inputHint = "昵称"
            inputText = "abc"
            maxLines = 1
        }
        val dialog = Dialog(context)
        // The provider returns these same views, so the test reads setupViews' effects straight
        // off them.
        dialog.setContentView(LinearLayout(context).apply { addView(input); addView(confirm) })
        dialog.show()
        config.setupViews(dialog, object : DialogViewProvider {
            override fun inputView(): EditText = input
            override fun confirmView(): View = confirm
        })
        // Runs work posted to the main looper, where setupViews may defer some changes, before
        // asserting.
        ShadowLooper.idleMainLooper()
        assertEquals("昵称", input.hint.toString())
        assertEquals("abc", input.text.toString())
        // The cursor sits after "abc", at index 3.
        assertEquals(3, input.selectionStart)
        // With maxLines 1, the field is expected to get IME_ACTION_DONE.
        assertEquals(EditorInfo.IME_ACTION_DONE, input.imeOptions)
        // Simulates the keyboard's Done. confirmed turns true only if this reaches the confirm
        // Button's listener.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(confirmed)
    }
}
