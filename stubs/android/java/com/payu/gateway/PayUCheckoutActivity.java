// Stand-in for the PayU payment gateway's checkout (a billing service that can't be had here): it takes
// the payment request and always answers that it was not paid.
package com.payu.gateway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUCheckoutActivity extends Activity {
    public static final String RESULT = "payu_response";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject response = new JSONObject();
        try {
            response.put("status", "failure");
            response.put("txnid", getIntent().getStringExtra("txnid"));
            response.put("amount", getIntent().getStringExtra("amount"));
            response.put("error_Message", "Payment not completed");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(RESULT_CANCELED, new Intent().putExtra(RESULT, response.toString()));
        finish();
    }
}
