// Stand-in for ZXing's com.google.zxing.datamatrix.encoder.SymbolInfo (the ECC200 symbol sizes); wraps the ZXing entry.
package encoder;

import barcode.Dimension;

public final class SymbolInfo {
    final com.google.zxing.datamatrix.encoder.SymbolInfo info;
    /** Data modules of one region across (ZXing's matrixWidth). */
    public final int regionWidth;
    /** Data modules of one region down (ZXing's matrixHeight). */
    public final int regionHeight;

    private SymbolInfo(com.google.zxing.datamatrix.encoder.SymbolInfo info) {
        this.info = info;
        this.regionWidth = info.matrixWidth;
        this.regionHeight = info.matrixHeight;
    }

    public static SymbolInfo lookup(int dataCodewords, SymbolShape shape, Dimension minSize, Dimension maxSize,
                                    boolean fail) {
        com.google.zxing.datamatrix.encoder.SymbolInfo info = com.google.zxing.datamatrix.encoder.SymbolInfo.lookup(
                dataCodewords, shape.hint, TextPreprocessor.zxing(minSize), TextPreprocessor.zxing(maxSize), fail);
        return info == null ? null : new SymbolInfo(info);
    }

    public int getDataWidth() {
        return info.getSymbolDataWidth();
    }

    public int getDataHeight() {
        return info.getSymbolDataHeight();
    }

    public int getMatrixWidth() {
        return info.getSymbolWidth();
    }

    public int getMatrixHeight() {
        return info.getSymbolHeight();
    }
}
