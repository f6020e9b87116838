/*
 * Builds the binding for the phone-number login layout. mapBindings fills a 14-slot array, with
 * the root at slot 0 and the thirteen ids of sViewsWithIds at slots 1 to 13. The constructor casts
 * each slot to the field type the parent expects. There are no includes, so the dirty-flag methods
 * track only this binding, and executeBindings writes nothing to the views.
 */
package com.brimenix.user.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimenix.user.R;
import com.hbb20.CountryCodePicker;
import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextView;

public class PhoneLayoutBindingImpl extends PhoneLayoutBinding  {

    /**
     * Null because this layout includes no other binding layout, unlike the password and
     * verification layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llphone, 1);
        sViewsWithIds.put(R.id.tvMoving, 2);
        sViewsWithIds.put(R.id.lblHint, 3);
        sViewsWithIds.put(R.id.codePicker, 4);
        sViewsWithIds.put(R.id.ivFlag, 5);
        sViewsWithIds.put(R.id.tvCode, 6);
        sViewsWithIds.put(R.id.tilPhoneNo, 7);
        sViewsWithIds.put(R.id.etPhoneNo, 8);
        sViewsWithIds.put(R.id.btnGo, 9);
        sViewsWithIds.put(R.id.relSocialLogin, 10);
        sViewsWithIds.put(R.id.ivFacebook, 11);
        sViewsWithIds.put(R.id.ivGoogle, 12);
        sViewsWithIds.put(R.id.ivback, 13);
    }
    private long mDirtyFlags = -1L;
    public PhoneLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 is the root slot plus the thirteen mapped ids, so index 13 (ivback) is the last slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PhoneLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: slot 11 (ivFacebook) becomes facebookIcon and slot 12 (ivGoogle) becomes
        // googleIcon. Slot 0, the FrameLayout root, is stored as rootLayout.
        super(bindingComponent, root, 0
            , (CustomTextView) bindings[9]
            , (CountryCodePicker) bindings[4]
            , (CustomEditText) bindings[8]
            , (ImageView) bindings[11]
            , (ImageView) bindings[5]
            , (ImageView) bindings[12]
            , (ImageView) bindings[13]
            , (CustomTextView) bindings[3]
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[10]
            , (FrameLayout) bindings[0]
            , (TextInputLayout) bindings[7]
            , (CustomTextView) bindings[6]
            , (TextView) bindings[2]
            );
        // Clears the layout/activity_login_with_phone_0 tag checked by the mapper; setRootTag then
        // ties this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty; requestRebind then schedules executeBindings.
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
            // Read and cleared together under the lock, so hasPendingBindings turns false once the
            // bindings have run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
