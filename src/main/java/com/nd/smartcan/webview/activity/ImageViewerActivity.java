/*
 * Shows a swipeable, zoomable gallery of image URLs passed in the launching Intent, opens it at
 * the given index, and lets the user save the current image to a download folder. onCreate first
 * resolves the cache directory. It then initialises the shared CsImageLoader singleton only if
 * nothing has done so yet. Next it builds one PhotoView per URL and hands both lists to
 * AdvAdapter, which starts each image load when its page is instantiated. Page changes set the
 * toolbar title to "position/total". Saving reads the loader's disk-cache file for the current
 * URL, using the same displayImageOption that was used for loading.
 */
package com.nd.smartcan.webview.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.datatransfer.utils.FileUtils;
import com.nd.smartcan.selfimageloader.CsImageLoader;
import com.nd.smartcan.selfimageloader.core.CsDisplayImageOptions;
import com.nd.smartcan.selfimageloader.core.CsImageLoaderConfiguration;
import com.nd.smartcan.webview.CustomViewpager;
import com.nd.smartcan.webview.R;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 用来展示图片静态库中的WebView上点击图片后跳转到的Activity，在这图片将被展开，这个Activity中包含一个ViewPager，根据Intent传递过来的图片列表进行展开。
 */
public class ImageViewerActivity extends CommonBaseCompatActivity implements ViewPager.OnPageChangeListener
{
    /**
     * Passed to both displayImage and getDiscCacheFile, so the save action looks up the cached
     * file under the same options that loaded it.
     */
    private  CsDisplayImageOptions displayImageOption;
    private CustomViewpager mImageViewer;
    /**
     * URLs from the "img_list" extra. The adapter and the save action index into it with ViewPager
     * positions, so it must stay aligned with the PhotoView list.
     */
    private List<String> mImgList;
    private Toolbar mToolbar;

    /**
     * Base directory from the "sd_cache_dir" extra, or null when the extra is absent. When null,
     * the cache and download folders fall back to external storage under the package name.
     */
    private String mSdCache;
    private String mCacheDir;
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Position to open at; defaults to 0 when the extra is missing.
        int index = getIntent().getIntExtra("index", 0);
        mSdCache = getIntent().getStringExtra("sd_cache_dir");

        // Must run before the loader options below, which build their disc caches from mCacheDir.
        initCacheDir();

        // Global init happens at most once per process. If the loader is already initialised, its
        // configuration is kept, and only displayImageOption below applies this activity's cache
        // directory.
        if(!CsImageLoader.getInstance().isInited()) {

            //创建配置过得DisplayImageOption对象，磁盘缓存上限 50 MB
            CsDisplayImageOptions mCsDisplayImageOptions = new CsDisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true)
                    .discCache(new TotalSizeLimitedDiscCache(new File(mCacheDir), 52428800))
                    .build();

            // The configuration-level disc cache goes to the app's standard cache directory, while
            // its default display options point at mCacheDir.
            CsImageLoaderConfiguration configuration = new CsImageLoaderConfiguration.Builder(getApplicationContext())
                    .discCache(new TotalSizeLimitedDiscCache(StorageUtils.getCacheDirectory(getApplicationContext()), 52428800))
                    .defaultCsDisplayImageOptions(mCsDisplayImageOptions)
                    .build();

            //Initialize ImageLoader with configuration.
            CsImageLoader.getInstance().init(configuration);
        }


        // Inflates through the CommonBase theme, so the layout's attributes resolve against that
        // theme rather than the host's.
        LayoutInflater layoutInflater = StyleUtils.getThemeInflater(this, R.style.CommonBase_Theme);
        View contentView = layoutInflater.inflate(R.layout.activity_image_viewer, null);
        setContentView(contentView);

        // 使用ImageLoader异步显示图片
        displayImageOption = new CsDisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .discCache(new TotalSizeLimitedDiscCache(new File(mCacheDir), 52428800))
                .build();

        mImageViewer =   (CustomViewpager) findViewById(R.id.vp_image_viewer);

        // Precondition: the Intent must carry "img_list", because the loop below iterates it
        // directly.
        mImgList=(List<String>)getIntent().getStringArrayListExtra("img_list");

        // The adapter re-adds these same views by position instead of creating new ones.
        List<View> imgViewList = new ArrayList<View>();
        // 初始化view
        for (String imgPath : mImgList) {
            PhotoView photoView = new PhotoView(this);
            imgViewList.add(photoView);
        }

        // Must run after mImgList is set, because onPageSelected builds the title from its size.
        initActionBar(index);

        // 设置ViewPager的适配器和监听事件
        mImageViewer.setAdapter(new AdvAdapter(mImgList,imgViewList));

        mImageViewer.setOnPageChangeListener(this);

        //显示点击的图片

        mImageViewer.setCurrentItem(index);

    }

    /**
     * Returns true when the directory exists or was created. For example, sd_cache_dir "/data/x"
     * gives "/data/x/cache".
     */
    private boolean  initCacheDir()
    {
        if(mSdCache!=null)
        {
            mCacheDir = mSdCache + "/cache";
        }
        else
        {
             mCacheDir=Environment.getExternalStorageDirectory().getPath()
                      +"/"
                      +getApplication().getPackageName()
                      +"/cache";
        }

        File dfcRoot = new File(mCacheDir);
        if(dfcRoot.exists()) {
            return true;
        } else {
            // Returns false when the directories cannot be created.
            return dfcRoot.mkdirs();
        }
    }

    private void initActionBar(int currentIndex)
    {
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        // Sets the first title directly, before the toolbar becomes the support action bar. For
        // example, index 2 of 5 images shows "3/5".
        onPageSelected(currentIndex);
        setSupportActionBar(mToolbar);

        // Enables the up arrow, whose android.R.id.home click finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Converts the zero-based position to one-based; position 0 with 4 images gives "1/4".
        String title = (position+1)+"/"+mImgList.size();
        mToolbar.setTitle(title);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Pager adapter over pre-built views. Every time a page is instantiated it requests that
     * page's image again, relying on the loader's memory and disk caches for repeat visits.
     */
    private final class AdvAdapter extends PagerAdapter
    {
        private List<View> views = null;
        private List<String> imgs = null;

        public AdvAdapter(List<String> imgs, List<View> views)
        {
            this.imgs = imgs;
            this.views = views;
        }

        /**
         * Only detaches the view; it stays in the list so instantiateItem can add it again later.
         */
        @Override
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            // Page count follows the view list, which has one entry per URL.
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position)  {
            ((ViewPager) container).addView(views.get(position), 0);

            String img = imgs.get(position);
            // The cast holds because every entry is a PhotoView, which extends ImageView.
            ImageView view = (ImageView) views.get(position);

            CsImageLoader.getInstance().displayImage(img, view, displayImageOption, null);

            // Returns the view itself as the page key, matching the identity check in
            // isViewFromObject.
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (arg1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInfalter =  getMenuInflater();
        menuInfalter.inflate(R.menu.action_bar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result=true;

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else if(id == R.id.action_save_to_device){
            // Saves the image on the page currently shown.
            int index = mImageViewer.getCurrentItem();
            String strUrl = mImgList.get(index);
            // Looks up the loader's disk-cache file for this URL under the display options used to
            // load it.
            File file = CsImageLoader.getInstance().getDiscCacheFile(strUrl, displayImageOption);

            saveCacheImageFileToSDCacheDir(file);
        }else{
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * 将图片静态库的缓存中的图片文件保存到本地软件空间中的sdcard的download目录里面。
     * @param imgCacheFile 缓存文件里的图片文件
     */
    private void saveCacheImageFileToSDCacheDir( File imgCacheFile )
    {
        String mSaveDir;
        // Same base-directory choice as initCacheDir, with "download" in place of "cache".
        if(mSdCache!=null)
        {
            mSaveDir = mSdCache + "/download";
        }
        else
        {
            mSaveDir=Environment.getExternalStorageDirectory().getPath()+"/"+getApplication().getPackageName()
                    +"/download";
        }

        File dfcRoot = new File(mSaveDir);
        //if the download dir does not exist then create it.
        File outFile = new File(mSaveDir + "/" + imgCacheFile.getName() + ".png");
        if(!dfcRoot.exists()){
            dfcRoot.mkdirs();
        }

        // An existing file of that name is reused. If creating a new one fails, the method returns
        // without copying or showing a toast.
        if(!outFile.exists()) {
            try {
                outFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }

        //to copy image file to out file.
        FileUtils.fileChannelCopy(imgCacheFile, outFile);
        // Toast text is the localised prefix followed by the full output path.
        String toastMsg = getResources().getString(R.string.webview_wrapper_save_to_device_toast)+ outFile.toString();
        Toast.makeText(this, toastMsg, Toast.LENGTH_LONG).show();
    }
}
