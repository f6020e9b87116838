/*
 * Runs the app under Robolectric and prints what a user would see on up to six screens in a row.
 * An optional location and an optional signed-in session come from system properties and are set
 * on the AppHost before launch. Each step waits three seconds, then prints the texts shown by the
 * current activity's window and writes a PNG of it. It then moves on to the activity that screen
 * started.
 */
package com.brimenix.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: launches the app under Robolectric against the backend stand-in, lets the splash route, follows
 * each activity started and shows what is on screen (its visible texts, and a screenshot under target/).
 * Options (system properties): start.user=signed-in, start.location=LAT,LNG.
 * Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.user=signed-in] [-Dstart.location=19.4326,-99.1332]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Start {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        // With the default empty value no location is set; otherwise the value is split on the
        // comma, so "19.4326,-99.1332" gives latitude 19.4326 and longitude -99.1332.
        String location = System.getProperty("start.location", "");
        if (!location.isEmpty()) {
            String[] latLng = location.split(",");
            host.location(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
        }
        if ("signed-in".equals(System.getProperty("start.user", ""))) {
            host.signIn("+52", "5512345678", "Ana", "Lopez", "ana@example.com");
        }
        Activity activity = host.launch();
        // The walk stops after six screens, or earlier once follow() returns null.
        for (int step = 1; activity != null && step <= 6; step++) {
            // Idling before each capture lets the splash's delayed routing and any loading posted
            // by the screen run first.
            host.idle(Duration.ofSeconds(3));
            show(step, activity);
            activity = host.follow();
        }
    }

    private static void show(int step, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen " + step + ": " + activity.getClass().getName());
        printTexts(root);
        // createBitmap rejects a zero size, so a decor view not yet laid out still gets a 1×1
        // bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Step 1 on the splash gives, for example, target/start-1-SplashActivity.png;
        // FileOutputStream fails if target/ does not exist.
        File png = new File("target/start-" + step + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + png.getPath());
    }

    private static void printTexts(View view) {
        // isShown() is false when this view or any ancestor is not visible, so whole hidden
        // subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
        // TextView subclasses such as buttons and edit fields count too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
