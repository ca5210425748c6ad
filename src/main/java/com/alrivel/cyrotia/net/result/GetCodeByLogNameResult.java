/*
 * Holds an int code, an IdentifyingCode string and an error message; toString prints the first two
 * and leaves errorMsg out.
 */
package com.alrivel.cyrotia.net.result;

public class GetCodeByLogNameResult {

    public int GetCodeByLogNameResult;
    public String IdentifyingCode;
    public String errorMsg;

    @Override
    public String toString() {
        return "GetCodeByLogNameResult [GetCodeByLogNameResult="
                + GetCodeByLogNameResult + ", IdentifyingCode="
                + IdentifyingCode + "]";
    }

}
