/*
 * Turns a layout resource id and its inflated root view into the matching ViewDataBinding object
 * for this package's layouts. A static SparseIntArray maps each known layout id to a dense code
 * from 1 to 106. getDataBinder splits that code into blocks of fifty and passes it to one of three
 * range methods. Each range method is a switch that checks the view's tag string before it
 * constructs the binding class linked to that code. Layout ids missing from the table give code 0
 * and a null result. collectDependencies returns three further mappers, from the base adapters
 * library and the core and payment packages, which cover layouts outside this table.
 */
package com.telteren.bookingnormal;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.telteren.bookingnormal.databinding.OnRideSheetBinding;
import com.telteren.bookingnormal.databinding.LocationSearchBinding;
import com.telteren.bookingnormal.databinding.BookingDetailsBinding;
import com.telteren.bookingnormal.databinding.CabSelectionBindingImpl;
import com.telteren.bookingnormal.databinding.CancelRequestBindingImpl;
import com.telteren.bookingnormal.databinding.TripSummaryBindingImpl;
import com.telteren.bookingnormal.databinding.TripSummaryCorporateBindingImpl;
import com.telteren.bookingnormal.databinding.SourceLocationBindingImpl;
import com.telteren.bookingnormal.databinding.RideRouteBindingImpl;
import com.telteren.bookingnormal.databinding.OnRideBindingImpl;
import com.telteren.bookingnormal.databinding.ReferBinding;
import com.telteren.bookingnormal.databinding.ReferHistoryBindingImpl;
import com.telteren.bookingnormal.databinding.PackageSelectionBindingImpl;
import com.telteren.bookingnormal.databinding.RequestCabBinding;
import com.telteren.bookingnormal.databinding.CabListBindingImpl;
import com.telteren.bookingnormal.databinding.ActivityRentalFindingYourRidesBindingImpl;
import com.telteren.bookingnormal.databinding.CurrentLocationBinding;
import com.telteren.bookingnormal.databinding.RentalPackageBinding;
import com.telteren.bookingnormal.databinding.TripDetailsBinding;
import com.telteren.bookingnormal.databinding.PointsBinding;
import com.telteren.bookingnormal.databinding.RewardsBinding;
import com.telteren.bookingnormal.databinding.StopsBinding;
import com.telteren.bookingnormal.databinding.SavedLocationsBinding;
import com.telteren.bookingnormal.databinding.BookingFormBindingImpl;
import com.telteren.bookingnormal.databinding.SettingsBindingImpl;
import com.telteren.bookingnormal.databinding.RideDetailsBindingImpl;
import com.telteren.bookingnormal.databinding.RoutesBindingImpl;
import com.telteren.bookingnormal.databinding.RouteTimingsBindingImpl;
import com.telteren.bookingnormal.databinding.SearchFormBindingImpl;
import com.telteren.bookingnormal.databinding.ReportIssueBinding;
import com.telteren.bookingnormal.databinding.TripDetailBinding;
import com.telteren.bookingnormal.databinding.YourTripsBinding;
import com.telteren.bookingnormal.databinding.TripHistoryBinding;
import com.telteren.bookingnormal.databinding.LuggageDialogBinding;
import com.telteren.bookingnormal.databinding.NotesDialogBinding;
import com.telteren.bookingnormal.databinding.ReviewDialogBinding;
import com.telteren.bookingnormal.databinding.DialogForCancelReasonsBinding;
import com.telteren.bookingnormal.databinding.DialogFutureRideBookingSuccessBinding;
import com.telteren.bookingnormal.databinding.DialogOutstationReceiptBindingImpl;
import com.telteren.bookingnormal.databinding.DialogPromoCodeBinding;
import com.telteren.bookingnormal.databinding.DialogReceiptBindingImpl;
import com.telteren.bookingnormal.databinding.DialogReceiptChartPriceBindingImpl;
import com.telteren.bookingnormal.databinding.DialogRedeemPointsBindingImpl;
import com.telteren.bookingnormal.databinding.DialogRentalReceiptBindingImpl;
import com.telteren.bookingnormal.databinding.SeatPickerBinding;
import com.telteren.bookingnormal.databinding.CarTypeBinding;
import com.telteren.bookingnormal.databinding.UpdateDialogBinding;
import com.telteren.bookingnormal.databinding.IssueListBinding;
import com.telteren.bookingnormal.databinding.FragmentHomeWhereToBindingImpl;
import com.telteren.bookingnormal.databinding.FareEstimateBinding;
import com.telteren.bookingnormal.databinding.FragmentYourTripOutstationBindingImpl;
import com.telteren.bookingnormal.databinding.TripHistoryListBindingImpl;
import com.telteren.bookingnormal.databinding.TripHistoryEmptyBindingImpl;
import com.telteren.bookingnormal.databinding.ProgressRecyclerBindingImpl;
import com.telteren.bookingnormal.databinding.ContactOptionsBindingImpl;
import com.telteren.bookingnormal.databinding.FavouriteLocationsBindingImpl;
import com.telteren.bookingnormal.databinding.CarFareBindingImpl;
import com.telteren.bookingnormal.databinding.LayoutBottomSheetForChartPriceBindingImpl;
import com.telteren.bookingnormal.databinding.RideStatusBindingImpl;
import com.telteren.bookingnormal.databinding.PlacesResultsBindingImpl;
import com.telteren.bookingnormal.databinding.LayoutBottomSheetOutstationFareBreakdownBindingImpl;
import com.telteren.bookingnormal.databinding.ErrorListBindingImpl;
import com.telteren.bookingnormal.databinding.DriverCardBindingImpl;
import com.telteren.bookingnormal.databinding.FutureRideBindingImpl;
import com.telteren.bookingnormal.databinding.NavDrawerBinding;
import com.telteren.bookingnormal.databinding.LogoToolbarBinding;
import com.telteren.bookingnormal.databinding.ChangePasswordBinding;
import com.telteren.bookingnormal.databinding.ToolbarBinding;
import com.telteren.bookingnormal.databinding.BookingCardBinding;
import com.telteren.bookingnormal.databinding.LocationBinding;
import com.telteren.bookingnormal.databinding.PrimaryLocationBinding;
import com.telteren.bookingnormal.databinding.ProgressBarBinding;
import com.telteren.bookingnormal.databinding.CabItemBinding;
import com.telteren.bookingnormal.databinding.UserCardBinding;
import com.telteren.bookingnormal.databinding.RawItemRentalCabSelectionBindingImpl;
import com.telteren.bookingnormal.databinding.RadioItemBinding;
import com.telteren.bookingnormal.databinding.RewardCardBinding;
import com.telteren.bookingnormal.databinding.StopItemBinding;
import com.telteren.bookingnormal.databinding.FareDetailBinding;
import com.telteren.bookingnormal.databinding.SecondaryLocationBinding;
import com.telteren.bookingnormal.databinding.TitleTextBinding;
import com.telteren.bookingnormal.databinding.NumberTextBinding;
import com.telteren.bookingnormal.databinding.RideSummaryBinding;
import com.telteren.bookingnormal.databinding.RideDetailBinding;
import com.telteren.bookingnormal.databinding.RawYourTripsOutstationBinding;
import com.telteren.bookingnormal.databinding.RawYourTripsRentalBinding;
import com.telteren.bookingnormal.databinding.RowChatReceiverListBinding;
import com.telteren.bookingnormal.databinding.RowChatSenderListBinding;
import com.telteren.bookingnormal.databinding.RowDriverReviewsBinding;
import com.telteren.bookingnormal.databinding.RowEmergencyContactsBinding;
import com.telteren.bookingnormal.databinding.RowHomeBottomSheetCarTypesBinding;
import com.telteren.bookingnormal.databinding.RowIssuesBinding;
import com.telteren.bookingnormal.databinding.RowItemCancelReasonsBinding;
import com.telteren.bookingnormal.databinding.ActivityChatBinding;
import com.telteren.bookingnormal.databinding.ItemTickBindingImpl;
import com.telteren.bookingnormal.databinding.ItemDetailBindingImpl;
import com.telteren.bookingnormal.databinding.ReviewsActivityBindingImpl;
import com.telteren.bookingnormal.databinding.ActivityEditLocationBindingImpl;
import com.telteren.bookingnormal.databinding.ProfileBindingImpl;
import com.telteren.bookingnormal.databinding.ContactsBindingImpl;
import com.telteren.bookingnormal.databinding.ActivityFareBreakDownBindingImpl;
import com.telteren.bookingnormal.databinding.LocationFormBinding;
import com.telteren.bookingnormal.databinding.ActivityIssueBindingImpl;
import com.telteren.bookingnormal.databinding.DrawerContentBinding;
import com.telteren.bookingnormal.databinding.NotificationsBinding;
import com.telteren.bookingnormal.databinding.ActivityChangeLanguageBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The class has no instance fields. The only shared data is the static lookup table, which is
 * filled once when the class is initialised and is only read after that, by both getDataBinder
 * overloads. So any number of instances behave the same way, and none of them changes the table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout resource id to a code in 1..106. The initial capacity of 106 equals the number
   * of put calls in the static block, so the array is filled without growing. SparseIntArray.get
   * returns 0 for a key that was never put. That is why 0 is kept free as the marker for an
   * unknown layout and every code starts at 1.
   */
  private static final SparseIntArray layoutIdToCode = new SparseIntArray(106);

  static {
    // Codes follow the alphabetical order of the layout names and run without gaps. getDataBinder
    // picks the range method by (code - 1) / 50, so a code added here also needs a case with the
    // same number in the method that covers its block. If two LayoutIds constants shared a value,
    // the later put would silently replace the earlier entry, and one layout would lose its
    // binding.
    layoutIdToCode.put(AppResources.LayoutIds.activity_cab_selection, 1);
    layoutIdToCode.put(AppResources.LayoutIds.activity_change_language, 2);
    layoutIdToCode.put(AppResources.LayoutIds.activity_change_password, 3);
    layoutIdToCode.put(AppResources.LayoutIds.activity_chat, 4);
    layoutIdToCode.put(AppResources.LayoutIds.activity_driver_detail, 5);
    layoutIdToCode.put(AppResources.LayoutIds.activity_edit_location, 6);
    layoutIdToCode.put(AppResources.LayoutIds.activity_edit_profile, 7);
    layoutIdToCode.put(AppResources.LayoutIds.activity_emergency_contact, 8);
    layoutIdToCode.put(AppResources.LayoutIds.activity_fare_break_down, 9);
    layoutIdToCode.put(AppResources.LayoutIds.activity_finding_your_rides, 10);
    layoutIdToCode.put(AppResources.LayoutIds.activity_issue, 11);
    layoutIdToCode.put(AppResources.LayoutIds.activity_main, 12);
    layoutIdToCode.put(AppResources.LayoutIds.activity_notifications, 13);
    layoutIdToCode.put(AppResources.LayoutIds.activity_on_ride, 14);
    layoutIdToCode.put(AppResources.LayoutIds.activity_outstation_add_dropoff_location, 15);
    layoutIdToCode.put(AppResources.LayoutIds.activity_outstation_book_ride, 16);
    layoutIdToCode.put(AppResources.LayoutIds.activity_outstation_cab_selection, 17);
    layoutIdToCode.put(AppResources.LayoutIds.activity_outstation_finding_your_rides, 18);
    layoutIdToCode.put(AppResources.LayoutIds.activity_outstation_payment_info, 19);
    layoutIdToCode.put(AppResources.LayoutIds.activity_payment_info, 20);
    layoutIdToCode.put(AppResources.LayoutIds.activity_pick_location, 21);
    layoutIdToCode.put(AppResources.LayoutIds.activity_pool_finding_your_rides, 22);
    layoutIdToCode.put(AppResources.LayoutIds.activity_pool_on_ride, 23);
    layoutIdToCode.put(AppResources.LayoutIds.activity_refer_a_friend, 24);
    layoutIdToCode.put(AppResources.LayoutIds.activity_refer_history, 25);
    layoutIdToCode.put(AppResources.LayoutIds.activity_rental_book_ride, 26);
    layoutIdToCode.put(AppResources.LayoutIds.activity_rental_cab_selection, 27);
    layoutIdToCode.put(AppResources.LayoutIds.activity_rental_finding_your_rides, 28);
    layoutIdToCode.put(AppResources.LayoutIds.activity_rental_on_ride, 29);
    layoutIdToCode.put(AppResources.LayoutIds.activity_rental_package, 30);
    layoutIdToCode.put(AppResources.LayoutIds.activity_rental_payment_info, 31);
    layoutIdToCode.put(AppResources.LayoutIds.activity_reward_points, 32);
    layoutIdToCode.put(AppResources.LayoutIds.activity_rewards, 33);
    layoutIdToCode.put(AppResources.LayoutIds.activity_route_stops, 34);
    layoutIdToCode.put(AppResources.LayoutIds.activity_saved_places, 35);
    layoutIdToCode.put(AppResources.LayoutIds.activity_select_address, 36);
    layoutIdToCode.put(AppResources.LayoutIds.activity_setting, 37);
    layoutIdToCode.put(AppResources.LayoutIds.activity_shuttle_booking_done, 38);
    layoutIdToCode.put(AppResources.LayoutIds.activity_shuttle_rout_list, 39);
    layoutIdToCode.put(AppResources.LayoutIds.activity_shuttle_route_detail, 40);
    layoutIdToCode.put(AppResources.LayoutIds.activity_shuttle_select_address, 41);
    layoutIdToCode.put(AppResources.LayoutIds.activity_submit_issue, 42);
    layoutIdToCode.put(AppResources.LayoutIds.activity_trip_details, 43);
    layoutIdToCode.put(AppResources.LayoutIds.activity_your_trips, 44);
    layoutIdToCode.put(AppResources.LayoutIds.activity_your_trips_past, 45);
    // Codes 46 to 50 are the dialog layouts that still fall in the first block. bindFirstRange
    // handles them alongside the activity layouts, because the split into range methods follows
    // the code number, not the kind of layout.
    layoutIdToCode.put(AppResources.LayoutIds.dialog_add_luggage, 46);
    layoutIdToCode.put(AppResources.LayoutIds.dialog_add_notes, 47);
    layoutIdToCode.put(AppResources.LayoutIds.dialog_add_review, 48);
    layoutIdToCode.put(AppResources.LayoutIds.dialog_for_cancel_reasons, 49);
    layoutIdToCode.put(AppResources.LayoutIds.dialog_future_ride_booking_success, 50);
    // Code 51 is the first of the second block: (51 - 1) / 50 = 1, so getDataBinder routes
    // dialog_outstation_receipt to bindSecondRange and not to bindFirstRange.
    layoutIdToCode.put(AppResources.LayoutIds.dialog_outstation_receipt, 51);
    layoutIdToCode.put(AppResources.LayoutIds.dialog_promo_code, 52);
    layoutIdToCode.put(AppResources.LayoutIds.dialog_receipt, 53);
    layoutIdToCode.put(AppResources.LayoutIds.dialog_receipt_chart_price, 54);
    layoutIdToCode.put(AppResources.LayoutIds.dialog_redeem_points, 55);
    layoutIdToCode.put(AppResources.LayoutIds.dialog_rental_receipt, 56);
    layoutIdToCode.put(AppResources.LayoutIds.dialog_select_no_of_seats, 57);
    layoutIdToCode.put(AppResources.LayoutIds.dialog_select_person, 58);
    layoutIdToCode.put(AppResources.LayoutIds.dialog_update_app, 59);
    layoutIdToCode.put(AppResources.LayoutIds.fragment_help, 60);
    layoutIdToCode.put(AppResources.LayoutIds.fragment_home_where_to, 61);
    layoutIdToCode.put(AppResources.LayoutIds.fragment_receipt, 62);
    layoutIdToCode.put(AppResources.LayoutIds.fragment_your_trip_outstation, 63);
    layoutIdToCode.put(AppResources.LayoutIds.fragment_your_trip_past, 64);
    layoutIdToCode.put(AppResources.LayoutIds.fragment_your_trip_rental, 65);
    layoutIdToCode.put(AppResources.LayoutIds.fragment_your_trip_upcoming, 66);
    layoutIdToCode.put(AppResources.LayoutIds.layout_book_for_other, 67);
    layoutIdToCode.put(AppResources.LayoutIds.layout_bottom_sheet, 68);
    layoutIdToCode.put(AppResources.LayoutIds.layout_bottom_sheet_address, 69);
    layoutIdToCode.put(AppResources.LayoutIds.layout_bottom_sheet_for_chart_price, 70);
    layoutIdToCode.put(AppResources.LayoutIds.layout_bottom_sheet_on_ride, 71);
    layoutIdToCode.put(AppResources.LayoutIds.layout_bottom_sheet_outstation_address, 72);
    layoutIdToCode.put(AppResources.LayoutIds.layout_bottom_sheet_outstation_fare_breakdown, 73);
    layoutIdToCode.put(AppResources.LayoutIds.layout_bottom_sheet_pick_location, 74);
    layoutIdToCode.put(AppResources.LayoutIds.layout_driver_info, 75);
    layoutIdToCode.put(AppResources.LayoutIds.layout_future_ride_date_selection, 76);
    layoutIdToCode.put(AppResources.LayoutIds.layout_slide_menu, 77);
    layoutIdToCode.put(AppResources.LayoutIds.layout_toolbar_logo, 78);
    layoutIdToCode.put(AppResources.LayoutIds.layout_toolbar_transparent, 79);
    layoutIdToCode.put(AppResources.LayoutIds.raw_history, 80);
    layoutIdToCode.put(AppResources.LayoutIds.raw_item_address, 81);
    layoutIdToCode.put(AppResources.LayoutIds.raw_item_address_popular_places, 82);
    layoutIdToCode.put(AppResources.LayoutIds.raw_item_content_progress, 83);
    layoutIdToCode.put(AppResources.LayoutIds.raw_item_outstation_cab_selection, 84);
    layoutIdToCode.put(AppResources.LayoutIds.raw_item_refer_history, 85);
    layoutIdToCode.put(AppResources.LayoutIds.raw_item_rental_cab_selection, 86);
    layoutIdToCode.put(AppResources.LayoutIds.raw_item_rental_package, 87);
    layoutIdToCode.put(AppResources.LayoutIds.raw_item_reward, 88);
    layoutIdToCode.put(AppResources.LayoutIds.raw_item_route_stop, 89);
    layoutIdToCode.put(AppResources.LayoutIds.raw_item_route_vehicle_availability, 90);
    layoutIdToCode.put(AppResources.LayoutIds.raw_item_saved_places, 91);
    layoutIdToCode.put(AppResources.LayoutIds.raw_item_selct_seat, 92);
    layoutIdToCode.put(AppResources.LayoutIds.raw_item_select_persons, 93);
    layoutIdToCode.put(AppResources.LayoutIds.raw_item_show_routes, 94);
    layoutIdToCode.put(AppResources.LayoutIds.raw_upcoming_trips, 95);
    layoutIdToCode.put(AppResources.LayoutIds.raw_your_trips_outstation, 96);
    layoutIdToCode.put(AppResources.LayoutIds.raw_your_trips_rental, 97);
    layoutIdToCode.put(AppResources.LayoutIds.row_chat_receiver_list, 98);
    layoutIdToCode.put(AppResources.LayoutIds.row_chat_sender_list, 99);
    // Code 100 is the last one in the second block, because (100 - 1) / 50 = 1 still. Code 101 on
    // the next line gives (101 - 1) / 50 = 2 and goes to bindThirdRange.
    layoutIdToCode.put(AppResources.LayoutIds.row_driver_reviews, 100);
    layoutIdToCode.put(AppResources.LayoutIds.row_emergency_contacts, 101);
    layoutIdToCode.put(AppResources.LayoutIds.row_home_bottom_sheet_car_types, 102);
    layoutIdToCode.put(AppResources.LayoutIds.row_issues, 103);
    layoutIdToCode.put(AppResources.LayoutIds.row_item_cancel_reasons, 104);
    layoutIdToCode.put(AppResources.LayoutIds.row_item_change_language, 105);
    // 106 is the highest code and matches the capacity given to the array, so adding a layout
    // means raising both. A code above 150 would give a block index of 3. getDataBinder's switch
    // has no case for that index, so such a layout would get a null result, not a binding.
    layoutIdToCode.put(AppResources.LayoutIds.row_item_notifications, 106);
  }

  /**
   * Looks up the code for layoutId, then reads the root view's tag, which each range method
   * compares with the expected layout string. Returns null for a layout id this mapper does not
   * know. Throws when the layout is known but the tag is missing or does not match. component is
   * passed unchanged to the binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A key that is missing gives 0 here, so a layout id from any other module skips the block
    // below and reaches the null return without the view being touched.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is read only after the code is known to be positive. So views of layouts outside
      // this table are never required to carry a tag, and getTag is not called on them.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to its binding. The method fails
      // here with a plain RuntimeException before any range method runs, and does not return null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division sorts the code into blocks of fifty. Code 1 gives 0 / 50 = 0, code 50
      // gives 49 / 50 = 0, code 51 gives 50 / 50 = 1, code 100 gives 99 / 50 = 1, and code 106
      // gives 105 / 50 = 2. Subtracting 1 first keeps 50 and 100 at the top of their blocks and
      // not at the start of the next one.
      switch ((localizedLayoutId - 1) / 50) {
        case 0: {
          // Codes 1 to 50, the activity layouts and the first five dialogs.
          return bindFirstRange(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Codes 51 to 100, the rest of the dialogs and the fragment, layout, raw and first row
          // layouts.
          return bindSecondRange(component, view, localizedLayoutId, tag);
        }
        case 2: {
          // Codes 101 to 106, the remaining row layouts. The block has room for codes up to 150.
          return bindThirdRange(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown layout id, where the code is 0, and for any code whose block index
    // has no case in the switch above.
    return null;
  }

  /**
   * Builds the binding for codes 1 to 50. Every case follows one pattern. It compares the tag with
   * the literal "layout/<layout name>_0". On a match it constructs the linked binding with the
   * component and the view. Otherwise it throws an IllegalArgumentException that names the layout
   * and echoes the tag it received. Calling equals on the literal means a tag of any type,
   * including a non-String, gives false and not a ClassCastException.
   */
  private final ViewDataBinding bindFirstRange(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Every case ends in a return or a throw, so control never falls through into the next case.
    // The switch leaves only when the code matches no case.
    switch(localizedLayoutId) {
      case  1: {
        // Only this exact string is accepted. The layout name inside it must match the name used
        // for code 1 in the static table. Worked case: a tag of "layout/activity_cab_selection_0"
        // produces a RequestCabBinding, and any other value, such as the same name with another
        // suffix, reaches the throw below.
        if ("layout/activity_cab_selection_0".equals(tag)) {
          return new RequestCabBinding(component, view);
        }
        // The message carries the received tag, so a mismatch can be traced to the view that
        // supplied it. The exception propagates out of getDataBinder unchanged.
        throw new IllegalArgumentException("The tag for activity_cab_selection is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/activity_change_language_0".equals(tag)) {
          return new ActivityChangeLanguageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_language is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/activity_change_password_0".equals(tag)) {
          return new ChangePasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/activity_chat_0".equals(tag)) {
          return new ActivityChatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/activity_driver_detail_0".equals(tag)) {
          // The binding class need not share the layout's name: activity_driver_detail is bound
          // with ReviewsActivityBindingImpl. This switch is the only place in the file that links
          // the two, so renaming either one means updating the literal and the constructor
          // together.
          return new ReviewsActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_driver_detail is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/activity_edit_location_0".equals(tag)) {
          return new ActivityEditLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_location is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/activity_edit_profile_0".equals(tag)) {
          return new ProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
      }
      case  8: {
        // activity_emergency_contact yields ContactsBindingImpl. Both the tag literal and the
        // exception message spell the layout name, and they have to stay in step with the static
        // table entry for code 8.
        if ("layout/activity_emergency_contact_0".equals(tag)) {
          return new ContactsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_emergency_contact is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/activity_fare_break_down_0".equals(tag)) {
          return new ActivityFareBreakDownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fare_break_down is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/activity_finding_your_rides_0".equals(tag)) {
          return new LocationFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_finding_your_rides is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/activity_issue_0".equals(tag)) {
          return new ActivityIssueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_issue is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/activity_main_0".equals(tag)) {
          // Code 12, activity_main, is bound with DrawerContentBinding. The view passed in is the
          // root of that layout, and its tag decides whether construction happens at all.
          return new DrawerContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/activity_notifications_0".equals(tag)) {
          return new NotificationsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notifications is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/activity_on_ride_0".equals(tag)) {
          return new OnRideSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_on_ride is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/activity_outstation_add_dropoff_location_0".equals(tag)) {
          // activity_outstation_add_dropoff_location gives a LocationSearchBinding. As with the
          // other cases, the component is handed straight to the constructor without being checked
          // for null here.
          return new LocationSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_outstation_add_dropoff_location is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/activity_outstation_book_ride_0".equals(tag)) {
          return new BookingDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_outstation_book_ride is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/activity_outstation_cab_selection_0".equals(tag)) {
          return new CabSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_outstation_cab_selection is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/activity_outstation_finding_your_rides_0".equals(tag)) {
          // Code 18 constructs a CancelRequestBindingImpl. A wrong tag throws even though the
          // layout id was valid, because a tag that does not match cannot tell this method that
          // the view came from the expected layout file.
          return new CancelRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_outstation_finding_your_rides is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/activity_outstation_payment_info_0".equals(tag)) {
          return new TripSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_outstation_payment_info is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/activity_payment_info_0".equals(tag)) {
          // activity_payment_info maps to TripSummaryCorporateBindingImpl, while
          // activity_outstation_payment_info, code 19, maps to TripSummaryBindingImpl.
          // Neighbouring codes with similar names still use separate binding classes.
          return new TripSummaryCorporateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_payment_info is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/activity_pick_location_0".equals(tag)) {
          return new SourceLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pick_location is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/activity_pool_finding_your_rides_0".equals(tag)) {
          return new RideRouteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pool_finding_your_rides is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/activity_pool_on_ride_0".equals(tag)) {
          return new OnRideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pool_on_ride is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/activity_refer_a_friend_0".equals(tag)) {
          return new ReferBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_refer_a_friend is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/activity_refer_history_0".equals(tag)) {
          return new ReferHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_refer_history is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/activity_rental_book_ride_0".equals(tag)) {
          return new PackageSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rental_book_ride is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/activity_rental_cab_selection_0".equals(tag)) {
          return new CabListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rental_cab_selection is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/activity_rental_finding_your_rides_0".equals(tag)) {
          return new ActivityRentalFindingYourRidesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rental_finding_your_rides is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/activity_rental_on_ride_0".equals(tag)) {
          return new CurrentLocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rental_on_ride is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/activity_rental_package_0".equals(tag)) {
          // Code 30 yields RentalPackageBinding. The raw_item_rental_package layout, code 87, uses
          // a different class, RadioItemBinding, so the two are not interchangeable.
          return new RentalPackageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rental_package is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/activity_rental_payment_info_0".equals(tag)) {
          return new TripDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rental_payment_info is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/activity_reward_points_0".equals(tag)) {
          return new PointsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reward_points is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/activity_rewards_0".equals(tag)) {
          return new RewardsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rewards is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/activity_route_stops_0".equals(tag)) {
          return new StopsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_route_stops is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/activity_saved_places_0".equals(tag)) {
          return new SavedLocationsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_saved_places is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/activity_select_address_0".equals(tag)) {
          return new BookingFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_address is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/activity_setting_0".equals(tag)) {
          // activity_setting gives SettingsBindingImpl. The literal uses the singular "setting",
          // matching the table entry for code 37 and not the class name.
          return new SettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/activity_shuttle_booking_done_0".equals(tag)) {
          return new RideDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shuttle_booking_done is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/activity_shuttle_rout_list_0".equals(tag)) {
          return new RoutesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shuttle_rout_list is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/activity_shuttle_route_detail_0".equals(tag)) {
          return new RouteTimingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shuttle_route_detail is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/activity_shuttle_select_address_0".equals(tag)) {
          return new SearchFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shuttle_select_address is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/activity_submit_issue_0".equals(tag)) {
          // Code 42, activity_submit_issue, is bound with ReportIssueBinding. activity_issue, code
          // 11, uses ActivityIssueBindingImpl, so the two issue screens resolve to distinct
          // bindings.
          return new ReportIssueBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_submit_issue is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/activity_trip_details_0".equals(tag)) {
          return new TripDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_trip_details is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/activity_your_trips_0".equals(tag)) {
          return new YourTripsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_your_trips is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/activity_your_trips_past_0".equals(tag)) {
          return new TripHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_your_trips_past is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/dialog_add_luggage_0".equals(tag)) {
          // First dialog layout. Codes 46 to 50 stay in this method because (46 - 1) / 50 through
          // (50 - 1) / 50 all give 0.
          return new LuggageDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add_luggage is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/dialog_add_notes_0".equals(tag)) {
          return new NotesDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add_notes is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/dialog_add_review_0".equals(tag)) {
          return new ReviewDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add_review is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/dialog_for_cancel_reasons_0".equals(tag)) {
          return new DialogForCancelReasonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_for_cancel_reasons is invalid. Received: " + tag);
      }
      case  50: {
        // Code 50 is the last one this method handles: (50 - 1) / 50 = 0, while 51 moves to the
        // next block.
        if ("layout/dialog_future_ride_booking_success_0".equals(tag)) {
          return new DialogFutureRideBookingSuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_future_ride_booking_success is invalid. Received: " + tag);
      }
    }
    // Not reached from getDataBinder, which routes only codes 1 to 50 here and has a case for each
    // of them. It covers a code with no matching case.
    return null;
  }

  /**
   * Uses the same tag check and construction pattern as bindFirstRange, for codes 51 to 100. A
   * code below 51 or above 100 passed here matches no case and returns null.
   */
  private final ViewDataBinding bindSecondRange(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  51: {
        // Lowest code of this block. 51 is the smallest value for which (code - 1) / 50 equals 1.
        if ("layout/dialog_outstation_receipt_0".equals(tag)) {
          return new DialogOutstationReceiptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_outstation_receipt is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/dialog_promo_code_0".equals(tag)) {
          return new DialogPromoCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_promo_code is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/dialog_receipt_0".equals(tag)) {
          return new DialogReceiptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_receipt is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/dialog_receipt_chart_price_0".equals(tag)) {
          return new DialogReceiptChartPriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_receipt_chart_price is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/dialog_redeem_points_0".equals(tag)) {
          return new DialogRedeemPointsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_redeem_points is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/dialog_rental_receipt_0".equals(tag)) {
          return new DialogRentalReceiptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rental_receipt is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/dialog_select_no_of_seats_0".equals(tag)) {
          // dialog_select_no_of_seats yields a SeatPickerBinding, and dialog_select_person, the
          // next case, a CarTypeBinding. Each layout maps to exactly one binding class, chosen
          // only by code and tag.
          return new SeatPickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_no_of_seats is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/dialog_select_person_0".equals(tag)) {
          return new CarTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_person is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/dialog_update_app_0".equals(tag)) {
          return new UpdateDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_update_app is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/fragment_help_0".equals(tag)) {
          // First fragment layout. fragment_help is bound with IssueListBinding, and the fragment
          // codes run from 60 to 66.
          return new IssueListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/fragment_home_where_to_0".equals(tag)) {
          return new FragmentHomeWhereToBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_where_to is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/fragment_receipt_0".equals(tag)) {
          return new FareEstimateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_receipt is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/fragment_your_trip_outstation_0".equals(tag)) {
          return new FragmentYourTripOutstationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_your_trip_outstation is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/fragment_your_trip_past_0".equals(tag)) {
          // fragment_your_trip_past and fragment_your_trip_rental, the next case, map to
          // TripHistoryListBindingImpl and TripHistoryEmptyBindingImpl. Their tags differ only in
          // the layout name part, so a view from one layout never matches the other.
          return new TripHistoryListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_your_trip_past is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/fragment_your_trip_rental_0".equals(tag)) {
          return new TripHistoryEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_your_trip_rental is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/fragment_your_trip_upcoming_0".equals(tag)) {
          return new ProgressRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_your_trip_upcoming is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/layout_book_for_other_0".equals(tag)) {
          // The layout_ group starts at code 67 and runs to 79, all inside the second block.
          return new ContactOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_book_for_other is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/layout_bottom_sheet_0".equals(tag)) {
          return new CarFareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_sheet is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/layout_bottom_sheet_address_0".equals(tag)) {
          return new FavouriteLocationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_sheet_address is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/layout_bottom_sheet_for_chart_price_0".equals(tag)) {
          return new LayoutBottomSheetForChartPriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_sheet_for_chart_price is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/layout_bottom_sheet_on_ride_0".equals(tag)) {
          return new RideStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_sheet_on_ride is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/layout_bottom_sheet_outstation_address_0".equals(tag)) {
          return new PlacesResultsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_sheet_outstation_address is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/layout_bottom_sheet_outstation_fare_breakdown_0".equals(tag)) {
          return new LayoutBottomSheetOutstationFareBreakdownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_sheet_outstation_fare_breakdown is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/layout_bottom_sheet_pick_location_0".equals(tag)) {
          // layout_bottom_sheet_pick_location is bound with ErrorListBindingImpl. As elsewhere,
          // the class is taken from this case alone.
          return new ErrorListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_sheet_pick_location is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/layout_driver_info_0".equals(tag)) {
          return new DriverCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_driver_info is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/layout_future_ride_date_selection_0".equals(tag)) {
          return new FutureRideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_future_ride_date_selection is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/layout_slide_menu_0".equals(tag)) {
          return new NavDrawerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_slide_menu is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/layout_toolbar_logo_0".equals(tag)) {
          return new LogoToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_toolbar_logo is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/layout_toolbar_transparent_0".equals(tag)) {
          return new ToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_toolbar_transparent is invalid. Received: " + tag);
      }
      case  80: {
        if ("layout/raw_history_0".equals(tag)) {
          // raw_history, code 80, is the first raw_ layout. The raw_ entries run to code 97.
          return new BookingCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_history is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/raw_item_address_0".equals(tag)) {
          return new LocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_item_address is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/raw_item_address_popular_places_0".equals(tag)) {
          return new PrimaryLocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_item_address_popular_places is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/raw_item_content_progress_0".equals(tag)) {
          return new ProgressBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_item_content_progress is invalid. Received: " + tag);
      }
      case  84: {
        if ("layout/raw_item_outstation_cab_selection_0".equals(tag)) {
          return new CabItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_item_outstation_cab_selection is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/raw_item_refer_history_0".equals(tag)) {
          return new UserCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_item_refer_history is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/raw_item_rental_cab_selection_0".equals(tag)) {
          // Code 86 constructs RawItemRentalCabSelectionBindingImpl. The tag literal must keep the
          // layout name exactly as registered for code 86 in the static table.
          return new RawItemRentalCabSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_item_rental_cab_selection is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/raw_item_rental_package_0".equals(tag)) {
          return new RadioItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_item_rental_package is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/raw_item_reward_0".equals(tag)) {
          return new RewardCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_item_reward is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/raw_item_route_stop_0".equals(tag)) {
          return new StopItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_item_route_stop is invalid. Received: " + tag);
      }
      case  90: {
        if ("layout/raw_item_route_vehicle_availability_0".equals(tag)) {
          return new FareDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_item_route_vehicle_availability is invalid. Received: " + tag);
      }
      case  91: {
        if ("layout/raw_item_saved_places_0".equals(tag)) {
          return new SecondaryLocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_item_saved_places is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/raw_item_selct_seat_0".equals(tag)) {
          // raw_item_selct_seat keeps that spelling in the tag literal, the message and the table.
          // A tag spelled any other way would be rejected by this equals check.
          return new TitleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_item_selct_seat is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/raw_item_select_persons_0".equals(tag)) {
          return new NumberTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_item_select_persons is invalid. Received: " + tag);
      }
      case  94: {
        if ("layout/raw_item_show_routes_0".equals(tag)) {
          return new RideSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_item_show_routes is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/raw_upcoming_trips_0".equals(tag)) {
          return new RideDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_upcoming_trips is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/raw_your_trips_outstation_0".equals(tag)) {
          return new RawYourTripsOutstationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_your_trips_outstation is invalid. Received: " + tag);
      }
      case  97: {
        if ("layout/raw_your_trips_rental_0".equals(tag)) {
          return new RawYourTripsRentalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_your_trips_rental is invalid. Received: " + tag);
      }
      case  98: {
        // First row_ layout. Codes 98 to 100 are handled here, and 101 onwards in bindThirdRange.
        if ("layout/row_chat_receiver_list_0".equals(tag)) {
          return new RowChatReceiverListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_chat_receiver_list is invalid. Received: " + tag);
      }
      case  99: {
        if ("layout/row_chat_sender_list_0".equals(tag)) {
          return new RowChatSenderListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_chat_sender_list is invalid. Received: " + tag);
      }
      case  100: {
        // Last case of this block. Code 101 gives (101 - 1) / 50 = 2 and is handled by
        // bindThirdRange.
        if ("layout/row_driver_reviews_0".equals(tag)) {
          return new RowDriverReviewsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_driver_reviews is invalid. Received: " + tag);
      }
    }
    // Not reached from getDataBinder, which routes only codes 51 to 100 here and has a case for
    // each. It covers a code outside that span.
    return null;
  }

  /**
   * Handles codes 101 to 106, the partly filled third block. Codes up to 150 would also be routed
   * here, and each would need its own case in this switch.
   */
  private final ViewDataBinding bindThirdRange(DataBindingComponent component, View view,
                                               int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  101: {
        // Checks the tag the same way as the other range methods. A match builds
        // RowEmergencyContactsBinding.
        if ("layout/row_emergency_contacts_0".equals(tag)) {
          return new RowEmergencyContactsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_emergency_contacts is invalid. Received: " + tag);
      }
      case  102: {
        if ("layout/row_home_bottom_sheet_car_types_0".equals(tag)) {
          return new RowHomeBottomSheetCarTypesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_home_bottom_sheet_car_types is invalid. Received: " + tag);
      }
      case  103: {
        if ("layout/row_issues_0".equals(tag)) {
          return new RowIssuesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_issues is invalid. Received: " + tag);
      }
      case  104: {
        if ("layout/row_item_cancel_reasons_0".equals(tag)) {
          return new RowItemCancelReasonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_item_cancel_reasons is invalid. Received: " + tag);
      }
      case  105: {
        if ("layout/row_item_change_language_0".equals(tag)) {
          // row_item_change_language is bound with ItemTickBindingImpl, and the next case,
          // row_item_notifications, with ItemDetailBindingImpl.
          return new ItemTickBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_item_change_language is invalid. Received: " + tag);
      }
      case  106: {
        // 106 is the highest code in the table.
        if ("layout/row_item_notifications_0".equals(tag)) {
          return new ItemDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_item_notifications is invalid. Received: " + tag);
      }
    }
    // Not reached from getDataBinder for any code now in the table. It would be reached by codes
    // 107 to 150 if those were added without matching cases.
    return null;
  }

  /**
   * Overload for layouts described by several root views. It returns null for null or empty input
   * and looks up the code. For a known layout it requires a tag on the first view. After that
   * check it returns null for every layout id, so no binding is built through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Nothing to bind without views.
    if (views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload: 0 means the layout is not in this table, and the
    // tag check is skipped.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only views[0] is read. The other array entries are not inspected, and views[0] itself must
      // not be null when the layout is known.
      final Object tag = views[0].getTag();
      if (tag == null) {
        // A known layout whose first view has no tag throws, just as in the single-view overload.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for unknown layouts and for known ones whose first view carries a tag.
    return null;
  }

  /**
   * Returns the mappers for other modules whose layouts this table does not list, so lookups for
   * those layouts can be answered by their own mappers. A new list with new mapper instances is
   * built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three add calls below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Mapper from the data binding base adapters library. Its full name is needed because the
    // simple name DataBinderMapperImpl is this class's own.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The core and payment packages each provide a class with the same simple name. They are
    // written out in full for the same reason, and the payment mapper is added last.
    result.add(new com.telteren.core.DataBinderMapperImpl());
    result.add(new com.telteren.payment.DataBinderMapperImpl());
    // A new ArrayList is returned on each call, so a caller that changes it does not affect later
    // results.
    return result;
  }
}
