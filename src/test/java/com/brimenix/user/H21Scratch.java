package com.brimenix.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.support.v4.widget.DrawerLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class H21Scratch {
    AppHost host;
    @Test
    public void shots() throws Exception {
        host = new AppHost().location(19.4326, -99.1332);
        String only = System.getProperty("h21", "all");
        if (only.contains("login") || only.equals("all")) {
            shot("login", new Intent().setClassName(host.app(), "com.brimenix.user.ui.activities.LoginActivity"));
            shot("phone", new Intent().setClassName(host.app(), "com.brimenix.user.ui.activities.LoginWithPhone").putExtra("dialCode", "+52").putExtra("flagResourceID", R.drawable.flag_mx));
            shot("otp", new Intent().setClassName(host.app(), "com.brimenix.user.ui.activities.OtpVerificationActivity").putExtra("dial_code", "+52").putExtra("mobile_number", "5512345678"));
            shot("password", new Intent().setClassName(host.app(), "com.brimenix.user.ui.activities.LoginPhoneWithPasswordActivity").putExtra("dial_code", "+52").putExtra("mobile_number", "5512345678"));
            shot("registration", new Intent().setClassName(host.app(), "com.brimenix.user.ui.activities.RegistrationActivity").putExtra("dialCode", "+52").putExtra("phoneNo", "5512345678").putExtra("flagResourceID", R.drawable.flag_mx));
        }
        if (only.contains("home") || only.equals("all")) {
            host.signIn("+52", "5512345678", "Ana", "Lopez", "ana@example.com");
            Activity main = host.homeAtAddress();
            host.idle(Duration.ofSeconds(2));
            save("home", main);
            DrawerLayout d = find(main.getWindow().getDecorView());
            if (d != null) { d.openDrawer(android.view.Gravity.START, false); host.idle(Duration.ofSeconds(1)); save("drawer", main); }
        }
        if (only.contains("ride")) { host.signIn("+52", "5512345679", "Ana", "Lopez", "ana@example.com"); ride(); }
    }
    void ride() throws Exception {
        host.homeAtAddress().findViewById(R.id.cardWhereTo).performClick();
        host.follow();
        host.until(() -> host.shows("Plaza de la Constituci"));
        host.idle(Duration.ofSeconds(1));
        save("address", host.current);
        host.type(R.id.etDestinationLocation, "Bellas Artes");
        android.support.v7.widget.RecyclerView list = host.current.findViewById(R.id.recycler);
        host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        host.idle(Duration.ofSeconds(1));
        save("address2", host.current);
        AppHost.row(list, 0).performClick();
        host.until(() -> host.started() != null);
        Activity cabs = host.follow();
        android.support.v7.widget.RecyclerView types = cabs.findViewById(R.id.dsvCabTypes);
        host.until(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0);
        host.idle(Duration.ofSeconds(1));
        save("cabs", cabs);
        host.click(R.id.btnRequestCab);
        host.follow();
        com.telteren.core.utils.AppPreferences prefs = new com.telteren.core.utils.AppPreferences(host.app());
        host.until(() -> !"-1".equals(prefs.getTripId()));
        host.idle(Duration.ofSeconds(1));
        save("finding", host.current);
        String trip = prefs.getTripId();
        host.backend.accept(trip);
        host.until(() -> host.started() != null);
        host.follow();
        host.idle(Duration.ofSeconds(1));
        save("onride", host.current);
        host.backend.arriving(trip); host.backend.arrived(trip); host.backend.start(trip);
        host.idle(Duration.ofSeconds(1));
        save("onride2", host.current);
        host.backend.end(trip);
        host.until(() -> host.started() != null);
        host.follow();
        host.until(() -> host.shows("Palacio de Bellas Artes"));
        host.idle(Duration.ofSeconds(1));
        save("payment", host.current);
    }
    static DrawerLayout find(View v) {
        if (v instanceof DrawerLayout) return (DrawerLayout) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) { DrawerLayout d = find(((android.view.ViewGroup) v).getChildAt(i)); if (d != null) return d; }
        return null;
    }
    void shot(String name, Intent intent) {
        try { Activity a = host.open(intent); host.idle(Duration.ofSeconds(1)); save(name, a); } catch (Throwable e) { System.out.println("FAIL " + name + " " + e); e.printStackTrace(System.out); }
    }
    static void save(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target/h21-" + name + ".png"))) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("shot " + name);
    }
}
