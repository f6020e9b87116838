/*
 * Shows one wallet, passed in as a Serializable extra, with its balance and its transactions
 * fetched ten at a time. onCreate shows the balance from the extra, then requests the first page.
 * Each response replaces the balance, the low-balance notice and isLast, and appends its rows. The
 * scroll listener asks for the next page while isLast is N. isLoading, offset and isLast are
 * shared by the listener and the callbacks, so only one page request is out at a time. Back and
 * the toolbar arrow both go through onBackPressed, which returns the balance.
 */
package com.telteren.payment.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.DateFormatter;
import com.telteren.core.utils.FareFormatter;
import com.telteren.payment.R;
import com.telteren.payment.binding.TextFieldsBaseBinding;
import com.telteren.payment.binding.WalletBalanceBaseBinding;
import com.telteren.payment.ui.model.WalletBalance;
import com.telteren.payment.ui.model.WalletListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A wallet's balance and its transactions, page by page. Back returns the wallet id and the
 * balance last shown.
 */
public class WalletActivity extends BaseActivity {
    public static final int REQUEST_WALLET = 101;

    private WalletBalanceBaseBinding binding;
    private WalletListResponse.WalletItem wallet;
    private ArrayList<WalletBalance.WalletTransaction> transactions = new ArrayList<>();
    private TransactionAdapter adapter = new TransactionAdapter();
    private LinearLayoutManager layoutManager;
    private boolean isLoading;
    /**
     * Start index of the latest page requested; it grows by pageSize for each page.
     */
    private int offset = 0;
    private int pageSize = 10;
    /**
     * Starts at Y, so scrolling fetches nothing until a response reports N.
     */
    private String isLast = "Y";
    /**
     * Seeded from the extra and replaced by each response; onBackPressed returns the latest value.
     */
    private double balance;

    public static void start(Activity activity, WalletListResponse.WalletItem item) {
        activity.startActivityForResult(new Intent(activity, WalletActivity.class).putExtra("wallet", item), REQUEST_WALLET);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wallet_activity);
        wallet = (WalletListResponse.WalletItem) getIntent().getSerializableExtra("wallet");
        balance = wallet.getBalance();
        setupToolbar();
        showBalance();
        layoutManager = new LinearLayoutManager(this);
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.setAdapter(adapter);
        binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // the next page is asked for when the list nears its end and the server has more
                if (!isLoading && "N".equalsIgnoreCase(isLast)
                        && layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + 5) {
                    // The offset is advanced before the request is sent; onError steps it back if
                    // the request fails.
                    offset = offset + pageSize;
                    isLoading = true;
                    loadTransactions();
                }
            }
        });
        loadTransactions();
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbarBinding.toolbar);
        binding.toolbarBinding.tvTitle.setText(wallet.getWalletName());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbarBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private String formatAmount(double amount) {
        // Amounts follow the is_rounded_fare flag and the company currency symbol, which defaults
        // to $.
        return FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), amount, preferences.getString("company_currency_symbol", "$"));
    }

    private void showBalance() {
        binding.tvWalletBalance.setText(formatAmount(balance));
    }

    private void loadTransactions() {
        ApiRequest request = new ApiRequest(this, "user/wallettransactions");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                // The first page uses the full-screen progress and later pages use the small bar,
                // so the list stays visible while more rows load.
                if (offset == 0) {
                    showProgress();
                } else {
                    binding.pbProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int code, JSONObject data) {
                // Both progress views are hidden, whichever one was shown.
                hideProgress();
                isLoading = false;
                binding.pbProgress.setVisibility(View.GONE);
                WalletBalance response = new Gson().fromJson(data.toString(), WalletBalance.class);
                isLast = response.getIsLast();
                balance = response.getWalletBalance();
                showBalance();
                // The notice shows the minimum balance with the same currency formatting as the
                // balance.
                if ("Y".equalsIgnoreCase(response.getShowLowBalance())) {
                    binding.tvLowBalanceMessage.setText(getString(R.string.wallet_min_balance_message, formatAmount(response.getMinBalance())));
                    binding.linLowBalance.setVisibility(View.VISIBLE);
                } else {
                    binding.linLowBalance.setVisibility(View.GONE);
                }
                transactions.addAll(response.getWallets());
                adapter.notifyDataSetChanged();
                // The empty view depends on all the rows loaded so far, not only on this page.
                binding.rlNoTrips.setVisibility(transactions.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                isLoading = false;
                binding.pbProgress.setVisibility(View.GONE);
                // Undoes the advance made by the scroll listener, so the next scroll retries the
                // same page; a failed first page leaves offset at 0.
                if (offset > 0) {
                    offset = offset - pageSize;
                }
                messageHelper.showSnackbar(binding.tvNoItemsFound, message);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("wallet_id", wallet.getWalletId());
        params.put("start", String.valueOf(offset));
        params.put("limit", String.valueOf(pageSize));
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    @Override
    public void onBackPressed() {
        // The caller receives the wallet id and the latest balance with RESULT_OK whenever the
        // screen is left.
        setResult(RESULT_OK, new Intent().putExtra("wallet_id", wallet.getWalletId()).putExtra("wallet_balance", balance));
        finish();
    }

    private class TransactionAdapter extends RecyclerView.Adapter<TransactionViewHolder> {
        @Override
        public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates row_item_wallet_activities into the six-label binding.
            return new TransactionViewHolder(DataBindingUtil.<TextFieldsBaseBinding>inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.row_item_wallet_activities, parent, false));
        }

        @Override
        public void onBindViewHolder(TransactionViewHolder holder, int position) {
            // Rows read the activity's shared transactions list, so appending to it and calling
            // notifyDataSetChanged is enough to update the screen.
            WalletBalance.WalletTransaction transaction = transactions.get(position);
            holder.binding.firstLabel.setText(transaction.getDescription());
            holder.binding.secondLabel.setText(formatAmount(transaction.getAmount()));
            // The top-up date is shown as hour, minutes, AM/PM marker, day, month name and year.
            holder.binding.thirdLabel.setText(DateFormatter.format(transaction.getTopupDate(), "hh:mm aa, dd MMM yyyy"));
            holder.binding.fourthLabel.setText(transaction.getPaymentType());
            holder.binding.fifthLabel.setText(transaction.getStatus());
            holder.binding.sixthLabel.setText(transaction.getTripId());
        }

        @Override
        public int getItemCount() {
            return transactions.size();
        }
    }

    private static class TransactionViewHolder extends RecyclerView.ViewHolder {
        TextFieldsBaseBinding binding;

        TransactionViewHolder(TextFieldsBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
