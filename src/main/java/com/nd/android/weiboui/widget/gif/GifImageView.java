/*
 * setGifImage decodes a file as a Movie and falls back to showing it as a plain bitmap when the
 * movie has no duration. onDraw loops the elapsed time over the movie's duration, scales the frame
 * to the view width, and invalidates itself so the animation keeps running.
 */
package com.nd.android.weiboui.widget.gif;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 播放 GIF 动图文件的 ImageView；文件不是动图时显示它的图片
 */
public class GifImageView extends ImageView {

    private Movie mMovie;
    private long mMovieStart;

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImage(String path) throws FileNotFoundException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        InputStream in = new FileInputStream(path);
        mMovie = Movie.decodeStream(in);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMovieStart = 0;
        // A zero duration is rejected here because onDraw takes the elapsed time modulo it.
        if (mMovie == null || mMovie.duration() == 0) {
            mMovie = null;
            setImageBitmap(BitmapFactory.decodeFile(path));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null || mMovie.width() == 0) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        // For a 1000 ms movie, 2300 ms after the first draw shows the frame at 300 ms.
        mMovie.setTime((int) ((now - mMovieStart) % mMovie.duration()));
        // Both axes use the width ratio, so the height keeps the movie's aspect; a 100 px wide
        // movie in a 300 px view is drawn three times larger.
        float scale = (float) getWidth() / mMovie.width();
        canvas.save();
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        invalidate();
    }
}
