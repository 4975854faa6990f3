package com.renrira.ssms.model;

import java.io.Serializable;

/**
 * One image of an album: its URL, MIME type, server key, title and place in the album.
 */
public class AlbumImage implements Serializable {

    private String image;
    private String image_type;
    private long pk;
    private String title;
    private int index;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
