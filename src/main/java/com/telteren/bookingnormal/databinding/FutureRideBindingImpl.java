/*
 * Finds the future-ride views in an inflated tree and passes them to FutureRideBinding.
 * mapBindings fills five slots using the id table, the constructor casts slots 4, 2, 3 and 1 into
 * the button, date, time and title fields, and it then schedules a first rebind. The dirty-flag
 * word, guarded by the instance lock, is set by invalidateAll and cleared by executeBindings.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public class FutureRideBindingImpl extends FutureRideBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title takes slot 1 and the button takes slot 4; slot 0 is left for the root
        // LinearLayout.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvFutureRideDate, 2);
        sViewsWithIds.put(R.id.tvFutureRideTime, 3);
        sViewsWithIds.put(R.id.btnSetPickWindow, 4);
    }
    // views
    private final LinearLayout rootLayout;
    /**
     * All bits start set, so the binding reads as pending until the first pass clears them.
     */
    private long mDirtyFlags = -1L;

    public FutureRideBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five is the highest slot, 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FutureRideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view locals are 0 because this binding watches no observable fields.
        super(bindingComponent, root, 0
            , (CustomButton) bindings[4]
            , (CustomTextView) bindings[2]
            , (CustomTextView) bindings[3]
            , (CustomTextView) bindings[1]
            );
        // The root is held only here; FutureRideBinding does not expose it.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single bit; hasPendingBindings only tests for nonzero, so any bit would
                // do.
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
            // No view is written during the pass; clearing the word is what makes
            // hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
}
