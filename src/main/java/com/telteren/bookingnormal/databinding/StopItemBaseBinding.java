/*
 * Base binding for a row that holds an AppCompatImageView, a stop-name text view and a plain View
 * as public final fields. Each is assigned once in the constructor from views a subclass finds,
 * and localFieldCount is forwarded unchanged to ViewDataBinding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.telteren.core.widget.CustomTextView;

public abstract class StopItemBaseBinding extends ViewDataBinding {
    // views
    public final AppCompatImageView ivFirstStop;
    public final CustomTextView tvStopName;
    public final View viewStop;

    protected StopItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatImageView ivFirstStop
            , CustomTextView tvStopName
            , View viewStop
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivFirstStop = ivFirstStop;
        this.tvStopName = tvStopName;
        this.viewStop = viewStop;
    }

}
