/*
 * Plain holder for one user search result: the user id plus the name, location and picture URL
 * that SearchUsersAdapter shows. Every field starts null and is set through its setter without
 * checks.
 */
package com.pelranex.apps.filmifilmy.Pojo;

/**
 * A user found by the user search, to share a playlist with.
 */
public class SearchUserPojo {

    private String userId;
    private String name;
    private String location;
    private String imageUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
