/*
 * Read-only invoice title: with no setters, its fields are filled only by direct field writes.
 * Until then id is 0, the text fields are null and isDefault is false.
 */
package com.ch999.order.model.bean;

/** One of the user's invoice titles (invoiceManage/getTitleList/v1, findTitleById/v1). */
public class InvoiceRiseData {
    private int id;
    private String name;
    private String creditCode;
    private String email;
    private boolean isDefault;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getCreditCode() { return creditCode; }
    public String getEmail() { return email; }
    public boolean isDefault() { return isDefault; }
}
