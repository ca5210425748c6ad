// Stand-in for am.util.printer.PrintDataMaker: the caller builds the print job as ESC/POS chunks.
package am.util.printer;

import java.util.List;

public interface PrintDataMaker {
    List<byte[]> getPrintData(int type);
}
