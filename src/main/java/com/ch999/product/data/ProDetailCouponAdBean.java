/*
 * Holds the coupon banner's look and action as strings, plus the int type. isDataEmpty checks only
 * background and desc.
 */
package com.ch999.product.data;

/** The coupon banner under the main image; type 1 closes the dialog instead of opening link. */
public class ProDetailCouponAdBean {
    private int type;
    private String link;
    private String background;
    private String iconText;
    private String iconBgColor;
    private String desc;
    private String buttonBgColor;
    private String buttonText;

    public int getType() { return type; }
    public String getLink() { return link; }
    public String getBackground() { return background; }
    public String getIconText() { return iconText; }
    public String getIconBgColor() { return iconBgColor; }
    public String getDesc() { return desc; }
    public String getButtonBgColor() { return buttonBgColor; }
    public String getButtonText() { return buttonText; }

    /**
     * A banner with only buttonText or iconText set still returns true, because those fields are
     * never checked.
     */
    public boolean isDataEmpty() {
        return (background == null || background.isEmpty()) && (desc == null || desc.isEmpty());
    }
}
