/*
 * Declares an empty class with no fields or methods.
 */
package com.pelranex.apps.filmifilmy.Settings;

public class CastPreference {
}
