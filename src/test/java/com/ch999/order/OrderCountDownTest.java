/*
 * Checks that NewMyOrderData.OrderDataBean's getRemainingMillis counts payRemainSeconds down from
 * the stamp set by setLocalRequestedTime and stops at zero.
 */
package com.ch999.order;

import static org.junit.Assert.assertEquals;

import com.ch999.order.model.bean.NewMyOrderData;
import com.google.gson.Gson;

import org.junit.Test;

public class OrderCountDownTest {

    @Test
    public void theTimeLeftToPayRunsFromTheElapsedRealtimeStampAndStopsAtZero() {
        NewMyOrderData.OrderDataBean order = new Gson().fromJson("{\"payRemainSeconds\":900}", NewMyOrderData.OrderDataBean.class);
        order.setLocalRequestedTime(50_000);
        assertEquals(900_000, order.getRemainingMillis(50_000));
        // 60,000 ms after the stamp, 900,000 minus 60,000 leaves 840,000; 901 seconds on would be
        // negative, so 0 comes back.
        assertEquals(840_000, order.getRemainingMillis(110_000));
        assertEquals(0, order.getRemainingMillis(50_000 + 901_000));
    }
}
