/*
 * Builds the current-location binding from an inflated root. Static tables tell mapBindings which
 * slots hold views and included layouts, and the private constructor casts those slots into the
 * fields of CurrentLocationBaseBinding. No expressions are bound here. invalidateAll,
 * hasPendingBindings and executeBindings only keep one dirty flag under the instance lock and pass
 * each call on to the nested toolbar and bottom-sheet bindings.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class CurrentLocationBinding extends CurrentLocationBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 and 1 hold the two containers, 2 and 3 the included bindings, and 4 and 5
        // the views looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The toolbar layout is included inside the view in slot 1, and its binding is stored in
        // slot 2, which the constructor casts to ToolbarBindingBase.
        sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar_transparent"},
            new int[] {2},
            new int[] {com.telteren.bookingnormal.AppResources.LayoutIds.layout_toolbar_transparent});
        // The bottom-sheet layout is included directly under slot 0, and its binding is stored in
        // slot 3, which becomes bottomSheet.
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom_sheet_on_ride"},
            new int[] {3},
            new int[] {com.telteren.bookingnormal.AppResources.LayoutIds.layout_bottom_sheet_on_ride});
        // ivCurrentLoc goes to slot 4 and becomes fab; linCall goes to slot 5 and becomes button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.ivCurrentLoc, 4);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.linCall, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout linearContainer;
    @NonNull
    private final android.widget.FrameLayout frameContainer;

    public CurrentLocationBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 must cover every slot the static tables name, the highest being 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CurrentLocationBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order: slot 3 goes first as bottomSheet,
        // and slot 2 goes last as toolbar.
        super(bindingComponent, root, 2
            , (com.telteren.bookingnormal.databinding.RideStatusBinding) bindings[3]
            , (android.support.design.widget.FloatingActionButton) bindings[4]
            , (com.telteren.core.widget.CustomButton) bindings[5]
            , (com.telteren.bookingnormal.databinding.ToolbarBindingBase) bindings[2]
            );
        this.linearContainer = (android.widget.LinearLayout) bindings[0];
        // Slots 0 and 1 have no id in sViewsWithIds; their tags are cleared once they are mapped.
        this.linearContainer.setTag(null);
        this.frameContainer = (android.widget.FrameLayout) bindings[1];
        this.frameContainer.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with every bit set; this call replaces it with 0x4 and requests the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Across these bindings the invalidate value is 1 shifted left by the
                // localFieldCount passed to super. Here 2 gives 0x4; elsewhere 1 gives 0x2 and 0
                // gives 0x1.
                mDirtyFlags = 0x4L;
        }
        // The nested bindings are invalidated too, since this binding binds nothing itself and
        // only drives them.
        toolbar.invalidateAll();
        bottomSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding's own flag is checked under the lock; the nested checks run outside it,
            // and the first pending one returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (bottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step. An invalidateAll that runs after this
        // point sets the flag again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The toolbar is bound before the bottom sheet.
        executeBindingsOn(toolbar);
        executeBindingsOn(bottomSheet);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
