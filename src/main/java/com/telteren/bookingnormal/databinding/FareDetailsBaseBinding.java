/*
 * Keeps one final reference to each of seventeen views, all supplied by a subclass through the
 * protected constructor, so code holding the binding reaches those views as plain fields without
 * searching the view tree. The constructor first passes the component, root and field count to
 * ViewDataBinding, then stores each view argument in the field of the same name; nothing else in
 * the class changes state.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomTextView;

/**
 * Abstract with only a protected constructor, so an instance exists only through a subclass, which
 * decides which view goes into each field.
 */
public abstract class FareDetailsBaseBinding extends ViewDataBinding {

    public final AppCompatImageView ivClose;
    public final LinearLayout linExtraCharges;
    public final CustomTextView tvDiscountAmount;
    public final CustomTextView tvDiscountType;
    public final CustomTextView tvDistance;
    public final CustomTextView tvDistanceLabel;
    public final CustomTextView tvExtraCharges;
    public final CustomTextView tvExtraChargesLabel;
    public final CustomTextView tvPaymentMode;
    public final CustomTextView tvPromoCode;
    public final CustomTextView tvTax;
    public final CustomTextView tvTime;
    public final CustomTextView tvTimeLabel;
    public final CustomTextView tvTollsAmount;
    public final CustomTextView tvTollsAmountLable;
    public final CustomTextView tvTotal;
    public final CustomTextView tvTripFare;

    /**
     * Fifteen parameters share the type CustomTextView, so passing two of them in swapped order,
     * say tvTime and tvTimeLabel, still compiles but wires each field to the other view.
     */
    protected FareDetailsBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatImageView ivClose
            , LinearLayout linExtraCharges
            , CustomTextView tvDiscountAmount
            , CustomTextView tvDiscountType
            , CustomTextView tvDistance
            , CustomTextView tvDistanceLabel
            , CustomTextView tvExtraCharges
            , CustomTextView tvExtraChargesLabel
            , CustomTextView tvPaymentMode
            , CustomTextView tvPromoCode
            , CustomTextView tvTax
            , CustomTextView tvTime
            , CustomTextView tvTimeLabel
            , CustomTextView tvTollsAmount
            , CustomTextView tvTollsAmountLable
            , CustomTextView tvTotal
            , CustomTextView tvTripFare
    ) {
        super(bindingComponent, root, localFieldCount);
        // No null check is made; whatever the subclass passes, null included, is stored as is.
        this.ivClose = ivClose;
        this.linExtraCharges = linExtraCharges;
        this.tvDiscountAmount = tvDiscountAmount;
        this.tvDiscountType = tvDiscountType;
        this.tvDistance = tvDistance;
        this.tvDistanceLabel = tvDistanceLabel;
        this.tvExtraCharges = tvExtraCharges;
        this.tvExtraChargesLabel = tvExtraChargesLabel;
        this.tvPaymentMode = tvPaymentMode;
        this.tvPromoCode = tvPromoCode;
        this.tvTax = tvTax;
        this.tvTime = tvTime;
        this.tvTimeLabel = tvTimeLabel;
        this.tvTollsAmount = tvTollsAmount;
        this.tvTollsAmountLable = tvTollsAmountLable;
        this.tvTotal = tvTotal;
        this.tvTripFare = tvTripFare;
    }
}
