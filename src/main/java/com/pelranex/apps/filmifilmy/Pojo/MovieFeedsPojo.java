/*
 * Plain holder for one song row: setters fill it from feed or database values and getters read
 * them back, with no checks on any value. Most values are kept as the strings given, including
 * rating, view count and duration. The two flag setters take text and store a boolean. isFavourite
 * is kept as an int with a setter only, and id likewise can be set but not read.
 */
package com.pelranex.apps.filmifilmy.Pojo;

/**
 * One song of the catalogue, as stored in the moviefeeds table. The verified and approved flags
 * arrive from the server as text ("1" or "true") and are kept as booleans.
 */
public class MovieFeedsPojo {

    private int id;
    private int songId;
    private String movieId;
    private String movieName;
    private String movieYear;
    private String movieNameHindi;
    private String singerName;
    private String songTitle;
    private String songTitleHindi;
    private String songUrl;
    /**
     * Rating and view count are text, so callers do any number parsing or formatting themselves.
     */
    private String userRating;
    private String userViewCount;
    private String videoDuration;
    private String image;
    private boolean isVerified;
    private boolean isApproved;
    /**
     * An int rather than a boolean, so whatever number the caller stores is kept as it is.
     */
    private int isFavourite;

    public void setId(int id) {
        this.id = id;
    }

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getMovieYear() {
        return movieYear;
    }

    public void setMovieYear(String movieYear) {
        this.movieYear = movieYear;
    }

    public String getMovieNameHindi() {
        return movieNameHindi;
    }

    public void setMovieNameHindi(String movieNameHindi) {
        this.movieNameHindi = movieNameHindi;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getSongTitle() {
        return songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public String getSongTitleHindi() {
        return songTitleHindi;
    }

    public void setSongTitleHindi(String songTitleHindi) {
        this.songTitleHindi = songTitleHindi;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getUserRating() {
        return userRating;
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }

    public String getUserViewCount() {
        return userViewCount;
    }

    public void setUserViewCount(String userViewCount) {
        this.userViewCount = userViewCount;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isIsVerified() {
        return isVerified;
    }

    /**
     * The literal is the receiver of equals, so null gives false rather than failing. "1", "TRUE"
     * and "True" give true, while "0", "yes" or " 1" give false.
     */
    public void setIsVerified(String isVerified) {
        this.isVerified = "1".equals(isVerified) || "true".equalsIgnoreCase(isVerified);
    }

    public boolean isIsApproved() {
        return isApproved;
    }

    /**
     * Same rule as setIsVerified: for example "true" gives true and "2" gives false.
     */
    public void setIsApproved(String isApproved) {
        this.isApproved = "1".equals(isApproved) || "true".equalsIgnoreCase(isApproved);
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }
}
