/*
 * Ties an inflated form layout to a binding: the public constructor has mapBindings fill nine
 * slots from the root LinearLayout, and the private constructor passes the mapped cancel button,
 * toolbar binding, loader and the two pick-up and drop-off input pairs to OtpBinding. A
 * FrameLayout hosting the toolbar include and the root are kept privately. With no variables of
 * its own, rebinding only forwards to the inherited layoutToolbar binding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tuyenmonkey.mkloader.MKLoader;
import com.telteren.bookingnormal.AppResources;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public class LocationFormBinding extends OtpBinding {
    private static final int mkLoader = com.telteren.bookingnormal.AppResources.ViewIds.mkLoader;
    private static final int tvPickUpLocation = com.telteren.bookingnormal.AppResources.ViewIds.tvPickUpLocation;
    private static final int tilSourceLocation = com.telteren.bookingnormal.AppResources.ViewIds.tilSourceLocation;
    private static final int tilDropOffLocation = com.telteren.bookingnormal.AppResources.ViewIds.tilDropOffLocation;
    private static final int tvDropOffLocation = com.telteren.bookingnormal.AppResources.ViewIds.tvDropOffLocation;

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @android.support.annotation.Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts =
                new ViewDataBinding.IncludedLayouts(9);
        // The FrameLayout in slot 1 contains the layout_toolbar include, whose binding goes to
        // slot 2.
        includedLayouts.setIncludes(
                1,
                new String[]{"layout_toolbar"},
                new int[]{2},
                new int[]{com.telteren.payment.AppResources.LayoutIds.layout_toolbar});
        viewIds = new SparseIntArray();
        // Slots 3 to 8 are views found by id; each index here must match the cast used for it in
        // the private constructor.
        viewIds.put(tilSourceLocation, 3);
        viewIds.put(tvPickUpLocation, 4);
        viewIds.put(tilDropOffLocation, 5);
        viewIds.put(tvDropOffLocation, 6);
        viewIds.put(mkLoader, 7);
        viewIds.put(AppResources.ViewIds.btnCancelRequest, 8);
    }

    /**
     * Starts at -1, all bits set, so the binding reports pending work before the first
     * invalidateAll.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    private final FrameLayout containerLayout;

    @UiThread
    public LocationFormBinding(
            @android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        9,
                        includedLayouts,
                        viewIds));
    }

    private LocationFormBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // Argument order follows the superclass, not slot order: button 8, toolbar 2, loader 7,
        // then drop-off before pick-up for both the input layouts (5, 3) and the edit texts (6,
        // 4); swapping two indices would swap fields of the same type with no compile error.
        super(bindingComponent, root, 1,
                (CustomButton) bindings[8],
                (ToolbarTitleBaseBinding) bindings[2],
                (MKLoader) bindings[7],
                (TextInputLayout) bindings[5],
                (TextInputLayout) bindings[3],
                (CustomEditText) bindings[6],
                (CustomEditText) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (FrameLayout) bindings[1];
        // Tags are cleared on both privately held views so the markers mapBindings relied on do
        // not linger.
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks work as pending; only the zero test matters to
            // hasPendingBindings and executeBindings.
            dirtyFlags = 0x2L;
        }
        layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags under the same lock invalidateAll uses, then lets the toolbar binding
        // run whatever it has pending.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(layoutToolbar);
    }
}
