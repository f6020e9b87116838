/*
 * Fills ProfileBinding's fields from the inflated profile layout and tracks whether a rebind is
 * pending, for this binding and for the included toolbar. The static tables give the layout for
 * mapBindings: the root in slot 0, the toolbar include in slot 1 and fourteen views with ids in
 * slots 2 to 15. After casting each slot into the superclass constructor, the constructor tags the
 * root and calls invalidateAll. A later executeBindings clears the flags and runs the toolbar's
 * pending work.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextInputLayout;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public class ProfileBindingImpl extends ProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The array has sixteen slots, one root, one include and fourteen views with ids. The
        // include under parent slot 0 is placed in slot 1 and inflated from the payment module's
        // toolbar layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0
                , new String[]{"layout_toolbar"}
                , new int[]{1}
                , new int[]{com.telteren.payment.R.layout.layout_toolbar}
        );

        // Each entry maps a view id to its array slot. For example, R.id.btnDone maps to 15, so
        // bindings[15] becomes btnDone. Adding a view to the layout means adding an entry here and
        // raising the slot count in both places.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlUserImage, 2);
        sViewsWithIds.put(R.id.ivUserImage, 3);
        sViewsWithIds.put(R.id.tilFirstName, 4);
        sViewsWithIds.put(R.id.etFirstName, 5);
        sViewsWithIds.put(R.id.tilLastName, 6);
        sViewsWithIds.put(R.id.etLastName, 7);
        sViewsWithIds.put(R.id.tilDob, 8);
        sViewsWithIds.put(R.id.etDob, 9);
        sViewsWithIds.put(R.id.tilEmail, 10);
        sViewsWithIds.put(R.id.etEmail, 11);
        sViewsWithIds.put(R.id.tvCode, 12);
        sViewsWithIds.put(R.id.tilPhone, 13);
        sViewsWithIds.put(R.id.etPhone, 14);
        sViewsWithIds.put(R.id.btnDone, 15);
    }

    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns the array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. For example, etDob
        // is bindings[9] and etEmail is bindings[11], matching the id table. A mismatch between
        // same-typed views would not fail a cast.
        super(bindingComponent, root, 1
                , (CustomButton) bindings[15]
                , (CustomEditText) bindings[9]
                , (CustomEditText) bindings[11]
                , (CustomEditText) bindings[5]
                , (CustomEditText) bindings[7]
                , (CustomEditText) bindings[14]
                , (ToolbarTitleBaseBinding) bindings[1]
                , (ImageView) bindings[3]
                , (RelativeLayout) bindings[2]
                , (CustomTextInputLayout) bindings[8]
                , (CustomTextInputLayout) bindings[10]
                , (TextInputLayout) bindings[4]
                , (TextInputLayout) bindings[6]
                , (TextInputLayout) bindings[13]
                , (TextView) bindings[12]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit this class uses for a full invalidation, so hasPendingBindings
            // turns true until executeBindings resets it.
            mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated as well, so that a full invalidation also refreshes the
        // included layout.
        layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The lock is released before asking the toolbar, so this binding's lock is never held
        // while the toolbar binding is queried. The binding counts as pending if either one is
        // dirty.
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Runs the toolbar's pending bindings in the same pass, so the included layout is updated
        // together with this one.
        executeBindingsOn(layoutToolbar);
    }
}
