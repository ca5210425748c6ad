/*
 * Maps the numeric stream address types used in requests to named constants with display labels.
 */
package com.cyrotia.enums;

/**
 * 流地址类型
 */
public enum UrlTypeEnum {

    UNKNOWN(0,"未知"),
    RTMP(1, "RTMP"),
    HLS(2, "HLS"),
    WEB_SOCKET_FLV(3, "WebSocket-flv"),
    RTSP(4, "RTSP"),
    HTTP_FLV(5, "HTTP-flv");

    private final int     type;
    private final String  label;

    UrlTypeEnum(int type, String label) {
        this.type = type;
        this.label = label;
    }

    /**
     * @return 类型
     */
    public int getType(){
        return type;
    }

    /**
     * @return 描述
     */
    public String getStr(){
        return label;
    }

    /**
     *
     * @param type 类型
     * @return {@link UrlTypeEnum}，未匹配时为 UNKNOWN
     */
    public static UrlTypeEnum type(int type){
        // Linear scan over all constants by numeric code; e.g. 3 gives WEB_SOCKET_FLV, while an
        // unmatched code such as 9 falls back to UNKNOWN, never null.
        UrlTypeEnum[] values = UrlTypeEnum.values();
        for (UrlTypeEnum urlType : values){
            if(type == urlType.type){
                return urlType;
            }
        }
        return UNKNOWN;
    }

}
