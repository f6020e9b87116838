/*
 * Holds typed references to the contacts screen's views, so callers reach them directly without
 * looking them up. A concrete subclass finds the views and passes them to the constructor. The
 * toolbar comes from an included layout, so it arrives as its own binding object rather than as a
 * view.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomButton;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public abstract class ContactsBinding extends ViewDataBinding {

    public final CustomButton btnAddContacts;
    public final ToolbarTitleBaseBinding layoutToolbar;
    public final LinearLayout llMain;
    public final LinearLayout llNoContact;
    public final RecyclerView rvContacts;

    protected ContactsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomButton btnAddContacts
            , ToolbarTitleBaseBinding layoutToolbar
            , LinearLayout llMain
            , LinearLayout llNoContact
            , RecyclerView rvContacts
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnAddContacts = btnAddContacts;
        this.layoutToolbar = layoutToolbar;
        // Registering the toolbar binding as contained makes this binding its parent, so the
        // toolbar's pending work is driven through this binding's rebind pass.
        setContainedBinding(this.layoutToolbar);
        this.llMain = llMain;
        this.llNoContact = llNoContact;
        this.rvContacts = rvContacts;
    }
}
