// Stand-in for the Facebook SDK (a sign-in service): a signed-in user's token, with the profile the Graph API
// answers for it.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private final String token;
    final JSONObject profile;

    public AccessToken(String token, JSONObject profile) {
        this.token = token;
        this.profile = profile;
    }

    public String getToken() {
        return token;
    }
}
