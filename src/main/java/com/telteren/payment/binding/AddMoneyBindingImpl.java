/*
 * Builds the add money binding from an inflated root view, mapping it into an 8-slot array and
 * passing the widgets to the superclass. Here the root itself, slot 0, holds the toolbar include
 * at slot 1, and slots 2 to 7 come from sViewsWithIds. invalidateAll, hasPendingBindings and
 * executeBindings share dirtyFlags under the object's lock and also act on the toolbar, as in the
 * card entry binding.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.payment.R;

public class AddMoneyBindingImpl extends AddMoneyBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Index 0 places the include directly under the root view, unlike the card entry and due
        // payment screens, where it sits inside the nested layout at slot 1.
        sIncludes.setIncludes(0
            , new String[] {"layout_toolbar"}
            , new int[] {1}
            , new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tilAmount, 2);
        sViewsWithIds.put(R.id.etAmount, 3);
        sViewsWithIds.put(R.id.tvCurrency, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        sViewsWithIds.put(R.id.tvAddPaymentMethod, 6);
        sViewsWithIds.put(R.id.btnSubmit, 7);
    }
    // views
    private final LinearLayout rootLayout;

    public AddMoneyBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AddMoneyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, slot 7 (btnSubmit) becomes submitButton and slot 2 (tilAmount) becomes
        // amountLayout; 1 is the local field count.
        super(bindingComponent, root, 1
            , (com.telteren.core.widget.CustomButton) bindings[7]
            , (com.telteren.core.widget.CustomEditText) bindings[3]
            , (com.telteren.payment.binding.ToolbarTitleBaseBinding) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (com.telteren.core.widget.CustomTextInputLayout) bindings[2]
            , (com.telteren.core.widget.CustomTextView) bindings[6]
            , (com.telteren.core.widget.CustomTextView) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root layout's tag needs clearing here; setRootTag then records this binding on
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are cleared under the lock before the toolbar runs, so invalidations made
            // during that run set new flags and remain pending.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
