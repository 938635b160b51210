/*
 * A search view whose keyboard action key submits whatever is in the text field, including an
 * empty or all-space query. The constructor looks up the inner text field by id and gives it an
 * editor action listener that sends every action to onCustomSubmitQuery. That method passes the
 * text to the listener captured by setOnQueryTextListener. If there is no listener, or the
 * listener returns false, it hides the keyboard and closes the suggestion drop-down.
 */
package com.nd.sdp.android.common.search_widget.view;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @Title SearchView用户
 * @Description
 * <p>用于支持当搜索框为空(为空格字符串或""等)时，还能点击键盘完成（send键）发起搜索事件
 * <li>1.用于支持当用户输入空格字符串或者空字符串时，点击完成也能触发点击完成事件
 */
public class SearchViewSupportEmptySubmit extends SkinSearchView {
    private SearchView.SearchAutoComplete mSearchSrcTextView;
    /**
     * Copy of the listener given to setOnQueryTextListener, because the custom submit path calls
     * onQueryTextSubmit itself rather than going through the base view.
     */
    private SearchView.OnQueryTextListener mOnQueryChangeListener;

    public SearchViewSupportEmptySubmit(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SearchViewSupportEmptySubmit(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.searchViewStyle);
    }

    public SearchViewSupportEmptySubmit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast assumes the view found under search_src_text is a SearchAutoComplete; if it is
        // not, construction fails with ClassCastException.
        mSearchSrcTextView = (SearchView.SearchAutoComplete) findViewById(R.id.search_src_text);

        // Instance field initializers run once super() returns, so mOnEditorActionListener is
        // already non-null here. Setting it replaces the editor action listener the base view had
        // installed on this field.
        mSearchSrcTextView.setOnEditorActionListener(mOnEditorActionListener);
    }

    private final TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Neither actionId nor event is checked, so every editor action (send, done, search,
            // Enter) submits the current text.
            onCustomSubmitQuery();
            // Returning true marks the action as handled, so the editor does not run its own
            // default handling for it.
            return true;
        }
    };

    private void onCustomSubmitQuery() {
        final CharSequence query = mSearchSrcTextView.getText();
        // There is no length or trim check, so "" and "   " are passed on just like a real query.
        if (query != null) {
            // If the listener returns true, it has handled the submit itself, and the keyboard and
            // drop-down are left as they are.
            if (mOnQueryChangeListener == null ||
                    !mOnQueryChangeListener.onQueryTextSubmit(query.toString())) {
                setImeInvisible();
                mSearchSrcTextView.dismissDropDown();
            }
        }
    }

    private void setImeInvisible() {
        final InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard for this view's window with no extra flags; a null manager simply
            // skips hiding.
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
    }

    @Override
    public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
        super.setOnQueryTextListener(listener);
        // The listener is also handed to super, so the base view's other query callbacks still
        // reach it.
        mOnQueryChangeListener = listener;
    }
}
