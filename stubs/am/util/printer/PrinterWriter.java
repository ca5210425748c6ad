// Stand-in for am.util.printer.PrinterWriter: builds ESC/POS bytes (text in GBK, alignment, emphasis,
// line feeds, dashes, two-column lines, raster images GS v 0, feed and partial cut). No I/O of its own.
package am.util.printer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class PrinterWriter {
    private static final Charset GBK = Charset.forName("GBK");
    private static final byte ESC = 0x1B, GS = 0x1D, LF = 0x0A;

    private final int parting;
    private ByteArrayOutputStream bos = new ByteArrayOutputStream();

    /** @param parting the most image rows sent in one GS v 0 command (1..255) */
    protected PrinterWriter(int parting) {
        this.parting = parting < 1 || parting > 255 ? 255 : parting;
        write(ESC, '@');
    }

    /** Columns of font A on one line. */
    protected abstract int getLineWidth();

    /** Printable width in dots. */
    protected abstract int getDrawableMaxWidth();

    private void write(int... bytes) {
        for (int b : bytes) bos.write(b);
    }

    private void write(byte[] bytes) {
        bos.write(bytes, 0, bytes.length);
    }

    public void setAlignLeft() { write(ESC, 'a', 0); }

    public void setAlignCenter() { write(ESC, 'a', 1); }

    public void setEmphasizedOn() { write(ESC, 'E', 1); }

    public void setEmphasizedOff() { write(ESC, 'E', 0); }

    public void print(String text) { write(text.getBytes(GBK)); }

    public void printLineFeed() { write(LF); }

    /** A row of dashes across the paper. */
    public void printLine() {
        char[] dashes = new char[getLineWidth()];
        Arrays.fill(dashes, '-');
        print(new String(dashes));
    }

    /**
     * str1 at the left and str2 at the right of one line, padded with spaces to the paper width
     * in columns (a GBK double-byte character takes two); textSize n divides the width by n + 1.
     */
    public void printInOneLine(String str1, String str2, int textSize) {
        int width = getLineWidth() / (textSize + 1);
        int gap = width - str1.getBytes(GBK).length - str2.getBytes(GBK).length;
        char[] spaces = new char[Math.max(gap, 1)];
        Arrays.fill(spaces, ' ');
        print(str1 + new String(spaces) + str2);
    }

    /** Feeds to the cutter and cuts partially (GS V 66 0). */
    public void feedPaperCutPartial() { write(GS, 'V', 66, 0); }

    public byte[] getDataAndReset() {
        byte[] data = bos.toByteArray();
        bos.reset();
        return data;
    }

    public byte[] getDataAndClose() {
        byte[] data = bos.toByteArray();
        bos = null;
        return data;
    }

    public List<byte[]> getImageByte(Resources res, int id) {
        return getImageByte(BitmapFactory.decodeResource(res, id));
    }

    /**
     * The bitmap as raster images (GS v 0), scaled down to the printable width, in strips of at
     * most {@code parting} rows; a dot is black where the pixel is opaque and darker than mid grey.
     */
    public List<byte[]> getImageByte(Bitmap image) {
        List<byte[]> list = new ArrayList<>();
        if (image == null) return list;
        if (image.getWidth() > getDrawableMaxWidth()) {
            int h = Math.max(1, image.getHeight() * getDrawableMaxWidth() / image.getWidth());
            image = Bitmap.createScaledBitmap(image, getDrawableMaxWidth(), h, true);
        }
        int w = image.getWidth(), rowBytes = (w + 7) / 8;
        for (int top = 0; top < image.getHeight(); top += parting) {
            int rows = Math.min(parting, image.getHeight() - top);
            byte[] cmd = new byte[8 + rowBytes * rows];
            cmd[0] = GS;
            cmd[1] = 'v';
            cmd[2] = '0';
            cmd[3] = 0;
            cmd[4] = (byte) rowBytes;
            cmd[5] = (byte) (rowBytes >> 8);
            cmd[6] = (byte) rows;
            cmd[7] = (byte) (rows >> 8);
            for (int y = 0; y < rows; y++) {
                for (int x = 0; x < w; x++) {
                    int c = image.getPixel(x, top + y);
                    int grey = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                    if (Color.alpha(c) >= 128 && grey < 128) cmd[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
            list.add(cmd);
        }
        return list;
    }
}
