package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the Y_DividerItemDecoration library's decoration (not served by any registry),
 * written from the app's callers: the subclass gives each item position a Y_Divider; each side
 * that is on takes its width as offset and is drawn there as a line in its colour, shortened by
 * its start/end paddings.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private int lineWidth(Y_Divider divider, int side) {
        return divider.show[side] ? (int) (divider.widthDp[side] * density) : 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        Y_Divider divider = getDivider(position);
        outRect.set(lineWidth(divider, Y_Divider.LEFT), lineWidth(divider, Y_Divider.TOP),
                lineWidth(divider, Y_Divider.RIGHT), lineWidth(divider, Y_Divider.BOTTOM));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            Y_Divider d = getDivider(position);
            int l = child.getLeft();
            int t = child.getTop();
            int r = child.getRight();
            int b = child.getBottom();
            for (int side = 0; side < 4; side++) {
                int width = lineWidth(d, side);
                if (width <= 0) {
                    continue;
                }
                int start = (int) (d.startPaddingDp[side] * density);
                int end = (int) (d.endPaddingDp[side] * density);
                paint.setColor(d.color[side]);
                if (side == Y_Divider.LEFT) {
                    c.drawRect(l - width, t + start, l, b - end, paint);
                } else if (side == Y_Divider.TOP) {
                    c.drawRect(l + start, t - width, r - end, t, paint);
                } else if (side == Y_Divider.RIGHT) {
                    c.drawRect(r, t + start, r + width, b - end, paint);
                } else {
                    c.drawRect(l + start, b, r - end, b + width, paint);
                }
            }
        }
    }
}
