/*
 * Binds a layout whose root is a SwipeLayout holding call and delete buttons plus name and phone
 * text views, and passes all five to EmergencyContactBinding. Mapping yields five slots, with the
 * root in slot 0. After construction only mDirtyFlags is kept here, shared by invalidateAll,
 * hasPendingBindings and executeBindings under the instance lock.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public class RowEmergencyContactsBinding extends EmergencyContactBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnCall, 1);
        sViewsWithIds.put(R.id.btnDelete, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvPhone, 4);
    }

    private long mDirtyFlags = -1L;

    public RowEmergencyContactsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * The root goes into the base constructor as bindings[0] instead of into a local field, so the
     * root must be a SwipeLayout or the cast throws.
     */
    private RowEmergencyContactsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SwipeLayout) bindings[0]
                , (CustomButton) bindings[1]
                , (CustomButton) bindings[2]
                , (CustomTextView) bindings[3]
                , (CustomTextView) bindings[4]
        );
        // Uses the inherited swipeLayout field, which is available only once the super call has
        // returned.
        this.swipeLayout.setTag(null);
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
