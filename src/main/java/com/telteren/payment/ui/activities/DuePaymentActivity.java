/*
 * Lets a rider pay the outstanding fare of one trip. On creation it reads the trip id from the
 * launching intent and fetches the trip details, which fill the header texts. When the stored
 * "manage_payment_from" preference is 2, the saved cards are then loaded into a list. Pay-now
 * either hands the loaded trip details to PayUPaymentManager (mode 1) or posts the selected card
 * id to the card-payment endpoint (any other mode), and both routes end in the same success
 * dialog. Every request sends an Authorization header made of two stored token strings joined by a
 * space.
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
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.DateFormatter;
import com.telteren.core.utils.FareFormatter;
import com.telteren.core.utils.ImageLoader;
import com.telteren.payment.R;
import com.telteren.payment.binding.DuePaymentBinding;
import com.telteren.payment.config.PayUPaymentManager;
import com.telteren.payment.ui.adapter.CardListAdapter;
import com.telteren.payment.ui.model.CardInfo;
import com.telteren.payment.ui.model.RideDetails;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screen for settling a due trip payment; it also acts as the PayUPaymentManager callback, so
 * gateway results arrive through onPaymentVerified and onPaymentFailed.
 */
public class DuePaymentActivity extends BaseActivity implements View.OnClickListener, PayUPaymentManager.PaymentCallback {
    private DuePaymentBinding binding;
    private CardListAdapter cardAdapter;
    /**
     * Replaced outright by each successful card-list response, so the adapter is handed the new
     * list through setCards rather than relying on this reference.
     */
    private ArrayList<CardInfo> cards = new ArrayList<>();
    private String tripId;
    /**
     * Set from the server's default_source or the first listed card; cleared when the last card is
     * deleted, and pay-now in card mode refuses to proceed while it is empty.
     */
    private String selectedCardId;
    /**
     * Only decides whether tapping the cash row closes the screen with RESULT_OK.
     */
    private boolean startForResult = false;
    private RideDetails tripDetail;
    private PayUPaymentManager paymentHelper;


    /**
     * Always launches for a result with request code 100; the boolean only travels as an extra and
     * does not change how the screen is started.
     */
    public static void start(Activity activity, boolean startForResult, String tripId) {
        Intent starter = new Intent(activity, DuePaymentActivity.class);
        starter.putExtra("startForResult", startForResult);
        starter.putExtra("tripID", tripId);
        activity.startActivityForResult(starter, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_due_payment);
        setupToolbar();
        readExtras();
        setupCardList();
        // String concatenation turns a missing trip id into the text "null" instead of passing
        // null to the request.
        loadTripDetail("" + tripId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar);
        binding.toolbar.tvTitle.setText(R.string.pay_dues);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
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

    private void readExtras() {
        startForResult = getIntent().getBooleanExtra("startForResult", false);
        tripId = getIntent().getStringExtra("tripID");
        binding.addPaymentMethodText.setOnClickListener(this);
        binding.payNowButton.setOnClickListener(this);
    }

    private void setupCardList() {
        // A missing preference counts as mode 2, so cards are listed by default.
        int gateWay = preferences.getInt("manage_payment_from", 2);
        // Saved cards are only listed when payments are handled by card (mode 2)
        if (gateWay == 2) {
            binding.paymentList.setNestedScrollingEnabled(false);
            cardAdapter = new CardListAdapter(this, cards) {
                @Override
                public void onCardEdit(int position) {

                }

                @Override
                public void onCardDelete(int position) {
                    new AlertDialog.Builder(DuePaymentActivity.this)
                            .setMessage(R.string.delete_card_message)
                            .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Deletes the card at the position captured when the dialog
                                    // was built, after the user confirms.
                                    deleteCard(cards.get(position), position);
                                }
                            }).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }

                @Override
                public void onSelectionChanged(boolean selected) {

                }

                @Override
                public void onCardSelected(int position) {

                }
            };
            binding.paymentList.setLayoutManager(new LinearLayoutManager(this));
            binding.paymentList.setAdapter(cardAdapter);
        } else {
            binding.cardLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnPayNow) {
            int gateWay = preferences.getInt("manage_payment_from", 2);
            if (gateWay == 1) {
                if (paymentHelper == null) {
                    // Built lazily on the first tap and reused afterwards, so it keeps the
                    // tripDetail reference and the token string that were current at that first
                    // tap.
                    paymentHelper = new PayUPaymentManager(this, preferences.getString("token_token", "") + " " + preferences.getString("token", ""), tripDetail, this);
                }
                paymentHelper.start();
            } else {
                // TextUtils.isEmpty covers both null and "", so pay-now is blocked until a card id
                // has been chosen or loaded.
                if (TextUtils.isEmpty(selectedCardId)) {
                    messageHelper.showSnackbar(v, getString(R.string.validation_card));
                    return;
                }
                payWithCard(selectedCardId);
            }
        } else if (id == R.id.tvAddPaymentMethod) {
            // Uses request code 100, the same code onActivityResult checks before reloading the
            // card list.
            startActivityForResult(new Intent(this, AddCardActivity.class), 100);
        } else if (id == R.id.llCash) {
            // Choosing cash clears any highlighted card; the screen only closes here when the
            // caller asked for a result.
            cardAdapter.selectCard((String) null);
            if (startForResult) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the payment manager first, whatever its request code, so the
        // gateway flow can pick out its own results.
        if (paymentHelper != null) {
            paymentHelper.onActivityResult(requestCode, resultCode, data);
        }
        // After a card is added, the list is emptied right away so stale rows disappear while the
        // fresh list loads.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            cards.clear();
            cardAdapter.notifyDataSetChanged();
            loadCards();
        }
    }

    /*..............................................Data Loading ......................................................*/

    //List cards
    public void loadCards() {
        ApiRequest apiRequest = new ApiRequest(this, "user/cardlist");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject data) {
                hideProgress();
                Gson gson = new Gson();
                // The cards array is read from the "Card" key of the response and parsed with Gson
                // into CardInfo objects.
                cards = gson.fromJson(data.optString("Card"), new TypeToken<ArrayList<CardInfo>>() {
                }.getType());

                cardAdapter.setCards(cards);
                if (cards.size() > 0) {
                    // A server-supplied default wins; otherwise the first card is picked, and
                    // pay-now is enabled only in this branch, when at least one card exists.
                    if (data.has("default_source")) {
                        selectedCardId = data.optString("default_source");
                    } else {
                        selectedCardId = cards.get(0).getCardId();
                    }
                    binding.payNowButton.setEnabled(true);
                    cardAdapter.selectCard(selectedCardId);
                }

                // At most three cards are offered: with 3 or more the add-card link is hidden, and
                // with 0 to 2 it is shown.
                if (cards.size() >= 3) {
                    binding.addPaymentMethodText.setVisibility(View.GONE);
                } else {
                    binding.addPaymentMethodText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String errors) {
                hideProgress();
                // On failure the cards are left as they were and only the bottom text is hidden.
                binding.bottomText.setVisibility(View.GONE);
            }
        });
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        apiRequest.setHeaders(headers);
        apiRequest.execute(params);
    }

    public void deleteCard(final CardInfo card, final int position) {
        ApiRequest apiRequest = new ApiRequest(this, "user/deletecard");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject data) {
                hideProgress();
                // Drops the deleted card from locally stored preferences before the list is
                // refreshed.
                preferences.forgetCard(card.getCardId());
                cards.clear();
                cardAdapter.notifyDataSetChanged();
                // Starts a fresh list request while the delete response's own "Card" list is
                // applied below, so the adapter is set twice, once from each response.
                loadCards();
                Gson gson = new Gson();
                cards = gson.fromJson(data.optString("Card"), new TypeToken<ArrayList<CardInfo>>() {
                }.getType());
                cardAdapter.setCards(cards);
                if (cards.size() >= 3) {
                    binding.addPaymentMethodText.setVisibility(View.GONE);
                } else {
                    binding.addPaymentMethodText.setVisibility(View.VISIBLE);
                }
                // With no cards left, both the adapter highlight and the stored id are cleared, so
                // pay-now shows the card validation message.
                if (cards.size() == 0) {
                    cardAdapter.selectCard((String) null);
                    selectedCardId = null;
                }
            }

            @Override
            public void onFailure(int code, String errors) {
                // The list is emptied on failure too, then the server error is shown as a toast.
                cards.clear();
                cardAdapter.notifyDataSetChanged();
                messageHelper.showToast(errors);
                hideProgress();
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("card_id", card.getCardId());
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        apiRequest.setHeaders(headers);
        apiRequest.execute(params);
    }

    // User Pay with card
    public void payWithCard(String selectedCardId) {
        ApiRequest apiRequest = new ApiRequest(this, "payment/stripedue");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject data) {
                hideProgress();
                showPaySuccessDialog();
            }

            @Override
            public void onFailure(int code, String errors) {
                hideProgress();
                messageHelper.showSnackbar(binding.payNowButton, errors);
            }
        });
        Map<String, String> params = new HashMap<>();
        // The card id comes from the argument, which shadows the field of the same name.
        params.put("card_id", selectedCardId);
        params.put("trip_id", "" + tripId);
        // Falls back to USD when no company currency is stored.
        params.put("currency", preferences.getStringOrDefault("company_currency", "USD"));
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        apiRequest.setHeaders(headers);
        apiRequest.execute(params);
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK, whether or not a payment was made, and this is also reached
        // from the toolbar arrow and a failed trip load.
        setResult(RESULT_OK);
        finish();
    }

    /*....................................Trip Details................................ */

    private void loadTripDetail(String tripId) {
        ApiRequest request = new ApiRequest(this, "trip/detail");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject data) {
                hideProgress();
                // Cards are loaded only after the trip detail succeeds, so in mode 2 the two
                // requests run one after the other.
                int gateWay = preferences.getInt("manage_payment_from", 2);
                if (gateWay == 2) {
                    loadCards();
                }
                // Any exception from parsing or from a missing nested object is caught and
                // printed, leaving the texts at their layout defaults.
                try {
                    Gson gson = new GsonBuilder().create();
                    tripDetail = TextUtils.isEmpty(data.toString()) ? null : gson.fromJson(data.toString(), RideDetails.class);
                    if (tripDetail != null) {
                        // Builds "tap_to_pay" + space + fare; FareFormatter gets the rounding
                        // flag, the total fare and the currency symbol, which defaults to "$".
                        binding.payNowButton.setText(MessageFormat.format("{0}{1}{2}", getString(R.string.tap_to_pay), getString(R.string.space),
                                FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), tripDetail.getRide().getFare().getTotalFare(),
                                        preferences.getString("company_currency_symbol", "$"))));

                        // In mode 1 the button is enabled as soon as trip details exist; in card
                        // mode it waits for loadCards to find at least one card.
                        if (gateWay == 1) {
                            binding.payNowButton.setEnabled(true);
                        }

                        // Message is the "pya" text, a space, the same formatted fare, another
                        // space and the detail text, joined in that order.
                        binding.dueMessageText.setText(MessageFormat.format("{0}{1}{2}{3}{4}", getString(R.string.pya), getString(R.string.space),
                                FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), tripDetail.getRide().getFare().getTotalFare(),
                                        preferences.getString("company_currency_symbol", "$")),
                                getString(R.string.space), getString(R.string.due_message_detail)));
                        binding.destinationText.setText(MessageFormat.format("{0}{1}{2}", getString(R.string.trip_to), getString(R.string.space), tripDetail.getRide().getLocation().getDestination().getAddress()));
                        // A null vehicle image is passed as an empty string so ImageLoader always
                        // receives a non-null path.
                        ImageLoader.load(com.bumptech.glide.Glide.with(DuePaymentActivity.this), tripDetail.getVehicle().getImage() == null ? "" : tripDetail.getVehicle().getImage(), binding.carImage);
                        // Shows the vehicle type, a comma and a space, then the request time
                        // formatted with a 12-hour clock and AM/PM marker, day, short month and
                        // year.
                        binding.vehicleTypeText.setText(MessageFormat.format("{0}{1}{2}{3}", tripDetail.getVehicleType().getType(), getString(R.string.comma),
                                getString(R.string.space), DateFormatter.format(tripDetail.getRide().getRequestTime(), "hh:mm aa, dd MMM yyyy")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                hideProgress();
                messageHelper.showToast(message);
                // A failed trip load leaves the screen, because without trip details there is
                // nothing to pay.
                onBackPressed();
            }
        });
        Map<String, String> params = new HashMap<>();
        // The trip id is sent in the request parameters, not in the endpoint path.
        params.put("trip_id", tripId);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    private void showPaySuccessDialog() {
        // The dialog cannot be cancelled, so the OK button is the only way out of it.
        new AlertDialog.Builder(this)
                .setTitle(R.string.pay_success)
                .setCancelable(false)
                .setMessage(R.string.pay_success_message)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Moves on to the class stored in PayUPaymentManager.flowClass and
                        // finishes this screen, so back navigation does not return to the paid
                        // trip.
                        startActivity(new Intent(DuePaymentActivity.this, PayUPaymentManager.flowClass));
                        finish();
                    }
                }).create().show();
    }

    @Override
    public void onPaymentVerified() {
        showPaySuccessDialog();
    }

    @Override
    public void onPaymentFailed(String error) {
        // A gateway failure leaves the screen open so the user can try again.
        messageHelper.showSnackbar(binding.payNowButton, error);
    }
}
