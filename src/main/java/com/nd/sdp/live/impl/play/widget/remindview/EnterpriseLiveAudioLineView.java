package com.nd.sdp.live.impl.play.widget.remindview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

/**
 * Shown while the live plays its audio line only: a pulsing note, and a tap goes back to the video.
 */
public class EnterpriseLiveAudioLineView extends TextView {

    public interface IEnterpriseLiveAudioView {
        void audioToStudio();
    }

    public EnterpriseLiveAudioLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.live_audio_line_back_to_video);
    }

    public void init(VideoLiveBroadcast broadcast, final IEnterpriseLiveAudioView view) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                view.audioToStudio();
            }
        });
    }

    /**
     * Pulses the note; a landscape screen pulses slower.
     */
    public void startAnimation(int orientation) {
        Animation pulse = new AlphaAnimation(1f, 0.3f);
        pulse.setDuration(orientation == Configuration.ORIENTATION_LANDSCAPE ? 1500 : 1000);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        startAnimation(pulse);
    }
}
