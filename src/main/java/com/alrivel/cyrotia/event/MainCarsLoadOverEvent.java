/*
 * Carries one public boolean, isLoad, set by its only constructor.
 */
package com.alrivel.cyrotia.event;

public class MainCarsLoadOverEvent {
    public boolean isLoad;

    public MainCarsLoadOverEvent(boolean load) {
        isLoad = load;
    }
}
