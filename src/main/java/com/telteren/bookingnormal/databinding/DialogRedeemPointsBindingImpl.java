/*
 * Builds the redeem binding. mapBindings fills a four-slot array from the id table, slots 1 to 3
 * become the edit text and the two buttons, and slot 0 becomes the root LinearLayout. With no
 * bound expressions, the binding's only state is a dirty flag that invalidateAll sets,
 * hasPendingBindings reads and executeBindings clears.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;

public class DialogRedeemPointsBindingImpl extends DialogRedeemPointsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etPoints, 1);
        sViewsWithIds.put(R.id.btnRedeem, 2);
        sViewsWithIds.put(R.id.btnCancel, 3);
    }

    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public DialogRedeemPointsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots are the root plus three ids, and adding an id to the table needs this count
        // raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogRedeemPointsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In the layout, slot 1 must be a CustomEditText and slots 2 and 3 must be CustomButtons,
        // or these casts throw ClassCastException.
        super(bindingComponent, root, 0
                , (CustomEditText) bindings[1]
                , (CustomButton) bindings[2]
                , (CustomButton) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
