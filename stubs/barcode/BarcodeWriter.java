// Stand-in for ZXing's com.google.zxing.Writer (the barcode writer interface), under the name the project uses.
package barcode;

import common.BitMatrix;

import java.util.Map;

public interface BarcodeWriter {
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHint, ?> hints);
}
