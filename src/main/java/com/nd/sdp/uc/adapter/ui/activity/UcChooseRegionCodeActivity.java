/*
 * Shows a plain list of region names and returns the matching numeric code to the caller as the
 * int extra RegionCode with RESULT_OK, then closes; leaving with back gives Android's default
 * RESULT_CANCELED.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.women.voice.R;

/**
 * 选择手机号的国家/地区码，结果为 Intent 中的 RegionCode
 */
public class UcChooseRegionCodeActivity extends UcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once and captured by the click listener; row n of the names array returns codes[n],
        // so both resource arrays must keep the same length and order.
        final int[] codes = getResources().getIntArray(R.array.uc_component_region_codes);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.uc_component_region_names)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(Activity.RESULT_OK, new Intent().putExtra("RegionCode", codes[position]));
                finish();
            }
        });
        setContentView(listView);
    }
}
