/*
 * Holds a vehicle's video server entry: plate, device ID, host and port, and an online flag that
 * counts as online only when it equals 1.
 */
package com.alrivel.cyrotia.entity;

/******************************************
 * 类描述： 视频服务器地址
 ******************************************/

public class VideoServer {

  private String CarBrand;   // 车牌号
  private String VideoID;    // 视频设备编号
  private String IP;         // ip地址
  private Integer Port;      // 端口
  private Integer Online;    // 在线标识


  public String getCarBrand() {
    return CarBrand;
  }

  public String getVideoID() {
    return VideoID;
  }

  public String getVideoHost() {
    return (Port != null && Port > 0) ? IP + ":" + Port : IP;
  }

  public boolean isOnline() {
    return Online != null && Online == 1;
  }
}
