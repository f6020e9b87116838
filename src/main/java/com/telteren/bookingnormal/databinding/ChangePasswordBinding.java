/*
 * Binds a password-change layout whose LinearLayout root holds an included toolbar layout and
 * eight views found by id, and passes them to its PaymentFormBinding superclass. The constructor
 * maps ten slots, and slot 1 holds the included layout's own binding rather than a plain view. The
 * three overrides also forward to the inherited cardView binding after handling the local
 * dirtyFlags: invalidateAll invalidates it, hasPendingBindings also asks it, and executeBindings
 * runs it.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ChangePasswordBinding extends PaymentFormBinding {

    /**
     * Ten entries, one per slot; only entry 0, the root, declares an include.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray VIEW_ID_MAP;
    static {
        // The include named layout_toolbar under slot 0 fills slot 1 and uses the layout id from
        // the payment module, which is why slot 1 is cast to ToolbarTitleBaseBinding.
        INCLUDES.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}
        , new int[] {com.telteren.payment.AppResources.LayoutIds.layout_toolbar});
        VIEW_ID_MAP = new SparseIntArray();
        // Ids start at 2 because the root takes slot 0 and the include takes slot 1.
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvPasswordNotice, 2);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tilOldPassword, 3);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.etOldPassword, 4);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tilNewPassword, 5);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.etNewPassword, 6);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tilConfirmPassword, 7);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.etConfirmPassword, 8);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.btnGo, 9);
    }
    
    // views
    private final android.widget.LinearLayout rootLayout;

    // runtime
    private long dirtyFlags = -1;

    public ChangePasswordBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root, the include and the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_ID_MAP));
    }
    private ChangePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes localFieldCount 1. The views follow in superclass parameter order, for example
        // the button from bindings[9] first and the notice text from bindings[2] last.
        super(bindingComponent, root, 1
            , (com.telteren.core.widget.CustomButton) bindings[9]
            , (com.telteren.core.widget.CustomEditText) bindings[8]
            , (com.telteren.core.widget.CustomEditText) bindings[6]
            , (com.telteren.core.widget.CustomEditText) bindings[4]
            , (com.telteren.payment.binding.ToolbarTitleBaseBinding) bindings[1]
            , (android.support.design.widget.TextInputLayout) bindings[7]
            , (android.support.design.widget.TextInputLayout) bindings[5]
            , (android.support.design.widget.TextInputLayout) bindings[3]
            , (com.telteren.core.widget.CustomTextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Uses 0x2L, where the bindings with no local field use 0x1L; any nonzero value still
            // marks this binding as pending.
            dirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes a full refresh reach the views inside the included
        // layout.
        cardView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Even when the local flags are zero, the binding reports pending work while the child has
        // any.
        if (cardView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the child's pending bindings inside this pass, after the local flags have been
        // cleared.
        executeBindingsOn(cardView);
    }
}
