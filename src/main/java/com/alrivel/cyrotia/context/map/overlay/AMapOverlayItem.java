/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.alrivel.cyrotia.context.map.overlay;

public abstract class AMapOverlayItem {
}
