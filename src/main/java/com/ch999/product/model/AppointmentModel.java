/*
 * Wraps the user's booking endpoints: one lists the bookings and one removes a single booking by
 * id. Each call builds a new request with RequestHelper, queues it, and passes the parsed result
 * to the caller's callback. The class keeps no state.
 */
package com.ch999.product.model;

import android.content.Context;

import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.product.data.MyAppointmentEntity;
import com.scorpio.baselib.http.RequestHelper;

import api.ApiConfig;

import java.util.List;

public class AppointmentModel {
    public void loadBookings(Context context, ResultCallback<List<MyAppointmentEntity>> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getApiUrl() + "products/myBooking/v1")
                .context(context)
                .build()
                .enqueue(callback);
    }

    /**
     * This uses GET with the id parameter, while loading the bookings uses POST.
     */
    public void deleteBooking(Context context, int bookingId, ResultCallback<String> callback) {
        new RequestHelper()
                .get()
                .url(ApiConfig.getApiUrl() + "products/delMyBooking/v1")
                .params("id", bookingId)
                .context(context)
                .build()
                .enqueue(callback);
    }
}
