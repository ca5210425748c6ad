package com.cyrotia.net.result;

/**
 * State of an upload: 0 done (filePath set), 1 failed, 2 uploading.
 */
public class FileUploadStateResult extends BaseResult {
    private int uploadState;
    private String filePath;

    public int getUploadState() {
        return uploadState;
    }

    public String getFilePath() {
        return filePath;
    }
}
