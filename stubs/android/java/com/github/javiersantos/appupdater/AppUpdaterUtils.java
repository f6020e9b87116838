// Stand-in for the AppUpdater library (a store check): the store offers the version set with setStoreVersion
// (the start or a test), else the installed one. The answer comes on the main thread.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;

public class AppUpdaterUtils {
    private static final String VARIES_BY_DEVICE = "Varies with device";
    private static String storeVersion;

    private final Context context;
    private UpdateFrom updateFrom = UpdateFrom.GOOGLE_PLAY;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    /** The version the store offers; null for the installed one. */
    public static void setStoreVersion(String version) {
        storeVersion = version;
    }

    public AppUpdaterUtils setUpdateFrom(UpdateFrom updateFrom) {
        // Stored but never read by start, which uses the set or installed version; the real
        // library looks the version up from the chosen source.
        this.updateFrom = updateFrom;
        return this;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        final String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        final String latest = storeVersion != null ? storeVersion : installed;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (VARIES_BY_DEVICE.equals(latest)) {
                    listener.onFailed(AppUpdaterError.UPDATE_VARIES_BY_DEVICE);
                } else {
                    listener.onSuccess(new Update(latest), isNewer(latest, installed));
                }
            }
        });
    }

    /** Compares dotted versions number by number, so 1.10 is newer than 1.9. */
    private static boolean isNewer(String latest, String installed) {
        if (latest == null) {
            return false;
        }
        String[] a = latest.split("\\D+"), b = (installed == null ? "0" : installed).split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }
}
