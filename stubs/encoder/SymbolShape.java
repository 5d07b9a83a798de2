// Stand-in for ZXing's com.google.zxing.datamatrix.encoder.SymbolShapeHint.
package encoder;

import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

public enum SymbolShape {
    FORCE_NONE(SymbolShapeHint.FORCE_NONE);

    final SymbolShapeHint hint;

    SymbolShape(SymbolShapeHint hint) {
        this.hint = hint;
    }
}
