/*
 * Read-only rating display fixed at five stars in the small platform rating style.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 评分星级（五星，可半星），只读
 */
public class StarView extends RatingBar {

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setStepSize(0.5f);
        setIsIndicator(true);
    }

    public void setScore(float score) {
        // The score is shown in half-star steps, so 3.7 displays as 3.5.
        setRating(score);
    }
}
