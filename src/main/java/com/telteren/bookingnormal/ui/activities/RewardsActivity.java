/*
 * Shows the user's total reward amount, remaining points and a paginated two-column grid of
 * rewards loaded from "user/rewardhistory". Paging works as on the points screen: loadedCount is
 * both the next "start" offset and the switch between full-screen and in-list progress, and the
 * loading and lastPage flags keep the scroll listener from sending overlapping or extra requests.
 * Tapping the points area opens RewardPointsActivity for a result. When that screen returns
 * RESULT_OK, the offset is reset, the adapter is cleared and the first page is fetched again, so
 * the totals and rows show the redemption.
 */
package com.telteren.bookingnormal.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.RewardsBaseBinding;
import com.telteren.bookingnormal.ui.adapter.RewardPointsAdapter;
import com.telteren.bookingnormal.ui.model.WalletSummary;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.FareFormatter;

import java.util.HashMap;

import org.json.JSONObject;

public class RewardsActivity extends BaseActivity implements View.OnClickListener {
  private RewardsBaseBinding binding;
  private RewardPointsAdapter adapter;
  private GridLayoutManager layoutManager;
  /**
   * Identifies the result from RewardPointsActivity in onActivityResult; results with any other
   * request code are ignored there.
   */
  private final int              REQUEST_CODE     = 555;
  /**
   * Rows received so far. It is the next request's "start" offset, and it is reset to 0 when the
   * list is reloaded after a redeem.
   */
  private int                    loadedCount      = 0;
  private final int              pageSize         = 20;
  private final int              prefetchThreshold = 5; // preload when 5 items left
  /**
   * Set from each response's is_last flag; while true, scrolling requests nothing more.
   */
  private boolean                lastPage         = false;
  /**
   * True while a request is in progress, so the scroll listener cannot start a second page at the
   * same time.
   */
  private boolean                loading          = false;

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, RewardsActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_rewards);
    setupRecyclerView();
    loadRewards();
    setupToolbar();
  }

  private void setupRecyclerView() {
    adapter = new RewardPointsAdapter(this, preferences);
    binding.rewardsList.setItemAnimator(new DefaultItemAnimator());
    layoutManager = new GridLayoutManager(this, 2);
    binding.rewardsList.setLayoutManager(layoutManager);
    binding.rewardsList.setAdapter(adapter);
    // The points container routes its clicks to this activity's onClick.
    binding.pointsContainer.setOnClickListener(this);

    // Add scroll listener for pagination (prefetch support)
    binding.rewardsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Triggers when the item count is at most the last visible position plus prefetchThreshold,
        // e.g. with the last visible position at 15, a count up to 20.
        if (!loading
            && (layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition() + prefetchThreshold))
            && !lastPage) {
          loadRewards();
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    // Only a view with the llPoints id opens the points screen, started with REQUEST_CODE so its
    // result comes back here.
    if (v.getId() == R.id.llPoints) {
      RewardPointsActivity.start(this, REQUEST_CODE);
    }
  }

  public void loadRewards() {
    ApiRequest request = new ApiRequest(this, "user/rewardhistory");
    request.setCallback(new ApiCallback() {
      @Override
      public void onStart() {
        // The first page uses the screen-wide progress indicator; later pages use the adapter's
        // in-list one.
        if (loadedCount == 0) {
          showProgress();
        } else {
          adapter.showProgress();
        }
        loading = true;
      }

      @Override
      public void onSuccess(int statusCode, JSONObject response) {
        if (loadedCount == 0) {
          hideProgress();
        } else {
          adapter.hideProgress();
        }
        loading = false;

        // Any value other than "Y" in any letter case, including a missing key, means more pages
        // remain.
        lastPage = "Y".equalsIgnoreCase(response.optString("is_last"));
        WalletSummary rewards = new GsonBuilder().create().fromJson(response.toString(), WalletSummary.class);
        // getTotalAmount must hold numeric text for Double.parseDouble. The value is then
        // formatted with the stored rounding flag and currency symbol, which default to false and
        // "$".
        binding.totalRewardsText.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false),
            Double.parseDouble(rewards.getTotalAmount()),  preferences.getString("company_currency_symbol", "$")));
        binding.totalPointsText.setText(String.valueOf(rewards.getRemainingPoint()));
        if (rewards.getRewards() != null) {
          // Grows by the rows actually returned, so a full first page of 20 makes the next request
          // send start=20.
          loadedCount += rewards.getRewards().size();
          adapter.addItems(rewards.getRewards());
        }
        updateEmptyState();
      }

      @Override
      public void onError(int statusCode, String message) {
        if (loadedCount == 0) {
          hideProgress();
        } else {
          adapter.hideProgress();
        }
        // loadedCount is left unchanged, so a later scroll retries the same offset.
        loading = false;
        messageHelper.showSnackbar(binding.rewardsList, message);
      }
    });

    HashMap<String, String> params = new HashMap<>();
    params.put("start", String.valueOf(loadedCount));
    // The page size is fixed; the server's is_last flag, not the row count, decides when paging
    // stops.
    params.put("limit", String.valueOf(pageSize));

    HashMap<String, String> headers = new HashMap<>();
    // The value is the two stored strings joined by one space, e.g. "X" and "Y" give "X Y".
    headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
    request.setHeaders(headers);
    request.execute(params);
  }

    private void updateEmptyState() {
    if (adapter.getItemCount() == 0) {
      binding.rewardsList.setVisibility(View.GONE);
      binding.errorText.setVisibility(View.VISIBLE);
    } else {
      binding.rewardsList.setVisibility(View.VISIBLE);
      binding.errorText.setVisibility(View.GONE);
    }
  }

  private void setupToolbar() {
    setSupportActionBar(binding.toolbar);
    binding.titleText.setText(R.string.rewards);
    binding.titleText.setTextColor(Color.WHITE);
    android.support.v7.app.ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back_white);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
  }

    @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
      // Resetting the offset before clearing makes the reload start at 0 and use the screen-wide
      // progress, so the updated totals and rows replace the old ones.
      loadedCount = 0;
      adapter.clear();
      loadRewards();
    }
  }
}
