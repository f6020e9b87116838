/*
 * Resolves a layout resource id and its inflated root view to the binding class that holds that
 * view's widgets. A static table turns each of the fourteen known layout ids into a case number
 * from 1 to 14. getDataBinder then checks the root view's tag against the one string expected for
 * that case and constructs the matching binding, throwing when the tag is absent or different.
 * Layout ids outside the table yield null, and collectDependencies lists the two further mappers
 * kept alongside this one.
 */
package com.telteren.payment;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.telteren.payment.binding.AddCardBindingImpl;
import com.telteren.payment.binding.AddMoneyBindingImpl;
import com.telteren.payment.binding.DuePaymentBindingImpl;
import com.telteren.payment.binding.PaymentMethodsBinding;
import com.telteren.payment.binding.WalletBalanceBinding;
import com.telteren.payment.binding.NoTripsBinding;
import com.telteren.payment.binding.PaymentSuccessBinding;
import com.telteren.payment.binding.ToolbarTitleBinding;
import com.telteren.payment.binding.CardToolbarBinding;
import com.telteren.payment.binding.SwipeCardBinding;
import com.telteren.payment.binding.IconTitleBinding;
import com.telteren.payment.binding.WalletItemBinding;
import com.telteren.payment.binding.TransactionItemBinding;
import com.telteren.payment.binding.WalletListItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the case numbers used in the switch below.
   * SparseIntArray.get returns 0 for a missing key, so 0 is never used as a case and the lookups
   * test for a value greater than 0. The initial capacity of 14 equals the number of entries.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(14);

  static {
    // Each number here must match the case in getDataBinder that builds the binding for the same
    // layout, so adding a layout means adding both an entry here and a case there.
    layoutIds.put(R.layout.activity_add_card, 1);
    layoutIds.put(R.layout.activity_add_money, 2);
    layoutIds.put(R.layout.activity_due_payment, 3);
    layoutIds.put(R.layout.activity_payment, 4);
    layoutIds.put(R.layout.activity_wallet_activity, 5);
    layoutIds.put(R.layout.activity_wallet_list, 6);
    layoutIds.put(R.layout.dialog_success_add_money, 7);
    layoutIds.put(R.layout.layout_toolbar, 8);
    layoutIds.put(R.layout.layout_toolbar_with_elevation, 9);
    layoutIds.put(R.layout.row_cards, 10);
    layoutIds.put(R.layout.row_item_payment_methods, 11);
    layoutIds.put(R.layout.row_item_payment_wallet_list, 12);
    layoutIds.put(R.layout.row_item_wallet_activities, 13);
    layoutIds.put(R.layout.row_item_wallet_list, 14);
  }

  /**
   * Example: for R.layout.row_cards the table gives 10, so the root view's tag must equal
   * "layout/row_cards_0" and a SwipeCardBinding is returned. Any other tag raises an
   * IllegalArgumentException naming the received value. No tag at all raises a RuntimeException
   * before the switch, and an unknown layout id returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is rejected for every known layout before a case is chosen, so an untagged
      // view never reaches a binding constructor.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns or throws, so none falls through, and the table can only produce
      // values that have a case here.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_add_card_0".equals(tag)) {
            return new AddCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_card is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_add_money_0".equals(tag)) {
            return new AddMoneyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_money is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_due_payment_0".equals(tag)) {
            return new DuePaymentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_due_payment is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/activity_payment_0".equals(tag)) {
            return new PaymentMethodsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/activity_wallet_activity_0".equals(tag)) {
            return new WalletBalanceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallet_activity is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/activity_wallet_list_0".equals(tag)) {
            return new NoTripsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallet_list is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/dialog_success_add_money_0".equals(tag)) {
            return new PaymentSuccessBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_success_add_money is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/layout_toolbar_0".equals(tag)) {
            return new ToolbarTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/layout_toolbar_with_elevation_0".equals(tag)) {
            return new CardToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar_with_elevation is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/row_cards_0".equals(tag)) {
            return new SwipeCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_cards is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/row_item_payment_methods_0".equals(tag)) {
            return new IconTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_item_payment_methods is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/row_item_payment_wallet_list_0".equals(tag)) {
            return new WalletItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_item_payment_wallet_list is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/row_item_wallet_activities_0".equals(tag)) {
            return new TransactionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_item_wallet_activities is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/row_item_wallet_list_0".equals(tag)) {
            return new WalletListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_item_wallet_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from the table, so this mapper claims no binding
    // for the view.
    return null;
  }

  /**
   * Multi-root form: a null or empty array gives null. For a known layout the first view must
   * carry a tag, otherwise a RuntimeException is thrown. Every path then returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Builds a new list on each call, with the library's base adapters mapper first and the
   * com.telteren.core mapper second.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.telteren.core.DataBinderMapperImpl());
    return result;
  }
}
