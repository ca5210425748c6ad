/*
 * Public-field holder for one photo: its URL, a type code and the image carried as a string.
 */
package com.alrivel.cyrotia.entity;

public class MaintainCarPhoto {
    /**
     * PicUrl : 图片地址
     * PhotoType : 001
     * Photostr : /9j/4AAQSkZJRgABAQEAYABgAAD/2wBDAAUDBAQEAwUEBAQFBQUGBw
     */

    public String PicUrl;
    public String PhotoType;
    public String Photostr;

}
