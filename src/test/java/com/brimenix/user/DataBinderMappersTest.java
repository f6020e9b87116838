/*
 * Inflates one layout from each of three modules through DataBindingUtil and checks the binding
 * class returned for each. Each test checks that binding fields are the very View instances found
 * by id in the inflated tree. Included toolbars must come back as the payment module's
 * CardToolbarBinding, even when a layout from another module includes it.
 */
package com.brimenix.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.brimenix.user.binding.LoginLayoutBindingImpl;
import com.telteren.bookingnormal.databinding.SettingsBindingImpl;
import com.telteren.payment.binding.CardToolbarBinding;
import com.telteren.payment.binding.NoTripsBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each module's mapper hands back its binding with the layout's views in its fields. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMappersTest {
    /**
     * Wrapping the application in AppTheme lets the layouts' theme attributes resolve during
     * inflation.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void appMapperBindsLoginLayout() {
        LoginLayoutBindingImpl binding = DataBindingUtil.inflate(inflater, R.layout.activity_login, null, false);
        // assertSame compares identity, so the field must be the inflated view itself, not an
        // equal one.
        assertSame(binding.phoneLayout, binding.getRoot().findViewById(R.id.llphone));
        assertSame(binding.codePicker, binding.getRoot().findViewById(R.id.codePicker));
        assertNotNull(binding.movingText);
    }

    @Test
    public void paymentMapperBindsWalletListWithItsIncludedToolbar() {
        NoTripsBinding binding = DataBindingUtil.inflate(inflater, com.telteren.payment.R.layout.activity_wallet_list, null, false);
        // The included toolbar gets its own nested binding object.
        assertTrue(binding.toolbarBinding instanceof CardToolbarBinding);
        assertSame(binding.recycler, binding.getRoot().findViewById(com.telteren.payment.R.id.recycler));
    }

    @Test
    public void bookingMapperBindsSettingsWithTheToolbarOfThePaymentModule() {
        SettingsBindingImpl binding = DataBindingUtil.inflate(inflater, com.telteren.bookingnormal.R.layout.activity_setting, null, false);
        // A booking-module layout whose included toolbar is bound with the payment module's
        // binding class.
        assertTrue(binding.layoutToolbar instanceof CardToolbarBinding);
        assertSame(binding.tvLanguage, binding.getRoot().findViewById(com.telteren.bookingnormal.R.id.tvLanguage));
    }
}
