/*
 * Draws a bitmap image cropped to a circle. The bitmap is scaled to cover the view, centered, and
 * painted through a shader onto the circle inscribed in the view. Drawables that are not bitmaps
 * fall back to normal image view drawing.
 */
package com.zalroria.step.newver.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public BitmapShader bitmapShader;
    private Bitmap shaderBitmap;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                // The shader is built on the first draw and reused until the bitmap changes.
                if (bitmapShader == null || shaderBitmap != bitmap) {
                    bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    shaderBitmap = bitmap;
                    paint.setShader(bitmapShader);
                }

                final int bmW = bitmap.getWidth();
                final int bmH = bitmap.getHeight();
                final int vW = getWidth();
                final int vH = getHeight();

                float scale;
                float dx = 0.0f;
                float dy = 0.0f;
                // A cross-multiplied aspect comparison. When the bitmap is relatively wider, its
                // height is matched and the overflow is split left and right; otherwise its width
                // is matched. A 200×100 bitmap in a 100×100 view gives scale 1 and dx -50.
                if (bmW * vH > vW * bmH) {
                    scale = (float) vH / bmH;
                    dx = (vW - (bmW * scale)) * 0.5f;
                } else {
                    scale = (float) vW / bmW;
                    dy = (vH - (bmH * scale)) * 0.5f;
                }

                shaderMatrix.setScale(scale, scale);
                // Offsets are rounded by adding 0.5 and truncating; -50 becomes -49 because the
                // cast truncates toward zero.
                shaderMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                bitmapShader.setLocalMatrix(shaderMatrix);

                // The scale comes only from the bitmap and view sizes, so the image view's scale
                // type does not change the result. A non-square view shows the circle of its
                // shorter side.
                float radius = Math.min(getWidth(), getHeight()) / 2f;
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
                return;
            }
        }
        super.onDraw(canvas);
    }
}
