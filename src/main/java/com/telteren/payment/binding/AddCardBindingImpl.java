/*
 * Builds the card entry binding from an inflated root view and keeps the included toolbar in step
 * with it. The public constructor maps the view tree into a 15-slot array using the static include
 * and id tables. The private constructor hands the slots to the superclass and to the two layout
 * fields. invalidateAll, hasPendingBindings and executeBindings share the dirtyFlags field under
 * the object's lock, and each also acts on the toolbar binding.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.payment.R;

public class AddCardBindingImpl extends AddCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 1 is the view holding the include. Slot 2 receives the
        // layout_toolbar binding, and slots 3 to 14 come from sViewsWithIds, for 15 slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1
            , new String[] {"layout_toolbar"}
            , new int[] {2}
            , new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tiCardNumber, 3);
        sViewsWithIds.put(R.id.etCardNumber, 4);
        sViewsWithIds.put(R.id.ivCardType, 5);
        sViewsWithIds.put(R.id.tiCardHolder, 6);
        sViewsWithIds.put(R.id.etCardHolder, 7);
        sViewsWithIds.put(R.id.tiExpiryMonth, 8);
        sViewsWithIds.put(R.id.etExpiryMonth, 9);
        sViewsWithIds.put(R.id.tiExpiryYear, 10);
        sViewsWithIds.put(R.id.etExpiryYear, 11);
        sViewsWithIds.put(R.id.tiCVV, 12);
        sViewsWithIds.put(R.id.etCVV, 13);
        sViewsWithIds.put(R.id.btnSave, 14);
    }
    // views
    private final LinearLayout rootLayout;
    private final LinearLayout contentLayout;

    public AddCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AddCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the superclass parameters. For example, slot 14 (btnSave)
        // becomes saveButton, slot 4 (etCardNumber) becomes cardNumberInput and slot 12 (tiCVV)
        // becomes cvvLayout. The 1 is the local field count given to the base class.
        super(bindingComponent, root, 1
            , (com.telteren.core.widget.CustomButton) bindings[14]
            , (com.telteren.core.widget.CustomEditText) bindings[13]
            , (com.telteren.core.widget.CustomEditText) bindings[7]
            , (com.telteren.core.widget.CustomEditText) bindings[4]
            , (com.telteren.core.widget.CustomEditText) bindings[9]
            , (com.telteren.core.widget.CustomEditText) bindings[11]
            , (com.telteren.payment.binding.ToolbarTitleBaseBinding) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.support.design.widget.TextInputLayout) bindings[12]
            , (android.support.design.widget.TextInputLayout) bindings[6]
            , (android.support.design.widget.TextInputLayout) bindings[3]
            , (android.support.design.widget.TextInputLayout) bindings[8]
            , (android.support.design.widget.TextInputLayout) bindings[10]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tags of the two layouts removes the markers used while mapping; setRootTag
        // then records this binding on the root view so it can be looked up from the view.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first bind also covers the included toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit 0x2L, overwriting whatever was pending, including the
                // all-ones start value.
                dirtyFlags = 0x2L;
        }
        // The toolbar is invalidated after the lock is released, so this binding never holds its
        // own lock while the toolbar takes its own.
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
        // Pending work in the toolbar alone is enough to report pending bindings, even when this
        // binding's flags are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means an invalidation arriving afterwards sets a
        // fresh bit and is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Apart from this call the pass applies nothing, so the toolbar's pending bindings are the
        // only work done here.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
