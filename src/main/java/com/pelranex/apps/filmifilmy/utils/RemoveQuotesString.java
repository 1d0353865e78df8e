package com.pelranex.apps.filmifilmy.utils;

/**
 * Strips single and double quotes from feed text before it is stored.
 */
public class RemoveQuotesString {

    public String removeQuotesFromString(String text) {
        return text.replace("'", "").replace("\"", "");
    }
}
