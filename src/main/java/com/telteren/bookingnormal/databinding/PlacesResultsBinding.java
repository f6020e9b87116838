/*
 * Exposes the views of a places search result screen: a results section with its RecyclerView and
 * error text, a popular-places section with its own RecyclerView and error text, and a
 * saved-places layout, all under a root LinearLayout. Each is a public final field set once by
 * PlacesResultsBindingImpl's constructor.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telteren.core.widget.CustomTextView;

public abstract class PlacesResultsBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;

  public final RecyclerView recycler;

  public final RecyclerView recyclerPopularPlaces;

  public final RelativeLayout relPlacesResults;

  /**
   * Despite the prefix, this field is typed as a LinearLayout, and the subclass casts slot 4 to
   * that type.
   */
  public final LinearLayout relPopularPlaces;

  public final CustomTextView tvError;

  public final CustomTextView tvErrorPopularPlaces;

  public final LinearLayout layoutSavedPlaces;

  /**
   * Eight view parameters are taken, and their order differs from the slot order in the subclass
   * table.
   */
  protected PlacesResultsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, RecyclerView recycler, RecyclerView recyclerPopularPlaces,
      RelativeLayout relPlacesResults, LinearLayout relPopularPlaces, CustomTextView tvError,
      CustomTextView tvErrorPopularPlaces, LinearLayout layoutSavedPlaces) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.recycler = recycler;
    this.recyclerPopularPlaces = recyclerPopularPlaces;
    this.relPlacesResults = relPlacesResults;
    this.relPopularPlaces = relPopularPlaces;
    this.tvError = tvError;
    this.tvErrorPopularPlaces = tvErrorPopularPlaces;
    this.layoutSavedPlaces = layoutSavedPlaces;
  }
}
