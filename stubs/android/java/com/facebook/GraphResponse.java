// Stand-in for the Facebook SDK (a sign-in service): a Graph API answer.
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }

    /** The stand-in's Graph calls answer from the token's profile, so they don't fail. */
    public FacebookRequestError getError() {
        return null;
    }
}
