package com.alrivel.cyrotia.entity;

import java.io.Serializable;

/**
 * 系统通讯录联系人: id, name and first phone number of one contact of the phone's address book.
 */
public class SystemContactInfo implements Serializable {
    private String id;
    private String name;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
