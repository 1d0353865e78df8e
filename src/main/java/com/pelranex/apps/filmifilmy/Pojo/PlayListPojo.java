package com.pelranex.apps.filmifilmy.Pojo;

/**
 * One row of the play_lists table. isShared is 1 for a playlist shared with this user (or a
 * global one) and 0 for the user's own.
 */
public class PlayListPojo {

    private int id;
    private String playListName;
    private int songCount;
    private int isCurrentPlayList;
    private int isShared;
    private String sharedBy;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlayListName() {
        return playListName;
    }

    public void setPlayListName(String playListName) {
        this.playListName = playListName;
    }

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public void setIsCurrentPlayList(int isCurrentPlayList) {
        this.isCurrentPlayList = isCurrentPlayList;
    }

    public int isShared() {
        return isShared;
    }

    public void setIsShared(int isShared) {
        this.isShared = isShared;
    }

    public String getSharedBy() {
        return sharedBy;
    }

    public void setSharedBy(String sharedBy) {
        this.sharedBy = sharedBy;
    }
}
