/*
 * Holds typed references to a settings screen: an included toolbar binding, four LinearLayouts
 * (linLocHome, linLocHomeSelected, linLocWork, linLocWorkSelected), a RelativeLayout, a
 * FrameLayout and fifteen CustomTextViews. A subclass constructor assigns every field once. The
 * parameters are in the same alphabetical order as the fields, so a subclass must pass its views
 * in that order.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarBaseBinding;

public abstract class SettingsBinding extends ViewDataBinding {
    public final ToolbarBaseBinding layoutToolbar;
    public final LinearLayout linLocHome;
    public final LinearLayout linLocHomeSelected;
    public final LinearLayout linLocWork;
    public final LinearLayout linLocWorkSelected;
    public final RelativeLayout relCurrency;
    public final FrameLayout relLanguage;
    public final CustomTextView tvAboutUs;
    public final CustomTextView tvAddHome;
    public final CustomTextView tvAddWork;
    public final CustomTextView tvChangePassword;
    public final CustomTextView tvCurrency;
    public final CustomTextView tvDeleteHome;
    public final CustomTextView tvDeleteWork;
    public final CustomTextView tvEmergencyContact;
    public final CustomTextView tvLanguage;
    public final CustomTextView tvLocHome;
    public final CustomTextView tvLocWork;
    public final CustomTextView tvNotifications;
    public final CustomTextView tvPrivacyPolicy;
    public final CustomTextView tvSavedPlaces;
    public final CustomTextView tvTerms;

    /**
     * There are twenty-two view arguments, and many are CustomTextViews of the same type. Swapping
     * two in a caller still compiles but stores the wrong views, so positions must stay aligned
     * with the subclass's slot casts.
     */
    protected SettingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ToolbarBaseBinding layoutToolbar
            , LinearLayout linLocHome
            , LinearLayout linLocHomeSelected
            , LinearLayout linLocWork
            , LinearLayout linLocWorkSelected
            , RelativeLayout relCurrency
            , FrameLayout relLanguage
            , CustomTextView tvAboutUs
            , CustomTextView tvAddHome
            , CustomTextView tvAddWork
            , CustomTextView tvChangePassword
            , CustomTextView tvCurrency
            , CustomTextView tvDeleteHome
            , CustomTextView tvDeleteWork
            , CustomTextView tvEmergencyContact
            , CustomTextView tvLanguage
            , CustomTextView tvLocHome
            , CustomTextView tvLocWork
            , CustomTextView tvNotifications
            , CustomTextView tvPrivacyPolicy
            , CustomTextView tvSavedPlaces
            , CustomTextView tvTerms
            ) {
        // localFieldCount comes from the subclass.
        super(bindingComponent, root, localFieldCount);
        this.layoutToolbar = layoutToolbar;
        // Makes the included toolbar a contained binding of this one immediately after it is
        // assigned, so its rebind requests are routed through this parent.
        setContainedBinding(this.layoutToolbar);
        this.linLocHome = linLocHome;
        this.linLocHomeSelected = linLocHomeSelected;
        this.linLocWork = linLocWork;
        this.linLocWorkSelected = linLocWorkSelected;
        this.relCurrency = relCurrency;
        this.relLanguage = relLanguage;
        this.tvAboutUs = tvAboutUs;
        this.tvAddHome = tvAddHome;
        this.tvAddWork = tvAddWork;
        this.tvChangePassword = tvChangePassword;
        this.tvCurrency = tvCurrency;
        this.tvDeleteHome = tvDeleteHome;
        this.tvDeleteWork = tvDeleteWork;
        this.tvEmergencyContact = tvEmergencyContact;
        this.tvLanguage = tvLanguage;
        this.tvLocHome = tvLocHome;
        this.tvLocWork = tvLocWork;
        this.tvNotifications = tvNotifications;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvSavedPlaces = tvSavedPlaces;
        this.tvTerms = tvTerms;
    }

}
