package com.ch999.order.model.bean;

import java.io.Serializable;

/**
 * What an order may be invoiced for (invoiceManage/getUserCanInvoiceOrderList/v1): the amount, the sale list the
 * application names and the invoice type; handed to the apply screen.
 */
public class InvoiceOrderInfoEntity implements Serializable {
    private int amount;
    private String saleList;
    private int invoiceType;

    public int getAmount() { return amount; }
    public String getSaleList() { return saleList; }
    public int getInvoiceType() { return invoiceType; }
}
