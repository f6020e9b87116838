/*
 * Wraps the private app_preferences SharedPreferences file with typed getters and setters and
 * ride-state flags. Every write goes through an editor's apply, so readers see the value at once
 * and it reaches disk later. Session data comes in through saveLoginResponse or saveUser and
 * leaves through resetSessionFlags, which keeps only the listed device keys, or clear, which
 * removes everything. An instance holds nothing but the file handle, so the ones built by
 * BaseActivity and BaseFragment see the same values.
 */
package com.telteren.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telteren.core.base.model.LoginResponse;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's one preference store. Callers use several names for one value; each such group
 * reads and writes one key.
 */
public class AppPreferences {
    private static final String TOKEN = "token";
    private static final String DEVICE_ID = "device_id";
    private static final String TRIP_ID = "trip_id";
    private static final String DRIVER_ID = "driver_id";
    private static final String PICKUP = "pickup_address";
    private static final String DROPOFF = "dropoff_address";
    private static final String RETRY_TIME = "retry_time";
    private static final String FINDING_DRIVER = "is_finding_driver";
    private static final String RIDE_ONGOING = "is_ride_ongoing";
    private static final String POOL_RIDE = "is_pool_ride";
    private static final String RENTAL_RIDE = "is_rental_ride";
    private static final String OUTSTATION_RIDE = "is_outstation_ride";
    private static final String CORPORATE_RIDE = "is_corporate_ride";
    private static final String CANCEL_ENABLED = "is_ride_cancel_enabled";
    private static final String PAYMENT_SCREEN = "is_on_payment_screen";
    private static final String DRIVER_ARRIVING = "is_driver_arriving";
    private static final String CHAT_VISIBLE = "is_chat_visible";
    /**
     * Matched exactly by contains; any key not listed here is removed on reset.
     */
    private static final List<String> DEVICE_KEYS = Arrays.asList(
            "language", "language_id", "language_keyword", "is_language_enabled", "is_social_login_enabled");

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        // Every instance opens the same named file, so values written through one are read through
        // any other.
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /**
     * All string getters below are aliases of this one; a key holding another type makes
     * SharedPreferences throw ClassCastException.
     */
    public String getString(String key, String def) { return preferences.getString(key, def); }
    public String getString(String key) { return getString(key, ""); }
    public String getValue(String key, String def) { return getString(key, def); }
    public String getStringValue(String key, String def) { return getString(key, def); }
    public String getPreference(String key, String def) { return getString(key, def); }
    public String getStringPref(String key, String def) { return getString(key, def); }
    public String getSetting(String key, String def) { return getString(key, def); }
    public String getAuthString(String key, String def) { return getString(key, def); }
    public String readString(String key, String def) { return getString(key, def); }
    public String getStringOrDefault(String key, String def) { return getString(key, def); }
    public String getStoredString(String key, String def) { return getString(key, def); }
    public String getAppString(String key, String def) { return getString(key, def); }
    public String getAppStringOrDefault(String key, String def) { return getString(key, def); }
    public String getAppStringOrEmpty(String key) { return getString(key, ""); }
    public String getConfig(String key, String def) { return getString(key, def); }

    /**
     * Also maps a stored empty string to def: with the key set to "" and def "x" it returns "x",
     * where getString returns "".
     */
    public String getNonEmptyString(String key, String def) {
        String value = getString(key, def);
        return TextUtils.isEmpty(value) ? def : value;
    }

    /**
     * Same alias pattern for booleans and ints; a missing key gives the default.
     */
    public boolean getBoolean(String key, boolean def) { return preferences.getBoolean(key, def); }
    public boolean getStoredBoolean(String key, boolean def) { return getBoolean(key, def); }
    public boolean getCompanyBoolean(String key, boolean def) { return getBoolean(key, def); }
    public boolean getAppBoolean(String key, boolean def) { return getBoolean(key, def); }
    public boolean isFlagEnabled(String key, boolean def) { return getBoolean(key, def); }

    public int getInt(String key, int def) { return preferences.getInt(key, def); }
    public int getAppInt(String key, int def) { return getInt(key, def); }

    /**
     * Each setter opens its own editor and applies at once; putAll batches several values into one
     * apply.
     */
    public void putString(String key, String value) { preferences.edit().putString(key, value).apply(); }
    public void setString(String key, String value) { putString(key, value); }
    public void putValue(String key, String value) { putString(key, value); }
    public void putBoolean(String key, boolean value) { preferences.edit().putBoolean(key, value).apply(); }
    public void setBoolean(String key, boolean value) { putBoolean(key, value); }
    public void setInt(String key, int value) { preferences.edit().putInt(key, value).apply(); }

    public void putAll(Map<String, String> values) {
        // A null value makes putString remove that key, so fields the server left null disappear
        // rather than being stored.
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, String> entry : values.entrySet())
            editor.putString(entry.getKey(), entry.getValue());
        editor.apply();
    }

    /**
     * Unlike resetSessionFlags, this also drops the device keys.
     */
    public void clear() { preferences.edit().clear().apply(); }
    public void clearAll() { clear(); }

    /** Ends the session (the signed-in user, its tokens, the ride state); the device's language and sign-in options stay. */
    public void resetSessionFlags() {
        // The loop only reads the key set; removals collect in the editor and apply together after
        // it.
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet())
            if (!DEVICE_KEYS.contains(key)) editor.remove(key);
        editor.apply();
    }

    /**
     * Logged out means no token or an empty one; the two names below share this test.
     */
    public boolean isLoggedOut() { return TextUtils.isEmpty(getString(TOKEN, "")); }
    public boolean isSessionExpired() { return isLoggedOut(); }
    public boolean shouldFinish() { return isLoggedOut(); }

    public void saveLoginResponse(LoginResponse response) {
        // All values are gathered first and written in one putAll, so if the response lacks user,
        // company or auth the NullPointerException comes before anything is stored.
        HashMap<String, String> values = new HashMap<>();
        values.put("first_name", response.getUser().getFirstName());
        values.put("last_name", response.getUser().getLastName());
        values.put("email", response.getUser().getEmail());
        // String.valueOf turns a null into the text null, which is stored; fields put without it,
        // such as first_name or dob, are removed when null.
        values.put("average_ratings", String.valueOf(response.getUser().getAverageRatings()));
        values.put("points", String.valueOf(response.getUser().getPoints()));
        values.put("dob", response.getUser().getDob());
        values.put("gender", response.getUser().getGender());
        values.put("id", String.valueOf(response.getUser().getId()));
        values.put("user_image", response.getUser().getUserImage());
        values.put("dial_code", response.getUser().getDialCode());
        // Stored as phone_number although the JSON key is phone_no.
        values.put("phone_number", response.getUser().getPhoneNumber());
        values.put("city", response.getUser().getCity());
        values.put("phone_verified", response.getUser().getPhoneVerified());
        values.put("company_id", String.valueOf(response.getUser().getCompany().getId()));
        values.put("company_name", String.valueOf(response.getUser().getCompany().getName()));
        values.put("company_country", String.valueOf(response.getUser().getCompany().getCountry()));
        values.put("company_currency", String.valueOf(response.getUser().getCompany().getCurrency()));
        values.put("company_currency_symbol", String.valueOf(response.getUser().getCompany().getCurrencySymbol()));
        // token is the key isLoggedOut checks.
        values.put(TOKEN, String.valueOf(response.getAuth().getToken()));
        values.put("token_token", String.valueOf(response.getAuth().getTokenToken()));
        values.put("language", String.valueOf(response.getUser().getLanguage()));
        values.put("language_id", String.valueOf(response.getUser().getLanguageId()));
        values.put("referral_code", response.getUser().getReferralCode());
        putAll(values);
    }

    /** What the OTP request needs of a known user; the user is stored once verified. */
    public void saveUser(LoginResponse response) {
        // Stores only the two token parts, which is enough for isLoggedOut to return false and for
        // the Authorization header to be built.
        putString(TOKEN, String.valueOf(response.getAuth().getToken()));
        putString("token_token", String.valueOf(response.getAuth().getTokenToken()));
    }
    public void saveLoggedInUser(LoginResponse response) { saveLoginResponse(response); }

    public String getDeviceId() { return getString(DEVICE_ID, ""); }
    public void setDeviceId(String deviceId) { putString(DEVICE_ID, deviceId); }
    /**
     * The push token and the device id share one key, so each overwrites the other.
     */
    public void saveFcmToken(String token) { putString(DEVICE_ID, token); }
    public void saveTokenSentToServer(boolean sent) { putBoolean("is_token_sent_to_server", sent); }

    /**
     * -1 is the no-trip value, returned when nothing is stored and written back by the rental
     * summary screen when it is destroyed.
     */
    public String getTripId() { return getString(TRIP_ID, "-1"); }
    public void setTripId(String tripId) { putString(TRIP_ID, tripId); }
    public void setRideId(String tripId) { setTripId(tripId); }
    public String getCurrentTripId() { return getTripId(); }
    public void setCurrentTripId(String tripId) { setTripId(tripId); }
    /**
     * setRideStatus, like the other aliases here, writes the trip id key itself.
     */
    public void setRideStatus(String tripId) { setTripId(tripId); }
    public void setCancelReason(String reason) { putString("cancel_reason", reason); }

    public String getDriverId() { return getString(DRIVER_ID, ""); }
    public void setDriverId(String driverId) { putString(DRIVER_ID, driverId); }
    public void setDriverFirstName(String name) { putString("driver_first_name", name); }
    public void setDriverLastName(String name) { putString("driver_last_name", name); }

    public String getPickupAddress() { return getString(PICKUP, ""); }
    public void setPickupAddress(String address) { putString(PICKUP, address); }
    public String getPickupLocation() { return getPickupAddress(); }
    public void setPickupLocation(String address) { setPickupAddress(address); }
    public String getDropoffAddress() { return getString(DROPOFF, ""); }
    public void setDropoffAddress(String address) { putString(DROPOFF, address); }
    public String getDropoffLocation() { return getDropoffAddress(); }
    public void setDropoffLocation(String address) { setDropoffAddress(address); }
    public void setDropLocation(String address) { setDropoffAddress(address); }

    /**
     * Stored as a long, so reading retry_time through getInt or getString would throw.
     */
    public long getRetryTime() { return preferences.getLong(RETRY_TIME, 0L); }
    public void setRetryTime(long time) { preferences.edit().putLong(RETRY_TIME, time).apply(); }

    /**
     * Six setters write is_finding_driver; any of them changes what isFindingDriver returns.
     */
    public boolean isFindingDriver() { return getBoolean(FINDING_DRIVER, false); }
    public void setFindingRide(boolean value) { putBoolean(FINDING_DRIVER, value); }
    public void setSearchingRide(boolean value) { putBoolean(FINDING_DRIVER, value); }
    public void setRideRequested(boolean value) { putBoolean(FINDING_DRIVER, value); }
    public void setRequestInProgress(boolean value) { putBoolean(FINDING_DRIVER, value); }
    public void setRequestOnGoing(boolean value) { putBoolean(FINDING_DRIVER, value); }
    public void setRequestPending(boolean value) { putBoolean(FINDING_DRIVER, value); }

    /**
     * hasCurrentRide and the six setters below all share is_ride_ongoing.
     */
    public boolean isRideOngoing() { return getBoolean(RIDE_ONGOING, false); }
    public boolean hasCurrentRide() { return isRideOngoing(); }
    public void setOnRide(boolean value) { putBoolean(RIDE_ONGOING, value); }
    public void setRideActive(boolean value) { putBoolean(RIDE_ONGOING, value); }
    public void setTripRunning(boolean value) { putBoolean(RIDE_ONGOING, value); }
    public void setRideAccepted(boolean value) { putBoolean(RIDE_ONGOING, value); }
    public void setTripActive(boolean value) { putBoolean(RIDE_ONGOING, value); }
    public void setDriverAssigned(boolean value) { putBoolean(RIDE_ONGOING, value); }

    public boolean isPoolRide() { return getBoolean(POOL_RIDE, false); }
    public void setPoolMode(boolean value) { putBoolean(POOL_RIDE, value); }
    public boolean isRentalRide() { return getBoolean(RENTAL_RIDE, false); }
    public void setRentalRide(boolean value) { putBoolean(RENTAL_RIDE, value); }
    /**
     * Writes is_rental_ride, so it changes what isRentalRide returns.
     */
    public void setSearchingDriver(boolean value) { putBoolean(RENTAL_RIDE, value); }
    public boolean isOutstationRide() { return getBoolean(OUTSTATION_RIDE, false); }
    public void setOutstationRide(boolean value) { putBoolean(OUTSTATION_RIDE, value); }
    public void setOutstationEnabled(boolean value) { putBoolean(OUTSTATION_RIDE, value); }
    public void setCorporateRide(boolean value) { putBoolean(CORPORATE_RIDE, value); }
    public void setCorporateRequest(boolean value) { putBoolean(CORPORATE_RIDE, value); }

    /**
     * These four setters all write is_ride_cancel_enabled; there is no getter for it here.
     */
    public void setRideCancelEnabled(boolean value) { putBoolean(CANCEL_ENABLED, value); }
    public void setTripStateChanged(boolean value) { putBoolean(CANCEL_ENABLED, value); }
    public void setAwaitingPickup(boolean value) { putBoolean(CANCEL_ENABLED, value); }
    public void setWaitingForDriver(boolean value) { putBoolean(CANCEL_ENABLED, value); }
    /**
     * Both write is_on_payment_screen.
     */
    public void setOnPaymentScreen(boolean value) { putBoolean(PAYMENT_SCREEN, value); }
    public void setRideCompleted(boolean value) { putBoolean(PAYMENT_SCREEN, value); }
    /**
     * Four setters share is_driver_arriving.
     */
    public void setDriverArriving(boolean value) { putBoolean(DRIVER_ARRIVING, value); }
    public void setRideInProgress(boolean value) { putBoolean(DRIVER_ARRIVING, value); }
    public void setBookingRequested(boolean value) { putBoolean(DRIVER_ARRIVING, value); }
    public void setTripPending(boolean value) { putBoolean(DRIVER_ARRIVING, value); }
    /**
     * Keys written only as literals, with no getter in this class.
     */
    public void setDriverArrived(boolean value) { putBoolean("is_driver_arrived", value); }
    public void setRideStarted(boolean value) { putBoolean("is_ride_started", value); }
    public void setRideCancelled(boolean value) { putBoolean("is_ride_cancelled", value); }
    public void setScheduledRideAlert(boolean value) { putBoolean("is_scheduled_ride_alert", value); }

    /** A deleted card that was chosen to pay with leaves no token, and card payment falls back to cash. */
    public void forgetCard(String cardId) {
        // Only a card matching the stored payment_token is forgotten, and cardId must be non-null.
        // Example: with payment_token c7 and payment_mode 2, forgetCard(c7) leaves the token empty
        // and the mode 1; forgetCard(c9) changes nothing; with mode 3 the token is cleared but the
        // mode stays.
        if (cardId.equals(getString("payment_token", ""))) {
            putString("payment_token", "");
            if ("2".equals(getString("payment_mode", "1"))) {
                putString("payment_mode", "1");
            }
        }
    }

    /**
     * Chat visibility reads false when never set.
     */
    public boolean isOnChatScreen() { return getBoolean(CHAT_VISIBLE, false); }
    public void setChatVisible(boolean value) { putBoolean(CHAT_VISIBLE, value); }
}
