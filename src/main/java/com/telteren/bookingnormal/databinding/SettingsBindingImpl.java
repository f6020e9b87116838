/*
 * Binds a settings layout whose root LinearLayout directly contains an included toolbar layout
 * with elevation. The constructor maps 23 slots: the root at 0, the toolbar binding at 1 and 21
 * id'd views at 2 to 22. It passes the toolbar binding and those views to the superclass in its
 * parameter order, clears the root's tag and schedules the first bind. Invalidation, pending
 * checks and bind passes are all forwarded to the toolbar binding, and nothing is set on the
 * settings views themselves.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class SettingsBindingImpl extends SettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 23 entries, matching the bindings array size. The include sits in the root (slot 0), and
        // its binding goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar_with_elevation"},
            new int[] {1},
            new int[] {com.telteren.payment.AppResources.LayoutIds.layout_toolbar_with_elevation});
        // Id'd views fill slots 2 to 22 in order. That order follows this list, not the superclass
        // field order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvChangePassword, 2);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.relLanguage, 3);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvLanguage, 4);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvNotifications, 5);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvSavedPlaces, 6);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvEmergencyContact, 7);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvAboutUs, 8);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvTerms, 9);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvPrivacyPolicy, 10);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.relCurrency, 11);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvCurrency, 12);
        // Slots 13 to 17 and 18 to 22 follow the same pattern for the Home ids and the Work ids.
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.linLocHome, 13);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvAddHome, 14);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.linLocHomeSelected, 15);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvLocHome, 16);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDeleteHome, 17);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.linLocWork, 18);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvAddWork, 19);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.linLocWorkSelected, 20);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvLocWork, 21);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDeleteWork, 22);
    }
    // dirty flags, all set until the first rebind
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout rootLayout;

    public SettingsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 23 is the highest slot, 22, plus one. Adding a view means growing this count, the
        // IncludedLayouts size and the id map together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field. Arguments are reordered into the superclass's alphabetical parameters:
        // tvAboutUs is slot 8 and tvTerms is slot 9, yet they are the eighth and the last
        // arguments. Each cast must match the view type at its slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 1
            , (com.telteren.payment.binding.ToolbarBaseBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[3]
            , (com.telteren.core.widget.CustomTextView) bindings[8]
            , (com.telteren.core.widget.CustomTextView) bindings[14]
            , (com.telteren.core.widget.CustomTextView) bindings[19]
            , (com.telteren.core.widget.CustomTextView) bindings[2]
            , (com.telteren.core.widget.CustomTextView) bindings[12]
            , (com.telteren.core.widget.CustomTextView) bindings[17]
            , (com.telteren.core.widget.CustomTextView) bindings[22]
            , (com.telteren.core.widget.CustomTextView) bindings[7]
            , (com.telteren.core.widget.CustomTextView) bindings[4]
            , (com.telteren.core.widget.CustomTextView) bindings[16]
            , (com.telteren.core.widget.CustomTextView) bindings[21]
            , (com.telteren.core.widget.CustomTextView) bindings[5]
            , (com.telteren.core.widget.CustomTextView) bindings[10]
            , (com.telteren.core.widget.CustomTextView) bindings[6]
            , (com.telteren.core.widget.CustomTextView) bindings[9]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's binding tag is cleared and the binding is attached to the root; only then is
        // the first invalidate issued.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit above the single local field bit and marks a full invalidate. The
                // toolbar is invalidated as well.
                mDirtyFlags = 0x2L;
        }
        layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true when either this binding or the toolbar still has work, and false only when
        // both are idle.
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are zeroed under the lock before running the toolbar, the only child binding
            // this pass drives.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutToolbar);
    }
}
