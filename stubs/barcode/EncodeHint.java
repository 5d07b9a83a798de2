// Stand-in for ZXing's com.google.zxing.EncodeHintType, with the Data Matrix hints the project reads.
package barcode;

public enum EncodeHint {
    DATA_MATRIX_SHAPE,
    MIN_SIZE,
    MAX_SIZE
}
