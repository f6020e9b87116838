// Stand-in for the Facebook SDK (a sign-in service): why a Graph API call failed.
package com.facebook;

public final class FacebookRequestError {

    private FacebookRequestError() {
    }
}
