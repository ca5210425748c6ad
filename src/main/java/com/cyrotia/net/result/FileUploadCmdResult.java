package com.cyrotia.net.result;

/**
 * The id of the upload a file upload command started.
 */
public class FileUploadCmdResult extends BaseResult {
    private String fileGUID;

    public String getFileGUID() {
        return fileGUID;
    }
}
