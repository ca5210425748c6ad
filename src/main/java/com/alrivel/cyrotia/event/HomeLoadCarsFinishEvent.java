/*
 * The no-argument constructor leaves the public isOver flag false.
 */
package com.alrivel.cyrotia.event;

public class HomeLoadCarsFinishEvent {
    public boolean isOver;

    public HomeLoadCarsFinishEvent() {
    }

    public HomeLoadCarsFinishEvent(boolean over) {
        isOver = over;
    }
}
