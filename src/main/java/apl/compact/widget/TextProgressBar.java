/*
 * Draws a horizontal progress bar through the platform's horizontal style and writes the progress
 * as a whole percentage centred over it on every draw.
 */
package apl.compact.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal progress bar with its percentage written in the middle. */
public class TextProgressBar extends ProgressBar {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		// 12 is scaled by scaledDensity, so the text follows the user's font size as 12sp would.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division truncates, so 2 of 3 shows 66%; a max of 0 shows 0% instead of dividing
		// by zero.
		String text = (getMax() == 0 ? 0 : getProgress() * 100 / getMax()) + "%";
		// Ascent is negative, so subtracting ascent and descent centres the text vertically in the
		// view.
		canvas.drawText(text, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
	}
}
