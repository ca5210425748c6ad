/*
 * Declares an empty Serializable class with no fields or methods.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;

public class NetworkInfo implements Serializable{

}
