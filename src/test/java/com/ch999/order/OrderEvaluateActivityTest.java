/*
 * Drives the staff evaluation flow end to end under Robolectric: a signed-in user opens the order
 * center, taps the evaluate button of the first order and rates two staff rows on
 * OrderEvaluateActivity. Each network step is awaited with StandInServer.waitFor, and results are
 * checked both on screen (toasts, texts) and in the server rule's store. The steps depend on their
 * order: the photo must finish uploading before the submit goes through, the reward follows the
 * submit, and the five-star tag screen is only started after the reward.
 */
package com.ch999.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.order.page.EvaluateBeyond5StarActivity;
import com.ch999.order.page.MyOrderActivity;
import com.ch999.order.page.OrderEvaluateActivity;
import com.ch999.order.viewmodel.MyOrderEvaluateViewModel;
import com.ch999.order.widget.RatingStarView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import appconfig.H5Links;
import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OrderEvaluateActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own
     * StandInServer rule.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Under Robolectric a RecyclerView that was never measured and laid out has no child views, so
     * this lays it out at a fixed 1080x4000 size before reading one. measure(0, 0) passes
     * UNSPECIFIED specs. The index counts only the views currently laid out, not adapter
     * positions.
     */
    private static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    @Test
    public void ratesTheStaffWithTagsAndAPhotoFromMyOrdersThenRewardsAndTakesTheFiveStarTags() throws Exception {
        OrderTesting.signIn();
        MyOrderActivity orders = OrderTesting.open(H5Links.ORDER_CENTER, MyOrderActivity.class);
        RecyclerView rows = orders.findViewById(R.id.rv_orders);
        // The order list must hold all four seeded orders before any row is touched.
        StandInServer.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        // Only lays the list out, so that findText can reach the first row's views; findText then
        // clicks the first view in the whole list that reads exactly "评价".
        row(rows, 0);
        OrderTesting.findText(rows, "评价").performClick();
        // The click only records the intent, so the test builds OrderEvaluateActivity from that
        // intent itself.
        OrderEvaluateActivity screen = Robolectric.buildActivity(OrderEvaluateActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_staff);
        // Because it uses the activity as the owner, this provider returns the view model instance
        // the screen itself uses.
        MyOrderEvaluateViewModel model = new ViewModelProvider(screen).get(MyOrderEvaluateViewModel.class);
        // The screen is ready only once both staff rows are bound and the view model holds an
        // upload token.
        StandInServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && model.getUploadToken() != null);
        View submit = screen.findViewById(R.id.btn_submit);
        // Submitting before any staff member is rated is refused with a toast asking for a rating.
        submit.performClick();
        assertEquals("请为服务人员评分", ShadowToast.getTextOfLatestToast());

        // five stars show their tags under the staff member; one is picked
        ((RatingStarView) row(list, 0).findViewById(R.id.ratingBar)).getChildAt(4).performClick();
        // Child 4 of the rating view is the fifth star; reading row 0 again lays the list out
        // anew, so the tag list that the rating revealed is measured.
        RecyclerView tags = row(list, 0).findViewById(R.id.flowRecyclerView);
        assertEquals(5, tags.getChildCount());
        // The second tag, which the store later records as tag id 51.
        tags.getChildAt(1).performClick();
        ((CheckBox) row(list, 1).findViewById(R.id.cbService)).setChecked(true);

        // a photo is uploaded before the evaluation goes
        screen.findViewById(R.id.btn_photo).performClick();
        // The photo button starts a picker for a result; its intent is kept so that the test can
        // answer it.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Writes a real 8x8 PNG into the cache directory, so that the returned file Uri points at
        // readable image data.
        File png = new File(screen.getCacheDir(), "evaluate.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        submit.performClick();
        // A submit made while the upload is still running only yields the "please wait" toast.
        assertEquals("图片上传中，请稍候", ShadowToast.getTextOfLatestToast());
        // The upload is done when the photo counter reads one uploaded image.
        StandInServer.waitFor(() -> "已上传 1 张图片".equals(((TextView) screen.findViewById(R.id.tv_photos)).getText().toString()));
        submit.performClick();
        StandInServer.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject evaluation = server.store().find("evaluations", "orderId", "7004");
        JsonObject rated = evaluation.getAsJsonArray("employees").get(0).getAsJsonObject();
        // Joining the JSON elements' toString forms gives "5 [51] [\"1\"]": score 5 from the fifth
        // star, tag id 51 from the second tag, and the uploaded photo's id "1" as a string in
        // fids.
        assertEquals("5 [51] [\"1\"]", rated.get("score") + " " + rated.get("tagIds") + " " + evaluation.get("fids"));

        // a reward right after the submit goes to the new evaluation
        row(list, 0).findViewById(R.id.btnReward).performClick();
        // Item 0 of the reward dialog is the 5-point reward, as the stored record below shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        StandInServer.waitFor(() -> "感谢您，打赏成功！".equals(ShadowToast.getTextOfLatestToast()));
        // evaluateId E7004 ties the reward to the evaluation of order 7004 that was just
        // submitted.
        assertEquals("E7004 5", server.store().all("rewards").get(0).get("evaluateId").getAsString() + " "
                + server.store().all("rewards").get(0).get("point").getAsString());

        // peek leaves the started intent queued, so the next line can take it.
        StandInServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EvaluateBeyond5StarActivity fiveStar = Robolectric.buildActivity(EvaluateBeyond5StarActivity.class, next).setup().get();
        RecyclerView fiveStarTags = fiveStar.findViewById(R.id.rv_tags);
        StandInServer.waitFor(() -> fiveStarTags.getAdapter().getItemCount() == 5);
        // The second five-star tag, which is stored as 51.
        row(fiveStarTags, 1).performClick();
        fiveStar.findViewById(R.id.btn_submit).performClick();
        // The condition reads the evaluation object that was fetched before the five-star submit.
        StandInServer.waitFor(() -> evaluation.has("fiveStarTags"));
        assertEquals(51, evaluation.getAsJsonArray("fiveStarTags").get(0).getAsInt());
        fiveStar.findViewById(R.id.btn_reward).performClick();
        StandInServer.waitFor(() -> server.store().all("rewards").size() == 2);
        // The second reward, given from the five-star screen, is stored with 10 points.
        assertEquals("10", server.store().all("rewards").get(1).get("point").getAsString());
        // The five-star screen shows the name of the rated staff member.
        assertEquals("Lin", ((TextView) fiveStar.findViewById(R.id.tv_staff)).getText().toString());
    }
}
