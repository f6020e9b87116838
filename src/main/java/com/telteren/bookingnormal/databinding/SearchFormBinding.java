/*
 * Holds typed references to a search form: source, destination and date CustomEditTexts with their
 * TextInputLayout wrappers, a RecyclerView, the btnSearch text view and an included toolbar
 * binding. A subclass constructor assigns each field once from its mapped views.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public abstract class SearchFormBinding extends ViewDataBinding {
    public final CustomTextView btnSearch;
    public final CustomEditText etDate;
    public final CustomEditText etDestinationLocation;
    public final CustomEditText etSourceLocation;
    public final ToolbarTitleBaseBinding layoutToolbar;
    public final RecyclerView rvNoOfSearch;
    public final TextInputLayout tilDate;
    public final TextInputLayout tilDestinationLocation;
    public final TextInputLayout tilSourceLocation;

    protected SearchFormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView btnSearch
            , CustomEditText etDate
            , CustomEditText etDestinationLocation
            , CustomEditText etSourceLocation
            , ToolbarTitleBaseBinding layoutToolbar
            , RecyclerView rvNoOfSearch
            , TextInputLayout tilDate
            , TextInputLayout tilDestinationLocation
            , TextInputLayout tilSourceLocation
            ) {
        super(bindingComponent, root, localFieldCount);
        this.btnSearch = btnSearch;
        this.etDate = etDate;
        this.etDestinationLocation = etDestinationLocation;
        this.etSourceLocation = etSourceLocation;
        this.layoutToolbar = layoutToolbar;
        // Registers the included toolbar as contained by this binding right after it is assigned,
        // so rebinds it requests are routed through this parent. Placing this call above the
        // assignment would pass null.
        setContainedBinding(this.layoutToolbar);
        this.rvNoOfSearch = rvNoOfSearch;
        this.tilDate = tilDate;
        this.tilDestinationLocation = tilDestinationLocation;
        this.tilSourceLocation = tilSourceLocation;
    }

}
