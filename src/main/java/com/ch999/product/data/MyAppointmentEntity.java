/*
 * Holds one booking's id, ppid, product name and price through getters only; the price stays a
 * display string and is never parsed here.
 */
package com.ch999.product.data;

/** One of the user's bookings (products/myBooking/v1). */
public class MyAppointmentEntity {
    private int id;
    private int ppid;
    private String productName;
    private String price;

    public int getId() { return id; }
    public int getPpid() { return ppid; }
    public String getProductName() { return productName; }
    public String getPrice() { return price; }
}
