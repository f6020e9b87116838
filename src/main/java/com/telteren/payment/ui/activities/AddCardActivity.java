/*
 * Checks five card fields, then posts them to user/addcard with the stored Authorization header.
 * The save button is the only trigger. onClick runs every field through isEmpty, and only when
 * none is blank does addCard send the request. Success sets RESULT_OK and finishes; an error keeps
 * the screen open and shows the server's message in a snackbar.
 */
package com.telteren.payment.ui.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.payment.R;
import com.telteren.payment.binding.AddCardBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Saves a new card for the user and returns RESULT_OK once the server has it.
 */
public class AddCardActivity extends BaseActivity implements View.OnClickListener {
    private AddCardBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_card);
        setSupportActionBar(binding.toolbar.toolbar);
        binding.toolbar.tvTitle.setText(R.string.add_card);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is drawn in the custom tvTitle view, so the action bar's own title is
            // hidden, and the back arrow is routed to onBackPressed.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // every empty field shows its error at once
        if (isEmpty(binding.cardNumberLayout, binding.cardNumberInput) | isEmpty(binding.cardHolderLayout, binding.cardHolderInput)
                | isEmpty(binding.expiryMonthLayout, binding.expiryMonthInput) | isEmpty(binding.expiryYearLayout, binding.expiryYearInput)
                | isEmpty(binding.cvvLayout, binding.cvvInput)) {
            return;
        }
        addCard();
    }

    private boolean isEmpty(TextInputLayout layout, EditText input) {
        // Input is trimmed first, so a field holding only spaces counts as empty.
        boolean empty = TextUtils.isEmpty(input.getText().toString().trim());
        // A filled field has its error cleared, so a second tap removes the messages for fields
        // fixed since the first tap.
        layout.setError(empty ? getString(R.string.validation_required) : null);
        return empty;
    }

    private void addCard() {
        ApiRequest request = new ApiRequest(this, "user/addcard");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                // Progress is shown when the request begins and hidden on both outcomes.
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject data) {
                hideProgress();
                // PaymentActivity starts this screen with request code 100 and reloads its card
                // list when this result arrives.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                messageHelper.showSnackbar(binding.saveButton, message);
            }
        });
        Map<String, String> params = new HashMap<>();
        // Each value is trimmed, so the server gets the same text that validation checked.
        params.put("card_number", binding.cardNumberInput.getText().toString().trim());
        params.put("card_holder_name", binding.cardHolderInput.getText().toString().trim());
        params.put("exp_month", binding.expiryMonthInput.getText().toString().trim());
        params.put("exp_year", binding.expiryYearInput.getText().toString().trim());
        params.put("cvv", binding.cvvInput.getText().toString().trim());
        Map<String, String> headers = new HashMap<>();
        // The header is the token_token preference and the token preference joined by a single
        // space.
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }
}
