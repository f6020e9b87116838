/*
 * Shows upcoming trips in a paged list and lets the user cancel a trip or move its pickup time.
 * onCreateView builds the list and calls loadTrips, which requests one page at the current offset;
 * showTrips clears the adapter when offset is 0 and appends otherwise. The scroll listener moves
 * offset forward by pageLimit while the server's last-page flag is "N". Cancelling goes through a
 * reusable reason dialog, and rescheduling goes through a bottom sheet whose date and time pickers
 * share selectedCalendar. After either change succeeds, notifications are cleared and the list
 * reloads from offset 0.
 */
package com.telteren.bookingnormal.ui.home;

import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.FutureRideBinding;
import com.telteren.bookingnormal.databinding.ProgressListBindingBase;
import com.telteren.bookingnormal.databinding.ProgressRecyclerBinding;
import com.telteren.bookingnormal.ui.adapter.CancelReasonsAdapter;
import com.telteren.bookingnormal.ui.adapter.UpcomingTripsAdapter;
import com.telteren.bookingnormal.ui.model.HistoryResponse;
import com.telteren.bookingnormal.ui.model.ReasonResponse;
import com.telteren.core.base.BaseFragment;
import com.telteren.core.geocode.MessageDisplay;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.DateFormatter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The fragment is itself the listener for both pickers and for the bottom sheet's views, so
 * onDateSet, onTimeSet and onClick all act on the most recently opened sheet.
 */
public class UpcomingTripsFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, View.OnClickListener {

    /**
     * Stays false unless the is_corporate argument is set; each trip call uses it to choose
     * between the corporate and the trip endpoint.
     */
    private boolean isCorporate = false;
    //Layout Bindings
    private ProgressRecyclerBinding binding;
    /**
     * Created together with the reason dialog the first time it opens, then reused.
     */
    private ProgressListBindingBase cancelReasonBinding;
    /**
     * Replaced each time the bottom sheet opens; the picker callbacks write into the latest one.
     */
    private FutureRideBinding dateSelectionBinding;

    // Adapters
    private UpcomingTripsAdapter tripAdapter;
    /**
     * Lives as long as the reason dialog; reasons are added to it after a successful fetch.
     */
    private CancelReasonsAdapter cancelReasonAdapter;

    // Variables
    private ReasonResponse cancelReasonsResponse;
    /**
     * Set when the scroll listener starts a next-page request and cleared when that request
     * succeeds or fails, so scroll events in between start no second request.
     */
    private boolean loadingTrips;
    private LinearLayoutManager layoutManager;
    /**
     * offset is the start index sent to the server and moves in steps of pageLimit.
     * firstVisiblePosition is filled with the adapter's item count, and a page is requested once
     * that count is within prefetchThreshold of the last visible position.
     */
    private int offset = 0, firstVisiblePosition, lastVisiblePosition, pageLimit = 10, prefetchThreshold = 5;
    // More pages are loaded only while this flag is "N"
    private String lastPageFlag = "Y", selectedCancelReason = "";

    // Dialogs
    private BottomSheetDialog dateBottomSheet;
    /**
     * Built on first use and kept for later cancellations.
     */
    private AppCompatDialog cancelReasonDialog;

    // Objects
    private Calendar selectedCalendar;

    /**
     * Passes no arguments, so isCorporate stays false.
     */
    public static UpcomingTripsFragment newInstance() {
        UpcomingTripsFragment fragment = new UpcomingTripsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The flag is stored under is_corporate and read back in onCreate.
     */
    public static UpcomingTripsFragment newInstance(boolean isCorporate) {
        UpcomingTripsFragment fragment = new UpcomingTripsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_corporate", isCorporate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before onCreateView, so the endpoint choice is already set when the
        // first page loads.
        readArguments(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each new view requests trips from the first page.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_your_trip_upcoming, container, false);
        // Must run before loadTrips, because the response handler writes into tripAdapter.
        setupRecyclerView();
        offset = 0;
        loadTrips();
        return binding.getRoot();
    }

    /**
     * This method will read all the arguments passed to the fragment.
     *
     * @param arguments: The bundle with arguments.
     */
    private void readArguments(Bundle arguments) {
        // A missing bundle or key keeps the default of false.
        if (arguments != null && arguments.containsKey("is_corporate")) {
            isCorporate = arguments.getBoolean("is_corporate");
        }
    }

    /**
     * This method initializes the RecyclerView and its corresponding Adapter class.
     */
    private void setupRecyclerView() {
        // Kept in a field so the scroll listener can read the item count and the last visible
        // position.
        layoutManager = new LinearLayoutManager(activity);
        binding.historyList.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.historyList.getContext(), LinearLayoutManager.VERTICAL);
        binding.historyList.addItemDecoration(dividerItemDecoration);
        // The adapter's row buttons are routed here: the second button opens the reschedule sheet,
        // and the first opens the cancel dialog with the ride id as a string.
        tripAdapter = new UpcomingTripsAdapter(activity, new ArrayList<HistoryResponse.HistoryItem>()) {
            @Override
            protected void onSecondButtonClicked(View holder, HistoryResponse.HistoryItem item) {
                showDateTimePicker(item);
            }

            @Override
            protected void onFirstButtonClicked(View holder, HistoryResponse.HistoryItem item) {
                showCancelReasonDialog(String.valueOf(item.getRide().getId()));
            }
        };
        binding.historyList.setAdapter(tripAdapter);
        binding.historyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Example: with 10 items loaded and position 5 the last visible, 10 <= 5 + 5
                // holds, so if the flag is "N" offset goes from 0 to 10 and items 10 to 19 are
                // requested. While the flag is "Y" (its initial value, or the server's last page)
                // nothing is requested.
                if (!loadingTrips && (firstVisiblePosition <= (lastVisiblePosition + prefetchThreshold))) {
                    if (lastPageFlag.equalsIgnoreCase("N")) {
                        offset = offset + pageLimit;
                        loadTrips();
                        // Stays true until the loadTrips callback clears it, so further scroll
                        // events are ignored meanwhile.
                        loadingTrips = true;
                    }
                }
            }
        });
    }

    /**
     * This method calls the API to cancel a particular trip.
     *
     * @param tripId:  The id of the trip.
     * @param reasonId: The selected reason id.
     */
    public void cancelTrip(String tripId, String reasonId) {
        ApiRequest request;
        // Only the endpoint depends on isCorporate; the parameters and headers are the same for
        // both.
        if (isCorporate) {
            request = new ApiRequest(activity, "corporate/cancelschedulepassenger");
        } else {
            request = new ApiRequest(activity, "trip/cancelschedulepassenger");
        }
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                hideProgress();
                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                assert notificationManager != null;
                // On success every notification of this app is cancelled and the scheduled-ride
                // alert flag is cleared before the list reloads.
                notificationManager.cancelAll();
                sessionStore.setScheduledRideAlert(false);
                // Resetting to 0 makes showTrips replace the list rather than append, so the
                // cancelled trip disappears.
                offset = 0;
                loadTrips();
            }

            @Override
            public void onError(int responseCode, String response) {
                // On failure only the progress indicator is hidden; the list is left as it was.
                hideProgress();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);
        // reasonId is the id of the reason selected in the reason dialog.
        params.put("reason_for_cancel", reasonId);
        HashMap<String, String> headers = new HashMap<>();
        // The header is two stored session values joined by a space; a missing value contributes
        // an empty string.
        headers.put("Authorization", sessionStore.getString("token_token", "") + " " + sessionStore.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    /**
     * This method calls the API for load future trips.
     */
    public void loadTrips() {
        ApiRequest request;
        if (isCorporate) {
            request = new ApiRequest(activity, "corporate/upcomming");
        } else {
            request = new ApiRequest(activity, "trip/upcomming");
        }
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                // The first page shows the blocking progress; later pages show only the inline
                // progress bar.
                if (offset == 0) {
                    showProgress();
                } else {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                // Both indicators are hidden, because either one may be showing.
                hideProgress();
                binding.progressBar.setVisibility(View.GONE);
                loadingTrips = false;
                Gson gson = new GsonBuilder().create();
                HistoryResponse historyResponse = gson.fromJson(response.toString(), HistoryResponse.class);
                showTrips(historyResponse);
                // The flag is updated after showTrips, so only scroll events after this response
                // see the new value.
                lastPageFlag = historyResponse.getLast();
            }

            @Override
            public void onError(int responseCode, String response) {
                binding.progressBar.setVisibility(View.GONE);
                loadingTrips = false;
                // Takes back the step the scroll listener added, so the next scroll retries the
                // same page; a failed request for offset 10 returns it to 0, and a failed first
                // page stays at 0.
                offset = Math.max(0, offset - pageLimit);
                hideProgress();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        // Sends the offset as start and the page size as limit, both as strings.
        params.put("start", String.valueOf(offset));
        params.put("limit", String.valueOf(pageLimit));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", sessionStore.getString("token_token", "") + " " + sessionStore.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    /**
     * This method will show the upcoming trips in a list on the screen.
     *
     * @param historyResponse: The generic class for reading all the params.
     */
    private void showTrips(final HistoryResponse historyResponse) {
        // Offset 0 means a fresh load (a new view, or a reload after a cancel or an edit), so the
        // old rows are dropped first.
        if (offset == 0) {
            tripAdapter.clear();
        }
        tripAdapter.addTrips(historyResponse.getHistory());
        // The empty-state layout shows only when the adapter holds no rows after the append.
        if (tripAdapter.getItemCount() == 0) {
            binding.noTripsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.noTripsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This method will open the date and time picker bottom sheet dialog.
     */
    private void showDateTimePicker(HistoryResponse.HistoryItem item) {
        // A new sheet and binding are made each time; the field lets onClick dismiss the current
        // sheet.
        dateBottomSheet = new BottomSheetDialog(activity);
        dateSelectionBinding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.layout_future_ride_date_selection, null, false);
        dateBottomSheet.setContentView(dateSelectionBinding.getRoot());
        dateSelectionBinding.tvFutureRideDate.setOnClickListener(this);
        dateSelectionBinding.tvFutureRideTime.setOnClickListener(this);
        dateSelectionBinding.btnSetPickWindow.setOnClickListener(this);
        // The ride id is kept as the update button's tag, and onClick reads it back to know which
        // trip to edit.
        dateSelectionBinding.btnSetPickWindow.setTag(item.getRide().getId());
        dateSelectionBinding.tvTitle.setText(R.string.edit_pickup_time);
        dateSelectionBinding.btnSetPickWindow.setText(R.string.update);

        selectedCalendar = Calendar.getInstance();
        // The request time is multiplied by 1000 to get milliseconds, so selectedCalendar starts
        // from the trip's current pickup time.
        selectedCalendar.setTimeInMillis(item.getRide().getRequestTime() * 1000L);
        dateSelectionBinding.tvFutureRideDate.setText(DateFormatter.format(selectedCalendar.getTimeInMillis(), "MMM dd, yyyy"));
        Calendar futureEndCal = Calendar.getInstance();
        futureEndCal.setTimeInMillis(selectedCalendar.getTimeInMillis());
        selectedCalendar.set(Calendar.MINUTE, futureEndCal.get(Calendar.MINUTE));
        // The window ends 15 minutes after the pickup time, and Calendar carries minutes past 59
        // into the next hour: a pickup at 10:50 AM shows "10:50 AM - 11:05 AM".
        futureEndCal.set(Calendar.MINUTE, (futureEndCal.get(Calendar.MINUTE) + 15));
        dateSelectionBinding.tvFutureRideTime.setText(MessageFormat.format("{0} - {1}", DateFormatter.format(selectedCalendar.getTimeInMillis(), "hh:mm aa"), DateFormatter.format(futureEndCal.getTimeInMillis(), "hh:mm aa")));

        dateBottomSheet.show();
    }

    /**
     * This method will open the date picker dialog for selecting a day.
     */
    private void showDatePicker() {
        // Days can be picked from now up to the same day one month later, starting from
        // selectedCalendar's date; a month of 12 rolls into January of the next year.
        Calendar minTime = Calendar.getInstance();

        DatePickerDialog dialog = new DatePickerDialog(activity, R.style.datepicker, this, selectedCalendar.get(Calendar.YEAR), selectedCalendar.get(Calendar.MONTH), selectedCalendar.get(Calendar.DATE));
        dialog.getDatePicker().setMinDate(minTime.getTimeInMillis());
        minTime.set(Calendar.MONTH, (minTime.get(Calendar.MONTH) + 1));
        dialog.getDatePicker().setMaxDate(minTime.getTimeInMillis());
        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Joins the picked day with the hour and minute already in selectedCalendar; seconds come
        // from the current time.
        Calendar currentCal = Calendar.getInstance();
        currentCal.set(Calendar.YEAR, year);
        currentCal.set(Calendar.MONTH, month);
        currentCal.set(Calendar.DATE, dayOfMonth);
        currentCal.set(Calendar.HOUR_OF_DAY, selectedCalendar.get(Calendar.HOUR_OF_DAY));
        currentCal.set(Calendar.MINUTE, selectedCalendar.get(Calendar.MINUTE));
        // A day whose combined time has already passed, such as today with an earlier hour, is
        // rejected with a toast and leaves selectedCalendar unchanged.
        if (currentCal.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            new MessageDisplay(activity).showToast(getString(R.string.val_date_selection));
        } else {
            selectedCalendar.setTimeInMillis(currentCal.getTimeInMillis());
            dateSelectionBinding.tvFutureRideDate.setText(DateFormatter.format(selectedCalendar.getTimeInMillis(), "MMM dd, yyyy"));
        }
    }

    /**
     * This method will show the time picker dialog for selecting a particular time.
     */
    private void showTimePicker() {
        // A 12-hour picker, seeded with the currently selected hour and minute.
        TimePickerDialog dialog = new TimePickerDialog(activity, R.style.datepicker, this, selectedCalendar.get(Calendar.HOUR_OF_DAY), selectedCalendar.get(Calendar.MINUTE), false);
        dialog.show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The new time is tried on a copy of the selected day, so a rejected time leaves
        // selectedCalendar untouched.
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(selectedCalendar.getTimeInMillis());
        currentCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        currentCal.set(Calendar.MINUTE, minute);
        if (currentCal.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            new MessageDisplay(activity).showToast(getString(R.string.val_time_selection));
        } else {
            // An accepted time updates the selection and redraws the 15-minute window label.
            selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            selectedCalendar.set(Calendar.MINUTE, minute);
            Calendar futureEndCal = Calendar.getInstance();
            futureEndCal.setTimeInMillis(selectedCalendar.getTimeInMillis());
            futureEndCal.set(Calendar.MINUTE, (futureEndCal.get(Calendar.MINUTE) + 15));
            dateSelectionBinding.tvFutureRideTime.setText(MessageFormat.format("{0} - {1}", DateFormatter.format(selectedCalendar.getTimeInMillis(), "hh:mm aa"), DateFormatter.format(futureEndCal.getTimeInMillis(), "hh:mm aa")));
        }
    }

    /**
     * This is the callback method for views.
     *
     * @param v: The view which is clicked.
     */
    @Override
    public void onClick(View v) {
        // The sheet's date label, time label and update button all land here.
        int id = v.getId();
        if (id == R.id.tvFutureRideDate) {
            showDatePicker();
        } else if (id == R.id.tvFutureRideTime) {
            showTimePicker();
        } else if (id == R.id.btnSetPickWindow) {
            if (dateBottomSheet != null) {
                dateBottomSheet.dismiss();
            }
            // The sheet closes first; the selection is converted by DateFormatter.toServerTime,
            // and the tag gives the ride id set when the sheet opened.
            changePickupTime(String.valueOf(v.getTag()), DateFormatter.toServerTime(selectedCalendar.getTimeInMillis()));
        }
    }


    /**
     * This method calls the API for changing the pickup time of the upcoming ride.
     */
    public void changePickupTime(String tripId, String pickupTime) {
        // Handles success the same way cancelTrip does, clearing notifications and reloading from
        // the first page; only the endpoint and the request_time parameter differ.
        ApiRequest request;
        if (isCorporate) {
            request = new ApiRequest(activity, "corporate/edittime");
        } else {
            request = new ApiRequest(activity, "trip/edittime");
        }
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                hideProgress();
                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                assert notificationManager != null;
                notificationManager.cancelAll();
                sessionStore.setScheduledRideAlert(false);
                offset = 0;
                loadTrips();
            }

            @Override
            public void onError(int responseCode, String response) {
                hideProgress();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);
        params.put("request_time", pickupTime);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", sessionStore.getString("token_token", "") + " " + sessionStore.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    /**
     * This method will display a dialog with all the cancel reasons.
     */
    private void showCancelReasonDialog(final String tripId) {
        // The dialog, binding and adapter are built once; later calls reuse them along with any
        // reasons already loaded.
        if (cancelReasonDialog == null) {
            cancelReasonDialog = new AppCompatDialog(activity);
            cancelReasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cancelReasonDialog.setCancelable(false);
            cancelReasonBinding = DataBindingUtil.inflate(cancelReasonDialog.getLayoutInflater(), R.layout.dialog_for_cancel_reasons, null, false);
            cancelReasonDialog.setContentView(cancelReasonBinding.getRoot());
            cancelReasonBinding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            cancelReasonAdapter = new CancelReasonsAdapter(new ArrayList<ReasonResponse.Reason>(), activity);
            cancelReasonBinding.recyclerView.setAdapter(cancelReasonAdapter);
        }
        // Listeners are set again on every call, so they capture the current tripId rather than
        // that of an earlier trip.
        cancelReasonBinding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCancelReason = "";
                // The first reason marked as selected is used; with none selected a toast appears
                // and the dialog stays open.
                for (ReasonResponse.Reason item : cancelReasonAdapter.getReasons()) {
                    if (item.isSelected()) {
                        selectedCancelReason = String.valueOf(item.getId());
                        break;
                    }
                }

                if (TextUtils.isEmpty(selectedCancelReason)) {
                    messageHelper.showToast(getString(R.string.select_cancel_reason));
                } else {
                    cancelReasonDialog.dismiss();
                    cancelTrip(tripId, selectedCancelReason);
                }
            }
        });
        // Closes the dialog without cancelling anything.
        cancelReasonBinding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReasonDialog.dismiss();
            }
        });
        cancelReasonDialog.show();
        // Reasons are requested only while no response is stored, so after one successful parse
        // they are not fetched again.
        if (cancelReasonsResponse == null) {
            fetchCancelReasons();
        }
    }

    /**
     * This method calls the API for getting all the cancel reasons.
     */
    private void fetchCancelReasons() {
        // The reason endpoint is the same for corporate and regular users, and the request carries
        // no parameters besides the authorization header.
        ApiRequest request = new ApiRequest(activity, "user/cancelreason");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                // This bar is inside the reason dialog, which is already showing when the request
                // starts.
                cancelReasonBinding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                cancelReasonBinding.progressBar.setVisibility(View.GONE);
                try {
                    Gson gson = new GsonBuilder().create();
                    // Keeping the parsed response in the field is what stops
                    // showCancelReasonDialog from fetching again.
                    cancelReasonsResponse = TextUtils.isEmpty(response.toString()) ? null : gson.fromJson(response.toString(), ReasonResponse.class);
                    assert cancelReasonsResponse != null;
                    cancelReasonAdapter.addReasons(cancelReasonsResponse.getReasons());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int responseCode, String response) {
                cancelReasonBinding.progressBar.setVisibility(View.GONE);
                // The server's error text is shown as a snackbar on the trip list behind the
                // dialog.
                messageHelper.showSnackbar(binding.historyList, response);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", sessionStore.getString("token_token", "") + " " + sessionStore.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }
}
