/*
 * Encodes a string as a Data Matrix ECC 200 barcode using ZXing's encoder steps, then scales it
 * into a pixel matrix of the requested size. High-level encoding turns the text into data
 * codewords, and a symbol size is picked that fits them under the optional shape and size hints.
 * Error-correction codewords are then appended and the bits are placed into the data area.
 * buildMatrix wraps each data region in its edge patterns, and scaleMatrix enlarges the module
 * grid by a whole-number factor and centres it. Empty contents, a format other than DATA_MATRIX,
 * or a negative size throw IllegalArgumentException.
 */
package app.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Map;

public final class DataMatrixWriter implements Writer {
   // Scales the module grid up to the requested size, centred; falls back to one pixel per module if the request is too small.
   private static BitMatrix scaleMatrix(ByteMatrix matrix, int inputWidth, int inputHeight) {
      int matrixWidth = matrix.getWidth();
      int matrixHeight = matrix.getHeight();
      int outputWidth = Math.max(inputWidth, matrixWidth);
      int outputHeight = Math.max(inputHeight, matrixHeight);
      // Example: a 12x12 symbol in a 100x80 request gives multiple = min(8, 6) = 6, a 72x72
      // drawing, pageLeft = 14 and pageTop = 4.
      int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
      int pageLeft = (outputWidth - matrixWidth * multiple) / 2;
      int pageTop = (outputHeight - matrixHeight * multiple) / 2;
      BitMatrix output;
      // If either requested side is smaller than the symbol, that output side equals the symbol
      // side, so multiple is 1. The result is then the bare symbol with no margin. A requested
      // size of 0 also ends up here.
      if (inputHeight < matrixHeight || inputWidth < matrixWidth) {
         pageLeft = 0;
         pageTop = 0;
         output = new BitMatrix(matrixWidth, matrixHeight);
      } else {
         output = new BitMatrix(inputWidth, inputHeight);
      }

      output.clear();
      int inputY = 0;

      for(int outputY = pageTop; inputY < matrixHeight; ++inputY) {
         int inputX = 0;

         for(int outputX = pageLeft; inputX < matrixWidth; ++inputX) {
            if (matrix.get(inputX, inputY) == 1) {
               // Each dark module becomes a multiple-by-multiple square at its scaled offset.
               output.setRegion(outputX, outputY, multiple, multiple);
            }

            outputX += multiple;
         }

         outputY += multiple;
      }

      return output;
   }

   // Copies the placed data bits into the full symbol, surrounding each data region with its alignment patterns.
   private static BitMatrix buildMatrix(DefaultPlacement codewords, SymbolInfo symbolInfo, int inputWidth, int inputHeight) {
      int symbolDataWidth = symbolInfo.getSymbolDataWidth();
      int symbolDataHeight = symbolInfo.getSymbolDataHeight();
      // Each region adds one column on each side and one row above and below, which the loops
      // below fill. Example: a 10x10 symbol with an 8x8 data area gets rows of one alternating
      // line, eight rows of edge, data and edge, and one solid line.
      ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
      int matrixY = 0;

      for(int y = 0; y < symbolDataHeight; ++y) {
         // Alternating pattern on top of each region row
         if (y % symbolInfo.matrixHeight == 0) {
            int matrixX1 = 0;

            for(int x = 0; x < symbolInfo.getSymbolWidth(); ++x) {
               // Even columns are dark, so the top line starts dark at the left corner.
               matrix.set(matrixX1, matrixY, x % 2 == 0);
               ++matrixX1;
            }

            ++matrixY;
         }

         int matrixX = 0;

         for(int x = 0; x < symbolDataWidth; ++x) {
            // Solid left edge of each region
            if (x % symbolInfo.matrixWidth == 0) {
               matrix.set(matrixX, matrixY, true);
               ++matrixX;
            }

            // Data bits are read by their position in the data area only; matrixX and matrixY add
            // the offsets of the edge patterns.
            matrix.set(matrixX, matrixY, codewords.getBit(x, y));
            ++matrixX;
            // Alternating right edge of each region
            if (x % symbolInfo.matrixWidth == symbolInfo.matrixWidth - 1) {
               // The right edge alternates by data row, dark on even rows.
               matrix.set(matrixX, matrixY, y % 2 == 0);
               ++matrixX;
            }
         }

         ++matrixY;
         // Solid bottom edge of each region row
         if (y % symbolInfo.matrixHeight == symbolInfo.matrixHeight - 1) {
            int matrixX2 = 0;

            for(int x = 0; x < symbolInfo.getSymbolWidth(); ++x) {
               matrix.set(matrixX2, matrixY, true);
               ++matrixX2;
            }

            ++matrixY;
         }
      }

      return scaleMatrix(matrix, inputWidth, inputHeight);
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
      // Same as the hinted overload with no hints, so the shape is unrestricted and the size
      // unbounded.
      return encode(contents, format, width, height, null);
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
      if (contents.isEmpty()) {
         throw new IllegalArgumentException("Found empty contents");
      } else if (format != BarcodeFormat.DATA_MATRIX) {
         throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
      } else if (width >= 0 && height >= 0) {
         SymbolShapeHint shapeHint = SymbolShapeHint.FORCE_NONE;
         Dimension minSize = null;
         Dimension maxSize = null;
         if (hints != null) {
            SymbolShapeHint requestedShape = (SymbolShapeHint)hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
            if (requestedShape != null) {
               shapeHint = requestedShape;
            }

            minSize = (Dimension)hints.get(EncodeHintType.MIN_SIZE);
            maxSize = (Dimension)hints.get(EncodeHintType.MAX_SIZE);
         }

         String encoded = HighLevelEncoder.encodeHighLevel(contents, shapeHint, minSize, maxSize);
         // With the last argument true, lookup throws instead of returning null when no symbol can
         // hold the encoded length.
         SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shapeHint, minSize, maxSize, true);
         String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);
         DefaultPlacement placedCodewords = new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
         // place() must run before buildMatrix reads bits with getBit.
         placedCodewords.place();
         return buildMatrix(placedCodewords, symbolInfo, width, height);
      } else {
         throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + "x" + height);
      }
   }
}
