// Stand-in for the Places SDK for Android (a service that can't be had here): an area results lean towards.
package com.google.android.libraries.places.api.model;

public interface LocationBias {
}
