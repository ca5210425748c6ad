/*
 * Carries an optional list of soids; getSoids returns a new empty list instead of null when none
 * was given, so callers can iterate directly.
 */
package com.alrivel.cyrotia.event;

import java.util.ArrayList;

public class RefreshGPSEvent {
    private ArrayList<String> soids;

    public RefreshGPSEvent() {
    }

    public RefreshGPSEvent(ArrayList<String> soids) {
        this.soids = soids;
    }

    public ArrayList<String> getSoids() {
        return soids == null ? new ArrayList<>() : soids;
    }
}
