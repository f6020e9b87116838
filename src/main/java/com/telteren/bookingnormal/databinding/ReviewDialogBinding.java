/*
 * Connects an inflated view tree to the fields of ReviewDialogBindingBase. mapBindings fills six
 * slots: the root in slot 0 and, through viewIds, the rating text, the review input layout, its
 * edit text and the two buttons in slots 1 to 5. The private constructor casts them into the base
 * fields and records this binding on the root. After that, a lock-guarded long tracks whether a
 * scheduled pass has yet to run.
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
import com.telteren.core.widget.CustomTextView;

public class ReviewDialogBinding extends ReviewDialogBindingBase  {
    
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tvRate, 1);
        viewIds.put(R.id.tilReview, 2);
        viewIds.put(R.id.etReview, 3);
        viewIds.put(R.id.btnCancel, 4);
        viewIds.put(R.id.btnOk, 5);
    }

    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public ReviewDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Six entries rather than the luggage and notes dialogs' five, because this layout maps
        // five ids and slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
    }

    private ReviewDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomButton) bindings[4]
            , (CustomButton) bindings[5]
            , (CustomEditText) bindings[3]
            , (TextInputLayout) bindings[2]
            , (CustomTextView) bindings[1]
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
        // Reading and zeroing under one lock means a flag set by invalidateAll during a pass is
        // either taken now or left standing for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

}
