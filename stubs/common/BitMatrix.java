// Stand-in for ZXing's com.google.zxing.common.BitMatrix; hands each call on to a ZXing BitMatrix.
package common;

public final class BitMatrix {
    private final com.google.zxing.common.BitMatrix bits;

    public BitMatrix(int width, int height) {
        bits = new com.google.zxing.common.BitMatrix(width, height);
    }

    public void clear() {
        bits.clear();
    }

    public void setRegion(int left, int top, int width, int height) {
        bits.setRegion(left, top, width, height);
    }

    public boolean get(int x, int y) {
        return bits.get(x, y);
    }

    public int getWidth() {
        return bits.getWidth();
    }

    public int getHeight() {
        return bits.getHeight();
    }
}
