package com.jfc.app.customviewlibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the author's unpublished base library (com.jfc.app.customviewlibs): a row of dots,
 * one per page, centred, the current page's in the active colour.
 */
public class GalleryNavigator extends View {

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int size;
    private int position;

    public GalleryNavigator(Context context) {
        this(context, null);
    }

    public GalleryNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaints("#FFFFFF", "#80FFFFFF");
    }

    public void setPaints(String activeColor, String defaultColor) {
        activePaint.setColor(Color.parseColor(activeColor));
        defaultPaint.setColor(Color.parseColor(defaultColor));
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 3 * getResources().getDisplayMetrics().density;
        float step = radius * 4;
        float x = (getWidth() - step * (size - 1)) / 2f;
        for (int i = 0; i < size; i++) {
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, i == position ? activePaint : defaultPaint);
        }
    }
}
