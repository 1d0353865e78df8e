package com.nostra13.socialsharing.common;

/**
 * Stand-in for the social-sharing library's post listener.
 */
public interface PostListener {
    void onPostPublished();

    void onPostPublishingFailed();
}
