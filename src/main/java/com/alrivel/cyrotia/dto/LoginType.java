/*
 * Two constants, CAR and PERSON, carry the int codes 0 and 1, which getT returns.
 */
package com.alrivel.cyrotia.dto;

public enum LoginType {
    CAR(0),
    PERSON(1),
    ;

    private int t;

    LoginType(int t) {
        this.t = t;
    }

    public int getT() {
        return t;
    }

}
