/*
 * Holds a driver's name, phone, id, photo ids and authorisation flag, plus sortLetters, a value
 * that is set only through its accessors.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 驾驶员信息
 */
public class DreiverInfo implements Serializable {

    public String Name;
    public String Phone;
    public int ID;
    public int[] Photo;
    public int IsAuth;
    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Arrays.toString prints "null" when Photo is null rather than throwing.
     */
    @Override
    public String toString() {
        return "DreiverInfo{" +
                "ID=" + ID +
                ", Name='" + Name + '\'' +
                ", Phone='" + Phone + '\'' +
                ", Photo=" + Arrays.toString(Photo) +
                ", IsAuth=" + IsAuth +
                ", sortLetters='" + sortLetters + '\'' +
                '}';
    }
}
