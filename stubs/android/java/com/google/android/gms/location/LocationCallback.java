// Stand-in for Google Play services location: the receiver of location updates that a screen requests and removes.
package com.google.android.gms.location;

public abstract class LocationCallback {
}
