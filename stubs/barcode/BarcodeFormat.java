// Stand-in for ZXing's com.google.zxing.BarcodeFormat, with the one format the project writes.
package barcode;

public enum BarcodeFormat {
    DATA_MATRIX
}
