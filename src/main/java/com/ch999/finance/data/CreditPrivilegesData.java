/*
 * Holds the whole credit privileges response: a list of title and content items under data. The
 * list is null if nothing fills it.
 */
package com.ch999.finance.data;

import java.util.List;

/**
 * 信用特权（整个应答）
 */
public class CreditPrivilegesData {
    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public static class Item {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
