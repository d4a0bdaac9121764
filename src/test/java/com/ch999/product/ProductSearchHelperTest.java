/*
 * Delivers one eight-product answer twice through RecommendSearchCallback.onSucc into the same
 * RecommendSearchAdapter, first with a helper built on a null layout, then on a layout whose
 * secondPosition is 2. It then compares the adapter's row count and the inserted strip's size.
 * Robolectric supplies the context the adapter's views inflate with.
 */
package com.ch999.product;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.helper.ProductSearchHelper;
import com.ch999.product.helper.RecommendSearchAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductSearchHelperTest {

    /** Eight second-hand goods give one row of three at the layout's secondPosition; a result without layout adds none. */
    @Test
    public void secondhandStripTakesOneRowAtItsPosition() {
        Context context = RuntimeEnvironment.getApplication();
        // Empty objects are enough here, because the assertions only count rows and no product
        // field needs a value.
        String items = "[{},{},{},{},{},{},{},{}]";
        ProducListSearchEntity result = new Gson().fromJson("{\"product\":{\"porductList\":" + items + "}}", ProducListSearchEntity.class);
        RecommendSearchAdapter list = new RecommendSearchAdapter(context, "1", null);
        // The adapter starts with the same eight entries, parsed with fastjson, so both counts
        // below are measured from eight.
        list.setList(JSON.parseArray(items, ProducListSearchEntity.ProductBean.PorductListEntity.class));
        ProducListSearchEntity.LayoutBean layout = new Gson().fromJson("{\"secondPosition\":2,\"bargainPosition\":5}", ProducListSearchEntity.LayoutBean.class);

        new ProductSearchHelper.RecommendSearchCallback(true, new ProductSearchHelper(context, list, "1", null, null),
                false, "key", null, context).onSucc(result, null, null, 0);
        assertEquals(8, list.getItemCount());

        new ProductSearchHelper.RecommendSearchCallback(true, new ProductSearchHelper(context, list, "1", layout, null),
                false, "key", null, context).onSucc(result, null, null, 0);
        // Nine is the eight goods plus one strip row.
        assertEquals(9, list.getItemCount());
        // The holder is only created for position 2's view type and is never bound. The three
        // items checked next are therefore what the strip holds from onCreateViewHolder alone.
        RecyclerView strip = list.onCreateViewHolder(new FrameLayout(context), list.getItemViewType(2))
                .itemView.findViewById(R.id.recommend_product_rv);
        assertEquals(3, strip.getAdapter().getItemCount());
    }
}
