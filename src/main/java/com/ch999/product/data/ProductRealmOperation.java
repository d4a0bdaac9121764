/*
 * Wraps one Realm for the search-history table: writes go through synchronous transactions that
 * commit together or not at all, and reads return live, sorted results.
 */
package com.ch999.product.data;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

/**
 * The product module's local tables in the default Realm, opened once on the thread that first
 * asks for the instance.
 */
public class ProductRealmOperation {
    private static ProductRealmOperation instance;
    /**
     * Realm instances are bound to the thread that opened them, so every method here must run on
     * the thread that first called getInstance.
     */
    private final Realm realm = Realm.getDefaultInstance();

    public static synchronized ProductRealmOperation getInstance() {
        if (instance == null) {
            instance = new ProductRealmOperation();
        }
        return instance;
    }

    public void clearTable(Class<? extends RealmObject> clazz) {
        realm.executeTransaction(r -> r.delete(clazz));
    }

    /** Deletes every history row with this key. */
    public void deleteSearchHistoryFromTable(String searchKey) {
        // History rows carry no primary key, so saving the same key twice stores two rows; this
        // query removes all of them in one transaction.
        realm.executeTransaction(r -> r.where(ProductSearchHistoryEntity.class)
                .equalTo("searchKey", searchKey)
                .findAll()
                .deleteAllFromRealm());
    }

    public <T extends RealmObject> RealmResults<T> findAll(Class<T> clazz, String fieldName, Sort sort) {
        return realm.where(clazz).findAll().sort(fieldName, sort);
    }

    public void insertAll(List<ProductSearchHistoryEntity> entities) {
        realm.executeTransaction(r -> {
            for (ProductSearchHistoryEntity entity : entities) {
                r.copyToRealm(entity);
            }
        });
    }

    public void save(ProductSearchHistoryEntity entity) {
        realm.executeTransaction(r -> r.copyToRealm(entity));
    }
}
