/*
 * Checks that the checked state of cart baskets persists across CartCheckedStateRepository
 * instances. Rows are saved from parsed carts, read and changed through a second repository, and
 * confirmed by a third after the second is closed. deleteAll on the last one cleans up the rows.
 */
package app.cart.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ch999.cart.model.CartListData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartCheckedStateRepositoryTest {

    @Test
    public void keepsEachBasketsCheckedStateAcrossRepositories() {
        CartCheckedStateRepository first = CartCheckedStateRepository.create();
        // Rows outlive a repository, as the later create() calls show, so the store is emptied
        // first.
        first.deleteAll();
        assertTrue(first.isEmpty());
        // Lenient Gson JSON with two carts holding baskets 11, 12 and 13. Only 11 sets
        // defaultSelected, so three state rows are expected.
        List<CartListData.CartBean> carts = new Gson().fromJson(
                "[{product:[{basketId:11,defaultSelected:true},{basketId:12}]},{product:[{basketId:13}]}]",
                new TypeToken<List<CartListData.CartBean>>() { }.getType());
        first.saveCartStates(carts);
        // The repository that saved refuses to read afterwards with IllegalStateException, so
        // reads go through a fresh create().
        assertThrows(IllegalStateException.class, first::findAllStates);

        CartCheckedStateRepository repo = CartCheckedStateRepository.create();
        assertEquals(3, repo.findAllStates().size());
        assertTrue(repo.findStateByBasketId(11).isDefaultSelected());
        repo.setDefaultSelected(11, false);
        repo.setDefaultSelectedByBasket(13, true);
        repo.deleteByBasketId(12);
        // Closed before the next repository reads, so the checks below show the changes were
        // persisted and not just kept in this instance.
        repo.close();

        CartCheckedStateRepository later = CartCheckedStateRepository.create();
        assertFalse(later.findStateByBasketId(11).isDefaultSelected());
        assertTrue(later.findStateByBasketId(13).isDefaultSelected());
        assertNull(later.findStateByBasketId(12));
        later.deleteAll();
        assertTrue(later.isEmpty());
        later.close();
    }
}
