/*
 * Binds a navigation drawer layout whose root is a FrameLayout holding a profile row, an image and
 * eighteen text entries, and passes them to NavDrawerBindingBase. The public constructor maps
 * twenty-one slots with mapBindings. The private constructor casts those slots in the base class's
 * parameter order, tags the root and calls invalidateAll. The instance lock guards dirtyFlags,
 * which invalidateAll sets, hasPendingBindings tests for nonzero and executeBindings resets to
 * zero.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class NavDrawerBinding extends NavDrawerBindingBase {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Twenty ids are mapped to slots 1 to 20. Each slot index is fixed by this table, and the
     * casts in the private constructor depend on it.
     */
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
    VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.rlMyProfile, 1);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.ivProfilePicture, 2);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvUsername, 3);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvEmail, 4);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvHome, 5);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvYourTrips, 6);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvWallet, 7);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvRewards, 8);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvSMSBooking, 9);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvPromotions, 10);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvNewsFeed, 11);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvPayment, 12);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvNotifications, 13);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvReferAFriend, 14);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvAboutUs, 15);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvHelp, 16);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvSettings, 17);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvSignOut, 18);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvLegal, 19);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvVersion, 20);
    }
    
    // views
    private final android.widget.FrameLayout rootLayout;

    // runtime
    private long dirtyFlags = -1;

    public NavDrawerBinding(DataBindingComponent bindingComponent, View root) {
        // Twenty-one slots: the root FrameLayout and the twenty mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, INCLUDES, VIEW_ID_MAP));
    }
    private NavDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base parameter order, not index order. The first argument is
        // bindings[2], the ivProfilePicture slot, cast to ImageView. The second is bindings[1],
        // the rlMyProfile slot, cast to RelativeLayout. Then come the text views, starting with
        // bindings[15] (tvAboutUs) and ending with bindings[6] (tvYourTrips). A new id added to
        // VIEW_ID_MAP needs a larger slot count in mapBindings and a matching cast here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.telteren.core.widget.CustomTextView) bindings[15]
            , (com.telteren.core.widget.CustomTextView) bindings[4]
            , (com.telteren.core.widget.CustomTextView) bindings[16]
            , (com.telteren.core.widget.CustomTextView) bindings[5]
            , (com.telteren.core.widget.CustomTextView) bindings[19]
            , (com.telteren.core.widget.CustomTextView) bindings[11]
            , (com.telteren.core.widget.CustomTextView) bindings[13]
            , (com.telteren.core.widget.CustomTextView) bindings[12]
            , (com.telteren.core.widget.CustomTextView) bindings[10]
            , (com.telteren.core.widget.CustomTextView) bindings[14]
            , (com.telteren.core.widget.CustomTextView) bindings[8]
            , (com.telteren.core.widget.CustomTextView) bindings[9]
            , (com.telteren.core.widget.CustomTextView) bindings[17]
            , (com.telteren.core.widget.CustomTextView) bindings[18]
            , (com.telteren.core.widget.CustomTextView) bindings[3]
            , (com.telteren.core.widget.CustomTextView) bindings[20]
            , (com.telteren.core.widget.CustomTextView) bindings[7]
            , (com.telteren.core.widget.CustomTextView) bindings[6]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag after mapping, then setRootTag links the root to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every cast field is assigned, so the scheduled rebind sees all twenty views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the initial -1 with the single 0x1L bit; either value makes
            // hasPendingBindings true.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags in one locked step, so an invalidateAll on another thread
            // either lands before the read or raises the flags again.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
