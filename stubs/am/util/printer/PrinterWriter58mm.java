// Stand-in for am.util.printer.PrinterWriter58mm: 58 mm paper, 384 dots, 32 columns of font A.
package am.util.printer;

public class PrinterWriter58mm extends PrinterWriter {
    public PrinterWriter58mm(int parting) {
        super(parting);
    }

    @Override
    protected int getLineWidth() { return 32; }

    @Override
    protected int getDrawableMaxWidth() { return 384; }
}
