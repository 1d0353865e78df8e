package com.facebook;

import java.util.ArrayList;

/**
 * Stand-in for the Facebook SDK's user profile. Setting a different current profile tells every
 * tracking ProfileTracker.
 */
public class Profile {

    private static Profile currentProfile;

    private final String id;
    private final String firstName;
    private final String lastName;

    public Profile(String id, String firstName, String lastName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile = currentProfile;
        // A fresh Profile with equal fields still notifies trackers here, because this check
        // compares references; the SDK compares profiles by equality and stays silent.
        if (profile == oldProfile) {
            return;
        }
        currentProfile = profile;
        for (ProfileTracker tracker : new ArrayList<ProfileTracker>(ProfileTracker.trackers)) {
            tracker.onCurrentProfileChanged(oldProfile, profile);
        }
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return firstName + " " + lastName;
    }
}
