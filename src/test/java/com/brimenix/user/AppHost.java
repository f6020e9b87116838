package com.brimenix.user;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.telteren.core.base.model.LoginResponse;
import com.telteren.core.network.ApiClient;
import com.telteren.core.utils.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.Backend;
import standin.BackendLink;

/**
 * The host's part, as Android and the device would do it: the servers (the backend stand-in on 127.0.0.1),
 * the device's location and signed-in state, the Application first, then the launcher activity and each
 * activity it starts. Tests run with a lazily created Application so the servers are set before it starts.
 */
public class AppHost {
    public final Backend backend = Backend.start();
    public Activity current;

    public AppHost() {
        ApiClient.baseUrl = backend.baseUrl();
        ApiClient.prodConnectUrl = backend.socketUrl();
        BackendLink.backendUrl = backend.baseUrl();
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public AppHost location(double latitude, double longitude) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        return this;
    }

    /** The device holds a signed-in session of a user the server knows. */
    public LoginResponse signIn(String dialCode, String phoneNo, String firstName, String lastName, String email) {
        LoginResponse login = new Gson().fromJson(
                backend.addUser(dialCode, phoneNo, firstName, lastName, email, "secret1"), LoginResponse.class);
        new AppPreferences(app()).saveLoginResponse(login);
        return login;
    }

    /** Launches the launcher activity resolved from the merged manifest, its content providers created first. */
    public Activity launch() throws Exception {
        for (ProviderInfo provider : app().getPackageManager()
                .getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app().getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveActivity(main, 0);
        return open(main.setClassName(app(), info.activityInfo.name));
    }

    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        idle(Duration.ZERO);
        return current;
    }

    public void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Opens the activity the current one started, if any, and returns it (null when none). */
    public Activity follow() throws ClassNotFoundException {
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app()).getNextStartedActivity();
        }
        return next == null || next.getComponent() == null ? null : open(next);
    }
}
