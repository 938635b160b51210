/*
 * Screen for picking a single contact. start packs the caller's extras together with a title and a
 * search type into the intent. onCreate adds a SearchFragment built from that search type, or
 * reuses the one the fragment manager restored. The toolbar's SearchView feeds each text change to
 * the fragment, and the fragment also receives the SearchView to set up its header.
 */
package com.nd.module_im.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.type.ISearchType;

/**
 * 搜索并点选一个联系人：关键字为空时列出全部（最近联系），点击连同界面的extras交给搜索种类
 */
public class SelectContactActivity extends BaseIMCompatActivity {
    private static final String PARAM_TITLE = "title";
    private static final String PARAM_SEARCH_TYPE = "search_type";
    /**
     * Tag under which the fragment is stored, so a recreated activity finds the restored instance
     * instead of adding a second one.
     */
    private static final String TAG_SEARCH = "search";

    private SearchFragment mSearchFragment;

    public static void start(Context context, String title, ISearchType searchType, Bundle extras) {
        Intent intent = new Intent(context, SelectContactActivity.class);
        // The caller's extras are copied first, so a title or search_type key inside them is
        // overwritten by the explicit values below.
        intent.putExtras(extras);
        intent.putExtra(PARAM_TITLE, title);
        // The search type travels as a Serializable extra and is read back with
        // getSerializableExtra in onCreate.
        intent.putExtra(PARAM_SEARCH_TYPE, searchType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same steps as setContentViewWithToolbar, done by hand because the title here is a
        // string rather than a resource id.
        setContentView(R.layout.im_chat_activity_select_contact_single);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra(PARAM_TITLE));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSearchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag(TAG_SEARCH);
        if (mSearchFragment == null) {
            // Created only when nothing was restored; the second argument is passed through to the
            // fragment as-is.
            mSearchFragment = SearchFragment.newInstance((ISearchType) getIntent().getSerializableExtra(PARAM_SEARCH_TYPE), true);
            getSupportFragmentManager().beginTransaction().add(R.id.rl_content, mSearchFragment, TAG_SEARCH).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_sel_contacts, menu);
        MenuItem searchItem = menu.findItem(R.id.chat_menu_search);
        // Replaces the menu icon with the current skin's version of the search drawable.
        ThemeUtils.setMenuIconFromSkin(searchItem, R.drawable.general_top_icon_search_android);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView handle submit itself; searching already
                // happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs the search on each keystroke, including when the text is cleared.
                mSearchFragment.search(newText);
                return true;
            }
        });
        // mSearchFragment is already set here because the options menu is created after onCreate.
        mSearchFragment.initSearchHead(searchView);
        return true;
    }
}
