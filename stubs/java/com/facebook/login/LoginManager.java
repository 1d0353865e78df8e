package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.Profile;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's login manager. The device's account grants the permissions
 * asked for when one is signed in; with none signed in nothing changes.
 */
public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (current != null) {
            Set<String> granted = new HashSet<String>(current.getPermissions());
            granted.addAll(permissions);
            AccessToken.setCurrentAccessToken(new AccessToken(current.getToken(), current.getUserId(), granted));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
