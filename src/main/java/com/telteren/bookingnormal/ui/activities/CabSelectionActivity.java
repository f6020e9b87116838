/*
 * Lets a rider pick a cab type on a map screen, then book it now or schedule it for later. Pickup
 * and destination arrive as intent extras. onCreate reads them and fetchNearbyCabs sends them to
 * the server, whose reply decides the dues or cancellation dialogs, the geofence flag, the surge
 * multiplier and the carousel of cab types. Selecting a carousel item through selectCab sets
 * selectedCab. The fare sheets, booking and scheduling read it together with the shared
 * distanceKm, durationMin, promoCode, notes and luggageCount fields. Booking now hands a
 * RideBooking to a finding-rides screen, while scheduling needs showScheduleDialog to set calendar
 * first and then posts the ride itself.
 */
package com.telteren.bookingnormal.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.GsonBuilder;
import com.google.maps.android.ui.IconGenerator;
import com.logicbeanzs.uberpolylineanimation.MapAnimator;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.bus.EventBusManager;
import com.telteren.bookingnormal.bus.Wrappers.CheckServiceConnection;
import com.telteren.bookingnormal.databinding.CarTypeBaseBinding;
import com.telteren.bookingnormal.databinding.LayoutBottomSheetForChartPriceBinding;
import com.telteren.bookingnormal.databinding.FutureRideBinding;
import com.telteren.bookingnormal.databinding.HomeBinding;
import com.telteren.bookingnormal.databinding.LayoutBottomSheetBinding;
import com.telteren.bookingnormal.databinding.LuggageDialogBindingBase;
import com.telteren.bookingnormal.ui.activities.corporate.CorporateFindingYourRidesActivity;
import com.telteren.bookingnormal.ui.activities.pool.PoolFindingYourRidesActivity;
import com.telteren.bookingnormal.ui.adapter.CarTypesAdapter;
import com.telteren.bookingnormal.ui.adapter.DaySelectorAdapter;
import com.telteren.bookingnormal.ui.model.CabTypesResponse;
import com.telteren.bookingnormal.ui.model.RideBooking;
import com.telteren.core.api.PlacesLambdaApi;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.geocode.GeocodeTask;
import com.telteren.core.geocode.MessageDisplay;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.ApiService;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.DateFormatter;
import com.telteren.core.utils.DirectionsAsync;
import com.telteren.core.utils.FareFormatter;
import com.telteren.core.utils.ImageLoader;
import com.telteren.core.utils.JsonCallback;
import com.telteren.core.utils.Logger;
import com.telteren.core.widget.TouchSupportMapFragment;
import com.telteren.payment.config.PayUPaymentManager;
import com.telteren.payment.ui.activities.DuePaymentActivity;
import com.telteren.payment.ui.activities.PaymentActivity;

import retrofit2.Retrofit;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for dates, times, clicks, map markers, map readiness and carousel
 * changes, so each of those callbacks below works on the activity's shared fields.
 */
public class CabSelectionActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, View.OnClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback, DiscreteScrollView.ScrollStateChangeListener<CarTypesAdapter.CarTypeViewHolder>, DiscreteScrollView.OnItemChangedListener<CarTypesAdapter.CarTypeViewHolder> {
    private HomeBinding binding;
    /**
     * Set each time showScheduleDialog inflates the schedule sheet; onDateSet and onTimeSet write
     * labels through it, so they rely on that sheet having been shown first.
     */
    private FutureRideBinding futureRideBinding;
    private String pickupLocation, destinationLocation;
    private double pickupLat, pickupLng, destinationLat, destinationLng;
    /**
     * Trip estimate in kilometres and minutes, read from extras (0 when absent) and overwritten
     * when the pickup-to-destination time and distance reply arrives. Fare estimates, the adapter
     * and both booking paths read these same values.
     */
    private double distanceKm, durationMin;
    private CarTypesAdapter cabAdapter;
    /**
     * Cab type centred in the carousel; null until the first cab list arrives, and the click, fare
     * and booking code dereference it.
     */
    private CabTypesResponse.CabType selectedCab;
    private ArrayList<CabTypesResponse.CabType> cabs = new ArrayList<>();
    /**
     * Holds car markers for the selected type only; selectCab removes and refills them on every
     * selection.
     */
    private ArrayList<Marker> carMarkers;
    private boolean bookForOther;
    private String additionalName, additionalDialCode, additionalPhone;
    private GoogleMap googleMap;
    /**
     * Shared by both fare sheets, so the close and done buttons dismiss whichever sheet was
     * assigned last.
     */
    private BottomSheetDialog bottomSheet;
    private BottomSheetDialog dateSheet;
    /**
     * Pickup time of a scheduled ride; created by showScheduleDialog, changed by the date and time
     * pickers, then read by scheduleRide.
     */
    private Calendar calendar;
    /**
     * Stays at 1.0, meaning no surge, until a nearby-cab reply sets it; only values above 1 scale
     * the total and minimum fares.
     */
    private double surgeMultiplier = 1.0d;
    /**
     * surgePriceJson keeps the server's surge object as text and passes it unchanged with
     * bookings. promoCode changes only after the server accepts a code, and empty promo code and
     * notes are sent as empty strings.
     */
    private String surgePriceJson, promoCode = "", notes = "";
    private ArrayList<Object> pendingItems = new ArrayList<>();
    private PlacesLambdaApi cabApi;
    private final int paymentRequestCode = 1055;
    /**
     * Starts true so the request button is enabled before any reply; checkGeofence changes it only
     * when a reply carries a geofence key.
     */
    private boolean withinGeofence = true;
    /**
     * Chosen entry of the luggage array, sent as trip luggage; stays empty until the luggage
     * dialog is confirmed.
     */
    private String luggageCount = "";
    /**
     * Set when the server reports a cancellation charge; while set, the payment row shows a
     * message instead of opening the payment picker.
     */
    private boolean cancellationCharged;

    /**
     * Starts the screen with pickup, destination and a third-party rider. The extra keys must
     * match those read in initViewsFromIntent, and the caller receives the result under request
     * code 1432.
     */
    public static void startWithDestinationAndOther(Activity activity,String pickupLocation, double pickupLat, double pickupLng, String destinationLocation, double destinationLat, double destinationLng, boolean bookForOther, String additionalName, String additionalDialCode, String additionalPhone) {
        Intent intent =
                new Intent(activity, CabSelectionActivity.class);
        intent.putExtra("sPickupLocation", pickupLocation);
        intent.putExtra("mPickupLat", pickupLat);
        intent.putExtra("mPickupLong", pickupLng);
        intent.putExtra("sDestinationLocation", destinationLocation);
        intent.putExtra("mDestinationLat", destinationLat);
        intent.putExtra("mDestinationLong", destinationLng);
        intent.putExtra("isBookForOther", bookForOther);
        intent.putExtra("additionalName", additionalName);
        intent.putExtra("additionalDialCode", additionalDialCode);
        intent.putExtra("additionalPhoneNumber", additionalPhone);
        activity.startActivityForResult(intent, 1432);
    }

    /**
     * Pickup-only variant: without destination extras the coordinates default to 0 and the name to
     * null, so fetchNearbyCabs omits destination fields and only a pickup marker is drawn.
     */
    public static void startWithPickupAndOther(Activity activity,String pickupLocation, double pickupLat, double pickupLng, boolean bookForOther, String additionalName, String additionalDialCode, String additionalPhone) {
        Intent intent =
                new Intent(activity, CabSelectionActivity.class);
        intent.putExtra("sPickupLocation", pickupLocation);
        intent.putExtra("mPickupLat", pickupLat);
        intent.putExtra("mPickupLong", pickupLng);
        intent.putExtra("isBookForOther", bookForOther);
        intent.putExtra("additionalName", additionalName);
        intent.putExtra("additionalDialCode", additionalDialCode);
        intent.putExtra("additionalPhoneNumber", additionalPhone);
        activity.startActivityForResult(intent, 1432);
    }

    /**
     * Same as the first starter without the third-party rider, so bookForOther reads false.
     */
    public static void startWithDestination(Activity activity,String pickupLocation, double pickupLat, double pickupLng, String destinationLocation, double destinationLat, double destinationLng) {
        Intent intent =
                new Intent(activity, CabSelectionActivity.class);
        intent.putExtra("sPickupLocation", pickupLocation);
        intent.putExtra("mPickupLat", pickupLat);
        intent.putExtra("mPickupLong", pickupLng);
        intent.putExtra("sDestinationLocation", destinationLocation);
        intent.putExtra("mDestinationLat", destinationLat);
        intent.putExtra("mDestinationLong", destinationLng);
        activity.startActivityForResult(intent, 1432);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_cab_selection);
        setupToolbar();
        // Must run before fetchNearbyCabs, because it fills pickupLat and pickupLng and builds the
        // adapter that the reply updates.
        initViewsFromIntent();
        initApi();
        // When the wallet is enabled, mode "1" is stored before the first fetch, so the payment
        // label set after the reply starts as cash.
        if ("Y".equalsIgnoreCase(preferences.getString("is_wallet_enable", "N"))) {
            preferences.putString( "payment_mode", "1");
        }
        fetchNearbyCabs(new LatLng(pickupLat, pickupLng));
    }

    private void initApi() {
        cabApi = AppUtils.createLambdaInvokerFactory(this).build(PlacesLambdaApi.class);
    }

    /**
     * Copies extras into fields, then wires the carousel, the click listeners and the trip-type
     * switch. The map is requested asynchronously, so googleMap stays null until onMapReady, and
     * the marker code checks for that.
     */
    private void initViewsFromIntent() {
        carMarkers = new ArrayList<>();
        pickupLocation = getIntent().getStringExtra("sPickupLocation");
        pickupLat = getIntent().getDoubleExtra("mPickupLat", 0);
        pickupLng = getIntent().getDoubleExtra("mPickupLong", 0);
        destinationLocation = getIntent().getStringExtra("sDestinationLocation");
        destinationLat = getIntent().getDoubleExtra("mDestinationLat", 0);
        destinationLng = getIntent().getDoubleExtra("mDestinationLong", 0);
        // None of the three starters above puts these two extras, so both start at 0 until
        // fetchTimeDistance answers.
        distanceKm = getIntent().getDoubleExtra("distanceInKm", 0);
        durationMin = getIntent().getDoubleExtra("durationInMin", 0);
        bookForOther = getIntent().getBooleanExtra("isBookForOther", false);
        // Third-party contact fields are read only when booking for someone else; otherwise they
        // stay null and startRideBooking skips them.
        if (bookForOther) {
            additionalName = getIntent().getStringExtra("additionalName");
            additionalDialCode = getIntent().getStringExtra("additionalDialCode");
            additionalPhone = getIntent().getStringExtra("additionalPhoneNumber");
        }
        binding.tvSourceLocation.setText(pickupLocation);
        binding.tvDestinationLocation.setText(destinationLocation);
        // The ride-later icon shows only when the stored flag is "Y" in any letter case.
        binding.ivScheduleRide.setVisibility("Y".equalsIgnoreCase(preferences.getString("is_ride_later", "N")) ? View.VISIBLE : View.GONE);

        binding.tvTime.setVisibility(preferences.getBoolean("show_time_in_cab_selection", false) ? View.VISIBLE : View.GONE);
        ((TouchSupportMapFragment) getSupportFragmentManager().findFragmentById(AppResources.ViewIds.map)).getMapAsync(this);
        // The adapter is given the cabs list object itself, so clear and addAll elsewhere change
        // what it shows after a notify or updateItems.
        cabAdapter = new CarTypesAdapter(this, cabs, distanceKm, durationMin) {
            @Override
            protected void onCarTypeClicked(View view, int pos, boolean isSelected) {
                // When the adapter reports the tap as not a selection change, details of the
                // current selectedCab open. Zone cabs always get the fare sheet; other cabs choose
                // by price type, where 2 opens the chart sheet and every other value opens the
                // fare sheet. Otherwise the tapped position becomes selected and is scrolled to
                // the centre.
                if (!isSelected) {
                    if ("Y".equalsIgnoreCase(selectedCab.getIsZone())) {
                        showFareSheet(selectedCab);
                    } else {
                        switch (selectedCab.getPriceType()) {
                            case 1:
                                showFareSheet(selectedCab);
                                break;
                            case 2:
                                showChartPriceSheet(selectedCab);
                                break;
                            default:
                                showFareSheet(selectedCab);
                                break;
                        }
                    }
                } else {
                    selectCab(pos);
                    binding.carousel.smoothScrollToPosition(pos);
                }
            }
        };
        binding.carousel.setSlideOnFling(true);
        binding.carousel.setAdapter(cabAdapter);
        // Registers the activity for item changes, which reach selectCab through
        // onCurrentItemChanged.
        binding.carousel.addScrollStateChangeListener((DiscreteScrollView.ScrollStateChangeListener) this);
        binding.carousel.addOnItemChangedListener((DiscreteScrollView.OnItemChangedListener) this);
        // Side items shrink to 70 percent and the centred item shows at full size.
        binding.carousel.setItemTransformer(new com.yarolegovich.discretescrollview.transform.ScaleTransformer.Builder()
                .setMinScale(0.7f)
                .setMaxScale(1.0f)
                .build());
        binding.ivCurrentLoc.setOnClickListener(this);
        binding.linPayment.setOnClickListener(this);
        binding.btnRequestCab.setOnClickListener(this);
        binding.tvLuggage.setOnClickListener(this);
        binding.tvPromoCode.setOnClickListener(this);
        binding.tvPromoCodeSuccess.setOnClickListener(this);
        binding.linNotes.setOnClickListener(this);
        binding.ivScheduleRide.setOnClickListener(this);
        binding.btnScheduleCab.setOnClickListener(this);
        binding.tvTripType.setText(getString(AppResources.StringRes.trip_type_personal));
        // Checked means personal and unchecked means business. The cab list is cleared and fetched
        // again because fetchNearbyCabs adds corporate_id only for an employee with the switch
        // unchecked.
        binding.switchTrip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.tvTripType.setText(getString(AppResources.StringRes.trip_type_personal));
                    // With business-only scheduling, personal trips get the ride-now label back
                    // unless the button is disabled, in which case it reads no service.
                    if (preferences.getBoolean("business_schedule_ride_only", false)) {
                        binding.ivScheduleRide.setVisibility(View.VISIBLE);
                        binding.btnRequestCab.setText(binding.btnRequestCab.isEnabled() ? AppResources.StringRes.ride_now : AppResources.StringRes.no_service);
                    }
                } else {
                    binding.tvTripType.setText(getString(AppResources.StringRes.trip_type_business));
                    if (preferences.getBoolean("business_schedule_ride_only", false)) {
                        binding.ivScheduleRide.setVisibility(View.GONE);
                        binding.btnRequestCab.setText(AppResources.StringRes.schedule_ride);
                    }
                }
                cabs.clear();
                cabAdapter.notifyDataSetChanged();
                fetchNearbyCabs(new LatLng(pickupLat, pickupLng));
            }
        });
        // Non-employees never see the switch, so the trip stays labelled personal.
        if ("N".equalsIgnoreCase(preferences.getString("is_employee", "N"))) {
            binding.switchTrip.setVisibility(View.GONE);
            binding.tvTripType.setText(AppResources.StringRes.trip_type_personal);
        }
        // Posts a connection-check event carrying an empty string on the shared event bus.
        CheckServiceConnection email = new CheckServiceConnection("");
        EventBusManager.getInstance().post(email);
    }

    /**
     * Uses the toolbar inside the included sheet and routes its back arrow to onBackPressed, so it
     * returns the same finish result as the system back key.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.includeSheet.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setHomeAsUpIndicator(AppResources.DrawableRes.ic_vector_back_black);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.includeSheet.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Makes position the current cab and refreshes everything that depends on it: booking-fee
     * label, capacity, request button and car markers. A position outside cabs throws from
     * cabs.get.
     */
    private void selectCab(int position) {
        selectedCab = cabs.get(position);
        // The booking fee shows only for vehicle type 3; INVISIBLE keeps its space in the layout.
        if (selectedCab.getVehicleType().intValue() == 3)
            binding.tvBookingFee.setVisibility(View.VISIBLE);
        else binding.tvBookingFee.setVisibility(View.INVISIBLE);
        binding.tvCapacity.setText(MessageFormat.format("{0}{1}{2}", getString(AppResources.StringRes.one), getString(AppResources.StringRes.space), selectedCab.getNoOfSeat()));
        // Clears the old arrival time; a new one appears only if a pickup-to-cab time request
        // follows.
        binding.tvTime.setText("");

        // Outside the geofence the button is disabled with a no-service label. Inside it, business
        // trips under business-only scheduling read schedule ride and all others read ride now.
        if (withinGeofence) {
            binding.btnRequestCab.setEnabled(true);
            if (preferences.getBoolean("business_schedule_ride_only", false) && !binding.switchTrip.isChecked()) {
                binding.btnRequestCab.setText(AppResources.StringRes.schedule_ride);
            } else binding.btnRequestCab.setText(AppResources.StringRes.ride_now);
        } else {
            binding.btnRequestCab.setEnabled(false);
            binding.btnRequestCab.setText(AppResources.StringRes.no_service);
        }
        // Removes the previous type's markers before drawing this type's cars, so only one type's
        // cars are on the map at a time.
        for (Marker marker : carMarkers) {
            marker.remove();
        }
        carMarkers.clear();
        // Before onMapReady no car markers are drawn; they appear on the next selection after the
        // map is ready.
        if (googleMap != null) {
            for (CabTypesResponse.CabType.StopLocation cabLocation : selectedCab.getCabs()) {
                // Car entries without a location are skipped.
                if (cabLocation.getLocation() != null)
                    carMarkers.add(googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                            .position(new com.google.android.gms.maps.model.LatLng(cabLocation.getLocation().getLatitude(), cabLocation.getLocation().getLongitude()))
                            .icon(BitmapDescriptorFactory.fromResource(AppResources.DrawableRes.ic_marker_car))));
            }
        }
    }

    /**
     * Builds the fare estimate from the shared distance and duration, applies surge and the
     * minimum fare, and shows it in a fully expanded bottom sheet. The arithmetic matches
     * computeTotalFare, which the wallet balance check uses.
     */
    private void showFareSheet(final CabTypesResponse.CabType cab) {
        bottomSheet = new BottomSheetDialog(this);
        // This local binding hides the activity's binding field for the rest of the method.
        LayoutBottomSheetBinding binding = DataBindingUtil.inflate(getLayoutInflater(), AppResources.LayoutIds.layout_bottom_sheet, null, false);
        bottomSheet.setContentView(binding.getRoot());
        binding.tvSeats.setText(MessageFormat.format("{0}{1}{2}", cab.getNoOfSeat(), getString(AppResources.StringRes.space), getString(AppResources.StringRes.people)));
        binding.tvTitle.setText(cab.getTitle());
        binding.tvDescription.setText(cab.getDescription());
        double minFare, baseFare, distanceFare, timeFare, totalFare;
        minFare = cab.getMinimumFare();
        baseFare = cab.getBaseFare();
        distanceFare = distanceKm * cab.getChargePerKilometer();
        timeFare = durationMin * cab.getRideTimeCharge();
        // Zone cabs take every price from their zone config. Zone price type 1 is a flat fare
        // equal to the zone minimum; other types add the base, distance and time parts.
        if ("Y".equalsIgnoreCase(cab.getIsZone())) {
            CabTypesResponse.CabType.PriceConfig zonePrice = cab.getZonePrice();
            minFare = zonePrice.getMinimumFare();
            baseFare = zonePrice.getBaseFare();
            distanceFare = distanceKm * zonePrice.getChargePerKilometer();
            timeFare = durationMin * zonePrice.getRideTimeCharge();
            if (zonePrice.getPriceType() == 1)
                totalFare = minFare;
            else
                totalFare = baseFare + distanceFare + timeFare;
        } else
            totalFare = baseFare + distanceFare + timeFare;

        // Example: base 50 plus 10 km at 12 plus 20 min at 2 gives 210. Surge 1.5 makes it 315 and
        // raises the minimum from 100 to 150, so 315 is shown. Multipliers of 1 or less leave both
        // untouched.
        if (surgeMultiplier > 1) {
            totalFare = totalFare * surgeMultiplier;
            minFare = minFare * surgeMultiplier;
        }
        // Clamps low estimates: a total of 80 against a minimum of 100 shows 100.
        if (totalFare < minFare)
            totalFare = minFare;
        // Each amount is formatted with the stored rounding flag and the stored currency symbol,
        // which defaults to $.
        binding.tvTotalFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), totalFare, preferences.getStoredString("company_currency_symbol", "$")));
        binding.tvMinFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), minFare, preferences.getStoredString("company_currency_symbol", "$")));
        binding.tvBaseFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), baseFare, preferences.getStoredString("company_currency_symbol", "$")));
        binding.tvTimeFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), timeFare, preferences.getStoredString("company_currency_symbol", "$")));
        binding.tvDistanceFare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), distanceFare, preferences.getStoredString("company_currency_symbol", "$")));

        ImageLoader.load(com.bumptech.glide.Glide.with(this), cab.getImage(), binding.ivCab);
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheet != null)
                    bottomSheet.dismiss();
            }
        });
        // Opens the breakdown with the same inputs. Zone cabs pass their zone prices, price type
        // and a true flag; other cabs pass their own prices and exchange rate.
        binding.btnFareBreakdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zone Price
                if ("Y".equalsIgnoreCase(cab.getIsZone())) {
                    CabTypesResponse.CabType.PriceConfig zonePrice = cab.getZonePrice();
                    FareBreakDownActivity.startWithPriceType(CabSelectionActivity.this, distanceKm, zonePrice.getChargePerKilometer(), zonePrice.getMinimumFare(), zonePrice.getBaseFare(), durationMin, zonePrice.getRideTimeCharge(), surgeMultiplier, zonePrice.getPriceType(), true);
                } else
                    // Normal Price
                    FareBreakDownActivity.startWithPriceType(CabSelectionActivity.this, distanceKm, cab.getChargePerKilometer(), cab.getMinimumFare(), cab.getBaseFare(), cab.getExchangeRate(), durationMin, cab.getRideTimeCharge(), surgeMultiplier);
            }
        });
        // Once shown, the sheet is forced to fully expanded instead of its collapsed peek height.
        bottomSheet.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                FrameLayout bottomSheet = ((BottomSheetDialog) d).findViewById(android.support.design.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        bottomSheet.show();
    }

    /**
     * Chart-priced cabs show only the minimum fare, taken from the zone config for zone cabs; no
     * surge is applied in this sheet.
     */
    private void showChartPriceSheet(final CabTypesResponse.CabType cab) {
        bottomSheet = new BottomSheetDialog(this);
        LayoutBottomSheetForChartPriceBinding binding = DataBindingUtil.inflate(getLayoutInflater(), AppResources.LayoutIds.layout_bottom_sheet_for_chart_price, null, false);
        bottomSheet.setContentView(binding.getRoot());
        binding.capacity.setText(MessageFormat.format("{0}{1}{2}", cab.getNoOfSeat(), getString(AppResources.StringRes.space), getString(AppResources.StringRes.people)));
        binding.carType.setText(cab.getTitle());
        binding.description.setText(cab.getDescription());
        double minFare;
        if ("Y".equalsIgnoreCase(cab.getIsZone())) {
            CabTypesResponse.CabType.PriceConfig zonePrice = cab.getZonePrice();
            minFare = zonePrice.getMinimumFare();
        } else
            minFare = cab.getMinimumFare();
        binding.fare.setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), minFare, preferences.getStoredString("company_currency_symbol", "$")));
        ImageLoader.load(com.bumptech.glide.Glide.with(this), cab.getImage(), binding.carIcon);
        binding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheet != null)
                    bottomSheet.dismiss();
            }
        });
        bottomSheet.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                FrameLayout bottomSheet = ((BottomSheetDialog) d).findViewById(android.support.design.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        bottomSheet.show();
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        // A style that fails to parse is only logged, and the map keeps its default look.
        boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                this, AppResources.RawRes.map_style));

        if (!success) {
            Logger.info("Style parsing failed.");
        }
        // From here on googleMap is non-null, which selectCab and addEndpointMarker check before
        // drawing.
        this.googleMap = googleMap;
        this.googleMap.setTrafficEnabled(false);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
        this.googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.setOnInfoWindowClickListener(this);
        this.googleMap.setOnMarkerClickListener(this);
        // Fitting the route waits 500 ms. zoomToRoute catches the exception that newLatLngBounds
        // raises on a map not yet laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                zoomToRoute();
            }
        }, 500);
    }

    /**
     * Asks the server for nearby cabs around latLng and drives most of the screen from the reply.
     * Dues or a forced cancellation charge stop the flow at a dialog; otherwise the geofence, trip
     * estimate, route and cab list follow. Every successful call replaces the contents of cabs.
     */
    private void fetchNearbyCabs(LatLng latLng) {
        ApiRequest request = new ApiRequest(this, "user/nearbycab");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                hideProgress();
                try {
                    // Checked in order: an unpaid trip first, then a forced cancellation charge.
                    // Each shows a blocking dialog and skips the cab list.
                    if ("Y".equalsIgnoreCase(response.optString("payment_due"))) {
                        // Dues Pay Alert
                        showDuesDialog(response.getString("trip_id"));
                    } else if ("Y".equalsIgnoreCase(response.optString("is_cancellation")) && "Y".equalsIgnoreCase(response.optString("force_pay"))) {
                        // Cancellation Pay Alert
                        cancellationCharged = true;
                        double amount = response.getDouble("cancellation_amount");
                        showCancellationDialog(amount);
                    } else {
                        // An optional charge only shows a message and the cab list still loads.
                        // The amount is grouped with two decimals, e.g. 1234.5 becomes "$
                        // 1,234.50" in an English locale.
                        if ("Y".equalsIgnoreCase(response.optString("is_cancellation")) && "N".equalsIgnoreCase(response.optString("force_pay"))) {
                            cancellationCharged = true;
                            double amount = response.getDouble("cancellation_amount");
                            binding.tvCancellationMessage.setText(getString(AppResources.StringRes.cancellation_charges_message, String.format(preferences.getStoredString("company_currency_symbol", "$") + " %,.2f", amount)));
                            binding.tvCancellationMessage.setVisibility(View.VISIBLE);
                        }
                        // Runs before the inside-geofence branch so withinGeofence reflects this
                        // reply; selectCab below also reads it for the button state.
                        checkGeofence(response);
                        if (withinGeofence) {
                            // With a destination, the trip time and distance and, when enabled,
                            // the road path are requested; without one only the pickup marker is
                            // drawn.
                            if (!TextUtils.isEmpty(destinationLocation)) {
                                fetchTimeDistance(pickupLat, pickupLng, destinationLat, destinationLng, false);
                                if (preferences.getStoredBoolean("draw_path_on_ride_enable", false))
                                    requestDirections();
                            } else {
                                addEndpointMarker(getString(AppResources.StringRes.edit_pickup), new com.google.android.gms.maps.model.LatLng(pickupLat, pickupLng), true);
                            }
                            // A missing pickup name is looked up with passengers 0, which only
                            // updates the label.
                            if (TextUtils.isEmpty(pickupLocation))
                                fetchPickupAddress(new LatLng(pickupLat, pickupLng), 0);
                        }
                        // The whole reply is parsed again with Gson for the typed cab list, while
                        // the fields above are read from the JSON directly.
                        CabTypesResponse cabtypes = new GsonBuilder().create().fromJson(response.toString(), CabTypesResponse.class);
                        if (cabtypes.getCompany() != null) {
                            preferences.putString("company_id", cabtypes.getCompany().getId());
                        }
                        // getJSONObject and getDouble throw when surgePrice or its multiplier is
                        // missing; the catch then skips the cab list and the payment label update.
                        JSONObject surgeObject = response.getJSONObject("surgePrice");
                        surgePriceJson = surgeObject.toString();
                        surgeMultiplier = surgeObject.getDouble("multiplier");
                        cabs.clear();
                        cabs.addAll(cabtypes.getCabTypes());
                        if (!cabs.isEmpty()) {
                            cabAdapter.updateItems(cabs, surgeMultiplier);
                            // With two or more types the second is centred, e.g. three types
                            // select index 1; a single type selects index 0. An empty list leaves
                            // selectedCab as it was.
                            if (cabs.size() > 1) {
                                cabAdapter.setSelectedPosition(1);
                                binding.carousel.scrollToPosition(1);
                                selectCab(1);
                            } else
                                selectCab(0);
                            // The nearest car's arrival time needs the preference and a position
                            // for the selected type; the request runs from that car to the pickup.
                            if (preferences.getBoolean("show_time_in_cab_selection", false) && selectedCab.getLatitude() != null && selectedCab.getLongitude() != null) {
                                fetchTimeDistance(selectedCab.getLatitude(), selectedCab.getLongitude(), pickupLat, pickupLng, true);
                            }
                        }
                    }
                    // Reached on every branch that raises no JSON error, including the two dialog
                    // branches.
                    String paymentMode = preferences.getString("payment_mode", "1");
                    updatePaymentMode(paymentMode);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                binding.progressBar.setVisibility(View.GONE);
                messageHelper.showSnackbar(binding.carousel, msg);
            }
        });
        // Destination fields are sent only when both coordinates are non-zero, so a pickup-only
        // screen sends just the pickup.
        HashMap<String, String> body = new HashMap<>();
        body.put("latitude", String.valueOf(latLng.latitude));
        body.put("longitude", String.valueOf(latLng.longitude));
        if (destinationLat != 0 && destinationLng != 0) {
            body.put("destination_latitude", String.valueOf(destinationLat));
            body.put("destination_longitude", String.valueOf(destinationLng));
            if (!TextUtils.isEmpty(destinationLocation))
                body.put("destination_location", destinationLocation);
        }
        body.put("default_company_id", AppUtils.appTypeId);
        body.put("company", AppUtils.appFlavor);
        // Employees on a business trip (switch unchecked) send their corporate id, which defaults
        // to "0".
        if ("Y".equalsIgnoreCase(preferences.getString("is_employee")) && !binding.switchTrip.isChecked())
            body.put("corporate_id", preferences.getString("corporate_id", "0"));
        HashMap<String, String> headers = new HashMap<>();
        // Joins the stored token type and token with a space; every request in this class builds
        // the same header.
        headers.put("Authorization", preferences.getStoredString("token_token", "") + " " + preferences.getStoredString("token", ""));
        request.setHeaders(headers);
        request.execute(body);
    }

    /**
     * Sets withinGeofence to whether both pickup and destination lie inside the polygon from the
     * reply. An empty polygon counts as inside, a missing key leaves the flag unchanged, and a
     * destination at 0,0 counts as inside.
     */
    private void checkGeofence(JSONObject response) {
        if (response.has("geofence")) {
            ArrayList<LatLng> geofenceArea = new ArrayList<>();
            try {
                JSONArray jsonArray = response.optJSONArray("geofence");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject vertex = jsonArray.optJSONObject(i);
                    com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(vertex.getDouble("lat"), vertex.getDouble("lng"));
                    geofenceArea.add(latLng);
                }
                // An empty vertex array means no restriction, so booking stays enabled.
                if (geofenceArea.size() == 0) {
                    withinGeofence = true;
                    return;
                }
                // With geodesic set to false, the polygon's edges are rhumb lines rather than
                // great circles.
                boolean includePickup = com.google.maps.android.PolyUtil.containsLocation(new LatLng(pickupLat, pickupLng), geofenceArea, false);
                boolean includeDestination;
                if (destinationLat != 0 && destinationLng != 0)
                    includeDestination = com.google.maps.android.PolyUtil.containsLocation(new LatLng(destinationLat, destinationLng), geofenceArea, false);
                else
                    includeDestination = true;
                withinGeofence = includePickup && includeDestination;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a relative path that Retrofit resolves against the directions base URL, e.g. origin
     * 12.9,77.6 gives "json?origin=12.9,77.6&destination=...&sensor=false&key=...".
     */
    private String buildDirectionsUrl(LatLng origin, LatLng dest) {
        String googleApiKey = AppUtils.getGoogleApiKey(this, preferences);
        String direction = "json";
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

        String sensor = "sensor=false";

        String key = "key=" + googleApiKey;

        String parameters = str_origin + "&" + str_dest + "&" + sensor + "&" + key;

        return direction + "?" + parameters;
    }

    /**
     * Fetches a route between pickup and destination and hands it to drawRoute. Failures are
     * ignored, so the map then shows no path. The base URL ends in a slash so the relative json
     * path is appended to it.
     */
    private void requestDirections() {
        ApiService apiService = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com/maps/api/directions/")
                .build()
                .create(ApiService.class);
        try {
            apiService.fetchUrl(buildDirectionsUrl(new LatLng(pickupLat, pickupLng), new LatLng(destinationLat, destinationLng))).enqueue(new JsonCallback(this) {
                @Override
                protected void onFailure(int flag, String msg) {

                }

                @Override
                @SuppressLint("StaticFieldLeak")
                protected void onSuccess(int statuCode, JSONObject response) {
                    drawRoute(response);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws a labelled pickup or drop-off marker and tags it m0 or m1 so onMarkerClick can tell
     * them apart. For pickup, the title argument is replaced with the other rider's name or the me
     * string, followed by the edit-pickup text.
     */
    private void addEndpointMarker(String title, com.google.android.gms.maps.model.LatLng position, boolean isPickup) {

        IconGenerator iconFactory = new IconGenerator(this);
        if (isPickup) {
            title = ((bookForOther ? additionalName : getString(AppResources.StringRes.me)) + " : " + getString(AppResources.StringRes.edit_pickup));
            iconFactory.setStyle(4);
        } else {
            iconFactory.setStyle(5);
        }

        // The anchor comes from the icon generator so the bubble's tip, not its centre, sits on
        // the position.
        MarkerOptions markerOptions = new MarkerOptions().icon(
                BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(title)))
                .position(position)
                .anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

        // Before the map is ready the marker is logged as skipped and is not drawn later.
        if (googleMap != null) {
            Marker marker = googleMap.addMarker(markerOptions);
            if (isPickup)
                marker.setTag("m0");
            else
                marker.setTag("m1");
        } else
            Logger.debug("Google Map Not Initialized Yet.");
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Object tag = marker.getTag();
        if (tag != null) {
            if (tag.toString().equalsIgnoreCase("m0"))
                EditLocationActivity.start(this, pickupLocation, new LatLng(pickupLat, pickupLng), true);
            else if (tag.toString().equalsIgnoreCase("m1"))
                EditLocationActivity.start(this, destinationLocation, new LatLng(destinationLat, destinationLng), false);
        }
        return true;
    }

    /**
     * Decodes the directions reply in a background task and animates the path. Endpoint markers
     * come from the first and last route points and the camera is refit; an empty route draws
     * neither.
     */
    @SuppressLint("StaticFieldLeak")
    private void drawRoute(JSONObject result) {
        (new DirectionsAsync(result) {
            @Override
            public void onGetRoute(ArrayList<LatLng> points, String distance, String duration) {
                try {
                    MapAnimator.getInstance().animateRoute(googleMap, points);
                    MapAnimator.getInstance().setColorFillCompletion(getResources().getInteger(AppResources.IntegerRes.map_path_completion_time));
                    MapAnimator.getInstance().setPercentCompletion(getResources().getInteger(AppResources.IntegerRes.map_path_completion_time));
                    if (points.size() > 0) {
                        addEndpointMarker(getString(AppResources.StringRes.edit_pickup), points.get(0), true);
                        addEndpointMarker(getString(AppResources.StringRes.edit_drop_off), points.get(points.size() - 1), false);
                        zoomToRoute();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    addEndpointMarker(getString(AppResources.StringRes.edit_pickup), new LatLng(pickupLat, pickupLng), true);
                    addEndpointMarker(getString(AppResources.StringRes.edit_drop_off), new LatLng(destinationLat, destinationLng), false);
                }
            }
        }).execute();
    }

    /**
     * Fits the camera to the pickup, and to the destination when it has a name. Any failure,
     * including a null map, is caught and leaves the camera where it was.
     */
    private void zoomToRoute() {
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(new com.google.android.gms.maps.model.LatLng(pickupLat, pickupLng));
            if (!TextUtils.isEmpty(destinationLocation))
                builder.include(new com.google.android.gms.maps.model.LatLng(destinationLat, destinationLng));
            // Example: a 1080-pixel-wide screen gives 216 pixels of padding on each side.
            int padding = (int) (getResources().getDisplayMetrics().widthPixels * 0.20); // offset from edges of the map 20% of screen width
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
            googleMap.moveCamera(cu);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.ViewIds.linNotes) {
            // Hide For Business Tab
            if (!binding.switchTrip.isChecked())
                showNotesDialog();
        } else if (id == AppResources.ViewIds.tvLuggage) {
            showLuggageDialog();
        } else if (id == AppResources.ViewIds.ivCurrentLoc) {
            zoomToRoute();
        } else if (id == AppResources.ViewIds.btnRequestCab) {
            if ("Y".equalsIgnoreCase(selectedCab.getIsPool())) {
                showPersonSelectionDialog();
            } else {
                if (TextUtils.isEmpty(pickupLocation))
                    fetchPickupAddress(new LatLng(pickupLat, pickupLng), selectedCab.getNoOfSeat());
                else {
                    // Employees on business trips under business-only scheduling get the schedule
                    // sheet instead of an immediate booking.
                    if (preferences.getBoolean("business_schedule_ride_only", false) && !binding.switchTrip.isChecked())
                        showScheduleDialog();
                    else
                        startRideBooking(selectedCab.getNoOfSeat());
                }
            }
        } else if (id == AppResources.ViewIds.btnScheduleCab || id == AppResources.ViewIds.ivScheduleRide) {
            showScheduleDialog();
        } else if (id == AppResources.ViewIds.tvFutureRideDate) {
            showDatePicker();
        } else if (id == AppResources.ViewIds.tvFutureRideTime) {
            showTimePicker();
        } else if (id == AppResources.ViewIds.btnSetPickWindow) {
            // Closes the sheet and schedules with the seat count; calendar holds the chosen date
            // and time.
            if (dateSheet != null)
                dateSheet.dismiss();
            scheduleRide(selectedCab.getNoOfSeat());
        } else if (id == AppResources.ViewIds.linPayment) {
            // The payment picker opens only when payments or the wallet are enabled and no
            // cancellation charge is outstanding; its result returns under code 100.
            if (preferences.getBoolean("is_payment_enable", false) || "Y".equalsIgnoreCase(preferences.getString("is_wallet_enable", "N"))) {
                if (cancellationCharged)
                    messageHelper.showShortSnackbar(v, getString(AppResources.StringRes.cancellation_charges_cash));
                else
                    startActivityForResult(new Intent(this, PaymentActivity.class).putExtra("startForResult", true), 100);
            }
        } else if (id == AppResources.ViewIds.tvPromoCode) {
            showPromoCodeDialog();
        } else if (id == AppResources.ViewIds.tvPromoCodeSuccess) {
            showPromoCodeDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // Reads the mode back from preferences rather than from the returned intent.
                updatePaymentMode(preferences.getString("payment_mode", "1"));
            }
        } else if (requestCode == EditLocationActivity.editLocationRequestCode && resultCode == RESULT_OK) {
            // All three extras are required. isForPickup defaults to true, so a result without it
            // edits the pickup.
            if (data.hasExtra("latitude") && data.hasExtra("longitude") && data.hasExtra("location")) {
                if (data.getBooleanExtra("isForPickup", true)) {
                    pickupLat = data.getDoubleExtra("latitude", 0.0d);
                    pickupLng = data.getDoubleExtra("longitude", 0.0d);
                    pickupLocation = data.getStringExtra("location");
                } else {
                    destinationLat = data.getDoubleExtra("latitude", 0.0d);
                    destinationLng = data.getDoubleExtra("longitude", 0.0d);
                    destinationLocation = data.getStringExtra("location");
                }
                binding.tvSourceLocation.setText(pickupLocation);
                binding.tvDestinationLocation.setText(destinationLocation);
                // Refetches so the geofence, surge, estimate and cab list follow the new points,
                // and clears the old route and markers from the map.
                fetchNearbyCabs(new LatLng(pickupLat, pickupLng));
                if (googleMap != null) {
                    googleMap.clear();
                }
            }
        } else if (requestCode == paymentRequestCode) {
            // Success refetches so booking can go on; any other result closes the screen.
            if (resultCode == RESULT_OK) {
                messageHelper.showToast(getString(AppResources.StringRes.payment_successfully_done));
                fetchNearbyCabs(new LatLng(pickupLat, pickupLng));
            } else {
                messageHelper.showToast(getString(AppResources.StringRes.payment_failed));
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen when the session was logged out while it was hidden.
        if (preferences.isLoggedOut())
            finish();
    }

    /**
     * Collects a code in a non-cancelable dialog. Empty input shows an error and keeps the dialog
     * open; any other text goes to applyPromoCode.
     */
    private void showPromoCodeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AppResources.LayoutIds.dialog_promo_code);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }
        dialog.setCancelable(false);
        final EditText etPromoCode = dialog.findViewById(AppResources.ViewIds.etPromo);
        final TextInputLayout tilPromoCode = dialog.findViewById(AppResources.ViewIds.tilPromo);
        dialog.findViewById(AppResources.ViewIds.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String promoCode = etPromoCode.getText().toString();
                if (TextUtils.isEmpty(promoCode)) {
                    tilPromoCode.setError(getString(AppResources.StringRes.val_promo_code));
                    tilPromoCode.requestFocus();
                } else {
                    dialog.dismiss();
                    // Check Promo Code
                    applyPromoCode(promoCode);
                }
            }
        });
        dialog.findViewById(AppResources.ViewIds.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    private void showLuggageDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LuggageDialogBindingBase luggageDialogBinding = DataBindingUtil.inflate(getLayoutInflater(), AppResources.LayoutIds.dialog_add_luggage, null, false);
        dialog.setContentView(luggageDialogBinding.getRoot());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }
        dialog.setCancelable(false);
        luggageDialogBinding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The luggage count is the text at the spinner's selected index in the luggage
                // array, and it is shown next to the bags label.
                luggageCount = getResources().getStringArray(AppResources.ArrayRes.luggage_item_array)[luggageDialogBinding.spLuggage.getSelectedItemPosition()];
                binding.tvLuggage.setText(MessageFormat.format("{0} : {1}", getString(AppResources.StringRes.no_of_bags), luggageCount));
                dialog.dismiss();
            }
        });
        luggageDialogBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Validates the code with the server. promoCode changes only on success, so a rejected code
     * leaves any earlier accepted one in place.
     */
    public void applyPromoCode(final String promoCode) {
        ApiRequest request = new ApiRequest(this, "trip/checkpromocode");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int flag, JSONObject response) {
                hideProgress();
                CabSelectionActivity.this.promoCode = promoCode;
                binding.tvPromoCode.setVisibility(View.GONE);
                binding.tvPromoCodeSuccess.setVisibility(View.VISIBLE);
                binding.tvPromoCodeSuccess.setText(AppResources.StringRes.promocode_applied);
            }

            @Override
            public void onFailure(int code, String msg) {
                hideProgress();
                messageHelper.showSnackbar(binding.tvCapacity, msg);
            }
        });
        HashMap<String, String> body = new HashMap<>();
        body.put("promocode", String.valueOf(promoCode));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getStoredString("token_token", "") + " " + preferences.getStoredString("token", ""));
        request.setHeaders(headers);
        request.execute(body);
    }

    /**
     * Prefills the current notes. Empty input is rejected, so notes can be edited here but not
     * cleared.
     */
    private void showNotesDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AppResources.LayoutIds.dialog_add_notes);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }
        dialog.setCancelable(false);
        final EditText etNotes = dialog.findViewById(AppResources.ViewIds.etNotes);
        etNotes.setText(notes);
        final TextInputLayout tilNotes = dialog.findViewById(AppResources.ViewIds.tilNotes);
        dialog.findViewById(AppResources.ViewIds.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String notes = etNotes.getText().toString();
                if (TextUtils.isEmpty(notes)) {
                    tilNotes.setError(getString(AppResources.StringRes.val_add_note));
                    tilNotes.requestFocus();
                } else {
                    CabSelectionActivity.this.notes = etNotes.getText().toString();
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(AppResources.ViewIds.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * For pool cabs the rider picks a passenger count with an adapter given the cab's seat count.
     * OK then books, or first geocodes a missing pickup name, with that count.
     */
    private void showPersonSelectionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CarTypeBaseBinding binding = DataBindingUtil.inflate(getLayoutInflater(), AppResources.LayoutIds.dialog_select_person, null, false);
        dialog.setContentView(binding.getRoot());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }
        final DaySelectorAdapter adapter = new DaySelectorAdapter(new ArrayList<>(), AppResources.LayoutIds.raw_item_select_persons, this, selectedCab.getNoOfSeat());
        binding.carsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.carsRecycler.setAdapter(adapter);
        ImageLoader.load(com.bumptech.glide.Glide.with(this), selectedCab.getImage(), binding.carIcon);
        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (TextUtils.isEmpty(pickupLocation))
                    fetchPickupAddress(new LatLng(pickupLat, pickupLng), adapter.getSelectedNumber());
                else
                    startRideBooking(adapter.getSelectedNumber());
            }
        });
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onCurrentItemChanged(CarTypesAdapter.CarTypeViewHolder cabViewHolder, int adapterPosition) {
        cabAdapter.setSelectedPosition(adapterPosition);
        selectCab(adapterPosition);
        if (preferences.getBoolean("show_time_in_cab_selection", false) && selectedCab.getLatitude() != null && selectedCab.getLongitude() != null) {
            fetchTimeDistance(selectedCab.getLatitude(), selectedCab.getLongitude(), pickupLat, pickupLng, true);
        }
    }

    /**
     * Builds the booking from the shared fields and opens a finding-rides screen; nothing happens
     * when no cab is selected. passengers is the pool dialog's count or the type's seat count.
     */
    private void startRideBooking(int passengers) {
        if (selectedCab != null) {
            RideBooking rideBooking = new RideBooking();
            rideBooking.setTripLuggage(luggageCount);
            rideBooking.setPickupLocation(pickupLocation);
            rideBooking.setPickupLatitude(pickupLat);
            rideBooking.setPickupLongitude(pickupLng);
            if (!TextUtils.isEmpty(destinationLocation)) {
                rideBooking.setDropoffLocation(destinationLocation);
                rideBooking.setDropoffLatitude(destinationLat);
                rideBooking.setDropoffLongitude(destinationLng);
            }
            rideBooking.setCabTypeId(String.valueOf(selectedCab.getId()));
            if (bookForOther) {
                rideBooking.setAdditionalFirstName(additionalName);
                rideBooking.setAdditionalDialCode(additionalDialCode);
                rideBooking.setAdditionalPhoneNo(additionalPhone);
            }
            String paymentMode = preferences.getString("payment_mode", "1");
            // Wallet mode "3" is checked against computeTotalFare; a lower balance shows a dialog
            // and books nothing.
            if ("3".equalsIgnoreCase(paymentMode) && isWalletBalanceLow()) {
                showLowBalanceDialog();
                return;
            }
            rideBooking.setPaymentMode(paymentMode);
            // The card token goes only with mode "2" and the wallet id only with mode "3"; other
            // modes send empty strings.
            rideBooking.setPaymentToken(paymentMode.equalsIgnoreCase("2") ? preferences.getString("payment_token", "") : "");
            rideBooking.setWalletId(paymentMode.equalsIgnoreCase("3") ? preferences.getString("payment_wallet_id", "") : "");
            rideBooking.setPromocode(promoCode);
            rideBooking.setNotes(notes);
            // Tag "2" marks an employee's business trip and "1" every other trip; the same test
            // picks the corporate screen below.
            if ("Y".equalsIgnoreCase(preferences.getString("is_employee")) && !binding.switchTrip.isChecked())
                rideBooking.setTag("2");
            else
                rideBooking.setTag("1");
            rideBooking.setSurgePrice(TextUtils.isEmpty(surgePriceJson) ? "" : surgePriceJson);
            rideBooking.setNoOfPassenger(String.valueOf(passengers));
            rideBooking.setEstDistance(String.valueOf(distanceKm));
            rideBooking.setEstTime(String.valueOf(durationMin));
            // Pool cabs go to the pool screen whatever the trip type.
            if (selectedCab.getIsPool().equalsIgnoreCase("Y")) {
                PoolFindingYourRidesActivity.start(this, rideBooking);
            } else {
                if ("Y".equalsIgnoreCase(preferences.getString("is_employee")) && !binding.switchTrip.isChecked())
                    CorporateFindingYourRidesActivity.start(this, rideBooking);
                else
                    FindingYourRidesActivity.start(this, rideBooking);
            }
        }
    }

    /**
     * Sets the same fields as startRideBooking plus the pickup time, but posts the ride here
     * instead of opening a finding-rides screen. calendar must have been set by showScheduleDialog
     * first, since it is null before that.
     */
    private void scheduleRide(int passengers) {
        if (selectedCab != null) {
            RideBooking rideBooking = new RideBooking();
            rideBooking.setTripLuggage(luggageCount);
            rideBooking.setPickupLocation(pickupLocation);
            rideBooking.setPickupLatitude(pickupLat);
            rideBooking.setPickupLongitude(pickupLng);
            if (!TextUtils.isEmpty(destinationLocation)) {
                rideBooking.setDropoffLocation(destinationLocation);
                rideBooking.setDropoffLatitude(destinationLat);
                rideBooking.setDropoffLongitude(destinationLng);
            }
            rideBooking.setNoOfPassenger(String.valueOf(passengers));
            rideBooking.setCabTypeId(String.valueOf(selectedCab.getId()));
            String paymentMode = preferences.getString("payment_mode", "1");
            if ("3".equalsIgnoreCase(paymentMode) && isWalletBalanceLow()) {
                showLowBalanceDialog();
                return;
            }
            rideBooking.setPaymentMode(paymentMode);
            rideBooking.setPaymentToken(paymentMode.equalsIgnoreCase("2") ? preferences.getString("payment_token", "") : "");
            rideBooking.setWalletId(paymentMode.equalsIgnoreCase("3") ? preferences.getString("payment_wallet_id", "") : "");
            rideBooking.setPromocode(promoCode);
            rideBooking.setNotes(notes);
            if ("Y".equalsIgnoreCase(preferences.getString("is_employee")) && !binding.switchTrip.isChecked())
                rideBooking.setTag("2");
            else
                rideBooking.setTag("1");
            rideBooking.setSurgePrice(TextUtils.isEmpty(surgePriceJson) ? "" : surgePriceJson);

            rideBooking.setEstDistance(String.valueOf(distanceKm));
            rideBooking.setEstTime(String.valueOf(durationMin));
            // Sends the pickup time in server format, taken from the calendar that the sheet and
            // pickers edited.
            rideBooking.setDate(DateFormatter.toServerTime(calendar.getTimeInMillis()));
            postScheduledRide(rideBooking);
        }
    }

    public void postScheduledRide(RideBooking rideBooking) {
        // Employee business trips post to the corporate endpoint and all other trips to the trip
        // endpoint; success shows the confirmation dialog.
        String url = "Y".equalsIgnoreCase(preferences.getString("is_employee")) && !binding.switchTrip.isChecked() ? "corporate/request" : "trip/request";
        Logger.info("Schedule Ride API : " + url);
        ApiRequest request = new ApiRequest(this, url);
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                // No loading view is shown at start. Only a toast appears, while hideProgress still
                // runs when the request ends.
                messageHelper.showToast(getString(AppResources.StringRes.schedule_ride_message));
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();
                showBookingSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideProgress();
                messageHelper.showSnackbar(binding.tvCapacity, msg);
            }
        });
        HashMap<String, String> body = new HashMap<>();
        body.put("pickup_location", rideBooking.getPickupLocation());
        body.put("pickup_latitude", "" + rideBooking.getPickupLatitude());
        body.put("pickup_longitude", "" + rideBooking.getPickupLongitude());
        if (!TextUtils.isEmpty(rideBooking.getDropoffLocation())) {
            body.put("dropoff_location", rideBooking.getDropoffLocation());
            body.put("dropoff_latitude", "" + rideBooking.getDropoffLatitude());
            body.put("dropoff_longitude", "" + rideBooking.getDropoffLongitude());
        }
        body.put("cab_type_id", "" + rideBooking.getCabTypeId());
        // Payment mode is read from preferences again, not from the booking object, and no card
        // token or wallet id is sent on this path.
        body.put("payment_mode", preferences.getString("payment_mode", "1"));
        body.put("promocode", rideBooking.getPromocode());
        body.put("tag", rideBooking.getTag());
        body.put("notes", rideBooking.getNotes());
        body.put("surgePrice", rideBooking.getSurgePrice());
        body.put("no_of_passenger", rideBooking.getNoOfPassenger());
        body.put("est_distance", rideBooking.getEstDistance());
        body.put("est_time", rideBooking.getEstTime());
        body.put("request_time", rideBooking.getDate());
        body.put("trip_luggage", rideBooking.getTripLuggage());
        // Marks the request as scheduled, with request_time carrying the pickup time.
        body.put("is_scheduled", "Y");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getStoredString("token_token", "") + " " + preferences.getStoredString("token", ""));
        request.setHeaders(headers);
        request.execute(body);
    }

    /**
     * Gets time and distance between two points. With isFromPickupToCab true the reply only fills
     * the arrival label; otherwise it replaces the trip estimate used for fares and bookings.
     */
    private void fetchTimeDistance(double lat1, double lng1, double lat2, double lng2, final boolean isFromPickupToCab) {
        ApiRequest request = new ApiRequest(this, "user/timedistance");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();
                int duration = 0, distance = 0;
                // A missing or non-numeric value throws, leaving that value and any after it at 0.
                try {
                    duration = Integer.parseInt(response.optString("duration"));
                    distance = Integer.parseInt(response.optString("distance"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Duration is treated as seconds: 90 becomes 1.5 minutes.
                double minutes = (double) duration / 60;
                // Only the trip path overwrites distanceKm and durationMin. Fare estimates and
                // bookings read those same fields.
                if (isFromPickupToCab) {
                    // Arrival times under a minute read as 1; e.g. 30 seconds shows 1, and 150
                    // seconds shows 2 after truncation.
                    if (minutes < 1)
                        minutes = 1;
                    binding.tvTime.setText(getString(AppResources.StringRes._min, (int) minutes));
                } else {
                    durationMin = minutes;
                    // Distance is treated as metres: 12500 becomes 12.5 km. The adapter is
                    // refreshed so each card's estimate uses the new values.
                    distanceKm = (double) distance / 1000;
                    cabAdapter.setDistance(distanceKm);
                    cabAdapter.setDuration(durationMin);
                    cabAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                messageHelper.showShortSnackbar(binding.tvAddPaymentMethod, msg);
                hideProgress();
            }
        });
        HashMap<String, String> body = new HashMap<>();
        body.put("pickup_latitude", String.valueOf(lat1));
        body.put("pickup_longitude", String.valueOf(lng1));
        body.put("dropoff_latitude", String.valueOf(lat2));
        body.put("dropoff_longitude", String.valueOf(lng2));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getStoredString("token_token", "") + " " + preferences.getStoredString("token", ""));
        request.setHeaders(headers);
        request.execute(body);
    }

    /**
     * Resolves a pickup name from coordinates. passengers 0 means a label refresh only, with the
     * footer loader. A non-zero count shows blocking progress and then goes on to booking or
     * scheduling with that count.
     */
    private void fetchPickupAddress(LatLng latLng, int passengers) {
        GeocodeTask geocodeTask = new GeocodeTask(this, latLng.latitude, latLng.longitude, passengers);
        geocodeTask.setListener(new GeocodeTask.GeocodeListener() {
            @Override
            public void onResult(String pickupLocation, String countryName, int passengers) {
                hideProgress();
                binding.linFooter.setVisibility(View.GONE);
                CabSelectionActivity.this.pickupLocation = pickupLocation;
                if (passengers != 0) {
                    if (preferences.getBoolean("business_schedule_ride_only", false) && !binding.switchTrip.isChecked())
                        showScheduleDialog();
                    else
                        startRideBooking(passengers);
                } else
                    binding.tvSourceLocation.setText(CabSelectionActivity.this.pickupLocation);
            }

            @Override
            public void onFailure() {
                // On failure nothing is booked, and the rider has to tap request again.
                binding.linFooter.setVisibility(View.GONE);
                hideProgress();
            }
        });
        if (passengers != 0)
            showProgress();
        else
            binding.linFooter.setVisibility(View.VISIBLE);
        geocodeTask.start();
    }

    /**
     * Opens the schedule sheet with a fresh calendar set five minutes ahead and a window ending
     * fifteen minutes after now. Example: at 10:58 the label reads 11:03 AM - 11:13 AM, because
     * Calendar carries minute overflow into the hour.
     */
    private void showScheduleDialog() {
        dateSheet = new BottomSheetDialog(this);
        futureRideBinding = DataBindingUtil.inflate(getLayoutInflater(), AppResources.LayoutIds.layout_future_ride_date_selection, null, false);
        dateSheet.setContentView(futureRideBinding.getRoot());
        futureRideBinding.tvFutureRideDate.setOnClickListener(this);
        futureRideBinding.tvFutureRideTime.setOnClickListener(this);
        futureRideBinding.btnSetPickWindow.setOnClickListener(this);
        calendar = Calendar.getInstance();
        futureRideBinding.tvFutureRideDate.setText(DateFormatter.format(calendar.getTimeInMillis(), "MMM dd, yyyy"));
        Calendar limited = Calendar.getInstance();
        limited.setTimeInMillis(calendar.getTimeInMillis());
        calendar.set(Calendar.MINUTE, limited.get(Calendar.MINUTE) + 5);
        limited.set(Calendar.MINUTE, limited.get(Calendar.MINUTE) + 15);
        futureRideBinding.tvFutureRideTime.setText(MessageFormat.format("{0} - {1}", DateFormatter.format(calendar.getTimeInMillis(), "hh:mm aa"), DateFormatter.format(limited.getTimeInMillis(), "hh:mm aa")));
        dateSheet.show();
    }

    private void showDatePicker() {
        // Limits dates to today through one month ahead; the picker opens at calendar's date.
        final Calendar today = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, AppResources.StyleRes.datepicker, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(today.getTimeInMillis());
        today.set(Calendar.MONTH, today.get(Calendar.MONTH) + 1);
        datePickerDialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(Calendar.YEAR, year);
        selectedDate.set(Calendar.MONTH, month);
        selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        if (selectedDate.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            new MessageDisplay(this).showToast(getString(AppResources.StringRes.val_date_selection));
        } else {
            calendar.setTimeInMillis(selectedDate.getTimeInMillis());
            futureRideBinding.tvFutureRideDate.setText(DateFormatter.format(calendar.getTimeInMillis(), "MMM dd, yyyy"));
        }
    }

    private void showTimePicker() {
        // Opens in 12-hour mode at calendar's hour and minute.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, AppResources.StyleRes.datepicker, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        Calendar selectedTime = Calendar.getInstance();
        selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedTime.set(Calendar.MINUTE, minute);
        selectedTime.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        selectedTime.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        selectedTime.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        if (selectedTime.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            new MessageDisplay(this).showToast(getString(AppResources.StringRes.val_time_selection));
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            Calendar limited = Calendar.getInstance();
            limited.setTimeInMillis(calendar.getTimeInMillis());
            limited.set(Calendar.MINUTE, limited.get(Calendar.MINUTE) + 15);
            futureRideBinding.tvFutureRideTime.setText(MessageFormat.format("{0} - {1}", DateFormatter.format(calendar.getTimeInMillis(), "hh:mm aa"), DateFormatter.format(limited.getTimeInMillis(), "hh:mm aa")));
        }
    }

    /**
     * Non-cancelable confirmation; Done opens the upcoming trips and closes this screen.
     */
    private void showBookingSuccess() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AppResources.LayoutIds.dialog_future_ride_booking_success);
        dialog.findViewById(AppResources.ViewIds.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                YourTripsNewActivity.startWithUpcoming(CabSelectionActivity.this, true);
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Intent intent = new Intent();

        if (marker.getId().equalsIgnoreCase("m0")) {
            intent.putExtra("isForEditPickup", true);
            setResult(RESULT_OK, intent);
            finish();
        } else if (marker.getId().equalsIgnoreCase("m1")) {
            intent.putExtra("isForEditPickup", false);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isFinishActivity", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Maps the stored mode to a label and icon: 1 cash, 2 card, 3 the saved wallet name, 4 mobile
     * money. Any other value leaves the previous label.
     */
    private void updatePaymentMode(String paymentMode) {
        switch (paymentMode) {
            case "1":
                binding.tvAddPaymentMethod.setText(AppResources.StringRes.cash);
                binding.ivIcon.setImageResource(AppResources.DrawableRes.ic_payment_cash);
                break;
            case "2":
                binding.tvAddPaymentMethod.setText(AppResources.StringRes.credit_small_caps);
                binding.ivIcon.setImageResource(AppResources.DrawableRes.ic_card_new_small);
                break;
            case "3":
                binding.tvAddPaymentMethod.setText(preferences.getString("payment_wallet_name", ""));
                binding.ivIcon.setImageResource(AppResources.DrawableRes.ic_side_menu_wallet);
                break;

            case "4":
                binding.tvAddPaymentMethod.setText(AppResources.StringRes.mobile_money);
                binding.ivIcon.setImageResource(AppResources.DrawableRes.ic_side_menu_wallet);
                break;
        }
    }

    /**
     * Blocking dialog for an unpaid trip. Cancel returns to the main screen; OK sets MainActivity
     * as the payment flow's static flowClass and opens due payment for tripId. Both buttons close
     * this screen.
     */
    private void showDuesDialog(final String tripId) {
        new AlertDialog.Builder(this)
                .setTitle(AppResources.StringRes.pay_dues)
                .setCancelable(false)
                .setMessage(AppResources.StringRes.pay_dues_message)
                .setNegativeButton(AppResources.StringRes.str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MainActivity.start(CabSelectionActivity.this);
                        finish();
                    }
                })
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PayUPaymentManager.flowClass = MainActivity.class;
                        DuePaymentActivity.start(CabSelectionActivity.this, true, tripId);
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Blocking dialog for a forced cancellation charge. Cancel returns to the main screen and OK
     * only closes this screen, so neither path books a ride.
     */
    private void showCancellationDialog(double amount) {
        String source = FareFormatter.format(preferences.getBoolean("is_rounded_fare", false), amount, preferences.getStoredString("company_currency_symbol", "$"));
        new AlertDialog.Builder(this)
                .setTitle(AppResources.StringRes.cancellation_pay_dues_title)
                .setCancelable(false)
                .setMessage(getString(AppResources.StringRes.cancellation_pay_dues_message, source))
                .setNegativeButton(AppResources.StringRes.str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MainActivity.start(CabSelectionActivity.this);
                        finish();
                    }
                })
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Compares the stored wallet balance with the estimated fare; e.g. a balance of 200 against
     * 315 is low. A non-numeric stored balance throws NumberFormatException.
     */
    private boolean isWalletBalanceLow() {
        double walletBalance = Double.parseDouble(preferences.getString("payment_wallet_balance", "0.0"));
        double totalFare = computeTotalFare(selectedCab);
        Logger.debug("Checking For Low Balance : " + walletBalance + " Total Fare : " + totalFare);
        return walletBalance < totalFare;
    }

    /**
     * Gives the same estimate as the fare sheet without formatting. Zone cabs use zone prices and
     * type 1 is flat, surge above 1 scales the total and the minimum, and the total never falls
     * below the minimum.
     */
    private double computeTotalFare(CabTypesResponse.CabType cab) {
        double minFare, baseFare, distanceFare, timeFare, totalFare;
        minFare = cab.getMinimumFare();
        baseFare = cab.getBaseFare();
        distanceFare = distanceKm * cab.getChargePerKilometer();
        timeFare = durationMin * cab.getRideTimeCharge();
        if ("Y".equalsIgnoreCase(cab.getIsZone())) {
            CabTypesResponse.CabType.PriceConfig zonePrice = cab.getZonePrice();
            minFare = zonePrice.getMinimumFare();
            baseFare = zonePrice.getBaseFare();
            distanceFare = distanceKm * zonePrice.getChargePerKilometer();
            timeFare = durationMin * zonePrice.getRideTimeCharge();
            if (zonePrice.getPriceType() == 1)
                totalFare = minFare;
            else
                totalFare = baseFare + distanceFare + timeFare;
        } else
            totalFare = baseFare + distanceFare + timeFare;

        if (surgeMultiplier > 1) {
            totalFare = totalFare * surgeMultiplier;
            minFare = minFare * surgeMultiplier;
        }
        if (totalFare < minFare)
            totalFare = minFare;
        return totalFare;
    }

    /**
     * Only informs the rider; booking has already stopped before this dialog shows.
     */
    private void showLowBalanceDialog() {
        new AlertDialog.Builder(this)
                .setTitle(AppResources.StringRes.low_balance)
                .setMessage(AppResources.StringRes.wallet_low_balance)
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * These listener callbacks are intentionally empty. Only onCurrentItemChanged reacts to the carousel.
     */
    @Override
    public void onScroll(float positionOffset, int position, int adapterPosition, CarTypesAdapter.CarTypeViewHolder currentViewHolder, CarTypesAdapter.CarTypeViewHolder nextViewHolder) {

    }

    @Override
    public void onScrollStart(CarTypesAdapter.CarTypeViewHolder cabViewHolder, int adapterPosition) {

    }

    @Override
    public void onScrollEnd(CarTypesAdapter.CarTypeViewHolder cabViewHolder, int adapterPosition) {

    }
}
