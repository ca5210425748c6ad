/*
 * Carries report data as one raw JSON string, and the getter turns null into an empty String.
 */
package com.alrivel.cyrotia.entity;

/**
 * 报表数据
 */
public class ReportFormData {
    public String JsonData;

    public String getJsonData() {
        if(JsonData == null){
            return "";
        }
        return JsonData;
    }

    @Override
    public String toString() {
        return "ReportFormData{" +
                "JsonData='" + JsonData + '\'' +
                '}';
    }
}
