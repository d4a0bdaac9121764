/*
 * Checks that OrderPresenter.fetchOrderData hands an order to onSucc when the order belongs to the
 * given user, and calls onFail when it belongs to someone else. The anonymous ResultView writes
 * each callback into a shared two-slot array, and the test polls that array.
 */
package com.ch999.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ch999.baseres.ResultView;
import com.ch999.order.presenter.OrderPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OrderPresenterTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void fetchesAnOrderOfTheUserAndReportsAnotherUsersOrderAsAFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Slot 0 receives success data and slot 1 a failure message; an array is used because the
        // anonymous class can only capture effectively final locals.
        Object[] answer = new Object[2];
        OrderPresenter presenter = new OrderPresenter(new ResultView() {
            @Override
            public void onSucc(Object data) {
                answer[0] = data;
            }

            @Override
            public void onFail(String msg) {
                answer[1] = msg;
            }
        });
        // User 10001 owns order 7002, whose data carries the status text "待发货".
        presenter.fetchOrderData(activity, "10001", "7002");
        StandInServer.waitFor(() -> answer[0] != null);
        assertTrue(answer[0].toString().contains("\"statusText\":\"待发货\""));
        // The same order requested for user 10002 ends in onFail. Slot 0 is already filled, so the
        // wait watches slot 1 alone.
        presenter.fetchOrderData(activity, "10002", "7002");
        StandInServer.waitFor(() -> answer[1] != null);
        assertEquals("订单不存在", answer[1]);
    }
}
