// Stand-in for ZXing's com.google.zxing.Dimension (a symbol size hint); holds the ZXing value it hands on.
package barcode;

public final class Dimension {
    private final com.google.zxing.Dimension dimension;

    public Dimension(int width, int height) {
        dimension = new com.google.zxing.Dimension(width, height);
    }

    public com.google.zxing.Dimension toZxing() {
        return dimension;
    }
}
