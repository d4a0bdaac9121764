package callback;

/** Told when the product page's buy buttons change with the product's state. */
public interface ProductDetailListener {
    void onProductStateChanged();
}
