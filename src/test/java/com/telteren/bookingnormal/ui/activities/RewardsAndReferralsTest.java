/*
 * Drives the rewards and referral screens against server state built up front: a signed-in user
 * with four finished rides, plus a second account that signed up with that user's referral code.
 * Every test calls drawer to build this state and open one drawer screen. The tests then check
 * notification paging, the redeem dialog's validation and balance update, and the referral code
 * with its history.
 */
package com.telteren.bookingnormal.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.brimenix.user.AppHost;
import com.telteren.bookingnormal.R;
import com.telteren.core.base.model.LoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Notifications, rewards with redeeming, refer a friend and the referral history; the server's state comes from rides and a sign-up. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RewardsAndReferralsTest {
    /**
     * Assigned in drawer, so each test calls drawer before any other use of it.
     */
    private AppHost host;

    /** A user with four finished rides (3 notifications and points each) and a friend who joined with their code. */
    private Activity drawer(String phone, int item) throws Exception {
        host = new AppHost().location(19.4326, -99.1332);
        LoginResponse login = host.signIn("+52", phone, "Rita", "Luna", phone + "@example.com");
        for (int i = 0; i < 4; i++) {
            host.finishedTrip(login, "trip/request", "pickup_location", "Zócalo", "pickup_latitude", "19.4326", "pickup_longitude",
                    "-99.1332", "dropoff_location", "Bellas Artes", "dropoff_latitude", "19.4352", "dropoff_longitude", "-99.1412", "cab_type_id", "1");
        }
        // The friend's phone swaps the first digit for 7, so 5513000003 becomes 7513000003 and
        // never equals the user's number. The null first argument posts without the user's login.
        host.post(null, "user/phoneregister", "dial_code", "+52", "phone_no", "7" + phone.substring(1), "first_name", "Nico",
                "referral_code", login.getUser().getReferralCode());
        return host.drawer(item);
    }

    private int points(Activity activity) {
        // Integer.parseInt throws on empty or non-numeric text, so this is only called once the
        // total has been filled in.
        return Integer.parseInt(((TextView) activity.findViewById(R.id.tvTotalPoints)).getText().toString());
    }

    @Test
    public void notificationsArePaged() throws Exception {
        Activity notifications = drawer("5513000001", R.id.tvNotifications);
        RecyclerView list = notifications.findViewById(R.id.rvNotifications);
        // The first page holds ten notifications. Scrolling to the last of them, position 9, is
        // what should load the rest, thirteen in all.
        host.until(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        host.until(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void rewardsShowTotalsAndRedeemRefusesOutOfRangeThenUpdates() throws Exception {
        Activity rewards = drawer("5513000002", R.id.tvRewards);
        RecyclerView list = rewards.findViewById(R.id.rvRewards);
        host.until(() -> list.getAdapter().getItemCount() == 5);
        int before = points(rewards);
        // A balance of at least 2 keeps before - 1, the valid amount redeemed later, at one point
        // or more.
        assertTrue(before > 1);
        rewards.findViewById(R.id.llPoints).performClick();
        // Peeked rather than taken, so follow can still open the redeem screen. The kept intent is
        // handed back with the result at the end.
        ShadowActivity.IntentForResult forResult = shadowOf(rewards).peekNextStartedActivityForResult();
        Activity redeem = host.follow();
        host.until(() -> points(redeem) == before);
        Dialog dialog = host.dialog(redeem.findViewById(R.id.tvRedeem)::performClick);
        EditText amount = dialog.findViewById(R.id.etPoints);
        // Each wrong amount must leave the dialog open: empty, zero, a number too large for an
        // int, and one point more than the balance.
        for (String wrong : new String[]{"", "0", "99999999999", String.valueOf(before + 1)}) {
            amount.setText(wrong);
            dialog.findViewById(R.id.btnRedeem).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast(), dialog.isShowing());
        }
        // Only the latest toast is checked, the one for one point over the balance.
        assertEquals(redeem.getString(R.string.validation_invalid_redeem_points), ShadowToast.getTextOfLatestToast());
        amount.setText(String.valueOf(before - 1));
        dialog.findViewById(R.id.btnRedeem).performClick();
        host.until(redeem::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(redeem).getResultCode());
        // Delivers the redeem screen's OK result to the rewards screen by hand. Redeeming before -
        // 1 points should leave 1, e.g. 40 - 39.
        shadowOf(rewards).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        host.until(() -> points(rewards) == 1);
    }

    @Test
    public void referAFriendShowsTheCodeAndTheHistory() throws Exception {
        Activity refer = drawer("5513000003", R.id.tvReferAFriend);
        String code = ((TextView) refer.findViewById(R.id.tvReferCode)).getText().toString();
        // The code must be the fixed prefix in the pattern followed by one or more digits.
        assertTrue(code.matches("RIT\\d+"));
        refer.onOptionsItemSelected(new RoboMenuItem(R.id.actionReferHistory));
        Activity history = host.follow();
        RecyclerView list = history.findViewById(R.id.rvReferHistory);
        // The single history entry is the friend who signed up with this code in drawer.
        host.until(() -> list.getAdapter().getItemCount() == 1);
    }
}
