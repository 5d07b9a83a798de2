// Stand-in for ZXing's com.google.zxing.datamatrix.encoder.ErrorCorrection (appends the Reed-Solomon codewords).
package encoder;

import com.google.zxing.datamatrix.encoder.ErrorCorrection;

public final class CodewordEncoder {
    private CodewordEncoder() {
    }

    public static String encode(String dataCodewords, SymbolInfo symbolInfo) {
        return ErrorCorrection.encodeECC200(dataCodewords, symbolInfo.info);
    }
}
