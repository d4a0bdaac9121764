/*
 * Stores, per basket id, whether a cart product is selected by default, in the default Realm that
 * is opened when an instance is made through create(). Writes go through executeTransaction and
 * run helpers that write via the held Realm. Lookups take the first record with a given basketId
 * and do nothing when none exists. Call close() when finished, or end with saveCartStates, which
 * closes the Realm itself.
 */
package app.cart.data;

import com.blankj.utilcode.util.CollectionUtils;
import com.ch999.cart.model.CartCheckedStateData;
import com.ch999.cart.model.CartListData;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class CartCheckedStateRepository {
    /**
     * Opened once per instance; every method reads and writes through it, including inside
     * transaction callbacks.
     */
    private final Realm realm;

    private CartCheckedStateRepository() {
        realm = Realm.getDefaultInstance();
    }

    public static CartCheckedStateRepository create() {
        return new CartCheckedStateRepository();
    }

    /**
     * Adds one record per product across all carts, so two carts with three and one products give
     * four records. It then closes the Realm, so this must be the last call on the instance.
     */
    public void saveCartStates(List<CartListData.CartBean> carts) {
        realm.executeTransaction(realm -> copyStatesFromCarts(carts, realm));
        realm.close();
    }

    private void copyStatesFromCarts(
            List<CartListData.CartBean> carts, Realm realm) {
        for (CartListData.CartBean cart : carts) {
            for (CartListData.CartBean.ProductBean product : cart.getProduct()) {
                final CartCheckedStateData state = new CartCheckedStateData();
                state.setBasketId(product.getBasketId());
                state.setDefaultSelected(product.isDefaultSelected());
                this.realm.copyToRealm(state);
            }
        }
    }

    public void saveProductState(final CartListData.CartBean.ProductBean product) {
        realm.executeTransaction(r -> copyStateFromProduct(product, r));
    }

    private void copyStateFromProduct(
            CartListData.CartBean.ProductBean product, Realm realm) {
        final CartCheckedStateData state = new CartCheckedStateData();
        state.setBasketId(product.getBasketId());
        state.setDefaultSelected(product.isDefaultSelected());
        this.realm.copyToRealm(state);
    }

    /**
     * True when findAllStates returns no records of this type.
     */
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(findAllStates());
    }

    public void deleteAll() {
        realm.executeTransaction(this::deleteAllInTransaction);
    }

    /**
     * Realm.deleteAll removes every object of every model in this Realm, not only the
     * checked-state records.
     */
    private void deleteAllInTransaction(Realm realm) {
        this.realm.deleteAll();
    }

    /**
     * Copies the query results into a plain list, but its elements stay Realm-managed and can be
     * read only while the Realm is open.
     */
    public List<CartCheckedStateData> findAllStates() {
        List<CartCheckedStateData> states = new ArrayList<>();
        for (CartCheckedStateData state : realm.where(CartCheckedStateData.class)
                .findAll()) {
            states.add(state);
        }
        return states;
    }

    /**
     * Sets the flag on the first record matching basketId, and changes nothing when there is no
     * match; setDefaultSelected does exactly the same.
     */
    public void setDefaultSelectedByBasket(final int basketId, final boolean defaultSelected) {
        realm.executeTransaction(r -> updateDefaultSelectedByBasket(basketId, defaultSelected, r));
    }

    private void updateDefaultSelectedByBasket(int basketId, boolean selected, Realm realm) {
        CartCheckedStateData state = this.realm.where(CartCheckedStateData.class)
                .equalTo("basketId", basketId)
                .findFirst();
        if (state != null) {
            state.setDefaultSelected(selected);
            this.realm.copyToRealm(state);
        }
    }

    public void setDefaultSelected(final int basketId, final boolean defaultSelected) {
        realm.executeTransaction(r -> updateDefaultSelectedInTransaction(basketId, defaultSelected, r));
    }

    private void updateDefaultSelectedInTransaction(
            int basketId, boolean defaultSelected, Realm realm) {
        CartCheckedStateData state = this.realm.where(CartCheckedStateData.class)
                .equalTo("basketId", basketId)
                .findFirst();
        if (state != null) {
            state.setDefaultSelected(defaultSelected);
            this.realm.copyToRealm(state);
        }
    }

    public void deleteByBasketId(final int basketId) {
        realm.executeTransaction(r -> deleteByBasketIdInTransaction(basketId, r));
    }

    /**
     * Deletes only the first record with this basketId; any further records with the same id
     * remain.
     */
    private void deleteByBasketIdInTransaction(int basketId, Realm realm) {
        CartCheckedStateData state = this.realm.where(CartCheckedStateData.class)
                .equalTo("basketId", basketId)
                .findFirst();
        if (state != null) {
            state.deleteFromRealm();
        }
    }

    /**
     * Runs outside any transaction and returns null when no record has this basketId.
     */
    public CartCheckedStateData findStateByBasketId(int basketId) {
        return this.realm.where(CartCheckedStateData.class)
                .equalTo("basketId", basketId)
                .findFirst();
    }

    public void close() {
        realm.close();
    }
}
