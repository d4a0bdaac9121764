/*
 * Checks LinkRouter on a live MainActivity. openWebWithByLin opens a shop-domain link directly,
 * with no dialog. A link to any other host first shows an AlertDialog and starts its activity only
 * after the positive button. routeToUrl with a jsBridge mini-program link shows an install toast
 * and starts nothing when that app is absent.
 */
package com.ch999.jiujibase.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.scorpio.mylib.Routers.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ch999.app.UI.View.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LinkRouterTest {

    @Test
    public void shopLinksOpenInTheAppAndOtherLinksAskFirst() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            Router.setLastPath("");
            // The latest dialog is captured first, so the test can show that no new dialog
            // appeared for the shop link.
            Dialog before = ShadowDialog.getLatestDialog();
            LinkRouter.INSTANCE.openWebWithByLin(activity, "https://m.shop.example/help");
            assertSame(before, ShadowDialog.getLatestDialog());
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals("https://m.shop.example/help", opened.getDataString());

            LinkRouter.INSTANCE.openWebWithByLin(activity, "https://elsewhere.example/page");
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The main looper is idled so any work the click posted runs before the started intent
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("https://elsewhere.example/page", shadowOf(activity).getNextStartedActivity().getDataString());
            // a foreign link that names the shop only in its query asks first too
            LinkRouter.INSTANCE.openWebWithByLin(activity, "https://elsewhere.example/page?from=m.shop.example");
            // A different dialog instance must appear and nothing may start, so the shop name in
            // the query does not count as the host.
            assertTrue(ShadowDialog.getLatestDialog() != dialog);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void miniProgramLinksGoToWeChatWhichIsNotInstalled() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            LinkRouter.INSTANCE.routeToUrl(activity, "jsBridge:0/openWxMiniProgram?userName=gh_1&path=pages/index");
            assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
