// Stand-in for the Hikvision VMS SDK (netLayer.mag.MAGServer): the media gateway a login names.
package com.hikvision.vmsnetsdk.netLayer.mag;

/**
 * Holds constructor values; getMagHttpRequestAddrHead ignores https, returning the stored head.
 */
public class MAGServer {
    private String magStreamSerAddr, magHttpRequestAddrHead;
    private int magStreamSerPort;

    public MAGServer(String magStreamSerAddr, int magStreamSerPort, String magHttpRequestAddrHead) {
        this.magStreamSerAddr = magStreamSerAddr;
        this.magStreamSerPort = magStreamSerPort;
        this.magHttpRequestAddrHead = magHttpRequestAddrHead;
    }

    public String getMagStreamSerAddr() { return magStreamSerAddr; }

    public int getMagStreamSerPort() { return magStreamSerPort; }

    public String getMagHttpRequestAddrHead(boolean https) { return magHttpRequestAddrHead; }
}
