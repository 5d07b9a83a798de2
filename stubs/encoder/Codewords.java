// Stand-in for ZXing's com.google.zxing.datamatrix.encoder.DefaultPlacement (places codewords as modules).
package encoder;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;

public final class Codewords {
    private final DefaultPlacement placement;

    public Codewords(String codewords, int numCols, int numRows) {
        placement = new DefaultPlacement(codewords, numCols, numRows);
    }

    public void layout() {
        placement.place();
    }

    public boolean getModule(int col, int row) {
        return placement.getBit(col, row);
    }
}
