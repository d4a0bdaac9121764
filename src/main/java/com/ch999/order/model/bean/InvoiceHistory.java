package com.ch999.order.model.bean;

import java.util.List;

/** A page of the user's invoice applications (invoiceManage/getRecord/v1): its records and their total. */
public class InvoiceHistory {
    private List<InvoiceData> records;
    private int total;

    public List<InvoiceData> getRecords() { return records; }
    public int getTotal() { return total; }
}
