/*
 * Builds the login layout binding from an inflated view tree. mapBindings collects the views
 * listed in sViewsWithIds into a 10-slot array, and the constructor hands them to the parent's
 * fields. The dirty-flag methods track whether a rebind is pending. executeBindings writes nothing
 * to the views; it only clears the flags.
 */
package com.brimenix.user.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimenix.user.R;
import com.hbb20.CountryCodePicker;
import com.telteren.core.widget.CustomTextView;

public class LoginLayoutBindingImpl extends LoginLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot in the bindings array that mapBindings fills for that view id.
        // Slot 0 is kept for the root, so the ids use 1 to 9 and the array size passed below is
        // 10.
        sViewsWithIds.put(R.id.ivUberLogo, 1);
        sViewsWithIds.put(R.id.llphone, 2);
        sViewsWithIds.put(R.id.tvMoving, 3);
        sViewsWithIds.put(R.id.llInfo, 4);
        sViewsWithIds.put(R.id.codePicker, 5);
        sViewsWithIds.put(R.id.ivFlag, 6);
        sViewsWithIds.put(R.id.tvCode, 7);
        sViewsWithIds.put(R.id.tvPhoneNo, 8);
        sViewsWithIds.put(R.id.ivback, 9);
    }
    private final RelativeLayout mboundView0;
    /**
     * Starts as -1 (all bits set), so hasPendingBindings() reports pending work even before invalidateAll() first runs.
     */
    private long mDirtyFlags = -1L;
    public LoginLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LoginLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by index: slot 5 (codePicker) becomes codePicker and slot 1 (ivUberLogo)
        // becomes uberLogoFrame. A slot holding a different view type fails here with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (CountryCodePicker) bindings[5]
            , (ImageView) bindings[6]
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[7]
            , (CustomTextView) bindings[3]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout/activity_login_0 tag that DataBinderMapperImpl checked; setRootTag
        // then links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting the flag under the lock and then calling requestRebind schedules
            // executeBindings for a later frame.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means hasPendingBindings reports
            // false from here on, until the next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
