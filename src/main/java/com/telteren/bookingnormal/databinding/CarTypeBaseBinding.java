/*
 * Holds the car-type layout's four views, a cancel button, an OK button, an icon and a recycler,
 * as public final fields so callers can reach them directly. A subclass finds the views in the
 * inflated tree and passes them up through the constructor.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telteren.core.widget.CustomButton;

public abstract class CarTypeBaseBinding extends ViewDataBinding {
    public final CustomButton cancelButton;
    public final CustomButton okButton;
    public final ImageView carIcon;
    public final RecyclerView carsRecycler;
    protected CarTypeBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CustomButton cancelButton
        , CustomButton okButton
        , ImageView carIcon
        , RecyclerView carsRecycler
        ) {
        // The subclass passes 0 for the local field count because it binds no variables.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.carIcon = carIcon;
        this.carsRecycler = carsRecycler;
    }

}
