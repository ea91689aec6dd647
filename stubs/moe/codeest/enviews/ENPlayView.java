// Stand-in for ENViews' ENPlayView (moe.codeest:enviews, not served): the player's start button,
// drawn as a plain play sign in a ring with the line widths set on the class.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    public static int DEFAULT_LINE_WIDTH = 4;
    public static int DEFAULT_BG_LINE_WIDTH = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
    }

    /**
     * Draws a static play sign only; the library's view also animates into a pause sign.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - DEFAULT_BG_LINE_WIDTH * density;
        paint.setStrokeWidth(DEFAULT_BG_LINE_WIDTH * density);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStrokeWidth(DEFAULT_LINE_WIDTH * density);
        path.reset();
        path.moveTo(cx - r / 3, cy - r / 2);
        path.lineTo(cx + r / 2, cy);
        path.lineTo(cx - r / 3, cy + r / 2);
        path.close();
        canvas.drawPath(path, paint);
    }
}
