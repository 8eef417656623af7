// Stand-in for the Facebook SDK's com.facebook.AccessToken (not served here): the token of a
// login made with the run's test account (see login.LoginManager.setTestAccount).
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    final JSONObject me;

    public AccessToken(JSONObject me) {
        this.me = me;
    }
}
