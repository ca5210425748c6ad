package com.alrivel.cyrotia.entity;

import java.io.Serializable;

/**
 * The "drivers" body and "outDrivers" answer of the old DealViceDriver call (HttpUtils.dealViceDriver,
 * which nothing calls). No code reads or sets a member, so none is declared; Gson sends it as {}.
 */
public class Drivers implements Serializable {
}
