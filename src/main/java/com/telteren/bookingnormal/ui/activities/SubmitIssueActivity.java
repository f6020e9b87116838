/*
 * Shows a chosen issue title, takes a free-text description and posts both to the user/submitissue
 * endpoint. A caller opens it through one of the two start methods, which put the title and, if
 * given, a trip history item into the intent. onCreate reads these back in loadExtras before
 * setupViews writes the title on screen. Tapping submit checks that the description is not empty,
 * then submitIssue builds the form fields and an Authorization header from stored preferences and
 * runs the request. On success a dialog that cannot be cancelled is shown, and its button closes
 * the activity.
 */
package com.telteren.bookingnormal.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.ReportIssueBindingBase;
import com.telteren.bookingnormal.ui.model.HistoryResponse;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.AppUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own click listener; setupViews registers it only on the submit button.
 */
public class SubmitIssueActivity extends BaseActivity implements View.OnClickListener {
    private ReportIssueBindingBase binding;

    /**
     * Starts as an empty string, so the title view shows blank text when the intent has no "issue"
     * extra.
     */
    private String issue = "";
    /**
     * Stays null when the activity is opened through the two-argument start; submitIssue then
     * sends no trip fields.
     */
    private HistoryResponse.HistoryItem tripHistory;

    /**
     * The keys "issue" and "history" must match those read in loadExtras, where the history item
     * is read back with getSerializable and cast.
     */
    public static void start(Context activity, String issue, HistoryResponse.HistoryItem tripHistory) {
        Intent intent = new Intent(activity, SubmitIssueActivity.class);
        intent.putExtra("issue", issue);
        intent.putExtra("history", tripHistory);
        activity.startActivity(intent);
    }

    public static void start(Context activity, String issue) {
        Intent intent = new Intent(activity, SubmitIssueActivity.class);
        intent.putExtra("issue", issue);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupToolbar and setupViews, since both reach their views
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_submit_issue);

        setupToolbar();
        // loadExtras has to run before setupViews, because setupViews shows the issue value it
        // fills in.
        loadExtras();
        setupViews();
    }

    private void loadExtras() {
        // getExtras gives null when the intent carries no extras, so both key lookups sit inside
        // this guard.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("issue"))
                issue = getIntent().getExtras().getString("issue");

            if (getIntent().getExtras().containsKey("history"))
                tripHistory = (HistoryResponse.HistoryItem) getIntent().getExtras().getSerializable("history");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar);

        binding.toolbar.tvTitle.setText((R.string.title_select_an_issue));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's up arrow does the same thing as the system back button.
        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupViews() {
        binding.tvIssue.setText(issue);

        binding.btnSubmit.setOnClickListener(this);
    }

    public void submitIssue() {
        // The callback and headers are set on the request first, and execute runs last with the
        // form fields.
        ApiRequest apiRequest = new ApiRequest(this, "user/submitissue");

        apiRequest.setCallback(new ApiCallback() {

            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int status, JSONObject responseBody) {
                hideProgress();

                // Because the dialog cannot be cancelled, the user has to press the done button,
                // which dismisses it and finishes the activity.
                new AlertDialog.Builder(SubmitIssueActivity.this).setCancelable(false)
                        .setMessage(R.string.help_success_message)
                        .setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).create().show();
            }

            @Override
            public void onError(int status, String desc) {
                // On error only the progress indicator is hidden, so the screen stays open with
                // the typed description kept for another try.
                hideProgress();
            }
        });

        HashMap<String, String> hashMap = new HashMap<>();
        // The issue text passed in at launch is sent as the title field.
        hashMap.put("title", issue);
        hashMap.put("description", binding.etDescription.getText().toString());
        hashMap.put("user_type", AppUtils.appBuildId);

        if (tripHistory != null) {
            hashMap.put("trip_id", String.valueOf(tripHistory.getRide().getId()));
            hashMap.put("user_id", String.valueOf(tripHistory.getUser().getId()));
            // The driver id is added only when it is non-null; otherwise String.valueOf would send
            // the literal text "null".
            if (tripHistory.getDriver().getId() != null)
                hashMap.put("driver_id", String.valueOf(tripHistory.getDriver().getId()));
            hashMap.put("trip_type", String.valueOf(tripHistory.getRide().getType()));
        }

        HashMap<String, String> headers = new HashMap<String, String>();
        // The header joins two stored preference values with a space; for example, stored values
        // "A" and "B" give "A B".
        headers.put("Authorization", preferences.getString("token_token", "")
                + " " + preferences.getString("token", ""));

        apiRequest.setHeaders(headers);
        apiRequest.execute(hashMap);
    }

    @Override
    public void onClick(View view) {
        // When the description is empty, a toast is shown and no request is sent.
        if (view.getId() == R.id.btnSubmit) {
            if (TextUtils.isEmpty(binding.etDescription.getText().toString()))
                messageHelper.showToast(getString(R.string.validation_description));
            else
                submitIssue();
        }
    }
}
