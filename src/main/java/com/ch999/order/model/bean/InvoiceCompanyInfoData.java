package com.ch999.order.model.bean;

/** A company found by a part of its name (invoiceManage/comanyInfo/v1): its name and tax number. */
public class InvoiceCompanyInfoData {
    private String name;
    private String creditCode;

    public String getName() { return name; }
    public String getCreditCode() { return creditCode; }
}
