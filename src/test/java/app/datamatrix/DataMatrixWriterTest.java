/*
 * Tests DataMatrixWriter by encoding text and reading it back with ZXing's DataMatrixReader, and
 * by giving it arguments it must refuse. Each round trip turns the BitMatrix into ARGB pixels,
 * binarizes them and decodes them, so a wrong module layout shows up as a failed or different
 * decode.
 */
package app.datamatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixReader;
import java.util.Collections;
import org.junit.Test;

public class DataMatrixWriterTest {
    private final DataMatrixWriter writer = new DataMatrixWriter();

    @Test
    public void matrixDecodesBackToTheText() throws Exception {
        String text = "Jane Doe, CV 2024 - jane@example.com";
        // 120x120 scales and centres the symbol; 0x0 is too small and falls back to one pixel per module.
        for (int size : new int[] {120, 0}) {
            BitMatrix matrix = writer.encode(text, BarcodeFormat.DATA_MATRIX, size, size, null);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Set modules become opaque black and unset ones opaque white, two levels the
                    // luminance source and binarizer separate cleanly.
                    pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
            String decoded = new DataMatrixReader()
                    .decode(bitmap, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
            assertEquals(text, decoded);
        }
    }

    @Test
    public void rejectsEmptyTextOtherFormatAndNegativeSize() {
        // Each case breaks exactly one argument: empty contents, a null format, a negative width,
        // then a negative height. Each must throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> writer.encode("", BarcodeFormat.DATA_MATRIX, 10, 10, null));
        assertThrows(IllegalArgumentException.class, () -> writer.encode("a", null, 10, 10, null));
        assertThrows(IllegalArgumentException.class, () -> writer.encode("a", BarcodeFormat.DATA_MATRIX, -1, 10, null));
        assertThrows(IllegalArgumentException.class, () -> writer.encode("a", BarcodeFormat.DATA_MATRIX, 10, -1, null));
    }
}
