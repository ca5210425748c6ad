// Stand-in for BGA QRCode (cn.bingoogolapple.qrcode.core.BarcodeType): the barcode families a scan looks for.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ALL, HIGH_FREQUENCY
}
