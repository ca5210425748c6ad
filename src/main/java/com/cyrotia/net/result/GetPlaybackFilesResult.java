package com.cyrotia.net.result;

import com.cyrotia.bean.VideoFile;

import java.util.List;

/**
 * The recorded files of one channel.
 */
public class GetPlaybackFilesResult extends BaseResult {
    public int channelID;
    public List<VideoFile> fileList;
}
