/*
 * Holds the paint, path, colour and size of one drawn stroke. The base draw does nothing, and the
 * path is built with quadTo and read back through getPath.
 */
package nd.com.handwrite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 操作记录
 *
 */
public class Action {
    protected static final String TAG = "Action";
    public int color = Color.BLACK;
    public Paint paint;
    public Path path;
    public float size;

    Action() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        path = new Path();
    }

    Action(int color) {
        this.color = color;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        path = new Path();
    }

    public void draw(Canvas canvas) {

    }

    /**
     * 连线后清空路径
     *
     * @param stopX 终点 x
     * @param stopY 终点 y
     */
    public void lineTo(float stopX, float stopY) {
        path.lineTo(stopX, stopY);
        // The reset runs after lineTo, so the path ends empty, including the segment just added.
        path.reset();

    }

    public void quadTo(float startX, float startY, float stopX, float stopY) {
        path.quadTo(startX, startY, stopX, stopY);
    }

    public Path getPath(){
        return path;
    }
}
