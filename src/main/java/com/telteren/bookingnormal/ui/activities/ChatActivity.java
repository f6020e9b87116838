/*
 * Shows a chat between the current user and a driver for the trip id held in preferences. At
 * creation it loads that trip's stored messages from a content provider into a ChatAdapter and
 * starts SocketService. Outgoing text is added to the list at once and posted on the event bus as
 * a JSON string. Incoming messages and driver cancellations arrive as bus events on the main
 * thread. The bus is registered in onStart and unregistered only in onDestroy, while a
 * chat-visible preference is true between onResume and onPause.
 */
package com.telteren.bookingnormal.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.bus.EventBusManager;
import com.telteren.bookingnormal.bus.Wrappers;
import com.telteren.bookingnormal.database.YelowTaxiDBProvider;
import com.telteren.bookingnormal.databinding.BookingFormBinding;
import com.telteren.bookingnormal.service.SocketService;
import com.telteren.bookingnormal.ui.adapter.ChatAdapter;
import com.telteren.bookingnormal.ui.model.OptionItem;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, registered on binding.ivImage, and onClick acts only
 * when the clicked view's id is chat_ivSend.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private BookingFormBinding binding;
    private ChatAdapter chatAdapter;
    /**
     * Read from the "driver_id" extra in setupRecycler and used as the recipient of every outgoing
     * message; it stays null if the extra is absent.
     */
    private String driverId;

    /**
     * The extra key "driver_id" must match the key setupRecycler reads, or driverId ends up null.
     */
    public static void start(Activity activity, String driverId) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("driver_id", driverId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_chat);
        // Runs before the toolbar is set up; it reads driverId and fills the list with stored
        // history, so messages are visible on first layout.
        setupRecycler();
        setupToolbar();
        startSocketService();
        hideProgress();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResources.MenuIds.menu_dummy, menu);
        return true;
    }

    private void setupToolbar() {
        setSupportActionBar(binding.viewModel.toolbar);
        binding.viewModel.tvTitle.setText(AppResources.StringRes.chat_with_driver);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(AppResources.DrawableRes.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.viewModel.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden only when a view has focus, because the window token
                // comes from that focused view.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity
                        .INPUT_METHOD_SERVICE);
                if (getWindow() != null && getWindow().getCurrentFocus() != null) {
                    assert imm != null;
                    imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);

                }
                onBackPressed();
            }
        });
    }

    private void setupRecycler() {
        driverId = getIntent().getStringExtra("driver_id");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end lays the list out from the bottom, so the newest messages show
        // first even when history is short.
        mLayoutManager.setStackFromEnd(true);
        binding.rvItems.setLayoutManager(mLayoutManager);
        binding.rvItems.setHasFixedSize(true);

        chatAdapter = new ChatAdapter(new ObservableArrayList<>(),
                AppResources.LayoutIds.row_chat_sender_list,
                AppResources.LayoutIds.row_chat_receiver_list,
                this);
        binding.rvItems.setAdapter(chatAdapter);
        // Only rows whose trip_id equals the current trip id from preferences are loaded, so other
        // trips' chats never appear.
        chatAdapter.addItems(loadMessages(preferences.getTripId()));
        binding.ivImage.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.ViewIds.chat_ivSend) {
            // Trimming first means input of only spaces sends nothing and leaves the field as it
            // is.
            if (!TextUtils.isEmpty(binding.etInput.getText().toString().trim())) {
                sendMessage();
            }
        }
    }

    private void sendMessage() {
        String input = binding.etInput.getText().toString().trim();
        // OptionItem carries the chat data: selected marks an own message, name is the sender id,
        // subtitle the recipient, description the text, iconUrl the trip id.
        OptionItem item = new OptionItem();
        item.setSelected(true);
        item.setName(preferences.getString("id"));
        item.setSubtitle(driverId);
        item.setTimestamp(Calendar.getInstance().getTimeInMillis());
        item.setDescription(input);
        item.setIconUrl(preferences.getTripId());
        // The item is shown before the JSON is built, so it stays in the list even if the JSON
        // step fails.
        chatAdapter.addItem(item);

        JSONObject object = new JSONObject();
        try {
            object.put("to_id", String.valueOf(item.getSubtitle()));
            object.put("trip_id", String.valueOf(item.getIconUrl()));
            object.put("message", item.getDescription());
            // company_id falls back to AppUtils.appTypeId when no "company_id" preference is
            // stored.
            object.put("company_id", preferences.getString("company_id", AppUtils.appTypeId));
            // This activity never writes to a socket. The JSON string is posted as a
            // Wrappers.ChatMessageToSend for a bus subscriber to deliver.
            final Wrappers.ChatMessageToSend message = new Wrappers.ChatMessageToSend(object.toString());
            EventBusManager.getInstance().post(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        binding.etInput.setText("");
        scrollToBottom();
    }

    private void scrollToBottom() {
        // The guard stops a scroll to position -1 when the adapter is empty.
        if (chatAdapter.getItemCount() > 0) {
            binding.rvItems.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * startService is called once, then AppUtils.isServiceRunning is checked, and only when it
     * reports false is startService called a second time.
     */
    public void startSocketService() {
        startService(new Intent(this, SocketService.class));
        boolean runServer = AppUtils.isServiceRunning(this, SocketService.class);
        Logger.log("Server Running : " + runServer);
        if (runServer)
            return;
        startService(new Intent(this, SocketService.class));
    }


    @Override
    protected void onResume() {
        super.onResume();
        preferences.setChatVisible(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        preferences.setChatVisible(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run many times for one instance, but unregistering happens only in
        // onDestroy, so the isRegistered check keeps the activity from being registered twice.
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this);
        }
    }


    @Override
    protected void onDestroy() {
        if (EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().unregister(this);
        }
        // The flag is cleared here as well, so a destroyed chat is never left marked visible.
        preferences.setChatVisible(false);
        super.onDestroy();
    }

    /**
     * MAIN thread mode lets the handler build and show the dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideRequestCancelledByDriver(Wrappers.RideCancelledByDriver message) {
        Logger.log("Socket On Ride Cancelled Event Bus");
        showRideCancelledDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageReceive(Wrappers.ChatMessageReceived event) {
        Logger.log("Socket Bus Event On Message Receive : " + event.getValue());
        JSONObject object;
        try {
            object = new JSONObject(event.getValue());
            String fromId = object.getString("from_id");
            String tripId = object.getString("trip_id");
            String message = object.getString("message");
            OptionItem item = new OptionItem();
            item.setSelected(false);
            item.setSubtitle(preferences.getString("id"));
            item.setName(fromId);
            item.setDescription(message);
            item.setIconUrl(tripId);
            // The timestamp is the local time of arrival, not a value from the payload.
            item.setTimestamp(Calendar.getInstance().getTimeInMillis());
            chatAdapter.addItem(item);
            scrollToBottom();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries chatUri with the selection "trip_id=?" and no sort order, so rows come in the
     * provider's default order. It returns an empty list when the cursor is null or has no rows,
     * and closes the cursor.
     */
    private ArrayList<OptionItem> loadMessages(String tripId) {
        ArrayList<OptionItem> items = new ArrayList<>();
        Cursor cursor = getContentResolver().query(YelowTaxiDBProvider.chatUri, null, "trip_id=?", new String[]{tripId}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    OptionItem item = new OptionItem();
                    item.setName(cursor.getString(cursor.getColumnIndex("from_id")));
                    item.setSubtitle(cursor.getString(cursor.getColumnIndex("to_id")));
                    item.setDescription(cursor.getString(cursor.getColumnIndex("message")));
                    item.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                    // messages sent by the current user are marked as own messages
                    if (item.getName().equalsIgnoreCase(preferences.getString("id")))
                        item.setSelected(true);
                    items.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return items;
    }

    private void showRideCancelledDialog() {
        // Ride and driver flags are cleared before the dialog appears, so they are reset even if
        // the user never taps OK.
        preferences.setRideActive(false);
        preferences.setDriverAssigned(false);
        // The dialog cannot be cancelled; its only way out is OK, which finishes this activity and
        // opens MainActivity.
        new AlertDialog.Builder(this)
                .setTitle(AppResources.StringRes.request_cancelled)
                .setCancelable(false)
                .setMessage(AppResources.StringRes.driver_cancel_request_text)
                .setPositiveButton(AppResources.StringRes.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                        MainActivity.start(ChatActivity.this);
                    }
                }).create().show();
    }
}
