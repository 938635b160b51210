package com.nd.hy.android.share.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.appfactory.AppFactory;

public class EleCrossIntermediateActivity extends Activity {
	// 将 elecross://course... 形式的链接转交给课程组件
	
      @Override
      protected void onCreate(Bundle savedInstanceState) { 
    	  super.onCreate(savedInstanceState); 
    	 
    	 Intent intent = getIntent();
    	 if (intent != null) {
    		 String url = intent.getDataString();
    		 if (!TextUtils.isEmpty(url)) {
    			 String prefix = "elecross://";
    			 if (url.startsWith(prefix)) {
    				 String appUrl = url.substring(prefix.length());
    				 if (appUrl.startsWith("course")) {
    					 String shareCompName = "com.nd.sdp.component.elearning-course";
     					 // Both checks are needed: goPage is only tried when the factory is
     					 // initialised and the component is registered.
     					 if (AppFactory.instance().isInited()&&AppFactory.instance().getComponent(shareCompName)!=null) {
     						 String cmp = String.format("cmp://com.nd.sdp.component.elearning-course/%s", appUrl);
     						AppFactory.instance()
                             .goPage(EleCrossIntermediateActivity.this, cmp);
     					} else {
     						Toast.makeText(this, getString(R.string.ele_share_missing_course_component), Toast.LENGTH_SHORT).show();
     					}
    				 } else {
    					 Toast.makeText(this, getString(R.string.ele_share_cross_url_error), Toast.LENGTH_SHORT).show();
    				 }
    				 
    			 } else {
    				 Toast.makeText(this, getString(R.string.ele_share_cross_url_error), Toast.LENGTH_SHORT).show();
    			 }
    			 // Finish runs for every non-empty URL, whether or not it matched. A null Intent
    			 // or an empty data string skips this call and leaves the activity open.
    			 finish();
    		 }
    	 }
      }
}
