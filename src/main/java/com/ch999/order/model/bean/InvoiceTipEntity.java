package com.ch999.order.model.bean;

/** One of the invoice page's tips (pageContent/query/list/v1, module m-member, page invoice). */
public class InvoiceTipEntity {
    private String title;

    public String getTitle() { return title; }
}
