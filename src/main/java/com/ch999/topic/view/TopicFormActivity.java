/*
 * Shows a form's title and text, and sends what the user typed as a lead. A form is loaded
 * straight from the formId extra, or found by location: a position fix goes to LocationPresenter,
 * the located store goes to FramePresenter.locateFrame, and the form id that comes back is loaded.
 * The activity is handed to the presenters as three listener types: succs for the location chain,
 * onSucc/onFail for the form definition, and isSucc/isFail for the submission. formId is the
 * shared state, set from the extra or the located form and read when submitting.
 */
package com.ch999.topic.view;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ch999.baseres.BaseResultView;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.RxTools.location.LocationHelper;
import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.util.CommonUtils;
import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.topic.model.FrameData;
import com.ch999.topic.model.iterface.SubmitInterFace;
import com.ch999.topic.model.iterface.TopicLocatInterface;
import com.ch999.topic.persenter.FramePresenter;
import com.ch999.topic.persenter.LocationPresenter;

import ch999.app.UI.R;
import routes.RouteModule;
import routes.Routes;

/**
 * A topic form (extra formId): loads its definition, or locates the user and loads the form of that city;
 * submits the name, phone and data the user typed.
 */
@RouteModule("topic")
@Routes({"topicForm", "https://m.shop.example/topic/form/:formId"})
public class TopicFormActivity extends JiujiBaseActivity implements TopicLocatInterface, BaseResultView, SubmitInterFace {

    private FramePresenter presenter;
    private TextView title, content, located;
    private EditText name, phone, data;
    private String formId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_form);
        title = findViewById(R.id.form_title);
        content = findViewById(R.id.form_content);
        located = findViewById(R.id.form_located);
        name = findViewById(R.id.form_name);
        phone = findViewById(R.id.form_phone);
        data = findViewById(R.id.form_data);
        presenter = new FramePresenter(this, this, this);
        findViewById(R.id.form_locate).setOnClickListener(v -> locate());
        findViewById(R.id.form_submit).setOnClickListener(v -> submit());
        formId = getIntent().getStringExtra("formId");
        // Without a formId extra the screen stays empty until the user taps locate.
        if (formId != null) presenter.loadFrame(this, formId);
    }

    private void locate() {
        // The fix's latitude and longitude go to LocationPresenter as strings. A failed fix reuses
        // fail(), so its message shows as a toast.
        LocationHelper.obtainInstance().createLocationObservable(this, true).subscribe(
                fix -> new LocationPresenter(this, null).locate(this, String.valueOf(fix.getLat()), String.valueOf(fix.getLng()), false),
                e -> fail(getString(R.string.topic_locate_failed)));
    }

    private void submit() {
        String phoneText = phone.getText().toString().trim();
        // The checks run in order and stop at the first failure: an empty name is reported before
        // the phone is looked at, and nothing is sent until both pass.
        if (name.getText().toString().trim().isEmpty()) {
            ToastHelper.showToast(this, getString(R.string.topic_form_name_empty));
        } else if (!CommonUtils.isPhoneNumber(phoneText)) {
            ToastHelper.showToast(this, getString(R.string.topic_form_phone_wrong));
        } else {
            // The typed data travels inside a JSON string with formId, e.g.
            // {"formId":"12","content":"..."}; name and phone go as separate arguments.
            JSONObject form = new JSONObject();
            form.put("formId", formId);
            form.put("content", data.getText().toString().trim());
            presenter.submitForm(this, name.getText().toString().trim(), phoneText, form.toJSONString());
        }
    }

    /** The located city, then the id of the form that serves it. */
    @Override
    public void succs(Object result) {
        if (result instanceof LocationCity) {
            LocationCity.StoreInfo store = ((LocationCity) result).getStoreSimInfo();
            // A city with no store info is ignored, and the located label keeps its old text.
            if (store == null) return;
            located.setText(store.getCityName());
            // The store's city id and store id pick the form, whose id comes back to this same
            // method as a String.
            presenter.locateFrame(this, store.getCityId(), store.getId());
        } else if (result instanceof String) {
            formId = (String) result;
            presenter.loadFrame(this, formId);
        }
    }

    @Override
    public void fail(String message) {
        ToastHelper.showToast(this, message);
    }

    /** The form's definition. */
    @Override
    public void onSucc(Object result) {
        FrameData frame = (FrameData) result;
        title.setText(frame.getTitle());
        content.setText(frame.getContent());
    }

    @Override
    public void onFail(String message) {
        ToastHelper.showToast(this, message);
    }

    /** The submitted lead. */
    @Override
    public void isSucc(Object result) {
        ToastHelper.showToast(this, getString(R.string.topic_form_done));
        // Only the data field is cleared; name and phone keep what was typed.
        data.setText("");
    }

    @Override
    public void isFail(String message) {
        ToastHelper.showToast(this, message);
    }
}
