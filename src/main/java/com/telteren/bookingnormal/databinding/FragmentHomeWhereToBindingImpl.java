/*
 * Binds the home "where to" screen into HomeBaseBinding, including the logo toolbar as a nested
 * binding. mapBindings fills a 20-slot array: slot 0 is the root FrameLayout, slot 1 is the
 * content LinearLayout that hosts the include, slot 2 is the toolbar's binding, and slots 3 to 19
 * are the views named in the id table. invalidateAll, hasPendingBindings and executeBindings each
 * act on this binding's own dirty flags first and then pass the same call on to the toolbar
 * binding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomTextView;

public class FragmentHomeWhereToBindingImpl extends HomeBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 20 matches the bindings array that mapBindings fills, and the include's slot
        // must fall inside that range.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The toolbar layout is included inside slot 1, the content LinearLayout. Its binding is
        // stored in slot 2, which the constructor casts to LogoToolbarBindingBase.
        sIncludes.setIncludes(1, new String[] {"layout_toolbar_logo"}, new int[] {2}, new int[] {R.layout.layout_toolbar_logo});
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 3 because slots 0 to 2 are taken by the root, the content layout and
        // the toolbar binding.
        sViewsWithIds.put(R.id.cardWhereTo, 3);
        sViewsWithIds.put(R.id.ivFutureRide, 4);
        sViewsWithIds.put(R.id.linLocHome, 5);
        sViewsWithIds.put(R.id.linLocWork, 6);
        sViewsWithIds.put(R.id.ivCurrentLoc, 7);
        sViewsWithIds.put(R.id.ivPin, 8);
        sViewsWithIds.put(R.id.llPin, 9);
        sViewsWithIds.put(R.id.tvMarkerTime, 10);
        sViewsWithIds.put(R.id.tvMarkerLabel, 11);
        sViewsWithIds.put(R.id.tvPickup, 12);
        sViewsWithIds.put(R.id.viewFloat, 13);
        sViewsWithIds.put(R.id.llRental, 14);
        sViewsWithIds.put(R.id.fabRental, 15);
        sViewsWithIds.put(R.id.llNormal, 16);
        sViewsWithIds.put(R.id.fabNormal, 17);
        sViewsWithIds.put(R.id.llOutstation, 18);
        sViewsWithIds.put(R.id.fabOutStation, 19);
    }
    // views
    private final FrameLayout rootFrame;
    private final LinearLayout contentLayout;

    public FragmentHomeWhereToBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentHomeWhereToBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Both linLocHome and linLocWork come from slots 5 and 6 and are cast to
        // FloatingActionButton, so those views must have that type in the layout. The local field
        // count is 1 here, where the other bindings in this package pass 0.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[3]
            , (FloatingActionButton) bindings[17]
            , (FloatingActionButton) bindings[19]
            , (FloatingActionButton) bindings[15]
            , (FloatingActionButton) bindings[7]
            , (ImageView) bindings[4]
            , (ImageView) bindings[8]
            , (FloatingActionButton) bindings[5]
            , (FloatingActionButton) bindings[6]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[14]
            , (LogoToolbarBindingBase) bindings[2]
            , (CustomTextView) bindings[11]
            , (CustomTextView) bindings[10]
            , (CustomTextView) bindings[12]
            , (View) bindings[13]
            );
        // Slots 0 and 1 are not handed to the base, so this class keeps them itself and clears
        // their tags.
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // This runs after the root frame's tag is cleared, so the binding stored on the root is
        // not wiped.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only this binding's own bit is set here; the toolbar's state is reset by the next
            // call.
            mDirtyFlags = 0x2L;
        }
        // Without this call the toolbar would keep its old state after a full invalidate of the
        // screen.
        toolbarLogo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar is asked only after this object's lock is released, so the two bindings'
        // locks are never held together. The screen counts as pending if either binding has
        // pending work.
        if (toolbarLogo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The toolbar's pending bindings are applied in this same pass, outside this object's
        // lock.
        executeBindingsOn(toolbarLogo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
