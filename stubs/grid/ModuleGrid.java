// Stand-in for ZXing's com.google.zxing.qrcode.encoder.ByteMatrix (a grid of module values); hands each call on to one.
package grid;

import com.google.zxing.qrcode.encoder.ByteMatrix;

public final class ModuleGrid {
    private final ByteMatrix grid;

    public ModuleGrid(int width, int height) {
        grid = new ByteMatrix(width, height);
    }

    public int getWidth() {
        return grid.getWidth();
    }

    public int getHeight() {
        return grid.getHeight();
    }

    public byte get(int x, int y) {
        return grid.get(x, y);
    }

    public void set(int x, int y, boolean value) {
        grid.set(x, y, value);
    }
}
