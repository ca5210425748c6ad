/*
 * Holds a message type code and a primary id string, with toString listing both.
 */
package com.alrivel.cyrotia.entity;

public class Custom {
    public int MessageType;
    public String PrimaryID;

    @Override
    public String toString() {
        return "Custom [MessageType=" + MessageType + ", PrimaryID=" + PrimaryID + "]";
    }
}
