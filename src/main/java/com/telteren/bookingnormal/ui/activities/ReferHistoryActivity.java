/*
 * Shows the signed-in user's referral history as a vertical list, fetched once from the
 * "user/referralhistory" endpoint. onCreate sets up the toolbar and an empty adapter before
 * calling loadHistory, so the callback always has an adapter to fill. The request sends an
 * Authorization header built from two stored preference values. On a 200 response the "Referral"
 * array is parsed with Gson and appended, and then either the list or the error text is shown,
 * depending on the adapter's item count.
 */
package com.telteren.bookingnormal.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.ReferHistoryBinding;
import com.telteren.bookingnormal.ui.adapter.ReferHistoryAdapter;
import com.telteren.bookingnormal.ui.model.Referral;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ReferHistoryActivity extends BaseActivity {

  private ReferHistoryBinding binding;

  private ReferHistoryAdapter adapter;

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, ReferHistoryActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The binding holds the toolbar include, the list and the error text that every later step
    // reaches through it, so it has to be set first.
    binding = DataBindingUtil.setContentView(this, R.layout.activity_refer_history);
    setupToolbar();
    setupRecyclerView();
    // Runs last so that the adapter the success callback appends to already exists.
    loadHistory();
  }

  private void setupRecyclerView() {
    // Starts from an empty list; onItemClick is overridden with an empty body, so tapping a row
    // does nothing on this screen.
    adapter = new ReferHistoryAdapter(this, new ArrayList<>()) {
      @Override
      public void onItemClick(Referral referral) {

      }
    };
    binding.rvReferHistory.setLayoutManager(new LinearLayoutManager(this));
    binding.rvReferHistory.setItemAnimator(new DefaultItemAnimator());
    binding.rvReferHistory.setAdapter(adapter);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_dummy, menu);
    return true;
  }


  private void setupToolbar() {
    setSupportActionBar(binding.layoutToolbar.toolbar);
    binding.layoutToolbar.tvTitle.setText(R.string.refer_history);
    android.support.v7.app.ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // The built-in title is hidden because the title is shown in the toolbar's own TextView
      // instead.
      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
  }

  private void loadHistory() {
    ApiRequest request = new ApiRequest(this, "user/referralhistory");
    request.setCallback(new ApiCallback() {
      @Override
      public void onStart() {
        showProgress();
      }

      @Override
      public void onSuccess(int statusCode, JSONObject response) {
        hideProgress();
        // Any other success code only hides the progress indicator and leaves the list and error
        // text as they were.
        if (statusCode == 200) {
          // The TypeToken carries the List<Referral> element type into Gson, which a plain List
          // class literal could not do because of erasure.
          List<Referral> referrals = new GsonBuilder().create().fromJson(response.optJSONArray("Referral").toString(), new TypeToken<List<Referral>>() { }.getType());
          // A null or empty result leaves the adapter untouched.
          if (referrals != null && referrals.isEmpty() == false) {
            adapter.addItems(referrals);
          }
          // The choice uses the adapter's total count rather than this response alone, so rows
          // already present keep the list visible.
          if (adapter.getItemCount() == 0) {
            binding.rvReferHistory.setVisibility(View.GONE);
            binding.tvError.setVisibility(View.VISIBLE);
          } else {
            if (!binding.rvReferHistory.isShown()) {
              binding.rvReferHistory.setVisibility(View.VISIBLE);
            }
            binding.tvError.setVisibility(View.GONE);
          }
        }
      }

      @Override
      public void onError(int statusCode, String message) {
        hideProgress();
        binding.tvError.setVisibility(View.VISIBLE);
      }
    });


    // No query parameters are needed, so an empty map is passed.
    HashMap<String, String> params = new HashMap<>();
    HashMap<String, String> headers = new HashMap<>();
    // The value is the two stored strings joined by one space, e.g. "X" and "Y" give "X Y"; a
    // missing entry falls back to an empty string.
    headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
    request.setHeaders(headers);
    request.execute(params);
  }
}
