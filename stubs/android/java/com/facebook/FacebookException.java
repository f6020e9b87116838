// Stand-in for the Facebook SDK (a sign-in service): a failure of the SDK.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
