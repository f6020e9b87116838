/*
 * Shows the user's wallets as a paged list. onCreate sets up the toolbar and RecyclerView, then
 * loadWallets posts user/walletlist with a start offset and a limit, and each successful reply is
 * parsed with Gson and appended to the adapter. The scroll listener and the request callback share
 * offset, isLoading and hasMorePages. The listener advances offset and sets isLoading; success
 * clears isLoading and stores the reply's is_last flag; failure clears isLoading and steps offset
 * back. Tapping a row opens WalletActivity, and a balance sent back from there is passed to the
 * adapter.
 */
package com.telteren.payment.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.payment.AppResources;
import com.telteren.payment.binding.NoTripsBaseBinding;
import com.telteren.payment.ui.adapter.WalletListAdapter;
import com.telteren.payment.ui.model.WalletListResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class WalletListActivity extends BaseActivity implements View.OnClickListener {


    //////////////////////////////////////// variable member declaration //////////////////////////////////////////////////////


    private NoTripsBaseBinding binding;


    /**
     * Despite the names, the scroll listener stores the adapter's item count in lastVisibleItem
     * and the last visible position in firstVisibleItem.
     */
    private int firstVisibleItem, lastVisibleItem;
    /**
     * How close, in rows, the last visible row may come to the end before the next page is
     * requested.
     */
    private int threshold = 5;
    /**
     * Cleared in both onSuccess and onError, so scrolling can't start another request while one is
     * pending.
     */
    private boolean isLoading;
    private WalletListAdapter adapter;
    private int offset = 0;
    private int pageSize = 10;
    private LinearLayoutManager layoutManager;
    /**
     * Copy of the reply's is_last field. Paging continues only while it equals N, ignoring case,
     * and a missing field is stored as Y, which stops paging.
     */
    private String hasMorePages = "Y";


    //////////////////////////////////////// variable member declaration //////////////////////////////////////////////////////


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WalletListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The binding must exist before setupToolbar and setupRecycler run, since both read its
        // views.
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_wallet_list);

        setupToolbar();
        setupRecycler();

        offset = 0;
        loadWallets();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(AppResources.MenuIds.menu_dummy, menu);
        return true;
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbarBinding.toolbar);
        binding.toolbarBinding.tvTitle.setText(AppResources.StringIds.tab_wallet);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(AppResources.DrawableIds.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbarBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }


    private void setupRecycler() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.recycler.getContext(),
                DividerItemDecoration.VERTICAL);
        binding.recycler.addItemDecoration(dividerItemDecoration);
        layoutManager = new LinearLayoutManager(this);
        binding.recycler.setLayoutManager(layoutManager);
        // The adapter starts empty and is filled only through addItems in loadWallets.
        adapter = new WalletListAdapter(new ArrayList<WalletListResponse.WalletItem>(), AppResources.LayoutIds.row_item_wallet_list, this) {
            @Override
            public void onItemClicked(WalletListResponse.WalletItem item) {
                WalletActivity.start(WalletListActivity.this, item);
            }
        };

        binding.recycler.setAdapter(adapter);
        binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with 10 rows loaded and last visible position 6, 10 <= 6 + 5 holds. If
                // no request is pending and hasMorePages is N, offset moves from 0 to 10 and the
                // second page is requested.
                lastVisibleItem = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findLastVisibleItemPosition();
                // request the next page once the list is scrolled close to its end
                if (!isLoading && lastVisibleItem <= firstVisibleItem
                        + threshold && hasMorePages.equalsIgnoreCase("N")) {
                    offset = offset + pageSize;
                    loadWallets();
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles a successful REQUEST_WALLET result that carries both extras; the balance
        // reads as -1 if its extra isn't a double.
        if (resultCode == RESULT_OK && requestCode == WalletActivity.REQUEST_WALLET) {
            if (data.hasExtra("wallet_id") && data.hasExtra("wallet_balance")) {
                String walletId = data.getStringExtra("wallet_id");
                double walletBalance = data.getDoubleExtra("wallet_balance", -1);
                adapter.updateAmount(walletId, walletBalance);
            }
        }
    }

    public void loadWallets() {
        // The callback reads offset when it runs, not when the request is built.
        ApiRequest request = new ApiRequest(this, "user/walletlist");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                // The first page uses the full-screen progress and later pages use the inline
                // pbProgress bar.
                if (offset == 0) {
                    showProgress();
                } else {
                    binding.pbProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int statusCode, JSONObject result) {
                // Both indicators are hidden because onStart may have shown either one.
                hideProgress();
                isLoading = false;
                binding.pbProgress.setVisibility(View.GONE);

                WalletListResponse response = new GsonBuilder().create().fromJson(result.toString(), WalletListResponse.class);
                adapter.addItems(response.getWallets());
                // is_last is read from the raw JSON, not from the parsed model, and it gates the
                // scroll listener.
                hasMorePages = result.optString("is_last", "Y");
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                isLoading = false;
                binding.pbProgress.setVisibility(View.GONE);
                // Undoes the listener's advance so the next trigger retries the same page. For
                // example, a failure at offset 20 sets it back to 10, and the next scroll asks for
                // 20 again.
                if (offset > 0) {
                    offset = offset - pageSize;
                }
                messageHelper.showSnackbar(binding.tvNoItemsFound, message);
            }
        });
        HashMap<String, String> data = new HashMap<>();
        data.put("start", String.valueOf(offset));
        // The limit is the literal 10, equal to pageSize's initial value, by which the listener
        // advances offset.
        data.put("limit", String.valueOf(10));
        HashMap<String, String> headers = new HashMap<>();
        // The header value is the stored token_token and token strings joined by a space, each
        // falling back to an empty string.
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);
        request.execute(data);


    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == AppResources.ViewIds.tvWithdrawMoney) {
        }


    }


}
