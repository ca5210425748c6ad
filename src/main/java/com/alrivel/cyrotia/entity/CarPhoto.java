package com.alrivel.cyrotia.entity;

import java.io.Serializable;

/**
 * A photo of a repair order as the order detail lists it (PhotoList, CarPhotos, Photos); PicUrl is
 * the same field the repair form's photos (MaintainCarPhoto) carry.
 */
public class CarPhoto implements Serializable {

    private String PicUrl;
    private String PhotoType;

    public String getPhotoUrl() {
        return PicUrl;
    }

    /** What the photo shows, as sent with it (MaintainCarPhoto.PhotoType). */
    public String getPhotoType() {
        return PhotoType;
    }
}
