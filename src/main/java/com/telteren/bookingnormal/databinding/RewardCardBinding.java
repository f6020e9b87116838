/*
 * Binds a layout whose root is a CardView, reusing TwoTextBaseBinding for its two text views.
 * mapBindings fills three slots: the card in slot 0, tvWonText in slot 1 and tvReward in slot 2.
 * The private constructor passes them on, and after construction only mDirtyFlags changes.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.bookingnormal.R;

public class RewardCardBinding extends TwoTextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds
            = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvWonText, 1);
        sViewsWithIds.put(R.id.tvReward, 2);
    }

    private final android.support.v7.widget.CardView mRootCard;

    private long mDirtyFlags = -1;

    public RewardCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RewardCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes tvPrimary first, so tvPrimary refers to the tvReward view (slot 2) and
        // tvSecondary to the tvWonText view (slot 1).
        super(bindingComponent, root, 0
                , (com.telteren.core.widget.CustomTextView) bindings[2]
                , (com.telteren.core.widget.CustomTextView) bindings[1]
        );
        this.mRootCard = (android.support.v7.widget.CardView) bindings[0];
        // Clears the card's tag once it has been mapped; setRootTag then records this binding on
        // the root.
        this.mRootCard.setTag(null);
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
