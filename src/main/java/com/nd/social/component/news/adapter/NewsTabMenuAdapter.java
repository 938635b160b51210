/*
 * Adapter for a grid of news menu items that has two modes. In the default theme each string is
 * shown as text. Otherwise each string is turned into a download URL with CsManager and shown as a
 * square image with Universal Image Loader. In image mode the square's side is worked out once, at
 * construction, from the screen width, a stored column count, the padding and the spacing. Item
 * views are reused through a ViewHolder kept in the view tag, and a single set of image display
 * options is built on first use and shared by all items.
 */
package com.nd.social.component.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.smartcan.content.CsManager;
import com.nd.social.news.R;
import com.nd.social.nnv.library.util.DisplayUtil;
import com.nd.social.nnv.library.util.PropertySp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class NewsTabMenuAdapter extends BaseAdapter {
    private String[] itemInfos;
	private LayoutInflater inflater;
	private DisplayImageOptions displayImageOptions;
	private Context context;
	/**
	 * Side of each image in pixels. It stays 0 in the default theme because computeImageWidth only
	 * sets it when the theme is not the default.
	 */
	private int imgSize;
	private boolean isDefaultTheme = true;

    public NewsTabMenuAdapter(Context context) {
        init(context);
    }

    public NewsTabMenuAdapter(Context context, String[] itemInfos) {
        this.itemInfos = itemInfos;
        init(context);
    }
    
    public NewsTabMenuAdapter(Context context, String[] itemInfos,boolean isDefaultTheme) {
        this.itemInfos = itemInfos;
        // The theme has to be set before init, because computeImageWidth reads it. The other
        // constructors keep the default theme, so they never compute a size.
        this.isDefaultTheme = isDefaultTheme;
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        computeImageWidth();
    }
    
    private void computeImageWidth(){
      if(!isDefaultTheme){
        int colunm = PropertySp.getInstance(context).getInt("news_menu_colunm", 3);
        int displayWidth = DisplayUtil.getScreenWidth(context);
        int lrPadding = context.getResources().getDimensionPixelSize(R.dimen.news_menu_grid_lr_padding);
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.news_menu_grid_spacing);
        // A stored count of zero or less is treated as one column, which prevents a division by
        // zero.
        colunm = colunm > 0 ? colunm : 1;
        // Example: a 1080 px screen, 30 px padding on each side, 20 px spacing and 3 columns give
        // (1080 - 60 - 40) / 3 = 326 after integer division.
        imgSize = (displayWidth - lrPadding * 2 - (colunm-1) * spacing) / colunm;
      }
    }

    @Override
    public int getCount() {
        return itemInfos == null ? 0 : itemInfos.length;
    }

    @Override
    public String getItem(int pos) {
        // Only a null array is checked here; pos is expected to be within range.
        return itemInfos == null ? null : itemInfos[pos];
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View converView, ViewGroup parent) {
        ViewHolder holder;
        if (converView == null) {
            holder = new ViewHolder();
            converView = inflater.inflate(R.layout.news_tab_more_layout_item, null);
			holder.textView = (TextView)converView.findViewById(R.id.item_text);
			holder.imageIcon = (ImageView)converView.findViewById(R.id.news_item_icon);
			converView.setTag(holder);
        } else {
            holder = (ViewHolder)converView.getTag();
        }
        String value = itemInfos[pos];
        
        // Each branch sets the background and both visibilities, so a reused view keeps nothing
        // from its earlier use.
        if(isDefaultTheme){
          	converView.setBackgroundResource(R.drawable.news_tab_more_item_bg);
        	holder.textView.setVisibility(View.VISIBLE);
        	holder.imageIcon.setVisibility(View.GONE);
			holder.textView.setText(value);
        }else{
        	converView.setBackgroundResource(R.drawable.news_tab_more_layout_bg);
        	holder.textView.setVisibility(View.GONE);
        	holder.imageIcon.setVisibility(View.VISIBLE);
        	
        	// Before layout the view reports a width of 0, so the size is applied on first bind;
        	// after that it is only reset when it differs. A size of zero or less leaves the
        	// layout's own size in place.
        	if(imgSize > 0 && (holder.imageIcon.getWidth() != imgSize || holder.imageIcon.getHeight() != imgSize)){
        	  // The cast requires the icon's parent in the item layout to be a LinearLayout.
        	  LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.imageIcon.getLayoutParams();
        	  lp.width = imgSize;
        	  lp.height = imgSize;
        	  holder.imageIcon.setLayoutParams(lp);
        	}
        	
			// The null is cast to CS_FILE_SIZE so the compiler picks the overload that takes a
			// size.
			String uri = CsManager.getDownCsUrlByRangeDen(value, (CsManager.CS_FILE_SIZE) null);
            // Display options are built once and reused; they hand the request headers to the
            // downloader.
            ImageLoader.getInstance().displayImage(uri, holder.imageIcon, getDisplayOption(context), null);
        }
        
        return converView;
    }

    public String[] getItemInfos() {
        return itemInfos;
    }

    /**
     * Changing the data does not refresh the view; the caller has to call notifyDataSetChanged.
     */
    public void setItemInfos(String[] itemInfos) {
        this.itemInfos = itemInfos;
    }
    
    private DisplayImageOptions getDisplayOption(Context context){
    	if(displayImageOptions == null){
			displayImageOptions = new DisplayImageOptions.Builder()
			  .cacheInMemory(true)
			  .cacheOnDisk(true)
			  .showImageOnLoading(R.drawable.news_menu_item_def_img)
			  .showImageOnFail(R.drawable.news_menu_item_def_img)
			  .showImageForEmptyUri(R.drawable.news_menu_item_def_img)
			  .extraForDownloader(getHttpHashMap())
			  .build();
    	}
    	return displayImageOptions;
    }
    
    /**
	 * 获取请求图片的HashMap对象
	 * 
	 * @return HashMap
	 */
	public static HashMap<String, String> getHttpHashMap() {
		// Each call returns a new map, which is passed to the image downloader as its extra.
		HashMap<String, String> httpHashMap = new HashMap<String, String>();
		httpHashMap.put("range", "");
		return httpHashMap;
	}

    class ViewHolder {
    	ImageView imageIcon;
		TextView textView;
    }
}
