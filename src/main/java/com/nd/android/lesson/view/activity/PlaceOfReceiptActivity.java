/*
 * Edits a delivery address made of consignee name, phone, area and detailed address. An
 * AddressInfo passed in the intent bundle fills the form in advance; setProvince, setCity and
 * setCounty, the OnAreaSelectListener methods, store the area chosen through the picker that
 * showAreaPicker opens. Text watchers keep the save button enabled only while isInputIncomplete is
 * false. Saving checks the phone; then, if anything differs from the original, it fills
 * AddressInfo, posts it as a sticky UPDATE_PLACE_OF_RECEIPT event and closes the screen.
 */
package com.nd.android.lesson.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.AddressInfo;
import com.nd.android.lesson.util.TextFilter;
import com.nd.android.lesson.view.fragment.ModifyPlaceOfReceiptFragmentDialog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.widget.CustomEditText;

public class PlaceOfReceiptActivity extends AssistActivity implements View.OnClickListener,
        ModifyPlaceOfReceiptFragmentDialog.OnAreaSelectListener {
    private ImageButton backButton;
    private TextView titleView;
    private CustomEditText nameEdit;
    private CustomEditText telEdit;
    private RelativeLayout areaLayout;
    private TextView areaText;
    private CustomEditText addressEdit;
    TextView saveView;

    /**
     * Area parts taken from the picker or from the passed AddressInfo. saveAddress copies them
     * into AddressInfo unchanged.
     */
    private String province;
    private String city;
    private String county;

    /**
     * Address being edited. It is null when the intent carries none, and saving then creates a new
     * one.
     */
    AddressInfo addressInfo;

    /**
     * The area text here is a plain join with no separator, e.g. province A, city B and county C
     * show as ABC. The setText calls fire the watchers attached in setListeners, so the save
     * button follows the filled values.
     */
    private void fillForm() {
        province = addressInfo.getProvince();
        city = addressInfo.getCity();
        county = addressInfo.getCounty();
        nameEdit.getEditText().setText(addressInfo.getUserName());
        telEdit.getEditText().setText(addressInfo.getMobile());
        String totalAddress = addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getCounty();
        areaText.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_common_black87_text));
        areaText.setText(totalAddress);
        addressEdit.getEditText().setText(addressInfo.getAddress());
    }

   @Override public void setCity(String city) {this.city = city;}

    private void bindViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        nameEdit = (CustomEditText) findViewById(R.id.cet_consignee_name);
        telEdit = (CustomEditText) findViewById(R.id.cet_consignee_tel);
        areaLayout = (RelativeLayout) findViewById(R.id.rl_consignee_area);
        areaText = (TextView) findViewById(R.id.tv_consignee_area);
        addressEdit = (CustomEditText) findViewById(R.id.cet_consignee_address_details);
        saveView = (TextView) findViewById(R.id.tv_save);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        saveView.setOnClickListener(this);
        addTextWatchers();
    }

    /**
     * Only checks that the text is non-empty and exactly 11 characters long. A 10-character number
     * is rejected, and the characters themselves are not checked.
     */
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.length() == 11;
    }

    private void addTextWatchers() {
        nameEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any field change recomputes the button state from all fields, not just this one.
                saveView.setEnabled(!isInputIncomplete());
            }
        });
        telEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveView.setEnabled(!isInputIncomplete());
            }
        });
        addressEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveView.setEnabled(!isInputIncomplete());
            }
        });
    }

    /**
     * Does nothing when isAddressChanged is false, so an unchanged form keeps the screen open.
     * Name and address pass through TextFilter.filter before they are stored, while the mobile
     * number is stored as typed.
     */
    private void saveAddress() {
        if (isAddressChanged()) {
            if (addressInfo == null) {
                addressInfo = new AddressInfo();
            }
            String name = nameEdit.getEditText().getText().toString();
            name = TextFilter.filter(name);
            addressInfo.setUserName(name);
            addressInfo.setMobile(telEdit.getEditText().getText().toString());
            addressInfo.setProvince(province);
            addressInfo.setCity(city);
            addressInfo.setCounty(county);
            String address = addressEdit.getEditText().getText().toString();
            address = TextFilter.filter(address);
            addressInfo.setAddress(address);
            EventBus.postSticky("UPDATE_PLACE_OF_RECEIPT", addressInfo);
            finish();
        }
    }

    /**
     * Returns true for a new address. Otherwise it returns true as soon as name, phone, area text
     * or detailed address differs from addressInfo, comparing the shown area text with the joined
     * province, city and county.
     */
    private boolean isAddressChanged() {
        if (addressInfo != null) {
            String totalAddress = addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getCounty();
            if (addressInfo.getUserName().equals(nameEdit.getEditText().getText().toString()) &&
                    addressInfo.getMobile().equals(telEdit.getEditText().getText().toString()) &&
                    totalAddress.equals(areaText.getText().toString()) &&
                    addressInfo.getAddress().equals(addressEdit.getEditText().getText().toString())) {
                return false;
            } else return true;
        }
        return true;
    }

    private void showAreaPicker() {
        // The builder receives this activity, which implements OnAreaSelectListener.
        DialogUtils.show(getSupportFragmentManager(), new AreaDialogBuilder(this), "");
    }

    // 计算收货地址是否填写完整
    final boolean isInputIncomplete() {
        // The area counts as missing while areaText still equals the hint string.
        return nameEdit.getEditText().getText().length() <= 0 ||
                telEdit.getEditText().getText().length() <= 0 ||
                addressEdit.getEditText().getText().length() <= 0 ||
                getString(R.string.consignee_area_hint).equals(areaText.getText());
    }

    private void clearInputs() {
       nameEdit.resetState();
       telEdit.resetState();
       addressEdit.resetState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_of_receipt;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Expects an AddressInfo serialized under ADDRESS_INFO, inside a bundle extra that has the
        // same key.
        Bundle bundle = getIntent().getBundleExtra("ADDRESS_INFO");
        if (bundle != null) {
            addressInfo = (AddressInfo) bundle.getSerializable("ADDRESS_INFO");
        }
        // Watchers are attached before fillForm, so filling the form updates the save button. For
        // a blank form, the button stays disabled.
        bindViews();
        setListeners();
        titleView.setText(R.string.place_of_receipt);
        saveView.setEnabled(false);
        if (addressInfo != null) {
            fillForm();
            clearInputs();
        }
    }

    @Override
    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Also writes the area text, so province should be set before this call: new
     * StringBuilder(province) throws NullPointerException when province is null. The result ends
     * with a space, e.g. "ABC ", while fillForm writes no trailing space.
     */
    @Override
    public void setCounty(String county) {
        this.county = county;

        areaText.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_common_black87_text));
        areaText.setText(new StringBuilder(province).append(city).append(this.county).append(" ").toString());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_left) {
            finish();
        } else if (id == R.id.rl_consignee_area) {
            showAreaPicker();
        } else if (id == R.id.tv_save) {
            // Phone length is checked only at save time; the save button itself only requires
            // non-empty fields.
            if (!isValidPhone(telEdit.getEditText().getText().toString())) {
                showToast((CharSequence) getString(R.string.please_input_right_tel_num));
            } else {
                saveAddress();
            }

        }
    }
}
