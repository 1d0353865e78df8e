/*
 * Keeps listeners in three static sets with no methods that call them, unlike the library, which
 * also notifies them of sign-in, post and logout results.
 */
package com.nostra13.socialsharing.twitter;

import com.nostra13.socialsharing.common.AuthListener;
import com.nostra13.socialsharing.common.LogoutListener;
import com.nostra13.socialsharing.common.PostListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the social-sharing library's Twitter event registry. It keeps the registered
 * listeners; no Twitter session exists here to raise events.
 */
public class TwitterEvents {

    private static final Set<AuthListener> authListeners = new HashSet<AuthListener>();
    private static final Set<PostListener> postListeners = new HashSet<PostListener>();
    private static final Set<LogoutListener> logoutListeners = new HashSet<LogoutListener>();

    public static void addAuthListener(AuthListener listener) {
        authListeners.add(listener);
    }

    public static void removeAuthListener(AuthListener listener) {
        authListeners.remove(listener);
    }

    public static void addPostListener(PostListener listener) {
        postListeners.add(listener);
    }

    public static void removePostListener(PostListener listener) {
        postListeners.remove(listener);
    }

    public static void addLogoutListener(LogoutListener listener) {
        logoutListeners.add(listener);
    }

    public static void removeLogoutListener(LogoutListener listener) {
        logoutListeners.remove(listener);
    }
}
