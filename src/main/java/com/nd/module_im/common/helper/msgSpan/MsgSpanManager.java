package com.nd.module_im.common.helper.msgSpan;

import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.im.bean.Keyword;
import com.nd.module_im.im.util.KeywordManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum  MsgSpanManager {

    INSTANCE;

    /**
     * Keyword text to action; a later keyword with the same key overwrites an earlier one. Kept
     * for the life of the singleton.
     */
    private Map<String,String> mActionMap = new HashMap<String,String>();

    public Spannable decode(int linkColor, Spannable spannable) {
        // An empty map triggers a load, so with no usable keywords KeywordManager is asked again
        // on every decode.
        if(mActionMap.isEmpty()){
            loadKeywords() ;
        }

        StringBuilder pattern = new StringBuilder();
        // One alternation group per key; for example keys "a" and "b" give "(\Qa\E)|(\Qb\E)|"
        // before the trailing bar is removed. HashMap order sets the order of alternatives, which
        // decides the match when one key is a prefix of another at the same position.
        for (String key: mActionMap.keySet()){
            pattern.append("(");
            // keywords are matched literally
            pattern.append(Pattern.quote(key));
            pattern.append(")|");
        }

        if(!TextUtils.isEmpty(pattern)){
            pattern.delete(pattern.length()-1,pattern.length());
            Pattern p = Pattern.compile(pattern.toString());
            Matcher m = p.matcher(spannable);

            while(m.find()){
                int startIndex = m.start();
                int endIndex = m.end();

                // The matched text is itself a key, since quoting makes each alternative match
                // only its own literal.
                CharSequence key = spannable.subSequence(startIndex, endIndex);
                String action = mActionMap.get(key.toString());
                ClickSpan clickSpan = new ClickSpan(action,linkColor);
                spannable.setSpan(clickSpan, startIndex, endIndex,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        return spannable;
    }

    private void loadKeywords(){
        List<Keyword> keywords = KeywordManager.INSTANCE.getKeywords();
        for (Keyword keyword : keywords) {
            if(isKeywordIllegal(keyword)) {
                // The url is preferred; urlWeb is used only when url is empty.
                String action = keyword.getUrl();
                if(TextUtils.isEmpty(action)) {
                    action = keyword.getUrlWeb();
                }
                mActionMap.put(keyword.getKey(), action);
            }
        }
    }

    private boolean isKeywordIllegal(Keyword keyword) {
        if (keyword == null
                || TextUtils.isEmpty(keyword.getKey())
                || (TextUtils.isEmpty(keyword.getUrl()) && TextUtils.isEmpty(keyword.getUrlWeb()))) {
            return false;
        }
        String action = keyword.getUrl();
        if (TextUtils.isEmpty(action)) {
            action = keyword.getUrlWeb();
        }
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        if (action.startsWith("cmp://")) {
            // 判断是否有这个cmp
            return IMComConfig.isComponentAvailable(keyword.getCmpId());
        }
        return true;
    }
}
