// Stand-in for am.util.printer.PrinterWriter80mm: 80 mm paper, 576 dots, 48 columns of font A.
package am.util.printer;

public class PrinterWriter80mm extends PrinterWriter {
    public PrinterWriter80mm(int parting) {
        super(parting);
    }

    @Override
    protected int getLineWidth() { return 48; }

    @Override
    protected int getDrawableMaxWidth() { return 576; }
}
