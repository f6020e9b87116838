/*
 * Builds the binding for the mobile verification layout, whose root includes
 * layout_toolbar_transparent. mapBindings fills nine slots: 0 is the root, 1 is the included
 * toolbar binding, and 2 to 8 hold the ids in sViewsWithIds. The constructor casts each slot, and
 * the dirty-flag methods forward to the toolbar binding so both are rebound together.
 */
package com.brimenix.user.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimenix.user.R;
import com.brimenix.user.widget.OtpView;
import com.telteren.bookingnormal.databinding.ToolbarBindingBase;
import com.telteren.core.widget.CustomTextView;

public class VerificationLayoutBindingImpl extends VerificationLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // IncludedLayouts(9) covers all nine slots. setIncludes records that the root at slot 0
        // includes layout_toolbar_transparent, with its binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(
            0, new String[] {"layout_toolbar_transparent"},
            new int[] {1},
            new int[] {R.layout.layout_toolbar_transparent});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvMobileNumber, 2);
        sViewsWithIds.put(R.id.ivEdit, 3);
        sViewsWithIds.put(R.id.otp_view, 4);
        sViewsWithIds.put(R.id.tvTimer, 5);
        sViewsWithIds.put(R.id.llResend, 6);
        sViewsWithIds.put(R.id.tvResend, 7);
        sViewsWithIds.put(R.id.btn_next, 8);
    }
    /**
     * Unlike the password layout, the root is kept in a private field here, because the parent
     * class declares no field for it.
     */
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;
    public VerificationLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private VerificationLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: slot 8 (btn_next) becomes nextButton and slot 4 (otp_view) becomes otpView. The
        // cast of slot 1 requires the included layout's binding to be a ToolbarBindingBase.
        super(bindingComponent, root, 1
            , (CustomTextView) bindings[8]
            , (ToolbarBindingBase) bindings[1]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[6]
            , (OtpView) bindings[4]
            , (CustomTextView) bindings[2]
            , (CustomTextView) bindings[7]
            , (CustomTextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout/activity_mobile_verification_0 tag checked by the mapper.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This layout uses flag 0x2. invalidateAll() also calls invalidateAll() on the nested toolbar before
                // calling requestRebind().
                mDirtyFlags = 0x2L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty toolbar binding also counts as pending work here.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The toolbar binding is passed to executeBindingsOn() only after this binding's own flags are cleared.
        executeBindingsOn(toolbarLayout);
    }
}
