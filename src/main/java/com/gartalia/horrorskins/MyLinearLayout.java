/*
 * Draws its content scaled by the same factor on both axes around its own centre; the factor
 * starts at 1.3, and setScaleBoth changes it and requests a redraw.
 */
package com.gartalia.horrorskins;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout
{
	private float scale;

	public MyLinearLayout(Context context)
	{
		super(context);
		scale = 1.3f;
	}
	public MyLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scale = 1.3f;
	}
	public void setScaleBoth(float scale)
	{
		this.scale = scale;
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int w = this.getWidth();
		int h = this.getHeight();
		canvas.scale(scale, scale, w/2, h/2);
		super.onDraw(canvas);
	}
}
