/*
 * Holds a video info reply. intReturn is the int, and the field named GetVideoInfoResult carries
 * the VideoInfo payload rather than a code.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.VideoInfo;

public class GetVideoInfoResult {
    public int intReturn;
    public VideoInfo GetVideoInfoResult;

    @Override
    public String toString() {
        return "GetVideoInfoResult [intReturn=" + intReturn + ", GetVideoInfoResult=" + GetVideoInfoResult + "]";
    }
}
