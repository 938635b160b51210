/*
 * Drives a dot indicator for a ViewPager by moving a single slider view over a row of dots.
 * initData rebuilds one gray dot per page and, once layout has run, measures the spacing between
 * the first two dots. onPageScrolled and setPageDotPosition then set the slider's left margin to
 * that spacing times the page index, plus the scroll fraction while swiping. The slider's parent
 * must be a RelativeLayout, because its layout params are cast to that type.
 */
package com.nd.sdp.live.impl.play.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class GiftViewPagerListener implements ViewPager.OnPageChangeListener{

	private Context mContext;	
	private int mSize;	//滑动的pager数量
	private List<ImageView> mDotView;
	private LinearLayout mLinearLayout;	//小圆点容器
	private View mView;	//小滑块
	private float mDistance;	//小滑块需要移动的距离
	RelativeLayout.LayoutParams mViewParams;	//小滑块的参数
	
	public GiftViewPagerListener(Context context,LinearLayout linearLayout,View view){
		mContext = context;
		this.mLinearLayout = linearLayout;
		this.mView = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Clears and refills the dot container, so calling it again for a new page count leaves no
	 * stale dots. It also sets mSize, which the scroll callbacks take the modulo of.
	 */
	public void initData(final int curPage,int size){
		mSize = size;
		mDotView = new ArrayList<ImageView>();
		mLinearLayout.removeAllViews();
		for(int i = 0;i < mSize;i++){
			ImageView imageView = new ImageView(mContext);
			LinearLayout.LayoutParams LinearLayoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(	
						ViewGroup.LayoutParams.WRAP_CONTENT,  
						ViewGroup.LayoutParams.WRAP_CONTENT)); 
			imageView.setBackgroundResource(R.drawable.live_gift_gray);
			if(i != 0){
				// Each dot after the first gets a 10-pixel gap, and that gap is part of the
				// spacing measured later.
				LinearLayoutParams.leftMargin = 10;
			}
			//添加点
			mLinearLayout.addView(imageView, LinearLayoutParams);

			//添加到集合
			mDotView.add(imageView);
		}
		
		//获取中间小滑块的参数
		mViewParams = (RelativeLayout.LayoutParams) mView.getLayoutParams();
		// Posted so that it runs after the new dots are laid out; before layout, getLeft would
		// return 0 for both dots.
		mView.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override public void run() {
				if(mSize > 1){
					// Step between adjacent dots, taken from the left edges of the first two. A
					// single page has no step, so the slider stays put.
					mDistance = mLinearLayout.getChildAt(1).getLeft() - mLinearLayout.getChildAt(0).getLeft();//距离
				}else{
					mDistance = 0;
				}
				setPageDotPosition(curPage);
			}
		});
	}
	
	/**
	 * 接口方法，用于当页面切换时移动滑块，通过比例（positionOffset）来控制移动的距离
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Wraps the position into 0..mSize-1.
		int size = position % mSize;
		
		float leftMargin = 0;
		// Between pages the slider moves with the swipe fraction. On the last page the fraction is
		// not added, so it cannot pass the last dot. With a spacing of 30, page 1 at offset 0.5
		// gives 45, and page 2 of 3 gives 60.
		if(size != (mSize-1)){
			leftMargin = mDistance * (size + positionOffset);
		}else{
			leftMargin = mDistance * size;
		}
		
		if(mViewParams != null){
			mViewParams.leftMargin = Math.round(leftMargin);
			mView.setLayoutParams(mViewParams);//重新设置新的边距
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageSelected(int position) {
	}
	
	/**
	 * 根据页数设置小滑块位置
	 */
	public void setPageDotPosition(int position){
		// Snaps to a dot with no fraction. An mSize of 0 maps to position 0 so the modulo is never
		// taken.
		int size = mSize > 0 ? position % mSize : 0;
		
		float leftMargin = mDistance * size;
		
		if(mViewParams != null){
			mViewParams.leftMargin = Math.round(leftMargin);
			mView.setLayoutParams(mViewParams);//重新设置新的边距
		}
	}
}
