/*
 * Has the same shape as the list variant, but here lstRecord holds a single CarVideoInfo instead
 * of a list.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.CarVideoInfo;

public class GetCarVideoInfoResult {
    public int exeResult;
    public int rowCount;
    public String strOthError;
    public CarVideoInfo lstRecord;

    @Override
    public String toString() {
        return "GetCarVideoInfoResult [exeResult=" + exeResult + ", rowCount=" + rowCount + ", strOthError=" + strOthError + ", lstRecord=" + lstRecord + "]";
    }
}
