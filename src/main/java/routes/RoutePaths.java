package routes;

/**
 * Route names the code opens through Router; the screen that declares a name in its @routes.Routes opens.
 */
public class RoutePaths {
    public static final String LOGIN = "login";
    public static final String ACCOUNT_SECURITY = "accountSecurity";
    public static final String CHAT = "chat";
    /** Shop page; bundle: shopId, parkingTitle, shopName. */
    public static final String SHOP_DETAIL = "shopDetail";
    public static final String STORE_DETAIL = SHOP_DETAIL;
    /** Hosts the Fragment whose class name is in the bundle's "cls". */
    public static final String FRAGMENT_CONTAINER = "fragmentContainer";
    /** Product page; bundle: ppid, imagePath, name, price, source. */
    public static final String PRODUCT_DETAIL = "productDetail";
    /** A product's reviews; bundle: ppid. */
    public static final String PRODUCT_COMMENTS = "productComments";
    /** A review and its replies; bundle: id (the review), ppid. */
    public static final String COMMENT_DETAIL = "CommentDetail";
    /** A product's price history; bundle: ppid. */
    public static final String PRICE_TREND = "priceTrend";
    /** The staff view of a product; bundle: ppid. */
    public static final String STAFF_MODE = "staffMode";
}
