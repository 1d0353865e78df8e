package com.facebook;

/**
 * Stand-in for the Facebook SDK's Graph API response; the stand-in answers carry no more than the
 * JSON object handed to the callback.
 */
public class GraphResponse {
}
