package com.ch999.user.model;

import java.util.List;

/** A list of the coupon screen's sections (recommended, service, exchange, member exchange, union): the names. */
public class CouponSection {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {
        private String name;

        public String getName() {
            return name;
        }
    }
}
