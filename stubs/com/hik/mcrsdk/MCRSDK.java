// Stand-in for the Hikvision MCR SDK (com.hik.mcrsdk.MCRSDK): the native media library's init and log calls; there is no library to set up.
package com.hik.mcrsdk;

public class MCRSDK {
    public static void init() {
    }

    public static void fini() {
    }

    public static void setPrint(int enable, String path) {
    }
}
