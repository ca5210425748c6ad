// Stand-in for the Hikvision 6.x demo classes (com.demo.sdk6x.v3.data.HKCameraInfo): a camera record that can travel in an Intent.
package com.demo.sdk6x.v3.data;

import com.hikvision.vmsnetsdk.CameraInfoEx;

import java.io.Serializable;

public class HKCameraInfo extends CameraInfoEx implements Serializable {
}
