package com.ch999.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.order.model.bean.PicSelectEvaluateBean;
import com.ch999.order.page.EvaluateBeyond5StarActivity;
import com.ch999.order.page.OrderEvaluateActivity;
import com.ch999.order.viewmodel.MyOrderEvaluateViewModel;
import com.ch999.order.widget.RatingStarView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OrderEvaluateActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    private static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    @Test
    public void ratesTheStaffWaitsForThePhotosThenAsksForTheFiveStarTagsAndRewards() throws Exception {
        OrderEvaluateActivity screen = Robolectric.buildActivity(OrderEvaluateActivity.class, new Intent()
                .putExtra("orderId", "7004").putExtra("type", "mine")).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_staff);
        StandInServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View submit = screen.findViewById(R.id.btn_submit);
        submit.performClick();
        assertEquals("请为服务人员评分", ShadowToast.getTextOfLatestToast());

        ((RatingStarView) row(list, 0).findViewById(R.id.ratingBar)).getChildAt(4).performClick();
        ((CheckBox) row(list, 1).findViewById(R.id.cbService)).setChecked(true);
        MyOrderEvaluateViewModel model = new ViewModelProvider(screen).get(MyOrderEvaluateViewModel.class);
        PicSelectEvaluateBean photo = new PicSelectEvaluateBean("/sdcard/a.jpg", 0, 1);
        model.getPics().add(photo);
        submit.performClick();
        assertEquals("图片上传中，请稍候", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().find("evaluations", "orderId", "7004"));

        MyOrderEvaluateViewModel.onUploadResult(model, true, photo);
        submit.performClick();
        StandInServer.waitFor(() -> server.store().find("evaluations", "orderId", "7004") != null);
        assertEquals(5, server.store().find("evaluations", "orderId", "7004").getAsJsonArray("employees")
                .get(0).getAsJsonObject().get("score").getAsInt());

        StandInServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EvaluateBeyond5StarActivity fiveStar = Robolectric.buildActivity(EvaluateBeyond5StarActivity.class, next).setup().get();
        RecyclerView tags = fiveStar.findViewById(R.id.rv_tags);
        StandInServer.waitFor(() -> tags.getAdapter().getItemCount() == 5);
        row(tags, 1).performClick();
        fiveStar.findViewById(R.id.btn_submit).performClick();
        StandInServer.waitFor(() -> server.store().find("evaluations", "orderId", "7004").has("fiveStarTags"));
        assertEquals(51, server.store().find("evaluations", "orderId", "7004").getAsJsonArray("fiveStarTags").get(0).getAsInt());
        fiveStar.findViewById(R.id.btn_reward).performClick();
        StandInServer.waitFor(() -> "感谢您，打赏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10", server.store().find("rewards", "evaluateId", "E7004").get("point").getAsString());
        assertEquals("Lin", ((TextView) fiveStar.findViewById(R.id.tv_staff)).getText().toString());
    }
}
