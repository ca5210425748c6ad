/*
 * Carries an OCR request and its result: an image type, the image as a string, and the recognized
 * text. toString prints ImageData in full, so the output grows with the size of the image.
 */
package com.alrivel.cyrotia.entity;

public class OCRRecognition {

    /**
     * ImageType : 1 识别选择类型
     * ImageData : /9j/4AAQSkZJRgABAQAAAQABAAD/......  图片base64串
     * OCRInfo : string     解析内容
     */

    public int ImageType;
    public String ImageData;
    public String OCRInfo;

    @Override
    public String toString() {
        return "OCRRecognition{" +
                "ImageType=" + ImageType +
                ", ImageData='" + ImageData + '\'' +
                ", OCRInfo='" + OCRInfo + '\'' +
                '}';
    }
}
