/*
 * Extends the certificate SDK's header with a back action on its left text view.
 */
package nd.sdp.elearning.studytasks.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.app.factory.women.voice.R;

/**
 * 学习任务页面的头部；左侧为返回
 */
public class SimpleHeader extends com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader {

    public SimpleHeader(Context context) {
        super(context);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 左侧的返回结束所在 Activity；不改变左侧的显示与否
     */
    public void bindBackAction(final Activity activity) {
        // The back icon is set as the left drawable of mTvLeft, and a tap finishes the given
        // activity.
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_ctf_header_back, 0, 0, 0);
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
