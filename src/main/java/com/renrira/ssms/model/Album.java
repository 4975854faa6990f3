/*
 * Holds the list of images a gallery pages through; it is Serializable, so the whole list can go
 * into an Intent extra or a Bundle.
 */
package com.renrira.ssms.model;

import java.io.Serializable;
import java.util.List;

/**
 * Images that the gallery pages through.
 */
public class Album implements Serializable {

    private List<AlbumImage> images;

    public List<AlbumImage> getImages() {
        return images;
    }

    public void setImages(List<AlbumImage> images) {
        this.images = images;
    }
}
