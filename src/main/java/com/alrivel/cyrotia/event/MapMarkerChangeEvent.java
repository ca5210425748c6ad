/*
 * Carries no data; receivers react to the event type alone.
 */
package com.alrivel.cyrotia.event;

public class MapMarkerChangeEvent {

}
