/*
 * Carries a file GUID and a control type for a file upload control request, on top of the
 * BaseParam fields; controlType stays 0 unless set.
 */
package com.cyrotia.net.param;

/**
 * 文件上传控制命令参数{@link com.cyrotia.enums.UploadControlTypeEnum}
 */
public class FileUploadControlParam extends BaseParam{

    /**
     * 文件 GUID
     */
    private String fileGUID;
    /**
     * 控制类型：单次下载控制；{@link com.cyrotia.enums.UploadControlTypeEnum}范围：0~2
     */
    private int controlType;

    public FileUploadControlParam(){}

    public FileUploadControlParam(String fileGUID){
        this.fileGUID = fileGUID;
    }

    public String getFileGUID() {
        // Never returns null: an unset GUID reads as an empty string.
        return fileGUID == null ? "" : fileGUID;
    }

    public void setFileGUID(String fileGUID) {
        this.fileGUID = fileGUID;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }
}
