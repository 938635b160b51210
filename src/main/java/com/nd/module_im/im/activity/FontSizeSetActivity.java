/*
 * Lets the user pick a chat font style on a section seek bar and previews it on sample sent and
 * received bubbles, resizing both the text and the avatars. startFontSetActivity passes the
 * current style id, which is kept as oldResID. onCreate then calls initComponent to look up the
 * views and initComponentValue to fill the seek bar from the FontPref name and resource arrays.
 * The seek bar listener only updates the preview and records newResID. The choice is stored and
 * broadcast in finish, and only when it differs from oldResID.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.widget.SectionSeekBar;
import com.nd.sdp.android.common.res.FontPref;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 调整字号界面
 *
 */
public class FontSizeSetActivity extends BaseIMCompatActivity {

	private SectionSeekBar mSeekBar;
	private ImageView mSenderIcon;
	private ImageView mReceiverIcon1;
	private ImageView mReceiverIcon2;
	private TextView mSenderText;
	private TextView mReceiverText1;
	private TextView mReceiverText2;
	//当前选中的字号, 0 表示未选择
	private int newResID = 0;
	//保存进来时获取的字号, 用于后面判断值是否改变.
	private int oldResID;
	public static final String KEY_FONT_SIZE_HAS_CHANGED = "KEY_FONT_SIZE_HAS_CHANGED";
	/**
	 * Intent extra key for the style id passed by startFontSetActivity and read back in
	 * initComponentValue.
	 */
	public static final String KEY_FONT_SIZE_RES_ID = "KEY_FONT_SIZE_RES_ID";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes the window's own background drawable so only the layout's background is drawn.
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.im_chat_activity_font_size_set);
		// initComponent must run first, because initComponentValue writes into the views it looks
		// up.
		initComponent();
		initComponentValue();
	}
	
	/**
	 * fontStyle should be the style id currently in use, since finish compares the user's pick
	 * against it to decide whether to save.
	 */
	public static void startFontSetActivity(Context context, int fontStyle){
		Intent intent = new Intent(context, FontSizeSetActivity.class);
		// Only a context identical to the application context gets FLAG_ACTIVITY_NEW_TASK, because
		// starting an activity from outside an Activity needs a new task.
		if(context == context.getApplicationContext()){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(KEY_FONT_SIZE_RES_ID, fontStyle);
		context.startActivity(intent);
	}
	
	/** 初始化组件 */
	protected void initComponent() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setTitle(R.string.im_chat_font_size_set);
		
		mSenderIcon = (ImageView) findViewById(R.id.iv_sample_sender_icon);
		mReceiverIcon1 = (ImageView) findViewById(R.id.iv_userhead_receive1);
		mReceiverIcon2 = (ImageView) findViewById(R.id.iv_userhead_receive2);
		
		mSenderText = (TextView) findViewById(R.id.tv_sample_send);
		mReceiverText1 = (TextView) findViewById(R.id.tv_chatcontent_receive1);
		mReceiverText2 = (TextView) findViewById(R.id.tv_chatcontent_receive2);
		
		mSeekBar = (SectionSeekBar) findViewById(R.id.spb_font_set);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home){
			finish();
		}
		// Every menu item is reported as handled; the home/up item closes the screen through
		// finish, which also saves a changed style.
		return true;
	}
	/** 初始化组件数据 */
	protected void initComponentValue() {
		// Without the extra, oldResID is 0, so any selection made on the seek bar counts as a
		// change.
		oldResID =  getIntent().getIntExtra(KEY_FONT_SIZE_RES_ID, 0);
		AvatarManger.instance.displayAvatar(MessageEntity.PERSON, String.valueOf(IMGlobalVariable.getCurrentUid()), mSenderIcon, true);

		//接收方头像使用应用图标
		try {
			Drawable drawable = getApplication().getPackageManager().getApplicationIcon(getPackageName());

			if(drawable != null)
			{
				mReceiverIcon1.setImageDrawable(drawable);
				mReceiverIcon2.setImageDrawable(drawable);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		ArrayList<SectionSeekBar.SectionData> data = new ArrayList<SectionSeekBar.SectionData>();
		String[] nameArray = FontPref.getStyleNameArray(getResources());
		int[] resArray = FontPref.getStyleResArray(getResources());
		// Names and style ids are paired by index, so lengths must match. On a mismatch the screen
		// closes with newResID still 0, and finish saves nothing.
		if(nameArray.length != resArray.length){
			finish();
		} else {
			for(int i = 0; i < nameArray.length; i++){
				SectionSeekBar.SectionData sectionData = new SectionSeekBar.SectionData(nameArray[i], resArray[i]);
				data.add(i, sectionData);
			}
			mSeekBar.setData(data);
			// The initial selection and preview come from the style stored in FontPref, not from
			// the intent extra.
			mSeekBar.setSelectedData(FontPref.getFontStyle());
			setCurrentUIFont(FontPref.getFontStyle());
			// Sliding only previews the style and remembers it; nothing is persisted until finish.
			mSeekBar.setOnSelectedChangeListener(new SectionSeekBar.OnSelectChangeListener() {

				@Override
				public void onSelectChanged(SectionSeekBar.SectionData data) {
					setCurrentUIFont(data.mValue);
					newResID = data.mValue;
				}
			});
		}
		
	}
	private void setCurrentUIFont(int resID){
		// FontPref resolves the style's font_medium size in pixels, so the text size is set in PX
		// units to avoid scaling it again.
		int fontSize = FontPref.getSizeByLevel(getApplicationContext(), resID, R.styleable.FontSize_font_medium);
		mSenderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		mReceiverText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		mReceiverText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		setAvatarSize(mSenderIcon, resID);
		setAvatarSize(mReceiverIcon1, resID);
		setAvatarSize(mReceiverIcon2, resID);
	}
	private void setAvatarSize(ImageView viwe, int resID){
		// The style's avatar_size value sets both width and height, so every avatar stays square.
		int avatarSize = FontPref.getSizeByLevel(getApplicationContext(), resID, R.styleable.FontSize_avatar_size);
		ViewGroup.LayoutParams layoutParams = viwe.getLayoutParams();
		layoutParams.width = avatarSize;
		layoutParams.height = avatarSize;
		viwe.setLayoutParams(layoutParams);
	}
	
	@Override
	protected void onDestroy() {
		mSeekBar.release();
		mSeekBar = null;
		super.onDestroy();
	}
	@Override
	public void finish() {
		// Example: opened with style A, the user slides to B and back to A; newResID equals A, so
		// nothing is written or broadcast.
		if(newResID != 0 && newResID != oldResID){
			int resID = newResID;
			FontPref.setFontStyle(resID);
			// Runs only after the new style has been written to FontPref.
			IMComponent.onFontSizeChanged(this, resID);
		}
		super.finish();
	}
	
}
