/*
 * Connects an inflated view tree to the fields of NotesDialogBindingBase. mapBindings fills a
 * five-slot array, using viewIds to put the text input layout, the edit text and both buttons in
 * slots 1 to 4. The private constructor casts them into the base fields, in the base's parameter
 * order, which differs from slot order. Rebind state is a single long guarded by the instance
 * lock: invalidateAll sets bit 0x1 and schedules a pass, executeBindings reads and clears it, and
 * hasPendingBindings is true only while it is non-zero.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;

public class NotesDialogBinding extends NotesDialogBindingBase  {
    
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tilNotes, 1);
        viewIds.put(R.id.etNotes, 2);
        viewIds.put(R.id.btnCancel, 3);
        viewIds.put(R.id.btnOk, 4);
    }

    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public NotesDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }

    private NotesDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor, not the slot numbers: btnCancel is slot 3, btnOk 4,
        // etNotes 2 and tilNotes 1.
        super(bindingComponent, root, 0
            , (CustomButton) bindings[3]
            , (CustomButton) bindings[4]
            , (CustomEditText) bindings[2]
            , (TextInputLayout) bindings[1]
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
