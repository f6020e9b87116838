/*
 * Wraps one Retrofit call to a named endpoint: the caller sets a callback, optional headers and
 * error display, then calls execute for a form body or executeMultipart for text and file parts.
 * send shows the dialog, fires onStart and enqueues the call. JsonCallback's success and error
 * hooks each dismiss the dialog, forward to the ApiCallback and end with onFinish. setCallback
 * must come before execute, since send uses the callback unconditionally.
 */
package com.telteren.core.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.JsonCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * One call to an endpoint under ApiClient.baseUrl. Until setShowProgress(false) a progress dialog
 * covers an Activity while the call runs; with request type 1 errors also show on the given view.
 */
public class ApiRequest {
    public static Class<?> loginActivityClass;

    private Context context;
    private String endpoint;
    private ApiCallback callback;
    /**
     * Empty unless setHeaders replaces it; the map passed there is kept by reference until execute
     * copies it.
     */
    private Map<String, String> headers = new HashMap<>();
    private boolean showProgress = true;
    private int requestType;
    private View view;
    private ProgressDialog progressDialog;

    public ApiRequest(Context context, String endpoint) {
        this.context = context;
        this.endpoint = endpoint;
    }

    public void setCallback(ApiCallback callback) {
        this.callback = callback;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Type 1 makes errors also show as a long snackbar on view, so view must be non-null then; any
     * other type leaves error display to the callback.
     */
    public void setRequestType(int requestType, View view) {
        this.requestType = requestType;
        this.view = view;
    }

    public void execute(Map<String, String> params) {
        // Headers and params are copied into fresh maps when the call is built, so later changes
        // to the caller's maps don't reach this call.
        send(ApiClient.getService().postForm(endpoint, new HashMap<>(headers), new HashMap<>(params)));
    }

    public void executeMultipart(Map<String, String> params, Map<String, File> files) {
        HashMap<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Every text param becomes its own text/plain part under its key.
            parts.put(param.getKey(), RequestBody.create(MediaType.parse("text/plain"), param.getValue()));
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            // Appending to the key puts a filename into the part name: key image with file a.jpg
            // becomes image"; filename="a.jpg, which inside name="..." reads as name="image";
            // filename="a.jpg".
            parts.put(file.getKey() + "\"; filename=\"" + file.getValue().getName(),
                    RequestBody.create(MediaType.parse("image/*"), file.getValue()));
        }
        send(ApiClient.getService().postMultipart(endpoint, new HashMap<>(headers), parts));
    }

    private void send(Call<ResponseBody> call) {
        // Contexts that are not an Activity get no dialog, since ProgressDialog needs an activity
        // window; the dialog is not cancelable.
        if (showProgress && context instanceof Activity) {
            progressDialog = ProgressDialog.show(context, null, null, true, false);
        }
        // onStart runs on the caller's thread before the call is queued.
        callback.onStart();
        call.enqueue(new JsonCallback(context) {
            @Override
            protected void onSuccess(int code, JSONObject json) {
                // The dialog is dismissed before the callback runs, so a callback that opens its
                // own dialog or leaves the screen does so with the progress gone.
                dismissProgress();
                callback.onSuccess(code, json);
                callback.onFinish();
            }

            @Override
            protected void onError(int code, String message) {
                dismissProgress();
                if (requestType == 1) {
                    Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
                }
                callback.onError(code, message);
                callback.onFinish();
            }
        });
    }

    /**
     * progressDialog stays null when no dialog was shown, which this check covers.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
