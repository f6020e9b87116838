/*
 * Holds the issue list screen's single RecyclerView as a public final field, which a subclass
 * supplies after finding it in the inflated layout.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class IssueListBaseBinding extends ViewDataBinding {
    public final RecyclerView issueRecycler;
    protected IssueListBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView issueRecycler
        ) {
        // The subclass passes 0 because no variables are observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.issueRecycler = issueRecycler;
    }

}
