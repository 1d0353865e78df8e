package com.nostra13.socialsharing.common;

/**
 * Stand-in for the social-sharing library's logout listener.
 */
public interface LogoutListener {
    void onLogoutComplete();
}
