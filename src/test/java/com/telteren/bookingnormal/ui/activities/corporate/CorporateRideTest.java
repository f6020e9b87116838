package com.telteren.bookingnormal.ui.activities.corporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.brimenix.user.AppHost;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CorporateRideTest {

    @Test
    public void businessTripRideAndRate() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        host.signIn("+52", "5500004001", "Eva", "Cruz", "eva@acme.example");
        Activity cabs = host.cabSelection();
        cabs.findViewById(R.id.btnRequestCab).performClick();
        Activity finding = host.follow();
        assertTrue(finding instanceof CorporateFindingYourRidesActivity);
        String trip = host.requestedTrip();
        assertEquals(5, host.backend.ride(trip).get("type"));
        host.backend.accept(trip);
        host.until(finding::isFinishing);
        Activity ride = host.follow();
        assertTrue(ride instanceof CorporateOnRideActivity);
        host.backend.arrived(trip);
        host.backend.start(trip);
        host.backend.end(trip);
        host.until(ride::isFinishing);
        Activity pay = host.follow();
        assertTrue(pay instanceof CorporatePaymentInfoActivity);
        host.until(() -> ((TextView) pay.findViewById(R.id.tvFare)).length() > 0);
        host.rate(pay, 4, "On time");
        host.until(() -> host.backend.ride(trip).get("driver_rating").equals(4f));
        pay.findViewById(R.id.btnDone).performClick();
        assertTrue(host.follow() instanceof MainActivity);
    }

    @Test
    public void cardTripPaidThroughGatewayThatAnswersUnpaid() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        host.backend.setting("manage_payment_from", "1");
        try {
            host.signIn("+52", "5500004002", "Hugo", "Diaz", "hugo@globex.example");
            Activity cabs = host.cabSelection();
            host.click(R.id.linPayment);
            host.follow();
            host.click(R.id.llCreditCard);
            host.back(cabs);
            cabs.findViewById(R.id.btnRequestCab).performClick();
            Activity finding = host.follow();
            String trip = host.requestedTrip();
            assertEquals(2, host.backend.ride(trip).get("payment_mode"));
            host.backend.accept(trip);
            host.until(finding::isFinishing);
            Activity ride = host.follow();
            host.backend.arrived(trip);
            host.backend.start(trip);
            host.backend.end(trip);
            host.until(ride::isFinishing);
            Activity pay = host.follow();
            TextView done = pay.findViewById(R.id.btnDone);
            host.until(() -> done.getText().toString().startsWith(pay.getString(R.string.tap_to_pay_str)));
            done.performClick();
            host.follow();
            host.back(pay);
            host.until(() -> host.shows("Payment not completed"));
            assertTrue(done.getText().toString().startsWith(pay.getString(R.string.tap_to_pay_str)));
        } finally {
            host.backend.setting("manage_payment_from", "2");
        }
    }
}
