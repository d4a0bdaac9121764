package com.ch999.order.model.bean;

/** An order's invoice (invoiceManage/getDetail/v1): its title, tax number, content, amount and state. */
public class InvoiceDetailBean {
    private String invoiceTitle;
    private String taxNumber;
    private String content;
    private String price;
    private String statusText;

    public String getInvoiceTitle() { return invoiceTitle; }
    public String getTaxNumber() { return taxNumber; }
    public String getContent() { return content; }
    public String getPrice() { return price; }
    public String getStatusText() { return statusText; }
}
