/*
 * Builds a launcher screen of buttons, each wired to its own click listener for a cloud-album
 * entry point. onCreate first copies the owner URI and owner type from the starting intent into
 * the ownerUri and ownerType fields inherited from CloudalbumAbsActivity. It then looks up
 * rootLayout and adds seven buttons through addButton. The lookup has to come before the first
 * addButton call, because addButton puts every button into rootLayout.
 */
package com.nd.module_cloudalbum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.module_cloudalbum.ui.activity.CloudalbumAbsActivity;

public class MainActivity extends CloudalbumAbsActivity {

    private ViewGroup rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // If an extra is absent, getStringExtra returns null, so the inherited ownerUri or
        // ownerType can stay null after this block.
        if(getIntent()!=null) {
            Intent intent = getIntent();
            ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
        }
        rootLayout =  (ViewGroup) findViewById(R.id.rootLayout);

        // One listener variable and one button variable are reused for every entry, and each
        // listener is built with this activity passed for both constructor arguments.
        View.OnClickListener listener ;
        // 个人相册
        Button button;
        button = addButton(this,"个人相册");
        listener = new PersonalAlbumListener(this,this);
        button.setOnClickListener(listener);

        // 群相册
        button = addButton(this,"群相册");
        listener = new GroupAlbumListener(this,this);
        button.setOnClickListener(listener);

        // 个人相册详情
        button = addButton(this,"个人相册详情");
        listener = new PersonalAlbumDetailListener(this,this);
        button.setOnClickListener(listener);

        // 群相册详情
        button = addButton(this,"群相册详情");
        listener = new GroupAlbumDetailListener(this,this);
        button.setOnClickListener(listener);

        // 个人照片详情
        button = addButton(this,"个人照片详情");
        listener = new PersonalPhotoDetailListener(this,this);
        button.setOnClickListener(listener);

        // 群照片详情
        button = addButton(this,"群照片详情");
        listener = new GroupPhotoDetailListener(this,this);
        button.setOnClickListener(listener);

        // 公司相册主页
        button = addButton(this,"公司相册主页");
        listener = new CompanyAlbumHomeListener(this,this);
        button.setOnClickListener(listener);

    }

    /**
     * Creates a button that fills the container's width and wraps its height, then appends it
     * after the existing children so buttons appear in call order. It returns the button so the
     * caller can attach a listener.
     */
    private Button addButton(Context context, String text) {
        Button button = new Button(context);
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rootLayout.addView(button,lps);
        button.setText(text);

        return button;
    }
}
