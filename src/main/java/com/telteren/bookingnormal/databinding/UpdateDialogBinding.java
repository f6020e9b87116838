/*
 * Binds the update dialog layout to UpdateDialogBaseBinding. mapBindings fills a five-slot array
 * from the root FrameLayout and four text view ids. The private constructor hands slots 1 to 4 to
 * the base in the base's parameter order and keeps slot 0 as the root. A locked dirty flag records
 * a pending rebind, which only clears the flag because no variables are bound.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomTextView;

public class UpdateDialogBinding extends UpdateDialogBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 1 to 4, with title 1, message 2, later 3 and now 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvUpdateTitle, 1);
        sViewsWithIds.put(R.id.tvUpdateMsg, 2);
        sViewsWithIds.put(R.id.tvUpdateLater, 3);
        sViewsWithIds.put(R.id.tvUpdateNow, 4);
    }
    // views
    private final FrameLayout mRootView;

    public UpdateDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 5 is the four ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UpdateDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is later, message, now, title, so the slots are read as 3, 2, 4, 1. These
        // casts all use the same type, so a wrong slot is not caught at runtime.
        super(bindingComponent, root, 0
            , (CustomTextView) bindings[3]
            , (CustomTextView) bindings[2]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[1]
            );
        this.mRootView = (FrameLayout) bindings[0];
        // The tag is cleared first, and setRootTag then stores this binding on that root view.
        this.mRootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first rebind is scheduled.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flag is cleared under the same lock as invalidateAll, so a racing invalidate
            // sets it again rather than being dropped.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
