/*
 * Builds the binding for the phone-and-password login layout, which includes a toolbar layout with
 * its own binding. mapBindings fills ten slots, with the included toolbar binding in slot 1, and
 * the constructor passes them to the parent. invalidateAll, hasPendingBindings and executeBindings
 * each forward to the toolbar binding, so the two are rebound together.
 */
package com.brimenix.user.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.brimenix.user.R;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public class PasswordLayoutBindingImpl extends PasswordLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // IncludedLayouts(10) covers all ten slots. setIncludes records that the view at slot 0
        // includes layout_toolbar, whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(
            0, new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The ids use slots 2 to 9, because slot 0 is the root and slot 1 is the included toolbar.
        sViewsWithIds.put(R.id.tilCountryCode, 2);
        sViewsWithIds.put(R.id.etCountryCode, 3);
        sViewsWithIds.put(R.id.tilPhone, 4);
        sViewsWithIds.put(R.id.etPhone, 5);
        sViewsWithIds.put(R.id.tilNewPassword, 6);
        sViewsWithIds.put(R.id.etNewPassword, 7);
        sViewsWithIds.put(R.id.btnGo, 8);
        sViewsWithIds.put(R.id.tvForgotPassword, 9);
    }
    private long mDirtyFlags = -1L;
    public PasswordLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PasswordLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 here, not 0 as in the layouts without an include. Slot 0 is cast to
        // LinearLayout and stored as rootLayout, so no separate root field is kept.
        super(bindingComponent, root, 1
            , (CustomButton) bindings[8]
            , (CustomEditText) bindings[3]
            , (CustomEditText) bindings[7]
            , (CustomEditText) bindings[5]
            , (ToolbarTitleBaseBinding) bindings[1]
            , (LinearLayout) bindings[0]
            , (TextInputLayout) bindings[2]
            , (TextInputLayout) bindings[6]
            , (TextInputLayout) bindings[4]
            , (CustomTextView) bindings[9]
            );
        // Clears the layout/activity_login_phone_with_password_0 tag that the mapper checked.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This layout uses flag 0x2, not 0x1. invalidateAll() also calls invalidateAll() on the nested toolbar
                // before calling requestRebind().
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
        // Pending work in the toolbar binding also counts, so this returns true if either binding
        // is dirty.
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
