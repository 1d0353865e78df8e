package com.pelranex.apps.filmifilmy.utils;

/**
 * Created by the player screen; it holds no state and offers no calls yet.
 */
public class LocalService {
}
