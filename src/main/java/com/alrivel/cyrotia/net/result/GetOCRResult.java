/*
 * Carries an int result code, an OCRRecognition and an errorMsg; toString wraps errorMsg in single
 * quotes, so a null message appears as 'null'.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.OCRRecognition;

public class GetOCRResult {
    public int GetOCRResult;
    public OCRRecognition recognition;
    public String errorMsg;

    @Override
    public String toString() {
        return "GetOCRResult{" +
                "GetOCRResult=" + GetOCRResult +
                ", recognition=" + recognition +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
