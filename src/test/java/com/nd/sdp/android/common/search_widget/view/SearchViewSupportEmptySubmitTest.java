/*
 * Checks that SearchViewSupportEmptySubmit passes empty and whitespace-only queries to the submit
 * listener unchanged.
 */
package com.nd.sdp.android.common.search_widget.view;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchViewSupportEmptySubmitTest {

    @Test
    public void emptyAndBlankQueriesAreSubmitted() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchViewSupportEmptySubmit searchView = new SearchViewSupportEmptySubmit(activity);
        final List<String> submitted = new ArrayList<>();
        // Returning true from submit marks the query as handled. Returning false from change
        // leaves text changes to the default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                submitted.add(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        TextView text = searchView.findViewById(R.id.search_src_text);
        // The field is still empty here, so this submit checks the empty query.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Three spaces are submitted as they are, not trimmed to an empty string.
        text.setText("   ");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(2, submitted.size());
        assertEquals("", submitted.get(0));
        assertEquals("   ", submitted.get(1));
    }
}
