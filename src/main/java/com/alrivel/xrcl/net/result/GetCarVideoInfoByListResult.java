/*
 * Holds a list reply of car video records in public fields: a result code, a row count, an error
 * string and the records.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.CarVideoInfo;

import java.util.ArrayList;

public class GetCarVideoInfoByListResult {
    public int exeResult;
    /**
     * Set separately from lstRecord; nothing here ties it to lstRecord's size.
     */
    public int rowCount;
    public String strOthError;
    public ArrayList<CarVideoInfo> lstRecord;

    @Override
    public String toString() {
        return "GetCarVideoInfoByListResult [exeResult=" + exeResult + ", rowCount=" + rowCount + ", strOthError=" + strOthError + ", lstRecord=" + lstRecord + "]";
    }
}
