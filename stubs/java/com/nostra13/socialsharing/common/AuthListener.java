package com.nostra13.socialsharing.common;

/**
 * Stand-in for the social-sharing library's sign-in listener.
 */
public interface AuthListener {
    void onAuthSucceed();

    void onAuthFail(String error);
}
