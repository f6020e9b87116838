// Stand-in for Google Play services' Api (base library): names an API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api<O> {
}
