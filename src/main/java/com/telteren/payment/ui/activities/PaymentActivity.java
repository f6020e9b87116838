/*
 * Lets the user pick a payment mode and records it in preferences, loading saved cards and wallets
 * from the server as the flags allow. onCreate builds the toolbar, the card list and the wallet
 * list, then shows the current choice. Every tap ends in choose, which writes payment_mode,
 * redraws the ticks through showSelection and finishes the screen when the caller asked for a
 * result. Card responses and the wallet response both run showSelection again, because the ticks
 * can only be placed once their rows exist. Every request sends the header built by authHeaders.
 */
package com.telteren.payment.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.payment.R;
import com.telteren.payment.binding.PaymentBinding;
import com.telteren.payment.ui.adapter.CardListAdapter;
import com.telteren.payment.ui.adapter.WalletListAdapter;
import com.telteren.payment.ui.model.CardInfo;
import com.telteren.payment.ui.model.WalletListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Chooses how rides are paid: cash, a card (a saved card when manage_payment_from is 2, the PayU
 * checkout otherwise) or a wallet, as the company's flags allow. The choice is stored in the
 * payment_* preferences that the booking screens read.
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener {
    private PaymentBinding binding;
    private CardListAdapter cardAdapter;
    private WalletListAdapter walletAdapter;
    /**
     * Replaced by each card response and passed to the adapter through setCards, so the callbacks
     * below look up positions in the same list the rows show.
     */
    private ArrayList<CardInfo> cards = new ArrayList<>();
    /**
     * Read from the startForResult extra; start does not set it, so a screen opened through start
     * stays open after a choice.
     */
    private boolean startForResult;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PaymentActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment);
        startForResult = getIntent().getBooleanExtra("startForResult", false);
        setupToolbar();
        setupCards();
        setupWallets();
        binding.llCash.setOnClickListener(this);
        showSelection();
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar);
        binding.toolbar.tvTitle.setText(R.string.payment);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupCards() {
        cardAdapter = new CardListAdapter(this, cards) {
            @Override
            public void onCardEdit(int position) {
                // The row's default action sends this card's id to user/defaultcard, and the
                // answer reloads the list.
                sendCardRequest("user/defaultcard", cards.get(position).getCardId());
            }

            @Override
            public void onCardDelete(final int position) {
                // Deletion asks first; only OK sends user/deletecard.
                new AlertDialog.Builder(PaymentActivity.this)
                        .setMessage(R.string.delete_card_message)
                        .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sendCardRequest("user/deletecard", cards.get(position).getCardId());
                            }
                        })
                        .setNegativeButton(R.string.str_cancel, null)
                        .create().show();
            }

            @Override
            public void onSelectionChanged(boolean selected) {
            }

            @Override
            public void onCardSelected(int position) {
                // The card id is stored before choose, so the showSelection that runs inside
                // choose ticks this card.
                preferences.putString("payment_token", cards.get(position).getCardId());
                choose("2");
            }
        };
        binding.rvPayment.setNestedScrollingEnabled(false);
        binding.rvPayment.setLayoutManager(new LinearLayoutManager(this));
        binding.rvPayment.setAdapter(cardAdapter);
        binding.tvAddPaymentMethod.setOnClickListener(this);
        binding.llCreditCard.setOnClickListener(this);
        // Card payment is off unless is_payment_enable is set. Enabled with manage_payment_from 2
        // (the default) shows llCards and loads the saved list. Enabled with any other value shows
        // only the llCreditCard row. Disabled hides both.
        boolean cardEnabled = preferences.getBoolean("is_payment_enable", false);
        boolean savedCards = preferences.getInt("manage_payment_from", 2) == 2;
        binding.llCards.setVisibility(cardEnabled && savedCards ? View.VISIBLE : View.GONE);
        binding.llCreditCard.setVisibility(cardEnabled && !savedCards ? View.VISIBLE : View.GONE);
        if (cardEnabled && savedCards) {
            sendCardRequest("user/cardlist", null);
        }
    }

    private void setupWallets() {
        walletAdapter = new WalletListAdapter(new ArrayList<WalletListResponse.WalletItem>(), R.layout.row_item_payment_wallet_list, this) {
            @Override
            public void onItemClicked(WalletListResponse.WalletItem item) {
                // All three wallet fields are stored before choose; the balance is saved as its
                // String.valueOf text.
                preferences.putString("payment_wallet_id", item.getWalletId());
                preferences.putString("payment_wallet_name", item.getWalletName());
                preferences.putString("payment_wallet_balance", String.valueOf(item.getBalance()));
                choose("3");
            }
        };
        binding.rvWallet.setNestedScrollingEnabled(false);
        binding.rvWallet.setLayoutManager(new LinearLayoutManager(this));
        binding.rvWallet.setAdapter(walletAdapter);
        // Unless is_wallet_enable is Y (in any case), the whole wallet section is hidden and no
        // request is made.
        if (!"Y".equalsIgnoreCase(preferences.getString("is_wallet_enable", "N"))) {
            binding.relWallet.setVisibility(View.GONE);
            return;
        }
        ApiRequest request = new ApiRequest(this, "user/walletlist");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                binding.pbWalletProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int code, JSONObject data) {
                binding.pbWalletProgress.setVisibility(View.GONE);
                // Gson maps the whole response to WalletListResponse and its wallets are appended;
                // showSelection then ticks the stored wallet if it is among them.
                walletAdapter.addItems(new Gson().fromJson(data.toString(), WalletListResponse.class).getWallets());
                showSelection();
            }

            @Override
            public void onError(int code, String message) {
                binding.pbWalletProgress.setVisibility(View.GONE);
                messageHelper.showSnackbar(binding.rvWallet, message);
            }
        });
        Map<String, String> params = new HashMap<>();
        // Only one page is asked for: start 0, limit 10.
        params.put("start", "0");
        params.put("limit", "10");
        request.setHeaders(authHeaders());
        request.execute(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llCash) {
            choose("1");
        } else if (id == R.id.llCreditCard) {
            choose("2");
        } else if (id == R.id.tvAddPaymentMethod) {
            // Request code 100 is matched again in onActivityResult.
            startActivityForResult(new Intent(this, AddCardActivity.class), 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A card saved in AddCardActivity is picked up by reloading the whole list.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            sendCardRequest("user/cardlist", null);
        }
    }

    /**
     * Stores the chosen payment mode (1 cash, 2 card, 3 wallet); a screen started for a result
     * returns it at once.
     */
    private void choose(String paymentMode) {
        preferences.putString("payment_mode", paymentMode);
        showSelection();
        if (startForResult) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void showSelection() {
        // Defaults to 1, so cash is ticked when no choice has been stored.
        String mode = preferences.getString("payment_mode", "1");
        binding.ivDone.setVisibility("1".equals(mode) ? View.VISIBLE : View.INVISIBLE);
        binding.ivDoneCard.setVisibility("2".equals(mode) ? View.VISIBLE : View.INVISIBLE);
        // Modes other than 2 or 3 pass null, which unticks every card and every wallet.
        cardAdapter.selectCard("2".equals(mode) ? preferences.getString("payment_token", "") : null);
        walletAdapter.selectWallet("3".equals(mode) ? preferences.getString("payment_wallet_id", "") : null);
    }

    /**
     * Lists, deletes or makes default a saved card; each answers with the user's cards.
     */
    private void sendCardRequest(final String endpoint, final String cardId) {
        ApiRequest request = new ApiRequest(this, endpoint);
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                binding.pbCreditCardProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int code, JSONObject data) {
                binding.pbCreditCardProgress.setVisibility(View.GONE);
                // A deleted card's id is also dropped from preferences through forgetCard.
                if ("user/deletecard".equals(endpoint) && cardId != null) {
                    preferences.forgetCard(cardId);
                }
                // The Card field is read as text and parsed by Gson into a fresh list, which
                // replaces cards.
                cards = new Gson().fromJson(data.optString("Card"), new TypeToken<ArrayList<CardInfo>>() {
                }.getType());
                cardAdapter.setCards(cards);
                // The add option disappears once three or more cards are saved; with two cards it
                // stays, and with a third it hides.
                binding.tvAddPaymentMethod.setVisibility(cards.size() >= 3 ? View.GONE : View.VISIBLE);
                showSelection();
            }

            @Override
            public void onError(int code, String message) {
                binding.pbCreditCardProgress.setVisibility(View.GONE);
                // A failed card request also hides tvBottom.
                binding.tvBottom.setVisibility(View.GONE);
                messageHelper.showSnackbar(binding.rvPayment, message);
            }
        });
        Map<String, String> params = new HashMap<>();
        // The card list request has no card id and therefore sends no parameters.
        if (cardId != null) {
            params.put("card_id", cardId);
        }
        request.setHeaders(authHeaders());
        request.execute(params);
    }

    private Map<String, String> authHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        return headers;
    }
}
