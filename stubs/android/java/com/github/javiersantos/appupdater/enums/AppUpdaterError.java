// Stand-in for the AppUpdater library (a store check): why a check failed.
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
    UPDATE_VARIES_BY_DEVICE
}
