// Stand-in for ZXing's com.google.zxing.datamatrix.encoder.HighLevelEncoder (text to data codewords).
package encoder;

import barcode.Dimension;

import com.google.zxing.datamatrix.encoder.HighLevelEncoder;

public final class TextPreprocessor {
    private TextPreprocessor() {
    }

    public static String preprocess(String contents, SymbolShape shape, Dimension minSize, Dimension maxSize) {
        return HighLevelEncoder.encodeHighLevel(contents, shape.hint, zxing(minSize), zxing(maxSize));
    }

    static com.google.zxing.Dimension zxing(Dimension size) {
        return size == null ? null : size.toZxing();
    }
}
