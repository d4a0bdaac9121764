/*
 * Drives AgreementProductHelper by hand around a click on the agreement dialog's positive button.
 * Before that click, handleProductTemp collapses the chosen module and runIfAgreed holds back its
 * block. After the click and an idle looper, the same calls expand the module and run their
 * blocks.
 */
package com.ch999.product.detail

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ch999.product.databinding.FragmentProductDetailProductTempBinding
import com.ch999.product.helper.AgreementProductHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AgreementGateTest {
    @Test
    fun modulesWaitUntilTheUserAcceptsTheAgreement() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val temp = FragmentProductDetailProductTempBinding.inflate(LayoutInflater.from(activity), null, false)
        val helper = AgreementProductHelper()
        var shownNormal = 0
        var ran = false
        helper.handleProductTemp(temp.root) { shownNormal++ }
        assertEquals(0, temp.llChosen.root.layoutParams.height)
        helper.runIfAgreed { ran = true }
        // Called before agreement, the block has not run.
        assertFalse(ran)

        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs whatever the click posted before handleProductTemp is called again.
        ShadowLooper.idleMainLooper()
        helper.handleProductTemp(temp.root) { shownNormal++ }
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, temp.llChosen.root.layoutParams.height)
        // One, not two, because the call made before agreement never reached the normal callback.
        assertEquals(1, shownNormal)
        helper.runIfAgreed { ran = true }
        assertTrue(ran)
    }
}
