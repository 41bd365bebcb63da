/*
 * A BitmapDrawable that scales its bitmap to cover the ImageView's content area, with adjustable
 * vertical placement, and sets the view's height to content width times a ratio. A ratio of 0
 * draws the bitmap normally, and Float.MAX_VALUE uses the bitmap's own height-to-width ratio. The
 * constructor switches the view to matrix scaling and tries an early height fix. draw builds and
 * caches the scale matrix, then repeats the height fix until one pass sets sizeSynced. The view is
 * held weakly.
 */
package app.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class ScaledImageDrawable extends BitmapDrawable {

	/**
	 * Valid only for the bitmap width in cachedWidth and the content width in cachedTargetWidth.
	 */
	public Matrix scaleMatrix;
	public int cachedWidth;
	private int cachedTargetWidth;
	public float ratio;
	/**
	 * Float.MAX_VALUE derives the offset from the bitmap's shape. Otherwise, 1 aligns the top, 0
	 * centers and -1 aligns the bottom of an image taller than the target.
	 */
	public float verticalBias;
	public WeakReference<ImageView> viewRef;
	public boolean sizeSynced;

	public ScaledImageDrawable(final Resources resources, final Bitmap bitmap,
			final ImageView view, final float ratio, final float verticalBias) {
		super(resources, bitmap);
		viewRef = new WeakReference<>(view);
		this.ratio = ratio;
		this.verticalBias = verticalBias;

		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setImageMatrix(new Matrix());
		adjustHeight(view, bitmap, false);
	}

	/**
	 * Returns early when the width is not known yet or there are no layout params. Otherwise
	 * sizeSynced is set only when finalAttempt is true. Example: ratio 0.5, content width 400 and
	 * 10 px padding top and bottom give a height of 220.
	 */
	public final void adjustHeight(final ImageView view, final Bitmap bitmap, final boolean finalAttempt) {
		final int viewWidth = getContentWidth(view);
		if (viewWidth <= 0) return;
		final int bitmapWidth = bitmap.getWidth();
		final int bitmapHeight = bitmap.getHeight();
		final float effRatio = ratio == Float.MAX_VALUE ? bitmapHeight / (float) bitmapWidth : ratio;
		final int newHeight = (int) (effRatio * viewWidth)
				+ view.getPaddingTop() + view.getPaddingBottom();
		final ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) return;
		if (newHeight != lp.height) {
			lp.height = newHeight;
			view.setLayoutParams(lp);
		}
		if (finalAttempt) {
			sizeSynced = true;
		}
	}

	/**
	 * MATCH_PARENT, WRAP_CONTENT or 0 fall back to the measured width. Before layout this can
	 * still be 0, which callers treat as unknown.
	 */
	public final int getContentWidth(final ImageView view) {
		final ViewGroup.LayoutParams lp = view.getLayoutParams();
		int width = lp != null ? lp.width : 0;
		if (width <= 0) {
			width = view.getWidth();
		}
		if (width > 0) {
			width -= view.getPaddingLeft() + view.getPaddingRight();
		}
		return width;
	}

	@Override
	public final void draw(final Canvas canvas) {
		final ImageView view = viewRef != null ? viewRef.get() : null;
		if (ratio == 0 || view == null) {
			super.draw(canvas);
			return;
		}

		final Bitmap bitmap = getBitmap();
		final int bitmapWidth = bitmap.getWidth();
		Matrix localMatrix = scaleMatrix;
		// The cached matrix is rebuilt when the bitmap width or the view's content width
		// changes.
		if (localMatrix == null || bitmapWidth != cachedWidth || getContentWidth(view) != cachedTargetWidth) {
			final int bitmapHeight = bitmap.getHeight();
			final int targetWidth = getContentWidth(view);
			final float effRatio = ratio == Float.MAX_VALUE ? bitmapHeight / (float) bitmapWidth : ratio;
			final int targetHeight = (int) (effRatio * targetWidth);
			if (bitmapWidth > 0 && bitmapHeight > 0 && targetWidth > 0 && targetHeight > 0) {
				if (scaleMatrix == null || bitmapWidth != cachedWidth || targetWidth != cachedTargetWidth) {
					// Scaling the image to fit the target rect exactly with either the image width or height
					// extending beyond the target rect, and the other falling on the more appropriate side of
					// the target rect
					// (left/right or top/bottom) if the two rects aren't the same aspect ratio
					scaleMatrix = new Matrix();
					float scale;
					final float dx, dy;
					// Cross-multiplying compares aspect ratios without dividing. A 200x100 bitmap
					// in a 300x300 target takes this branch: scale 3 and dx = (300 - 600) / 2 =
					// -150.
					if (bitmapWidth * targetHeight >= targetWidth * bitmapHeight) {
						scale = targetHeight / (float) bitmapHeight;
						dx = (targetWidth - bitmapWidth * scale) * 0.5f;
						dy = 0;
					} else {
						scale = targetWidth / (float) bitmapWidth;
						dx = 0;
						// With automatic bias, the height/width ratio is clamped to [1, 1.5] and
						// the factor runs from 0.5 down to 0.25. A 100x300 bitmap in a 300x300
						// target gets scale 3 and dy = (300 - 900) * 0.25 = -150, showing the
						// upper part.
						dy = (targetHeight - bitmapHeight * scale) *
								(verticalBias != Float.MAX_VALUE ? (1 - verticalBias) / 2
										: (1.5f - Math.min(1.5f, Math.max(1, bitmapHeight / (float) bitmapWidth))) / 2 + 0.25f);
					}
					scaleMatrix.setScale(scale, scale);
					scaleMatrix.postTranslate(dx, dy);
					cachedWidth = bitmapWidth;
					cachedTargetWidth = targetWidth;
				}

				localMatrix = scaleMatrix;
			} else {
				// A zero size on either side skips drawing for this pass.
				localMatrix = null;
			}
		}
		if (localMatrix != null) {
			final int vertPadding = view.getPaddingTop() + view.getPaddingBottom();
			final int horizPadding = view.getPaddingLeft() + view.getPaddingRight();
			if (vertPadding > 0 || horizPadding > 0) {
				// Clips drawing to the view size minus padding, so the overflowing parts of the
				// scaled bitmap are cut off.
				canvas.clipRect(0, 0, view.getWidth() - horizPadding, view.getHeight() - vertPadding);
			}
			canvas.drawBitmap(bitmap, localMatrix, getPaint());
		}
		if (!sizeSynced) {
			adjustHeight(view, bitmap, true);
		}
	}
}
