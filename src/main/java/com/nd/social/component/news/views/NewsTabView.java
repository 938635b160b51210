/*
 * Builds a horizontally scrolling strip of text tabs, one per title, plus a dropdown grid menu of
 * the same titles that is offered once there are more than four. setTitle stores the titles
 * (reversed for right-to-left languages), rebuilds the tab views and a grid adapter, and resets
 * the bar to its normal look. A tab tap and a grid tap both go through selectTab, which leaves
 * only that tab selected, scrolls it into view after a delay, notifies the listener and marks the
 * matching grid item. The menu button toggles the popup; while it is open the scroll strip and
 * cover view are hidden and a marker text is shown, and dismissing it restores them.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.social.component.news.adapter.NewsTabMenuTextAdapter;
import com.nd.social.news.R;
import com.nd.social.nnv.library.util.DisplayUtil;
import com.nd.social.nnv.library.util.PropertySp;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻二级栏目
 */
public class NewsTabView extends LinearLayout {

    /**
     * Number of tabs that share one screen width; above it, tabs overflow, and the menu button and
     * cover view are shown.
     */
    private static final int MAX_TAB_COUNT = 4;
    /**
     * 指示器
     */
    private ImageView coverView;
    /**
     * 标签容器
     */
    private LinearLayout container;
    /**
     * 标签选择时的指示器颜色
     */
    private int tabSelectedColor;
    /**
     * 默认颜色
     */
    private int tabDefColor;

    private Context context;

    /**
     * Titles in display order, reversed from the input for RTL, so index i here is the tab at
     * container position i.
     */
    private String[] titles;
    private NewsTabView.OnTabSelectedListener tabSelectedListener;
    /**
     * One wrapper layout per title, in the same order as titles; each carries a ViewHolder tag
     * holding its tab text view.
     */
    private List<View> views;
    /**
     * Horizontal padding of each tab's text: 5dp converted to pixels in init.
     */
    private int padding;

    /**
     * 标题选择监听器
     */
    public interface OnTabSelectedListener {
        void onSelected(int position);
    }

    private View menuLayout;

    private ImageView menuImgView;
    private GridView menuGridView;
    private NewsTabMenuTextAdapter adapter;
    /**
     * Created on the first menu tap and reused afterwards, so its height stays as first measured.
     */
    private PopupWindow popupWindow;
    private NDHorizontalScrollView scrollView;

    private TextView mTxtPopupMark;//显示TabBar的标志（也即弹出Popupwindow的标志）

    public NewsTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NewsTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsTabView(Context context) {
        super(context);
        init(context);
    }

    /**
     * All three constructors route here; a skin color of 0 falls back to black or red. Inflating
     * with this as root attaches the layout directly to this view.
     */
    private void init(Context context) {
        this.context = context;
        tabDefColor = getColor(context, R.color.navigation_title_second_color, Color.BLACK);
        tabSelectedColor = getColor(context, R.color.navigation_title_second_pressed_color, Color.RED);

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.news_pager_tab, this);
        coverView = (ImageView) root.findViewById(R.id.cover_view);
        container = (LinearLayout) root.findViewById(R.id.news_pager_tab_container);
        mTxtPopupMark = (TextView) root.findViewById(R.id.txt_popup_mark);

        scrollView = (NDHorizontalScrollView) root.findViewById(R.id.news_pager_tab_scrollview);
        menuLayout = root.findViewById(R.id.news_tab_menu_layout);
        menuImgView = (ImageView) root.findViewById(R.id.news_tab_menu_icon);
        padding = DisplayUtil.dip2px(context, 5);
    }

    /**
     * Returns a new array and leaves the input untouched, e.g. {"A","B","C"} gives {"C","B","A"}.
     */
    private static String[] reverseArray(String[] array) {
        String[] new_array = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            new_array[i] = array[array.length - i - 1];
        }
        return new_array;
    }

    /**
     * 设置标签栏
     */
    public void setTitle(String... titles) {
        // Null or empty titles keep the previous tabs and adapter.
        if (titles != null && titles.length > 0) {
            if (com.nd.social.component.news.utils.DisplayUtil.isRtlLanguage()) {//语言为RTL
                this.titles = reverseArray(titles);
            } else {
                this.titles = titles;
            }
            // The grid gets the argument in its given order, not the reversed copy, so under RTL
            // grid index and tab index are mirrored; selectTab and the grid click listener convert
            // with getRTLPosition.
            adapter = new NewsTabMenuTextAdapter(context, titles);
            addItem();
            showTab(true);
        }
    }

    /**
     * Rebuilds every tab from titles; the views list must be filled before registeTabListener
     * walks it.
     */
    private void addItem() {
        container.removeAllViews();
        if (titles != null && titles.length > 0) {
            menuLayout.setVisibility(GONE);
            updateCoverView();
            if (titles.length > MAX_TAB_COUNT) {
                menuLayout.setVisibility(VISIBLE);
            }
            // A fresh list, so tabs from an earlier title set can no longer be selected.
            views = new ArrayList<>(titles.length);
            for (String title : titles) {
                addItem(title);
            }
            registeTabListener();
            setMenu();
        }
    }

    private void updateCoverView() {
        coverView.setVisibility(GONE);
        if (titles.length > MAX_TAB_COUNT) {//标签分页超过一页的时候才显示
            coverView.setVisibility(VISIBLE);
        }
    }


    /**
     * 添加单片到栏目
     *
     * @param title
     */
    private void addItem(String title) {
        // The wrapper, not the text view, gets the click listener and the ViewHolder tag; the text
        // fills it.
        LinearLayout itemLayout = new LinearLayout(context);
        itemLayout.setLayoutParams(new LayoutParams(getTabItemWidth(), ViewGroup.LayoutParams.MATCH_PARENT));

        NewsTabItemView tabItem = new NewsTabItemView(context);
        tabItem.setPadding(padding, 0, padding, 0);
        tabItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.news_tab_text_size));
        tabItem.setGravity(Gravity.CENTER);
        tabItem.setLines(1);
        tabItem.setEllipsize(TextUtils.TruncateAt.END);
        tabItem.setText(title);
        tabItem.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabItem.initView(CommonSkinUtils.getDrawable(getContext(), R.color.navigation_title_second_line_color), tabDefColor, tabSelectedColor);
        itemLayout.addView(tabItem);

        ViewHolder holder = new ViewHolder();
        holder.textView = tabItem;
        itemLayout.setTag(holder);
        views.add(itemLayout);

        container.addView(itemLayout);
    }

    /**
     * Worked example: screen 1080px, six titles, menu width 120px gives (1080 - 120) / 4 = 240px;
     * three titles give 1080 / 3 = 360px. Needs a non-empty titles array, which addItem
     * guarantees, or the division is by zero.
     */
    private int getTabItemWidth() {
        int width = DisplayUtil.getScreenWidth(context);
        if (titles.length > MAX_TAB_COUNT) {
            width = width - context.getResources().getDimensionPixelOffset(R.dimen.news_tag_menu_width);
        }
        int pageCount = titles.length < MAX_TAB_COUNT ? titles.length : MAX_TAB_COUNT;
        return width / pageCount;
    }

    /**
     * 注册标签动作
     */
    private void registeTabListener() {
        if (views != null && views.size() > 0) {
            for (int i = 0; i < views.size(); i++) {
                View itemView = views.get(i);
                // Final copy of the loop index for the anonymous listener.
                final int j = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(j);
                    }
                });
            }
        }
    }

    /**
     * 设置指定指定位置的标签选中状态
     *
     * @param position
     */
    public void selectTab(int position) {
        // Out-of-range positions are ignored without any callback.
        if (views != null && views.size() > 0 && position >= 0 && position < views.size()) {
            // Deselecting every tab first keeps exactly one tab selected.
            clearState();
            final View view = views.get(position);
            ViewHolder holder = getHolder(view);
            if (holder != null) {
                setViewState(view, true);
                // scroll the selected tab into the visible area
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 200 ms after selection, reading screen positions of the tab and the
                        // scroll view at that time.
                        int[] p = new int[2];
                        view.getLocationOnScreen(p);
                        int[] rootPos = new int[2];
                        scrollView.getLocationOnScreen(rootPos);
                        int x = rootPos[0];
                        int offset;
                        // Tab cut off on the right: with strip at x 0, width 960, scrollX 0 and a
                        // tab at 900 of width 240, offset = 900 + 240 - 0 - 960 + 0 = 180,
                        // aligning the tab's right edge with the strip's right edge.
                        if (p[0] + view.getWidth() - x > scrollView.getWidth()) {
                            offset = p[0] + view.getWidth() - x - scrollView.getWidth() + scrollView.getScrollX();
                        } else if (p[0] < x) {
                            offset = scrollView.getScrollX() + p[0] - x;
                        } else {
                            offset = scrollView.getScrollX();
                        }
                        scrollView.smoothScrollTo(offset, 0);
                    }
                }, 200);
                if (tabSelectedListener != null) {
                    tabSelectedListener.onSelected(position);
                }

                if (adapter != null) {
                    // Under RTL the grid order is mirrored, e.g. with five tabs, tab 0 is grid
                    // item 4.
                    int index = position;
                    if (com.nd.social.component.news.utils.DisplayUtil.isRtlLanguage()) {// RTL
                        index = getRTLPosition(position);
                    }
                    adapter.setCurItem(adapter.getItem(index));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Mirrors an index within views; it is its own inverse, e.g. with five tabs 1 maps to 3 and 3
     * back to 1.
     */
    private int getRTLPosition(int position) {
        return -position + views.size() - 1;
    }

    /**
     * With no tabs there is nothing to deselect, so the container is emptied instead.
     */
    private void clearState() {
        if (views != null && !views.isEmpty()) {
            for (int j = 0; j < views.size(); j++) {
                setViewState(views.get(j), false);
            }
        } else {
            container.removeAllViews();
        }
    }

    private void setViewState(View view, boolean selected) {
        NewsTabView.ViewHolder holder = getHolder(view);
        if (holder != null) {
            holder.textView.setSelected(selected);
        }
    }

    /**
     * A skin value of 0 counts as missing, so fully transparent black is also replaced by
     * defColor.
     */
    public int getColor(Context context, int id, int defColor) {
        int color = CommonSkinUtils.getColor(context, id);
        if (color == 0) {
            color = defColor;
        }
        return color;
    }

    class ViewHolder {
        NewsTabItemView textView;

    }

    /**
     * Returns null for a null view or one whose tag is not a ViewHolder.
     */
    private ViewHolder getHolder(View view) {
        if (view == null) {
            return null;
        }
        Object object = view.getTag();
        if (object != null && object instanceof ViewHolder) {
            return (ViewHolder) object;
        }
        return null;
    }

    private void setMenu() {
        menuLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrDisPopWindow();
            }
        });
    }

    /**
     * The popup is built once, on first use. Its height fills the screen below this view's visible
     * bottom edge as measured at that moment. Its grid is rebound whenever the adapter changes.
     */
    private void showOrDisPopWindow() {
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.news_tab_more_layout, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenHeight(getContext()) - rect.bottom);
            menuGridView = (GridView) view.findViewById(R.id.news_tab_more_grid);
            // Column count is read once from a stored property, defaulting to 3.
            int gridColunm = PropertySp.getInstance(context).getInt("news_menu_colunm", 3);
            menuGridView.setNumColumns(gridColunm);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showTab(true);
                }
            });

            view.findViewById(R.id.news_menu_blank_layout).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // A background drawable together with outside-touchable and focusable lets taps
            // outside the popup dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.News_PopupAnimation);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        // setTitle creates a new adapter each time, so identity comparison detects the change and
        // rebinds the grid and its click listener.
        if (menuGridView.getAdapter() != adapter) {
            menuGridView.setAdapter(adapter);
            adapter.setItemClickListener(new NewsTabMenuTextAdapter.ItemClickListener() {
                @Override
                public void onSelected(int position) {
                    if (com.nd.social.component.news.utils.DisplayUtil.isRtlLanguage()) {// RTL
                        position = getRTLPosition(position);
                    }
                    // Skips negative positions, which selectTab would ignore anyway.
                    if (position >= 0) {
                        selectTab(position);
                        // The popup is showing at this point, so this call takes the dismiss
                        // branch and closes the menu after a choice.
                        showOrDisPopWindow();
                    }
                }
            });
        }

        if (popupWindow.isShowing()) {
            // Dismissing also fires the dismiss listener, which calls showTab(true) again.
            showTab(true);
            popupWindow.dismiss();
        } else {
            showTab(false);
            popupWindow.showAsDropDown(container);
        }
    }

    /**
     * true restores the strip, the cover view per tab count and the down arrow; false hides strip
     * and cover, shows the marker text and the up arrow.
     */
    private void showTab(boolean isShow) {//显示TabBar或弹出菜单状态
        if (isShow) {
            //正常显示TabBar，并显示其箭头向下状态
            mTxtPopupMark.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            updateCoverView();
            setMoreImgState(menuImgView, false);
        } else {
            //弹出Popupwindow, 显示箭头向上状态
            mTxtPopupMark.setVisibility(View.VISIBLE);
            scrollView.setVisibility(GONE);
            setMoreImgState(menuImgView, true);
            coverView.setVisibility(GONE);
        }
    }

    private void setMoreImgState(ImageView imageView, boolean isUp) {
        int resId = isUp ? R.drawable.general_top_second_icon_top : R.drawable.general_top_second_icon_down;
        imageView.setImageDrawable(CommonSkinUtils.getDrawable(getContext(), resId));
    }

    public NewsTabView.OnTabSelectedListener getTabSelectedListener() {
        return tabSelectedListener;
    }

    /**
     * The listener receives the display-order position for every accepted selection, from a tab or
     * the grid.
     */
    public void setTabSelectedListener(NewsTabView.OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

}
