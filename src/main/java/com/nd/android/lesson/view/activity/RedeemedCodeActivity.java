/*
 * Lets the user enter a redemption code and submit it. A text watcher enables the redeem button
 * only while the field has text. A click trims the code and passes it to redeemCode, which shows
 * the progress view and subscribes to the checker's result, doing the work on the io scheduler and
 * delivering it on the main thread. The header's right-hand button opens RedeemedRulesActivity.
 */
package com.nd.android.lesson.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.view.base.LsnBaseActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;

public class RedeemedCodeActivity extends LsnBaseActivity implements TextWatcher, View.OnClickListener {
    private ImageButton backButton;
    private TextView titleView;
    private TextView commitView;
    private Button redeemButton;
    private EditText codeEdit;

    ProgressBarCircularIndeterminate loadingView;

    private void setListeners() {
        backButton.setOnClickListener(this);
        commitView.setOnClickListener(this);
        redeemButton.setOnClickListener(this);
        codeEdit.addTextChangedListener(this);
    }

    private void bindViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        commitView = (TextView) findViewById(R.id.btn_commit);
        redeemButton = (Button) findViewById(R.id.btn_redeem);
        codeEdit = (EditText) findViewById(R.id.et_redeemed_code);
        loadingView = (ProgressBarCircularIndeterminate) findViewById(R.id.pb_loading);

        // The header's right-hand view is made visible and labelled as the rules link.
        commitView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.redeemed_code));
        commitView.setText(getString(R.string.redeemed_rules));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redeemed_code;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views are bound before listeners are attached, because setListeners uses them.
        bindViews();
        setListeners();
    }

    /**
     * Success goes to RedeemResultAction and errors go to RedeemErrorAction, both built with this
     * activity. This method shows loadingView but never hides it.
     */
    public void redeemCode(String code) {
        loadingView.show();
        getService().getChecker().check(code)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RedeemResultAction(this), new RedeemErrorAction(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses the untrimmed length, so input of only spaces enables the button, and onClick then
        // sends an empty string.
        if (codeEdit.getText().toString().length() <= 0) {
            redeemButton.setEnabled(false);
        } else {
            redeemButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.ib_left) {
            finish();
        } else if (id == R.id.btn_commit) {
            startActivity(new Intent(this, RedeemedRulesActivity.class));
        } else if (id == R.id.btn_redeem) {
            redeemCode(codeEdit.getText().toString().trim());
        }
    }
}
