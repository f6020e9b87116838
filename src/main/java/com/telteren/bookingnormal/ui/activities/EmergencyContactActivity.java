package com.telteren.bookingnormal.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.ContactsBinding;
import com.telteren.bookingnormal.ui.adapter.SwipeContactsAdapter;
import com.telteren.bookingnormal.ui.model.ContactsResponse;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The user's emergency contacts: picked from the phone book, called with a tap and deleted after
 * a confirmation. Every contact request answers with the whole list.
 */
public class EmergencyContactActivity extends BaseActivity {

    private static final int PICK_CONTACT = 1;
    private ContactsBinding binding;
    private final ArrayList<ContactsResponse.Contact> contacts = new ArrayList<>();
    private SwipeContactsAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, EmergencyContactActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_emergency_contact);
        setupToolbar();
        adapter = new SwipeContactsAdapter(contacts) {
            @Override
            public void onPrimaryAction(int position) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contacts.get(position).getPhoneNumber())));
            }

            @Override
            public void onSecondaryAction(int position) {
                confirmDelete(contacts.get(position));
            }
        };
        binding.rvContacts.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContacts.setAdapter(adapter);
        // The phone picker grants this screen read access to the one number chosen.
        binding.btnAddContacts.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT));
        post("user/emergencycontacts", new HashMap<>());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_CONTACT && resultCode == RESULT_OK && data != null) {
            Cursor cursor = getContentResolver().query(data.getData(), new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("name", cursor.getString(0));
                    params.put("phone_no", cursor.getString(1));
                    post("user/addemergencycontact", params);
                }
                cursor.close();
            }
        }
    }

    private void confirmDelete(final ContactsResponse.Contact contact) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete)
                .setMessage(R.string.delete_contact_message)
                .setPositiveButton(R.string.yes, (d, i) -> {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("contact_id", contact.getId());
                    post("user/deleteemergencycontact", params);
                })
                .setNegativeButton(R.string.cancel, (d, i) -> d.dismiss())
                .show();
    }

    private void post(String path, HashMap<String, String> params) {
        ApiRequest request = new ApiRequest(this, path);
        request.setCallback(new ApiCallback() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                ContactsResponse list = new Gson().fromJson(response.toString(), ContactsResponse.class);
                contacts.clear();
                if (list.getContacts() != null) {
                    contacts.addAll(list.getContacts());
                }
                adapter.notifyDataSetChanged();
                binding.llMain.setVisibility(contacts.isEmpty() ? View.GONE : View.VISIBLE);
                binding.llNoContact.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String message) {
                messageHelper.showSnackbar(binding.btnAddContacts, message);
            }
        });
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.layoutToolbar.toolbar);
        binding.layoutToolbar.tvTitle.setText(R.string.emergency_contacts);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
}
