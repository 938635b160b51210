/*
 * Shows a PK's rule text. launch puts the text into the intent extras under "pk_rule", the field
 * marked @Restore with that key receives it, and afterCreate renders it as HTML under a header
 * titled with the rules string. PkPrepareFragment opens it from its rule link.
 */
package com.nd.ele.android.exp.pk.vp.prepare.pk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.pk.vp.base.PkBaseCompatActivity;
import com.nd.hy.android.commons.data.Restore;
import com.zen.android.rt.RichTextView;

/**
 * PK规则详情
 */

public class PkRuleActivity extends PkBaseCompatActivity {
    @Restore("pk_rule")
    private String pkRule;

    /**
     * Everything the page shows travels in the intent extras.
     */
    public static void launch(Context context, String pkRule) {
        Intent intent = new Intent(context, PkRuleActivity.class);

        Bundle b = new Bundle();
        b.putString("pk_rule", pkRule);
        intent.putExtras(b);

        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        RichTextView mRtvDescription = (RichTextView) findView(R.id.rtv_description);
        ExpComSimpleHeader mHeader = (ExpComSimpleHeader) findView(R.id.sh_header);

        mHeader.setCenterText(R.string.ele_exp_pk_rules);
        mHeader.bindBackAction(this);

        // A null or empty rule leaves the description view as the layout defines it.
        if (!TextUtils.isEmpty(pkRule)) {
            mRtvDescription.setHtmlFromString(pkRule);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_activity_rule;
    }
}
