package com.ch999.order.model.bean;

/** The user's default invoice title (invoiceManage/getDefaultInvoice/v2): its id, name, tax number and e-mail. */
public class InvoiceRiseDefaultData {
    private int id;
    private String name;
    private String creditCode;
    private String email;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getCreditCode() { return creditCode; }
    public String getEmail() { return email; }
}
