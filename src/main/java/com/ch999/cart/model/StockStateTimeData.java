package com.ch999.cart.model;

import java.util.ArrayList;
import java.util.List;

/** Stock state and the times a store can take an appointment (order/confirm/asyncData/v2). */
public class StockStateTimeData {
    private String stockText;
    private ArrayList<AppointToShopTimeBean> appointToShopTime;

    public String getStockText() {
        return stockText;
    }

    public ArrayList<AppointToShopTimeBean> getAppointToShopTime() {
        return appointToShopTime;
    }

    /** One day with its time slots. */
    public static class AppointToShopTimeBean {
        private String date;
        private List<ItemBeanX> item;

        public String getDate() {
            return date;
        }

        public List<ItemBeanX> getItem() {
            return item;
        }

        public static class ItemBeanX {
            private String time;

            public String getTime() {
                return time;
            }
        }
    }
}
