/*
 * Holds the reply to a car-share handling request: an int result code, the share link, the share
 * ID and an error message, each with a getter and a setter.
 */
package com.alrivel.xrcl.net.result;

public class DealCarShareResult {

    /**
     * The field has the same name as its class, which Java allows because type names and field
     * names live in separate namespaces; its getter is getDealCarShareResult.
     */
    private int DealCarShareResult;
    private String shareUrl;
    private String shareID;

    private String errorMsg;

    public int getDealCarShareResult() {
        return DealCarShareResult;
    }

    public void setDealCarShareResult(int DealCarShareResult) {
        this.DealCarShareResult = DealCarShareResult;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareID() {
        return shareID;
    }

    public void setShareID(String shareID) {
        this.shareID = shareID;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        // Prints every field, and null strings appear as "null".
        return "DealCarShareResult [DealCarShareResult=" + DealCarShareResult + ", shareUrl=" + shareUrl + ", shareID=" + shareID + ", errorMsg=" + errorMsg + "]";
    }
}
