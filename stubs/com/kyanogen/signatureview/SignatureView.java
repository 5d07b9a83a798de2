// Stand-in for kyanogen's SignatureView: records finger strokes as black lines on a white bitmap.
package com.kyanogen.signatureview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SignatureView extends View {
    private final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path stroke = new Path();
    private Bitmap bitmap;
    private Canvas canvas;
    private Bitmap pending;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pen.setColor(Color.BLACK);
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);
        pen.setStrokeWidth(6f * context.getResources().getDisplayMetrics().density);
    }

    private void ensureBitmap(int width, int height) {
        Bitmap old = bitmap;
        bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (old != null) canvas.drawBitmap(old, 0, 0, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ensureBitmap(w, h);
        if (pending != null) {
            setBitmap(pending);
            pending = null;
        }
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        if (bitmap != null) viewCanvas.drawBitmap(bitmap, 0, 0, null);
        viewCanvas.drawPath(stroke, pen);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stroke.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                stroke.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                stroke.lineTo(x, y);
                if (canvas == null) ensureBitmap(getWidth(), getHeight());
                canvas.drawPath(stroke, pen);
                stroke.reset();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    // Shows the given bitmap (scaled to the view) as the current signature.
    public void setBitmap(Bitmap source) {
        if (getWidth() == 0 || getHeight() == 0) {
            pending = source;
            return;
        }
        if (canvas == null) ensureBitmap(getWidth(), getHeight());
        canvas.drawColor(Color.WHITE);
        if (source != null) canvas.drawBitmap(source, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        invalidate();
    }

    public Bitmap getSignatureBitmap() {
        if (bitmap == null) ensureBitmap(getWidth(), getHeight());
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void clearCanvas() {
        stroke.reset();
        pending = null;
        if (canvas != null) canvas.drawColor(Color.WHITE);
        invalidate();
    }
}
