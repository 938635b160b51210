/*
 * Builds a row of tabs from the app factory's page table. It picks the page entry by the pageid
 * extra, or "tab" when absent, and reads that entry's properties.items list. For each item it
 * inflates one text view labelled with the item's text. Clicking a tab asks the factory to open
 * that item's page.
 */
package com.nd.component;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;
import java.util.Map;

/**
 * 启动页：主组件的 Tab 页，每个页面表中的 item 一个 Tab，点击后经 AppFactory.goPage 打开其页面
 */
public class MainContainerActivity extends AppCompatActivity {

    private static final String DEFAULT_PAGE_ID = "tab";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_factory_main_container);
        String pageId = getIntent().getStringExtra(MainComponent.PARAM_PAGE_ID);
        // The casts assume the page table holds maps. An id with no entry gives null, and the next
        // line then throws a NullPointerException.
        Map<String, Object> page = (Map<String, Object>) AppFactory.instance().getPages()
                .get(pageId == null ? DEFAULT_PAGE_ID : pageId);
        Map<String, Object> properties = (Map<String, Object>) page.get("properties");
        ViewGroup tabs = (ViewGroup) findViewById(R.id.main_tabs);
        LayoutInflater inflater = LayoutInflater.from(this);
        // properties.items must be a list whose elements are maps of tab data.
        for (Object item : (List<Object>) properties.get("items")) {
            final Map<String, Object> tab = (Map<String, Object>) item;
            // attachToRoot is false so the item gets layout params from tabs but is added
            // explicitly below.
            TextView view = (TextView) inflater.inflate(R.layout.app_factory_main_tab_item, tabs, false);
            // String.valueOf turns a missing text into the label "null".
            view.setText(String.valueOf(tab.get("text")));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own final tab, so every tab opens its own page
                    // value.
                    AppFactory.instance().goPage(MainContainerActivity.this, String.valueOf(tab.get("page")));
                }
            });
            tabs.addView(view);
        }
    }
}
