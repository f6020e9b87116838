/*
 * Adapts Retrofit's raw-body callback into hooks for subclasses: onSuccess for parsed successful
 * replies, and onError for every other outcome, which forwards to onFailure by default. The
 * context is kept for reading error messages and for the logout on 401.
 */
package com.telteren.core.utils;

import android.content.Context;
import android.content.Intent;

import com.telteren.core.network.ApiRequest;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads a response body as JSON: a 2xx answer goes to onSuccess, anything else to onError with
 * the body's "message". A 401 ends the session and opens the login screen.
 */
public abstract class JsonCallback implements Callback<ResponseBody> {
    private Context context;

    public JsonCallback(Context context) {
        this.context = context;
    }

    protected abstract void onSuccess(int code, JSONObject json);

    /**
     * Overriding onError stops this forwarding, so a subclass overrides one or the other.
     */
    protected void onError(int code, String message) {
        onFailure(code, message);
    }

    protected void onFailure(int code, String message) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String text = "";
        JSONObject json = null;
        try {
            // A non-2xx reply keeps its text in errorBody, not body, so the stream is chosen by
            // status; unreadable or non-JSON text leaves json null.
            text = (response.isSuccessful() ? response.body() : response.errorBody()).string();
            json = new JSONObject(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response.isSuccessful() && json != null) {
            onSuccess(response.code(), json);
        } else {
            // A 2xx reply whose text is not JSON also lands here, with the raw text as the
            // message, e.g. onError(200, text).
            onError(response.code(), json != null ? AppUtils.getErrorMessage(context, json) : text);
        }
        // Runs after onError, so the subclass sees the 401 before preferences are cleared and the
        // login screen replaces the task.
        if (response.code() == 401) {
            new AppPreferences(context).clear();
            Intent intent = new Intent(context, ApiRequest.loginActivityClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Network failures report code 0, which no HTTP status uses.
        onError(0, t.getMessage());
    }
}
