/*
 * Shows the user's reward point totals and a paginated two-column grid of redeemed rewards, and
 * lets the user redeem part of the remaining points through a dialog. loadHistory fetches pages
 * from "user/rewardredeemhistory" and uses loadedCount as the offset. The loading and lastPage
 * flags it sets gate the scroll listener, so only one page request runs at a time and none is made
 * after the last page. Each page response also refreshes the totals and availablePoints, which the
 * dialog checks input against. A successful redeem sets RESULT_OK and finishes, so a caller that
 * started this screen for a result can reload its own data.
 */
package com.telteren.bookingnormal.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.DialogRedeemPointsBinding;
import com.telteren.bookingnormal.databinding.PointsBaseBinding;
import com.telteren.bookingnormal.ui.adapter.RedeemedRewardsAdapter;
import com.telteren.bookingnormal.ui.model.RewardPoints;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class RewardPointsActivity extends BaseActivity implements View.OnClickListener {

  private PointsBaseBinding          binding;
  private RedeemedRewardsAdapter     adapter;
  private GridLayoutManager          layoutManager;
  /**
   * Number of reward rows received so far. It is sent as the "start" offset of the next page, and
   * it also picks full-screen progress (0) or in-list progress (more than 0).
   */
  private int                        loadedCount      = 0;
  /**
   * Sent as "limit". The end of the data comes from the response's is_last flag, not from a short
   * page.
   */
  private final int                  pageSize         = 20;
  private final int                  prefetchThreshold = 5;
  /**
   * Remaining points from the latest page response, used as the upper bound for redeem input; it
   * stays 0 until the first response arrives.
   */
  private int                        availablePoints  = 0;
  /**
   * Set from each response; while true, the scroll listener stops requesting pages.
   */
  private boolean                    lastPage         = false;
  /**
   * True from onStart until success or error, so scroll events during a request cannot start a
   * second one.
   */
  private boolean                    loading          = false;
  /**
   * Created on first use and reused afterwards; redeemBinding holds the views inside it.
   */
  private Dialog                     redeemDialog;
  private DialogRedeemPointsBinding redeemBinding;

  /**
   * Started for a result so the caller can learn, through RESULT_OK, that points were redeemed.
   */
  public static void start(Activity activity, int requestCode) {
    activity.startActivityForResult(new Intent(activity, RewardPointsActivity.class), requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_reward_points);
    setupRecyclerView();
    loadHistory();
    setupToolbar();
  }

  private void setupRecyclerView() {
    adapter = new RedeemedRewardsAdapter(this, preferences);
    binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
    // Two columns; the scroll check compares the adapter count with the last visible position, so
    // it works across both columns.
    layoutManager = new GridLayoutManager(this, 2);
    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.setAdapter(adapter);
    // The redeem text routes its clicks to this activity's onClick.
    binding.redeemText.setOnClickListener(this);

    // Add scroll listener for pagination (prefetch support)
    binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // With prefetchThreshold 5, a load starts once the item count is at most the last visible
        // position plus 5; for example, a last visible position of 15 allows a count up to 20.
        if (!loading
            && (layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition() + prefetchThreshold))
            && !lastPage) {
          loadHistory();
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    // Only a view with the tvRedeem id opens the dialog; any other click delivered here is
    // ignored.
    if (v.getId() == R.id.tvRedeem) {
      showRedeemDialog();
    }
  }

  private void showRedeemDialog() {
    // The dialog and its listeners are built once; later calls only clear the field and show the
    // dialog again.
    if (redeemDialog == null) {
      redeemDialog = new Dialog(this);
      redeemBinding = DataBindingUtil.inflate(getLayoutInflater(),
          R.layout.dialog_redeem_points, null, false);
      redeemDialog.setContentView(redeemBinding.getRoot());

      redeemBinding.btnRedeem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          try {
            // Checks run in order: empty, then not all digits or not positive, then more than
            // availablePoints. For example, with 50 available, "0" is rejected as invalid, "60" as
            // too many, and "30" is accepted.
            if (TextUtils.isEmpty(redeemBinding.etPoints.getText().toString().trim())) {
              messageHelper.showToast(getString(R.string.validation_points));
            } else if (!TextUtils.isDigitsOnly(redeemBinding.etPoints.getText().toString().trim()) ||
                Integer.parseInt(redeemBinding.etPoints.getText().toString().trim())  <= 0) {
              messageHelper.showToast(getString(R.string.validation_invalid_points));
            } else if (Integer.parseInt(redeemBinding.etPoints.getText().toString().trim())> availablePoints) {
              messageHelper.showToast(getString(R.string.validation_invalid_redeem_points));
            } else {
              // The dialog closes before the request, so on an error the user has to reopen it to
              // try again.
              redeemDialog.dismiss();
              redeemPoints(redeemBinding.etPoints.getText().toString().trim());
            }
          } catch (NumberFormatException e) {
            // Integer.parseInt throws for digit strings beyond the int range, such as
            // "99999999999", and those get the same invalid-points message.
            messageHelper.showToast(getString(R.string.validation_invalid_points));
          }
        }
      });
      redeemBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          redeemDialog.dismiss();
        }
      });
    }

    // Clears earlier input, because the reused dialog would otherwise show the last value typed.
    redeemBinding.etPoints.setText("");
    redeemDialog.show();
  }


  public void loadHistory() {
    ApiRequest request = new ApiRequest(this, "user/rewardredeemhistory");
    request.setCallback(new ApiCallback() {
      @Override
      public void onStart() {
        // The first page uses the screen-wide progress indicator; later pages show the adapter's
        // in-list indicator instead.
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
        // The whole response maps onto RewardPoints, so the totals and availablePoints are
        // refreshed from every page, not just the first.
        RewardPoints rewardPoints = new GsonBuilder().create().fromJson(response.toString(), RewardPoints.class);
        availablePoints = rewardPoints.getRemainingPoint();
        binding.totalPointsText.setText(String.valueOf(rewardPoints.getTotalPoint()));
        binding.remainingPointsText.setText(String.valueOf(rewardPoints.getRemainingPoint()));
        // Redeeming is enabled only while some points remain.
        binding.redeemText.setEnabled(rewardPoints.getRemainingPoint() > 0);
        if (rewardPoints.getRewards() != null) {
          // Grows by the rows actually returned; e.g. after a first full page of 20 it becomes 20,
          // and the next request sends start=20.
          loadedCount += rewardPoints.getRewards().size();
          adapter.addItems(rewardPoints.getRewards());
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
        // loadedCount is not changed here, so the next qualifying scroll asks again for the same
        // offset.
        loading = false;
        messageHelper.showSnackbar(binding.recyclerView, message);
      }
    });

    HashMap<String, String> params = new HashMap<>();
    params.put("start", String.valueOf(loadedCount));
    params.put("limit", String.valueOf(pageSize));
    params.put("reward_type", "P");

    HashMap<String, String> headers = new HashMap<>();
    headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
    request.setHeaders(headers);
    request.execute(params);
  }

    private void updateEmptyState() {
    if (adapter.getItemCount() == 0) {
      binding.recyclerView.setVisibility(View.GONE);
      binding.errorText.setVisibility(View.VISIBLE);
    } else {
      binding.recyclerView.setVisibility(View.VISIBLE);
      binding.errorText.setVisibility(View.GONE);
    }
  }

  /**
   * points is digit text that the dialog has already validated; it is sent as "redeem_points".
   */
  private void redeemPoints(String points) {
    ApiRequest request = new ApiRequest(this, "user/rewardredeem");
    request.setCallback(new ApiCallback() {
      @Override
      public void onStart() {
        showProgress();
      }

      @Override
      public void onSuccess(int statusCode, JSONObject response) {
          messageHelper.showSnackbar(binding.redeemText, getString(R.string.redeemed_points_msg));
          // RESULT_OK set before finish is what the caller's onActivityResult checks to decide
          // whether to reload.
          setResult(RESULT_OK);
          finish();
      }

      @Override
      public void onError(int statusCode, String message) {
        // Hiding the progress here is needed because onStart showed the screen-wide indicator.
        hideProgress();
        messageHelper.showSnackbar(binding.recyclerView, message);
      }
    });

    HashMap<String, String> params = new HashMap<>();
    params.put("redeem_points", points);

    HashMap<String, String> headers = new HashMap<>();
    headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
    request.setHeaders(headers);
    request.execute(params);
  }

  private void setupToolbar() {
    // The toolbar uses a white title and a white back icon, and the built-in title is hidden in
    // favour of titleText.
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
      public void onClick(View v) {
        onBackPressed();
      }
    });
  }
}
