/*
 * Holds one recorded video file on a device channel: its time range, upload status, length, URL,
 * GUID and path, plus a local download percentage and flag. Status drives three display helpers:
 * the status text, the button label and the button colour, which must agree on the same codes.
 * Start and end times are parsed to milliseconds on request. The GUID can also be taken from the
 * file name in the path.
 */
package com.alrivel.cyrotia.entity;

import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.alrivel.cyrotia.R;

/**
 * 下载信息
 */

public class VideoDLInfo {

    private int ChannelNo;           // 通道号
    private String StartTime;        // 开始时间
    private String EndTime;          // 结束时间
    private int Status;              // 状态
    private int FileLength;          // 长度
    private String Url;              // 文件地址
    private String UploadTime;       // 上传时间
    private String FileGUID;
    private String FilePath;         // 文件路径

    /**
     * percentage and isDownLoad are public and separate from the status code; nothing in this
     * class updates them.
     */
    public int percentage;          // 下载进度
    public boolean isDownLoad;

    public String getStatusInfo() {
        switch (Status) {
            case 1:
                return "已上传";
            case 2:
                return "上传中";
            case 3:
                return "失败";
            case 4:
                return "等待中";
            default:
                return "未知";
        }
    }

    /**
     * Only statuses 1 and 2 get a label; every other status returns an empty string.
     */
    public String getButtonStr() {
        switch (Status) {
            case 1:
                return "保存";
            case 2:
                return "取消";
            default:
                return "";
        }
    }

    /**
     * Returns a color resource ID, not an ARGB value, so callers must resolve it through
     * resources. Status 4 falls to the default along with any unknown code.
     */
    public int getButtonColor() {
        switch (Status) {
            case 1:
                return R.color.blue_normal;
            case 2:
                return R.color.yellow_normal;
            case 3:
                return R.color.red_normal;
            default:
                return R.color.gray_deep;
        }
    }

    /**
     * 获取 FilePath中 GUID值
     *
     * @return String
     */
    public String getFilePathToFileGUID() {
        // Takes the file name between the last slash and the first dot after it: "rec/abc123.mp4"
        // gives "abc123" and "a/x.y.mp4" gives "x". A path with no slash, or a name with no dot,
        // gives an empty string.
        if (TextUtils.isEmpty(FilePath)) return "";
        String sb;
        int lastIndex = FilePath.lastIndexOf("/");
        // 只在最后一个 "/" 之后查找扩展名的 "."
        int index = FilePath.indexOf(".", lastIndex + 1);
        if (lastIndex == -1 || index == -1) {
            sb = "";
        } else {
            sb = FilePath.substring(lastIndex + 1, index);
        }
        return sb;
    }

    public long getStartMillis() {
        return getTimeMillis(StartTime);
    }

    public long getEndMillis() {
        return getTimeMillis(EndTime);
    }

    /**
     * A null or empty string gives 0 without calling the parser; any other string goes to
     * TimeUtils.string2Millis.
     */
    private long getTimeMillis(String strDate) {
        if (ObjectUtils.isEmpty(strDate)) {
            return 0;
        }
        return TimeUtils.string2Millis(strDate);
    }

    public String getFilePath() {
        return FilePath == null ? "" : FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public int getChannelNo() {
        return ChannelNo;
    }

    public void setChannelNo(int channelNo) {
        ChannelNo = channelNo;
    }

    public String getStartTime() {
        return StartTime == null ? "" : StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime == null ? "" : EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getFileLength() {
        return FileLength;
    }

    public void setFileLength(int fileLength) {
        FileLength = fileLength;
    }

    public String getUrl() {
        return Url == null ? "" : Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getUploadTime() {
        return UploadTime == null ? "" : UploadTime;
    }

    public void setUploadTime(String uploadTime) {
        UploadTime = uploadTime;
    }

    public String getFileGUID() {
        return FileGUID == null ? "" : FileGUID;
    }

    public void setFileGUID(String fileGUID) {
        FileGUID = fileGUID;
    }
}
