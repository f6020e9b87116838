package com.telteren.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimenix.user.AppHost;
import com.google.gson.Gson;
import com.telteren.core.base.model.LoginResponse;
import com.telteren.core.utils.AppPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Payment methods, cards, wallets and dues, from the start through cab selection and the drawer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = AppHost.DeviceGeocoder.class)
public class PaymentJobsTest {
    private AppHost host;
    private LoginResponse login;

    private static final String[] RIDE = {"pickup_location", "Zócalo", "pickup_latitude", "19.4326", "pickup_longitude", "-99.1332",
            "dropoff_location", "Bellas Artes", "dropoff_latitude", "19.4352", "dropoff_longitude", "-99.1412", "cab_type_id", "1",
            "payment_mode", "2"};

    private void start(String phone) throws Exception {
        host = new AppHost().location(19.4326, -99.1332);
        login = host.signIn("+52", phone, "Ana", "Lopez", phone + "@example.com");
    }

    /** Launches the app, waits for the company's flags from the home page, and opens the drawer's item (or null). */
    private Activity launch(int item) throws Exception {
        host.launch();
        host.idle(Duration.ofSeconds(3));
        host.follow();
        AppPreferences prefs = new AppPreferences(host.app());
        host.until(() -> prefs.getInt("manage_payment_from", 0) > 0);
        if (item == 0) return host.current;
        host.launch();
        host.idle(Duration.ofSeconds(3));
        host.follow();
        assertEquals(View.VISIBLE, host.current.findViewById(item).getVisibility());
        host.click(item);
        return host.follow();
    }

    /** From home through "where to" and a searched destination to cab selection. */
    private Activity cabSelection() throws Exception {
        launch(0);
        host.idle(Duration.ofSeconds(2));
        host.click(com.telteren.bookingnormal.R.id.cardWhereTo);
        Activity select = host.follow();
        host.type(com.telteren.bookingnormal.R.id.etDestinationLocation, "Bellas");
        RecyclerView[] list = new RecyclerView[1];
        host.until(() -> (list[0] = filled(select.getWindow().getDecorView())) != null);
        AppHost.row(list[0], 0).performClick();
        host.until(() -> host.started() != null);
        return host.follow();
    }

    private static RecyclerView filled(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = filled(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private int count(int list) {
        return ((RecyclerView) host.current.findViewById(list)).getAdapter().getItemCount();
    }

    /** Adds a card on AddCardActivity, opened from the current screen, and returns to it. */
    private void addCard(String number) throws Exception {
        Activity caller = host.current;
        host.click(R.id.tvAddPaymentMethod);
        Activity add = host.follow();
        host.type(R.id.etCardNumber, number);
        host.type(R.id.etCardHolder, "Ana Lopez");
        host.type(R.id.etExpiryMonth, "12");
        host.type(R.id.etExpiryYear, "2031");
        host.type(R.id.etCVV, "123");
        host.click(R.id.btnSave);
        host.until(add::isFinishing);
        host.back(caller);
    }

    @Test
    public void paymentMethodChosenIsWhatCabSelectionShowsAndSends() throws Exception {
        start("5500001201");
        Activity cab = cabSelection();
        host.until(() -> filled(cab.getWindow().getDecorView()) != null);
        host.click(com.telteren.bookingnormal.R.id.linPayment);
        Activity payment = host.follow();
        host.until(() -> count(R.id.rvWallet) == 1);
        AppHost.row((RecyclerView) payment.findViewById(R.id.rvWallet), 0).performClick();
        assertTrue(payment.isFinishing());
        host.back(cab);
        assertTrue(host.shows("Main wallet"));

        host.click(com.telteren.bookingnormal.R.id.linPayment);
        payment = host.follow();
        addCard("4242424242424242");
        host.until(() -> count(R.id.rvPayment) == 1);
        AppHost.row((RecyclerView) payment.findViewById(R.id.rvPayment), 0).findViewById(R.id.linCard).performClick();
        host.back(cab);
        assertTrue(host.shows(cab.getString(com.telteren.bookingnormal.R.string.credit_small_caps)));
        host.click(com.telteren.bookingnormal.R.id.btnRequestCab);
        String sent = new Gson().toJson(shadowOf(cab).getNextStartedActivity().getSerializableExtra("rideRequestModel"));
        String card = new AppPreferences(host.app()).getString("payment_token", "");
        assertTrue(sent, card.startsWith("card_") && sent.contains("\"payment_mode\":\"2\"") && sent.contains("\"payment_token\":\"" + card + "\""));
    }

    /** Waits for the dialog with this message, then taps its positive button. */
    private void confirm(String message) throws InterruptedException {
        host.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.idle(Duration.ZERO);
    }

    @Test
    public void cardsAreCheckedAddedMadeDefaultAndDeleted() throws Exception {
        start("5500001202");
        Activity payment = launch(com.telteren.bookingnormal.R.id.tvPayment);
        host.click(R.id.tvAddPaymentMethod);
        Activity add = host.follow();
        host.click(R.id.btnSave);
        assertEquals(add.getString(R.string.validation_required), ((TextInputLayout) add.findViewById(R.id.tiCardNumber)).getError());
        assertEquals(add.getString(R.string.validation_required), ((TextInputLayout) add.findViewById(R.id.tiCVV)).getError());
        host.type(R.id.etCardNumber, "4242424242424241");
        host.type(R.id.etCardHolder, "Ana Lopez");
        host.type(R.id.etExpiryMonth, "12");
        host.type(R.id.etExpiryYear, "2031");
        host.type(R.id.etCVV, "123");
        host.click(R.id.btnSave);
        host.until(() -> host.shows("Invalid card number"));
        assertFalse(add.isFinishing());
        add.onBackPressed();
        host.back(payment);
        assertEquals(0, count(R.id.rvPayment));

        addCard("4242424242424242");
        addCard("5555555555554444");
        host.until(() -> count(R.id.rvPayment) == 2);
        RecyclerView cards = payment.findViewById(R.id.rvPayment);
        assertTrue(((TextView) AppHost.row(cards, 1).findViewById(R.id.tvCardNo)).getText().toString().endsWith("4444"));
        AppHost.row(cards, 1).findViewById(R.id.llDefault).performClick();
        JSONObject[] server = new JSONObject[1];
        host.until(() -> (server[0] = cardList()).optJSONArray("Card").length() == 2 && server[0].optString("default_source")
                .equals(server[0].optJSONArray("Card").optJSONObject(1).optString("id")));
        AppHost.row(cards, 0).findViewById(R.id.llDelete).performClick();
        confirm(payment.getString(R.string.delete_card_message));
        host.until(() -> count(R.id.rvPayment) == 1);
        assertEquals("4444", cardList().getJSONArray("Card").getJSONObject(0).getString("last4"));
    }

    private JSONObject cardList() {
        try {
            return new JSONObject(host.post(login, "user/cardlist"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void walletListShowsTheBalanceChangedOnReturn() throws Exception {
        start("5500001203");
        Activity list = launch(com.telteren.bookingnormal.R.id.tvWallet);
        host.until(() -> count(R.id.recycler) == 1);
        assertTrue(host.shows("Main wallet"));
        String code = new JSONObject(host.post(login, "user/referralhistory")).getString("referral_code");
        host.post(login, "user/phoneregister", "dial_code", "+52", "phone_no", "5500001299", "first_name", "Luis", "referral_code", code);
        AppHost.row((RecyclerView) list.findViewById(R.id.recycler), 0).performClick();
        Activity wallet = host.follow();
        host.until(() -> count(R.id.recycler) == 1);
        assertTrue(host.shows("50.00") && host.shows("Luis joined with your code"));
        wallet.onBackPressed();
        host.back(list);
        assertTrue(host.shows("50.00"));
    }

    /** A ride ended unpaid (its card declined, or no card) leaves a due, which cab selection asks to pay. */
    private Activity duePayment(String... card) throws Exception {
        host.finishedTrip(login, "trip/request", card.length == 0 ? RIDE : concat(RIDE, "payment_token", card[0]));
        Activity cab = cabSelection();
        confirm(cab.getString(com.telteren.bookingnormal.R.string.pay_dues_message));
        assertTrue(cab.isFinishing());
        Activity due = host.follow();
        host.until(() -> due.findViewById(R.id.btnPayNow).isEnabled());
        System.out.println("DBG " + ((TextView) due.findViewById(R.id.tvDestinationLocation)).getText() + "|" + ((TextView) due.findViewById(R.id.tvDueMessage)).getText() + "|" + ((TextView) due.findViewById(R.id.tvVehicleType)).getText()+ "|" + due.findViewById(R.id.tvDestinationLocation).isShown());
        assertTrue(host.shows("Bellas Artes"));
        return due;
    }

    static void dump(View v) {
        if (v instanceof TextView) System.out.println("TXT " + ((TextView) v).getText() + " " + v.isShown());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i));
    }

    private static String[] concat(String[] a, String... b) {
        String[] out = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    @Test
    public void duesArePaidBySavedCard() throws Exception {
        start("5500001204");
        String card = new JSONObject(host.post(login, "user/addcard", "card_number", "4242424242424242", "exp_month", "12",
                "exp_year", "2031", "cvv", "123")).getJSONArray("Card").getJSONObject(0).getString("id");
        Activity due = duePayment(card);
        host.click(R.id.btnPayNow);
        Thread.sleep(1500); host.idle(Duration.ofSeconds(1));
        dump(due.getWindow().getDecorView());
        host.until(() -> host.shows("Your card was declined"));
        backend.CardProcessor declining = host.backend.cardProcessor;
        host.backend.cardProcessor = (id, amount, currency, description) -> id.equals(card);
        try {
            host.click(R.id.btnPayNow);
            confirm(due.getString(R.string.pay_success_message));
        } finally {
            host.backend.cardProcessor = declining;
        }
        assertTrue(due.isFinishing());
        assertEquals("com.telteren.bookingnormal.ui.activities.MainActivity", host.started());
        assertFalse(host.post(login, "user/nearbycab", "latitude", "19.4326", "longitude", "-99.1332").contains("payment_due"));
    }

    @Test
    public void duesThroughPayUShowUnpaidAndBackReturnsToBooking() throws Exception {
        start("5500001205");
        host.backend.setting("manage_payment_from", "1");
        try {
            Activity due = duePayment();
            assertEquals(View.GONE, due.findViewById(R.id.relCard).getVisibility());
            host.click(R.id.btnPayNow);
            host.follow();
            host.back(due);
            assertTrue(host.shows("Payment not completed"));
            due.onBackPressed();
            assertEquals(Activity.RESULT_OK, shadowOf(due).getResultCode());
            assertTrue(due.isFinishing());
        } finally {
            host.backend.setting("manage_payment_from", "2");
        }
    }
}
