/*
 * Builds the saved-locations binding from an inflated root. An include table and an id table guide
 * mapBindings into fifteen slots, and the private constructor casts them into the fields of
 * SavedLocationsBaseBinding. The class binds no expressions itself. invalidateAll,
 * hasPendingBindings and executeBindings keep one dirty flag under the instance lock and forward
 * each call to the nested pickerView toolbar binding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.View;

public class SavedLocationsBinding extends SavedLocationsBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots: the root at 0, the included toolbar at 1, and thirteen looked-up views at
        // 2 to 14.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The toolbar layout is included directly under slot 0. Its binding goes to slot 1, which
        // is cast to ToolbarTitleBaseBinding and becomes pickerView.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {com.telteren.payment.AppResources.LayoutIds.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Home views take slots 2 to 6 and work views take slots 7 to 11 in the same order, so
        // each work slot is its home slot plus 5. For example, tvLocHome in slot 5 becomes
        // homeText, and tvLocWork in slot 10 becomes workText.
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.linLocHome, 2);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvAddHome, 3);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.linLocHomeSelected, 4);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvLocHome, 5);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.ivDeleteHome, 6);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.linLocWork, 7);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvAddWork, 8);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.linLocWorkSelected, 9);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvLocWork, 10);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.ivDeleteWork, 11);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.recycler, 12);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvError, 13);
        // ivAddLocation in slot 14 becomes fab.
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.ivAddLocation, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootContainer;

    public SavedLocationsBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 15 covers slots 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SavedLocationsBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1, with one nested binding. Arguments follow the superclass order, so
        // slot 14 comes second as fab and slot 2 comes fifth as homeLocation.
        super(bindingComponent, root, 1
            , (com.telteren.payment.binding.ToolbarTitleBaseBinding) bindings[1]
            , (FloatingActionButton) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.support.v7.widget.RecyclerView) bindings[12]
            , (com.telteren.core.widget.CustomTextView) bindings[3]
            , (com.telteren.core.widget.CustomTextView) bindings[8]
            , (com.telteren.core.widget.CustomTextView) bindings[13]
            , (com.telteren.core.widget.CustomTextView) bindings[5]
            , (com.telteren.core.widget.CustomTextView) bindings[10]
            );
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        // The root container has no id in the table; its tag is cleared after mapping.
        this.rootContainer.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with every bit set; this call replaces it with 0x2 and requests the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is 1 shifted left by the localFieldCount of 1.
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated too, so it rebinds on the same pass.
        pickerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar makes this binding pending as well.
        if (pickerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, and the toolbar is then bound
            // outside it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(pickerView);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
