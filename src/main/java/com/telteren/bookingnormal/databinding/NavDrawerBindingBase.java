/*
 * Holds direct references to the views of a navigation drawer layout, for a data-binding subclass
 * to fill in. A concrete subclass maps the inflated layout's views and passes them to the
 * protected constructor. That constructor hands the binding plumbing to ViewDataBinding and stores
 * each view in a public final field. Callers then read those fields instead of looking views up by
 * ID. No variables or binding logic are declared here, so the only state is the view references.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telteren.core.widget.CustomTextView;

/**
 * Abstract, so it cannot be built on its own; only a subclass can supply the mapped views.
 */
public abstract class NavDrawerBindingBase extends ViewDataBinding {

    public final ImageView ivUserImage;
    public final RelativeLayout rlMyProfile;
    public final CustomTextView tvAboutUs;
    public final CustomTextView tvEmail;
    public final CustomTextView tvHelp;
    public final CustomTextView tvHome;
    public final CustomTextView tvLegal;
    public final CustomTextView tvNewsFeed;
    public final CustomTextView tvNotifications;
    public final CustomTextView tvPayment;
    public final CustomTextView tvPromotions;
    public final CustomTextView tvReferAFriend;
    public final CustomTextView tvRewards;
    public final CustomTextView tvSMSBooking;
    public final CustomTextView tvSettings;
    public final CustomTextView tvSignOut;
    public final CustomTextView tvUserName;
    public final CustomTextView tvVersion;
    public final CustomTextView tvWallet;
    public final CustomTextView tvYourTrips;

    /**
     * Eighteen of the twenty view parameters share the CustomTextView type, so the compiler cannot
     * catch two of them passed in swapped order. The caller must match this exact order, or, for
     * example, tvHome would hold the sign-out view.
     */
    protected NavDrawerBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivUserImage
            , RelativeLayout rlMyProfile
            , CustomTextView tvAboutUs
            , CustomTextView tvEmail
            , CustomTextView tvHelp
            , CustomTextView tvHome
            , CustomTextView tvLegal
            , CustomTextView tvNewsFeed
            , CustomTextView tvNotifications
            , CustomTextView tvPayment
            , CustomTextView tvPromotions
            , CustomTextView tvReferAFriend
            , CustomTextView tvRewards
            , CustomTextView tvSMSBooking
            , CustomTextView tvSettings
            , CustomTextView tvSignOut
            , CustomTextView tvUserName
            , CustomTextView tvVersion
            , CustomTextView tvWallet
            , CustomTextView tvYourTrips
    ) {
        // Java requires the superclass call first; localFieldCount tells ViewDataBinding how many
        // observable fields to track.
        super(bindingComponent, root, localFieldCount);
        this.ivUserImage = ivUserImage;
        this.rlMyProfile = rlMyProfile;
        this.tvAboutUs = tvAboutUs;
        this.tvEmail = tvEmail;
        this.tvHelp = tvHelp;
        this.tvHome = tvHome;
        this.tvLegal = tvLegal;
        this.tvNewsFeed = tvNewsFeed;
        this.tvNotifications = tvNotifications;
        this.tvPayment = tvPayment;
        this.tvPromotions = tvPromotions;
        this.tvReferAFriend = tvReferAFriend;
        this.tvRewards = tvRewards;
        this.tvSMSBooking = tvSMSBooking;
        this.tvSettings = tvSettings;
        this.tvSignOut = tvSignOut;
        this.tvUserName = tvUserName;
        this.tvVersion = tvVersion;
        this.tvWallet = tvWallet;
        this.tvYourTrips = tvYourTrips;
    }
}
