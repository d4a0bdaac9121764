/*
 * Manages delivery addresses on one screen: it loads the list from CommonApi into rows and saves
 * or parses the form through AddressApi. Tapping a row copies that address into the form and
 * records its id in editingId, so the next save edits it; a long tap deletes the address and
 * reloads. A successful save clears the form and editingId, redraws the list from the answer and
 * marks the result OK. Every failure shows its message as a toast.
 */
package com.ch999.cart.view;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.cart.R;
import com.ch999.cart.model.AddressParseBean;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseSerializer;

import app.cart.net.AddressApi;

import java.util.List;

import okhttp3.Call;

/**
 * The user's delivery addresses: the list (a tap edits one, a long tap deletes it) and the form that adds or
 * changes one.
 */
public class CartAddressActivity extends BaseActivity {
    /**
     * CommonApi handles listing and deleting; AddressApi handles saving and parsing.
     */
    private final CommonApi commonApi = new CommonApi();
    private final AddressApi addressApi = new AddressApi();
    /**
     * Rows are added here in code, one TextView per address, and no adapter is used.
     */
    private LinearLayout list;
    private EditText name;
    private EditText phone;
    private EditText detail;
    /**
     * The id passed to editAddress; it stays 0 until a row is tapped and goes back to 0 after a
     * successful save.
     */
    private int editingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_address);
        setTitle(R.string.cart_address_title);
        list = findViewById(R.id.ll_address_list);
        name = findViewById(R.id.et_address_name);
        phone = findViewById(R.id.et_address_phone);
        detail = findViewById(R.id.et_address_detail);
        findViewById(R.id.tv_address_save).setOnClickListener(v -> save());
        findViewById(R.id.tv_address_parse).setOnClickListener(v -> parse());
        // Loads once here; later loads come from deletions, and saves redraw from their own
        // answer.
        load();
    }

    private void load() {
        commonApi.getAddressList(this, new ResultCallback<List<AddressBean>>(this, new ResponseSerializer()) {
            @Override
            public void onSucc(Object result, String extraData, String extraMsg, int id) {
                // The serializer yields the parsed list as Object, hence the cast to the
                // callback's type.
                show((List<AddressBean>) result);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastHelper.show(CartAddressActivity.this, e.getMessage());
            }
        });
    }

    private void show(List<AddressBean> addresses) {
        // Removes the old rows first so a reload replaces the list instead of appending to it.
        list.removeAllViews();
        for (AddressBean address : addresses) {
            TextView row = new TextView(this);
            row.setPadding(24, 24, 24, 24);
            // A null phone is printed as nothing rather than the text "null"; name and address are
            // printed as they come.
            row.setText(address.getName() + " " + (address.getPhone() == null ? "" : address.getPhone()) + "\n" + address.getAddress());
            // Each row's lambda captures its own address, so a tap fills the form and sets
            // editingId from that entry.
            row.setOnClickListener(v -> {
                editingId = address.getId();
                name.setText(address.getName());
                phone.setText(address.getPhone());
                detail.setText(address.getAddress());
            });
            // Returning true consumes the long press, so no normal click fires after it.
            row.setOnLongClickListener(v -> {
                delete(address);
                return true;
            });
            list.addView(row);
        }
    }

    private void save() {
        // Sends the form with the city id from BaseInfo; the fixed empty strings, false and 0 fill
        // arguments this form does not collect.
        addressApi.editAddress(this, true, name.getText().toString(), phone.getText().toString(), "",
                detail.getText().toString(), "", false, editingId, BaseInfo.getInstance(this).getInfo().getCityId(),
                "", "", 0, new ResultCallback<List<AddressBean>>(this, new ResponseSerializer()) {
                    @Override
                    public void onSucc(Object result, String extraData, String extraMsg, int id) {
                        // Clearing editingId makes the next save a fresh one instead of editing
                        // the same address again.
                        editingId = 0;
                        name.setText("");
                        phone.setText("");
                        detail.setText("");
                        // The save answer is the address list itself, so no separate reload is
                        // needed.
                        show((List<AddressBean>) result);
                        // Marks a change for whoever opened this screen.
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastHelper.show(CartAddressActivity.this, e.getMessage());
                    }
                });
    }

    /** Splits a pasted text in the address field into the receiver, the phone and the address. */
    private void parse() {
        // Only the address field's text is sent; the answer overwrites all three fields, including
        // a name or phone already typed.
        addressApi.parseAddress(this, detail.getText().toString(), new ResultCallback<AddressParseBean>(this, new ResponseSerializer()) {
            @Override
            public void onSucc(Object result, String extraData, String extraMsg, int id) {
                AddressParseBean parsed = (AddressParseBean) result;
                name.setText(parsed.getName());
                phone.setText(parsed.getPhone());
                detail.setText(parsed.getAddress());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastHelper.show(CartAddressActivity.this, e.getMessage());
            }
        });
    }

    private void delete(AddressBean address) {
        commonApi.deleteAddress(this, address.getId(), new ResultCallback<Boolean>(this, new ResponseSerializer()) {
            @Override
            public void onSucc(Object result, String extraData, String extraMsg, int id) {
                // Reloads from the server instead of dropping the row locally, so the list matches
                // the server after a delete.
                load();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastHelper.show(CartAddressActivity.this, e.getMessage());
            }
        });
    }
}
