/*
 * Connects an inflated view tree with one layout_toolbar_with_elevation include to the nineteen
 * fields of TripDetailBindingBase. mapBindings fills twenty slots: 0 is the root, 1 the toolbar's
 * binding, and 2 to 19 the views named in viewIds. The private constructor casts each slot into
 * the base constructor's parameter order. Rebinding is shared with the toolbar: invalidateAll
 * marks both, and hasPendingBindings checks both. executeBindings clears this binding's flag under
 * the instance lock, then runs the toolbar's pending bindings.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextView;
import com.telteren.core.widget.CustomViewPager;
import com.telteren.payment.binding.ToolbarBaseBinding;

public class TripDetailBinding extends TripDetailBindingBase  {
    
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        // Twenty matches the slot count given to mapBindings. The include is found under slot 0,
        // and its binding is stored in slot 1, which the constructor casts to ToolbarBaseBinding.
        includedLayouts = new ViewDataBinding.IncludedLayouts(20);
        includedLayouts.setIncludes(0,
            new String[] {"layout_toolbar_with_elevation"},
                new int[] {1},
                new int[] {com.telteren.payment.R.layout.layout_toolbar_with_elevation});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ivMap, 2);
        viewIds.put(R.id.tvDate, 3);
        viewIds.put(R.id.tvAmount, 4);
        viewIds.put(R.id.tvCarType, 5);
        viewIds.put(R.id.tvPaymentMethod, 6);
        viewIds.put(R.id.tvCancelled, 7);
        viewIds.put(R.id.tvDuration, 8);
        viewIds.put(R.id.tvDistance, 9);
        viewIds.put(R.id.tilSourceLocation, 10);
        viewIds.put(R.id.tvPickUpLocation, 11);
        viewIds.put(R.id.tilDropOffLocation, 12);
        viewIds.put(R.id.tvDropOffLocation, 13);
        viewIds.put(R.id.llDriver, 14);
        // Ids with underscores, such as iv_userProfile and tv_name, still land in their slots (15
        // and 16) and reach the base as ivUserProfile and tvName.
        viewIds.put(R.id.iv_userProfile, 15);
        viewIds.put(R.id.tv_name, 16);
        viewIds.put(R.id.ratingBarDriver, 17);
        viewIds.put(R.id.tabs, 18);
        viewIds.put(R.id.viewPager, 19);
    }

    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public TripDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includedLayouts, viewIds));
    }

    private TripDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base's parameter order, so slot numbers jump around. For example,
        // slot 13, the tvDropOffLocation id, is cast to CustomEditText, as is slot 11 for
        // tvPickUpLocation.
        super(bindingComponent, root, 1
            , (ToolbarBaseBinding) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[15]
            , (LinearLayout) bindings[14]
            , (AppCompatRatingBar) bindings[17]
            , (TabLayout) bindings[18]
            , (TextInputLayout) bindings[12]
            , (TextInputLayout) bindings[10]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[7]
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[3]
            , (CustomTextView) bindings[9]
            , (CustomEditText) bindings[13]
            , (CustomTextView) bindings[8]
            , (CustomTextView) bindings[16]
            , (CustomTextView) bindings[6]
            , (CustomEditText) bindings[11]
            , (CustomViewPager) bindings[19]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 rather than 0x1, matching the local field count of 1 passed to the
                // superclass, as in the other bindings here that hold a toolbar.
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        // batch finished
    }

}
