/*
 * Connects an inflated view tree to the fields of LuggageDialogBindingBase. The public constructor
 * has mapBindings fill a five-slot array, placing each view in the slot that viewIds gives its id.
 * The private constructor casts those slots into the base fields and records this binding on the
 * root. One dirty-flag long, read and written under the instance lock, marks a pending rebind:
 * invalidateAll sets it, hasPendingBindings tests it, and executeBindings clears it without
 * setting any view values.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomButton;

public class LuggageDialogBinding extends LuggageDialogBindingBase  {
    
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // Slots 1 to 4 hold the four looked-up views and slot 0 is kept for the root, which is why
        // mapBindings is asked for 5 entries.
        viewIds.put(R.id.linAddLuggage, 1);
        viewIds.put(R.id.spLuggage, 2);
        viewIds.put(R.id.btnCancel, 3);
        viewIds.put(R.id.btnOk, 4);
    }

    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public LuggageDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }

    private LuggageDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomButton) bindings[3]
            , (CustomButton) bindings[4]
            , (LinearLayout) bindings[1]
            , (Spinner) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

}
