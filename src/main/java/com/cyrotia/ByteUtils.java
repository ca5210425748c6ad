/*
 * Static helpers that pack and unpack values in little-endian order, with ints as four bytes and
 * shorts as two, lowest byte first. Strings are written as a two-byte length followed by their GBK
 * bytes. stringToBytes builds on shortToBytes and byteMergerAll, and bytesToString reads the same
 * layout back with bytesToShort, so both sides must keep the same prefix and charset. The other
 * helpers turn bytes into short samples, lists into arrays and bytes into spaced hex text for
 * logs.
 */
package com.cyrotia;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ByteUtils {

    /**
     * Shared by both string directions, so changing it affects text written and read alike.
     */
    private static final String CHARSET_NAME = "GBK";

    /**
     * 字符串转字节数组
     * 两个字节表示字符串的长度，接着便是字节数组
     * @param src 字符串
     * @return 字节数组
     */
    public static byte[] stringToBytes(String src){
        try {
            byte[] bytes = src.getBytes(CHARSET_NAME);
            // The prefix counts encoded bytes, not characters: two Chinese characters in GBK give
            // a prefix of 4.
            return ByteUtils.byteMergerAll(ByteUtils.shortToBytes((short) bytes.length), bytes);
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * 字节数组转字符串
     * 两个字节表示字符串的长度，接着便是字节数组
     * @param src   字节
     * @param start 此字节组的起始位置
     * @return 字符串，长度与实现发送的不一致时抛出异常
     */
    public static String bytesToString(byte[] src, int start){
        short len = ByteUtils.bytesToShort(src, start);
        // The prefix is read as a signed short, so zero or any value with the high bit set skips
        // decoding and yields an empty string.
        if(len > 0){
            try {
                byte[] bytes = new byte[len];
                System.arraycopy(src, start+2, bytes, 0, len);
                return new String(bytes, CHARSET_NAME);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * int转4个字节数组
     * 先存低位的字节，再存高位的字节。
     * @param i int数值
     * @return 字节数组
     */
    public static byte[] intToBytes(int i) {
        // Example: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
        byte[] des = new byte[4];
        des[3] = (byte) ((i >> 24) & 0xFF);
        des[2] = (byte) ((i >> 16) & 0xFF);
        des[1] = (byte) ((i >> 8) & 0xFF);
        des[0] = (byte) (i & 0xFF);
        return des;
    }

    /**
     * 字节数组转int
     * 先存低位的字节，再存高位的字节。
     * @param src   字节
     * @param start 此字节组的起始位置
     * @return int值
     */
    public static int bytesToInt(byte[] src, int start) {
        // Masking each byte with 0xFF stops sign extension; without it a byte 0x80 would set all
        // upper bits.
        return (src[start] & 0xFF)
                | ((src[start+1] & 0xFF)<<8)
                | ((src[start+2] & 0xFF)<<16)
                | ((src[start+3] & 0xFF)<<24);
    }

    /**
     * short to byte[]
     * 先存低位的字节，再存高位的字节。
     *
     * @param i short值
     * @return byte[]
     */
    public static byte[] shortToBytes(short i) {
        byte[] des = new byte[2];
        des[1] = (byte) ((i >> 8) & 0xFF);
        des[0] = (byte) (i & 0xFF);
        return des;
    }

    /**
     * 字节数组转short
     * 先存低位的字节，再存高位的字节。
     * @param src   字节
     * @param start 此字节组的起始位置
     * @return short值
     */
    public static short bytesToShort(byte[] src, int start) {
        // Example: bytes {0xFF, 0xFF} give 0xFFFF, which the cast turns into -1.
        int value = (src[start] & 0xFF) | ((src[start+1] & 0xFF)<<8);
        return (short) value;
    }

    /**
     * 字节转short数组
     *
     * @param data 字节
     * @return short[]
     */
    public static short[] toShortArray(byte[] data) {
        short[] out = new short[data.length/2];
        // i advances twice per pass, once inside the expression and once in the header, so each
        // byte pair fills one short, low byte first.
        for (int i = 0, j = 0; i < data.length; i++, j++) {
            int v = (data[i++]&0xff) | ((data[i]&0xff)<<8);
            out[j] = (short) v;
        }
        return out;
    }

    /**
     * @param arr list
     */
    public static byte[] listToByteArray(List<Byte> arr) {
        // Both a null list and an empty list give null, not an empty array.
        if (arr == null || arr.isEmpty()) {
            return null;
        }
        byte[] byteArr = new byte[arr.size()];
        for (int i = 0; i < arr.size(); i++) {
            byteArr[i] = arr.get(i);
        }
        return byteArr;
    }

    /**
     * 打印日志格式
     *
     * @param data 字节
     * @return 字节转十六进制字符串
     */
    public static String toHexStringForLog(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (null != data) {
            for (byte b:data) {
                String s = Integer.toHexString(b & 0xFF) + " ";
                // Single-digit values get a leading zero so every byte prints as two digits plus a
                // space, e.g. 0x0A as "0a ".
                if (s.length() == 2) {
                    s = "0" + s;
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * byte数组拼接
     *
     * @param values After merger
     */
    public static byte[] byteMergerAll(byte[]... values) {
        // The total length is summed first so the result is allocated once, then the arrays are
        // copied in argument order.
        int lengthByte = 0;
        for (byte[] value : values) {
            lengthByte += value.length;
        }
        byte[] allByte = new byte[lengthByte];
        int countLength = 0;
        for (byte[] b : values) {
            System.arraycopy(b, 0, allByte, countLength, b.length);
            countLength += b.length;
        }
        return allByte;
    }

}
