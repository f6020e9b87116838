package com.telteren.core.network.callback;

import org.json.JSONObject;

/**
 * Callbacks of one ApiRequest, delivered on the main thread. Each start and error hook falls
 * through to the next name, so overriding any one of them is enough.
 */
public abstract class ApiCallback {

    public void onStart() {
        onRequestStart();
    }

    public void onRequestStart() {
        onRequestStarted();
    }

    public void onRequestStarted() {
    }

    public abstract void onSuccess(int code, JSONObject response);

    public void onError(int code, String message) {
        onFailure(code, message);
    }

    public void onFailure(int code, String message) {
    }

    public void onFinish() {
    }
}
