/*
 * Robolectric tests cover payment methods: choosing a wallet or card on cab selection, adding,
 * validating, defaulting and deleting cards, paging wallet lists, drawer rows hidden by company
 * flags, and paying dues. Each test calls start with its own phone number before anything else.
 * Launch then opens the app, waits for the company settings to land in preferences and can open a
 * drawer item. Helpers wait for lists, snackbars and dialogs on the host's current screen, and
 * cardList reads the server's cards. Backend settings and the card processor changed by a test are
 * put back in finally blocks.
 */
package com.telteren.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    /**
     * Both are set by start and used by every helper, so start must run first.
     */
    private AppHost host;
    private LoginResponse login;

    /**
     * Alternating keys and values for the finished trip. The drop-off, Bellas Artes, is also what
     * cabSelection searches for and what the due screen must show.
     */
    private static final String[] RIDE = {"pickup_location", "Zócalo", "pickup_latitude", "19.4326", "pickup_longitude", "-99.1332",
            "dropoff_location", "Bellas Artes", "dropoff_latitude", "19.4352", "dropoff_longitude", "-99.1412", "cab_type_id", "1",
            "payment_mode", "2"};

    private void start(String phone) throws Exception {
        host = new AppHost().location(19.4326, -99.1332);
        login = host.signIn("+52", phone, "Ana", "Lopez", phone + "@example.com");
    }

    /** Launches the app and waits for the company's flags from the home page; with an item, opens the drawer's item. */
    private Activity launch(int item) throws Exception {
        // The app is launched, given three seconds for the splash, then followed to home.
        host.launch();
        host.idle(Duration.ofSeconds(3));
        host.follow();
        AppPreferences prefs = new AppPreferences(host.app());
        // manage_payment_from defaults to 0 here, so a value above 0 shows the settings have been
        // stored.
        host.until(() -> prefs.getInt("manage_payment_from", 0) > 0);
        // An item of 0 means stay on home.
        if (item == 0) return host.current;
        assertEquals(View.VISIBLE, host.current.findViewById(item).getVisibility());
        host.click(item);
        return host.follow();
    }

    /** From home through "where to" and a searched destination to cab selection. */
    private Activity cabSelection() throws Exception {
        host.idle(Duration.ofSeconds(2));
        host.click(com.telteren.bookingnormal.R.id.cardWhereTo);
        Activity select = host.follow();
        host.type(com.telteren.bookingnormal.R.id.etDestinationLocation, "Bellas");
        // A one-slot array lets the lambda hand back the list it found.
        RecyclerView[] list = new RecyclerView[1];
        // The search results are found as the first shown, non-empty list anywhere in the screen,
        // with no view id needed.
        host.until(() -> (list[0] = filled(select.getWindow().getDecorView())) != null);
        AppHost.row(list[0], 0).performClick();
        // Tapping a result starts cab selection; the wait holds until a start is recorded.
        host.until(() -> host.started() != null);
        return host.follow();
    }

    /**
     * Depth-first search: a view that is a shown RecyclerView with an adapter and at least one
     * item is returned itself; otherwise its children are searched in order, and null means none
     * matched. A view that is not a ViewGroup skips the loop.
     */
    private static RecyclerView filled(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = filled(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Counts items of the list with this id on the current screen; the list and its adapter must
     * exist there.
     */
    private int count(int list) {
        return ((RecyclerView) host.current.findViewById(list)).getAdapter().getItemCount();
    }

    /** Adds a card on AddCardActivity, opened from the current screen, and returns to it. */
    private void addCard(String number) throws Exception {
        // The calling screen is kept so it can be made current again after saving.
        Activity caller = host.current;
        host.click(R.id.tvAddPaymentMethod);
        Activity add = host.follow();
        host.type(R.id.etCardNumber, number);
        host.type(R.id.etCardHolder, "Ana Lopez");
        host.type(R.id.etExpiryMonth, "12");
        host.type(R.id.etExpiryYear, "2031");
        host.type(R.id.etCVV, "123");
        host.click(R.id.btnSave);
        // The add screen finishing shows the card was accepted.
        host.until(add::isFinishing);
        host.back(caller);
    }

    @Test
    public void paymentMethodChosenIsWhatCabSelectionShowsAndSends() throws Exception {
        start("5500001201");
        launch(0);
        Activity cab = cabSelection();
        host.until(() -> filled(cab.getWindow().getDecorView()) != null);
        host.click(com.telteren.bookingnormal.R.id.linPayment);
        Activity payment = host.follow();
        // The user starts with one wallet; tapping it finishes the payment screen at once.
        host.until(() -> count(R.id.rvWallet) == 1);
        AppHost.row((RecyclerView) payment.findViewById(R.id.rvWallet), 0).performClick();
        assertTrue(payment.isFinishing());
        host.back(cab);
        assertTrue(host.shows("Main wallet"));

        host.click(com.telteren.bookingnormal.R.id.linPayment);
        payment = host.follow();
        addCard("4242424242424242");
        host.until(() -> count(R.id.rvPayment) == 1);
        // linCard picks that card to pay with, and the cab screen then shows the credit label.
        AppHost.row((RecyclerView) payment.findViewById(R.id.rvPayment), 0).findViewById(R.id.linCard).performClick();
        host.back(cab);
        assertTrue(host.shows(cab.getString(com.telteren.bookingnormal.R.string.credit_small_caps)));
        host.click(com.telteren.bookingnormal.R.id.btnRequestCab);
        // The ride request passed to the next screen is turned into JSON so its fields can be
        // matched as text.
        String sent = new Gson().toJson(shadowOf(cab).getNextStartedActivity().getSerializableExtra("rideRequestModel"));
        // With no token stored, the default "" makes the card_ prefix check fail.
        String card = new AppPreferences(host.app()).getString("payment_token", "");
        assertTrue(sent, card.startsWith("card_") && sent.contains("\"payment_mode\":\"2\"") && sent.contains("\"payment_token\":\"" + card + "\""));
    }

    /** Waits for a snackbar with this text, then lets it go (the snackbar manager outlives the test's activities). */
    private void snackbar(String text) throws InterruptedException {
        host.until(() -> host.shows(text));
        // Four seconds lets the snackbar go before the next step.
        host.idle(Duration.ofSeconds(4));
    }

    /** Waits for the dialog with this message, then taps a button (by default its positive one). */
    private void confirm(String message, int... button) throws InterruptedException {
        // Only a showing AlertDialog whose message text equals the expected one ends the wait.
        host.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button.length == 0 ? AlertDialog.BUTTON_POSITIVE : button[0]).performClick();
        host.idle(Duration.ZERO);
    }

    @Test
    public void cardsAreCheckedAddedMadeDefaultAndDeleted() throws Exception {
        start("5500001202");
        Activity payment = launch(com.telteren.bookingnormal.R.id.tvPayment);
        host.click(R.id.tvAddPaymentMethod);
        Activity add = host.follow();
        // Saving empty must mark the number and CVV fields as required.
        host.click(R.id.btnSave);
        assertEquals(add.getString(R.string.validation_required), ((TextInputLayout) add.findViewById(R.id.tiCardNumber)).getError());
        assertEquals(add.getString(R.string.validation_required), ((TextInputLayout) add.findViewById(R.id.tiCVV)).getError());
        // This number differs from the accepted one only in its last digit and must be refused
        // with a snackbar, leaving the add screen open.
        host.type(R.id.etCardNumber, "4242424242424241");
        host.type(R.id.etCardHolder, "Ana Lopez");
        host.type(R.id.etExpiryMonth, "12");
        host.type(R.id.etExpiryYear, "2031");
        host.type(R.id.etCVV, "123");
        host.click(R.id.btnSave);
        snackbar("Invalid card number");
        assertFalse(add.isFinishing());
        add.onBackPressed();
        host.back(payment);
        // The refused card must not have been added.
        assertEquals(0, count(R.id.rvPayment));

        addCard("4242424242424242");
        addCard("5555555555554444");
        host.until(() -> count(R.id.rvPayment) == 2);
        RecyclerView cards = payment.findViewById(R.id.rvPayment);
        // Cards list in the order added, so row 1 is the one ending in 4444.
        assertTrue(((TextView) AppHost.row(cards, 1).findViewById(R.id.tvCardNo)).getText().toString().endsWith("4444"));
        AppHost.row(cards, 1).findViewById(R.id.llDefault).performClick();
        JSONObject[] server = new JSONObject[1];
        // The server's list is polled until it has both cards and default_source is the second
        // card's id.
        host.until(() -> (server[0] = cardList()).optJSONArray("Card").length() == 2 && server[0].optString("default_source")
                .equals(server[0].optJSONArray("Card").optJSONObject(1).optString("id")));
        // the card chosen to pay with is deleted: payment falls back to cash
        AppHost.row(cards, 0).findViewById(R.id.linCard).performClick();
        AppHost.row(cards, 0).findViewById(R.id.llDelete).performClick();
        confirm(payment.getString(R.string.delete_card_message));
        host.until(() -> count(R.id.rvPayment) == 1);
        assertEquals("4444", cardList().getJSONArray("Card").getJSONObject(0).getString("last4"));
        AppPreferences prefs = new AppPreferences(host.app());
        assertEquals("1", prefs.getString("payment_mode", ""));
        // The default "-" tells an absent token apart from the empty one the delete must leave.
        assertEquals("", prefs.getString("payment_token", "-"));
    }

    /**
     * Posts to user/cardlist with the login and parses the reply. Any failure is wrapped
     * unchecked, so the method can run inside wait lambdas.
     */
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
        // The user's referral code is read from the server so new sign-ups can use it.
        String code = new JSONObject(host.post(login, "user/referralhistory")).getString("referral_code");
        // i from 10 to 20 registers eleven users, phones 5500001310 to 5500001320, each with the
        // code.
        for (int i = 10; i < 21; i++) {
            host.post(login, "user/phoneregister", "dial_code", "+52", "phone_no", "55000013" + i, "first_name", "Luis", "referral_code", code);
        }
        AppHost.row((RecyclerView) list.findViewById(R.id.recycler), 0).performClick();
        Activity wallet = host.follow();
        // The first page holds 10 of the 11 transactions.
        host.until(() -> count(R.id.recycler) == 10);
        assertTrue(host.shows("550.00") && host.shows("Luis joined with your code"));
        RecyclerView transactions = wallet.findViewById(R.id.recycler);
        // The tenth row, the last of the first page, is fetched before scrolling past it.
        AppHost.row(transactions, 9);
        transactions.scrollBy(0, 100);
        // Scrolling past the end must load the eleventh transaction.
        host.until(() -> count(R.id.recycler) == 11);
        wallet.onBackPressed();
        host.back(list);
        // The list screen must show the new balance on return.
        assertTrue(host.shows("550.00"));
    }

    @Test
    public void walletListLoadsTheNextPageAtItsEnd() throws Exception {
        start("5500001207");
        // Eleven extra wallets, numbered 2 to 12, plus the main one make 12.
        for (int i = 2; i <= 12; i++) host.backend.wallet("Wallet " + i);
        Activity list = launch(com.telteren.bookingnormal.R.id.tvWallet);
        host.until(() -> count(R.id.recycler) == 10);
        RecyclerView wallets = list.findViewById(R.id.recycler);
        AppHost.row(wallets, 9);
        wallets.scrollBy(0, 100);
        // Scrolling past the tenth must load the last two.
        host.until(() -> count(R.id.recycler) == 12);
        wallets.scrollToPosition(11);
        host.idle(Duration.ZERO);
        assertTrue(host.shows("Wallet 12"));
    }

    @Test
    public void companyFlagsShowAndHideTheDrawerRowsAndHomeButtonsOnTheFirstHomeScreen() throws Exception {
        start("5500001206");
        int[] rows = {com.telteren.bookingnormal.R.id.tvPayment, com.telteren.bookingnormal.R.id.tvWallet, com.telteren.bookingnormal.R.id.tvRewards,
                com.telteren.bookingnormal.R.id.tvReferAFriend, com.telteren.bookingnormal.R.id.llRental, com.telteren.bookingnormal.R.id.llOutstation};
        launch(0);
        for (int row : rows) assertEquals(View.VISIBLE, host.current.findViewById(row).getVisibility());
        String[] flags = {"is_payment_enable", "is_wallet_enable", "is_reward_enable", "is_refer_a_friend_enable", "is_rental", "is_outstation"};
        // All six flags are set to N, so a fresh launch must hide all six rows and buttons.
        for (String flag : flags) host.backend.setting(flag, "N");
        try {
            launch(0);
            host.until(() -> {
                for (int row : rows) if (host.current.findViewById(row).getVisibility() != View.GONE) return false;
                return true;
            });
        } finally {
            // The flags go back to Y even when the check fails.
            for (String flag : flags) host.backend.setting(flag, "Y");
        }
    }

    /** A ride ended unpaid (its card declined, or no card) leaves a due, which cab selection asks to pay. */
    private Activity duePayment() throws Exception {
        Activity cab = cabSelection();
        // Cab selection asks to pay dues; the positive button finishes it and opens the due
        // screen.
        confirm(cab.getString(com.telteren.bookingnormal.R.string.pay_dues_message));
        assertTrue(cab.isFinishing());
        Activity due = host.follow();
        // Pay Now is enabled only once the due has loaded.
        host.until(() -> due.findViewById(R.id.btnPayNow).isEnabled());
        assertTrue(host.shows("Bellas Artes"));
        return due;
    }

    @Test
    public void duesArePaidBySavedCard() throws Exception {
        start("5500001204");
        String card = host.savedCard(login);
        // The finished trip leaves a due for this user.
        host.finishedTrip(login, "trip/request", RIDE);
        launch(0);
        Activity due = duePayment();
        host.click(R.id.btnPayNow);
        // The first attempt is declined by the processor in place.
        snackbar("Your card was declined");
        backend.CardProcessor declining = host.backend.cardProcessor;
        // For the retry, the processor approves only this saved card's id; the old one is put back
        // afterwards.
        host.backend.cardProcessor = (id, amount, currency, description) -> id.equals(card);
        try {
            host.click(R.id.btnPayNow);
            confirm(due.getString(R.string.pay_success_message));
        } finally {
            host.backend.cardProcessor = declining;
        }
        assertTrue(due.isFinishing());
        assertEquals("com.telteren.bookingnormal.ui.activities.MainActivity", host.started());
        // Once paid, the nearby-cab reply must carry no payment_due.
        assertFalse(host.post(login, "user/nearbycab", "latitude", "19.4326", "longitude", "-99.1332").contains("payment_due"));
    }

    @Test
    public void duesThroughPayUShowUnpaidAndBackReturnsToBooking() throws Exception {
        start("5500001205");
        host.backend.setting("manage_payment_from", "1");
        try {
            host.finishedTrip(login, "trip/request", RIDE);
            launch(0);
            Activity cab = cabSelection();
            // Declining dues finishes cab selection and returns to MainActivity.
            confirm(cab.getString(com.telteren.bookingnormal.R.string.pay_dues_message), AlertDialog.BUTTON_NEGATIVE);
            assertTrue(cab.isFinishing());
            assertEquals("com.telteren.bookingnormal.ui.activities.MainActivity", host.started());
            host.follow();
            Activity due = duePayment();
            // Under this setting the due screen hides the card section.
            assertEquals(View.GONE, due.findViewById(R.id.relCard).getVisibility());
            host.click(R.id.btnPayNow);
            host.follow();
            // Pay Now opens another screen; coming back without paying must show "Payment not
            // completed".
            host.back(due);
            snackbar("Payment not completed");
            due.onBackPressed();
            // Back from the due screen sets RESULT_OK and finishes it.
            assertEquals(Activity.RESULT_OK, shadowOf(due).getResultCode());
            assertTrue(due.isFinishing());
        } finally {
            host.backend.setting("manage_payment_from", "2");
        }
    }
}
