/*
 * Builds the PayU checkout intent from a ride's details, starts it for a result from the given
 * Activity, then reads the checkout's JSON answer. The host Activity must forward its
 * onActivityResult calls here. Only a RESULT_OK answer whose status is success goes on to
 * verifyPayment, which posts the gateway's ids to the server. Every other outcome reaches
 * onPaymentFailed.
 */
package com.telteren.payment.config;

import android.app.Activity;
import android.content.Intent;

import com.payu.gateway.PayUCheckoutActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.payment.R;
import com.telteren.payment.ui.model.RideDetails;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays a ride's total fare through the PayU checkout; a paid answer is confirmed with the server
 * before the callback hears of it.
 */
public class PayUPaymentManager {
    public static Class<?> flowClass;
    /**
     * Request code that picks the checkout's result out of everything the host Activity forwards;
     * other codes are ignored.
     */
    private static final int REQUEST_PAYU = 501;

    private Activity activity;
    private String authHeader;
    private RideDetails rideDetails;
    private PaymentCallback callback;

    public interface PaymentCallback {
        void onPaymentVerified();

        void onPaymentFailed(String error);
    }

    public PayUPaymentManager(Activity activity, String authHeader, RideDetails rideDetails, PaymentCallback callback) {
        this.activity = activity;
        this.authHeader = authHeader;
        this.rideDetails = rideDetails;
        this.callback = callback;
    }

    public void start() {
        RideDetails.RideUser user = rideDetails.getUser();
        // The transaction id joins the ride id and the current time in milliseconds, so each
        // attempt gets a fresh id; ride R12 gives an id such as R12_123456.
        Intent intent = new Intent(activity, PayUCheckoutActivity.class)
                .putExtra("txnid", rideDetails.getRide().getRideId() + "_" + System.currentTimeMillis())
                .putExtra("amount", String.valueOf(rideDetails.getRide().getFare().getTotalFare()))
                .putExtra("productinfo", "Trip " + rideDetails.getRide().getRideId())
                .putExtra("firstname", user.getFirstName())
                .putExtra("email", user.getEmail())
                .putExtra("phone", user.getPhoneNo());
        activity.startActivityForResult(intent, REQUEST_PAYU);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PAYU) {
            return;
        }
        // A missing Intent or answer becomes "{}", and unparsable JSON becomes an empty object, so
        // optString returns an empty status and the failure branch runs.
        String answer = data == null ? null : data.getStringExtra(PayUCheckoutActivity.RESULT);
        JSONObject response;
        try {
            response = new JSONObject(answer == null ? "{}" : answer);
        } catch (JSONException e) {
            response = new JSONObject();
        }
        if (resultCode == Activity.RESULT_OK && "success".equalsIgnoreCase(response.optString("status"))) {
            verifyPayment(response);
        } else {
            // Uses the gateway's error_Message when the answer has one, otherwise the app's
            // payment_failed text.
            callback.onPaymentFailed(response.optString("error_Message", activity.getString(R.string.payment_failed)));
        }
    }

    private void verifyPayment(JSONObject response) {
        ApiRequest request = new ApiRequest(activity, "payment/payudue");
        request.setCallback(new ApiCallback() {
            @Override
            public void onSuccess(int code, JSONObject data) {
                // The caller hears of success only after the server accepts the verification; a
                // server error is passed on as a failure with its message.
                callback.onPaymentVerified();
            }

            @Override
            public void onError(int code, String message) {
                callback.onPaymentFailed(message);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("trip_id", rideDetails.getRide().getRideId());
        // Sends the ids and amount as the gateway returned them, not the values put into the
        // checkout intent.
        params.put("txnid", response.optString("txnid"));
        params.put("mihpayid", response.optString("mihpayid"));
        params.put("amount", response.optString("amount"));
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authHeader);
        request.setHeaders(headers);
        request.execute(params);
    }
}
