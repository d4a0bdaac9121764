/*
 * Holds one bill period with its due date and total, plus the instalments due in it as Item rows.
 * Each Item carries its own payment id, order id and due date, so rows from several orders can
 * share one period. items may be null when nothing fills it.
 */
package com.ch999.finance.data;

import java.util.List;

/**
 * 某一账单期的账单及其分期明细
 */
public class CurrentBillEntity {
    private int billCycle;
    private double totalAmount;
    private String dueDate;
    private List<Item> items;

    public int getBillCycle() {
        return billCycle;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * One instalment of an order within the period: number periodNo out of periods, its amount and
     * due date, and whether it is paid.
     */
    public static class Item {
        /**
         * Identifies this single payment, separate from the order id shared by the order's other
         * instalments.
         */
        private String paymentId;
        private String orderId;
        private String title;
        private int periodNo;
        private int periods;
        private double amount;
        private String dueDate;
        private boolean paid;

        public String getPaymentId() {
            return paymentId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getTitle() {
            return title;
        }

        public int getPeriodNo() {
            return periodNo;
        }

        public int getPeriods() {
            return periods;
        }

        public double getAmount() {
            return amount;
        }

        public String getDueDate() {
            return dueDate;
        }

        public boolean isPaid() {
            return paid;
        }
    }
}
