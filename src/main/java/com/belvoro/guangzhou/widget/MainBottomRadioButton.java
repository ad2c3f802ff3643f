package com.belvoro.guangzhou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Bottom tab with a red badge at its top right showing a short text, such as an unread count.
 */
public class MainBottomRadioButton extends RadioButton {
	private String iconString;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MainBottomRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIconString(String iconString) {
		this.iconString = iconString;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (iconString != null) {
			float r = getTextSize() * 0.7f, x = getWidth() - r;
			paint.setColor(Color.RED);
			canvas.drawCircle(x, r, r, paint);
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(getTextSize() * 0.8f);
			canvas.drawText(iconString, x, r - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}
}
