/*
 * Supplies search results for one learning channel to a shared search widget and draws them as
 * rows. getSearchObservable turns the widget's offset and count into a page request for the
 * channel id held by AggregationSearchHelper, then maps the server response to a flat list of
 * ChannelResourceItem. Each item's type string maps to a row view type from 1 to 6, or 0 for
 * unsupported. That view type picks the layout and holder in onCreateViewHolder and the cast in
 * onBindViewHolder, so all three must stay in step. Each holder wires its row click once and, on
 * click, passes its current item to openSearchItemPage, which builds a cmp page URL from the type
 * and opens it through AppFactory.
 */
package com.nd.hy.ele.android.search.view.aggregate.provider;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.util.FixedUrl;
import com.nd.hy.ele.android.search.util.HourUtil;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.hy.ele.android.search.util.TimeUtil;
import com.nd.hy.ele.android.search.view.aggregate.AggregationSearchHelper;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Implements the widget's provider contract with ChannelResourceItem as the model, so the fetch
 * and view callbacks below all receive items of that type.
 */
public class SingleChannelSearchProvider implements ISearchProvider<ChannelResourceItem> {

    /**
     * Log tag used by every holder's click handler; it is the simple class name.
     */
    private static final String LOG = SingleChannelSearchProvider.class.getSimpleName();

    public SingleChannelSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Identifier string the widget uses to tell this provider's results apart from other sources.
     */
    @Override
    public String getSearchSourceCode() {
        return "ele_single_provider_id";
    }

    /**
     * Translates the widget's offset and count window into the server's page number and page size,
     * and returns the mapped result stream.
     */
    @Override
    public Observable<List<ChannelResourceItem>> getSearchObservable(ISearchCondition searchCondition) {

        int startPosition = searchCondition.getOffset();
        int dataNumber = searchCondition.getCount();

        // Integer division turns the offset into a zero-based page index. Offset 40 with count 20
        // gives page 2, while offset 30 with count 20 truncates to page 1, so offsets are expected
        // to be multiples of count.
        int pageNumber = startPosition / dataNumber;

        String searchKeyWord = searchCondition.getKeyword();

        ChannelResourceFind channelResourceFind = new ChannelResourceFind();
        channelResourceFind.setResourceName(searchKeyWord);
        // The channel id is read from the shared AggregationSearchHelper singleton, so it must be
        // set there before a search runs; every request from this provider targets that one
        // channel.
        channelResourceFind.setChannelId(AggregationSearchHelper.getInstance().getChannelId());
        channelResourceFind.setPageNumber(pageNumber);
        channelResourceFind.setPageSize(dataNumber);

        // Each call builds a fresh ClientApi through getClientApi, then maps the raw response list
        // into items.
        return getClientApi()
                .getChannelResourceResult(channelResourceFind)
                .map(new Func1<List<ChannelResourceFindResult>, List<ChannelResourceItem>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public List<ChannelResourceItem> call(List<ChannelResourceFindResult> channelResourceFindResults) {

                        // Only the first result entry is read, and its item's nested items list
                        // becomes the page. A null or empty response, or a null item or items list
                        // at either level, yields null rather than an empty list.
                        return channelResourceFindResults != null
                                && !channelResourceFindResults.isEmpty()
                                && channelResourceFindResults.get(0).getItem() != null
                                && channelResourceFindResults.get(0).getItem().getItems() != null
                                ? channelResourceFindResults.get(0).getItem().getItems()
                                : null;
                    }
                });
    }

    /**
     * Creates a new EleSearchServiceManager on every call instead of keeping one.
     */
    public ClientApi getClientApi() {
        return new EleSearchServiceManager().getClientApi();
    }

    /**
     * Zero means no string resource; the footer below uses the same value.
     */
    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    /**
     * Delegates to the type table below, so the view type depends only on the item's type string.
     */
    @Override
    public int getItemViewType(ChannelResourceItem model) {
        return getTypeFromChannelType(model.getType());
    }

    /**
     * 将频道资源类型映射为列表项视图类型（0 为不支持的类型）
     */
    public int getTypeFromChannelType(String type) {
        // Starts at 0, so any type string not listed falls through to the unsupported row. A null
        // type makes the string switch throw NullPointerException.
        int itemType = 0;
        switch (type) {
            // Course types share row type 1; plan and auxo-specialty get type 4, which reuses the
            // same course row.
            case "business_course":
            case "open-course":
            case "auxo-open-course":
            case "offline_course":
                itemType = 1;
                break;
            // All exam-like types, including pk, barrier and competition, share row type 3 and the
            // exam row.
            case "standard_exam":
            case "custom_exam":
            case "design_methodlogy_exam":
            case "design_methodlogy_exercise":
            case "pk":
            case "barrier":
            case "online_exam":
            case "offline_exam":
            case "competition":
                itemType = 3;
                break;
            // Trains get their own row type 2 with the train layout.
            case "auxo-train":
                itemType = 2;
                break;
            case "plan":
            case "auxo-specialty":
                itemType = 4;
                break;
            case "e-certificate":
                itemType = 5;
                break;
            case "lecturer":
                itemType = 6;
                break;
        }
        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout with attachToRoot false, leaving RecyclerView to
        // attach the row. Types 1 and 4 share the course layout and holder. Anything else,
        // including 0, gets the unsupported row.
        RecyclerView.ViewHolder holder;
        if (viewType == 1 ||
                viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_search_item_search, parent, false);
            holder = new ChannelCoureseViewHolder(view, parent.getContext());
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_search_item_search_train, parent, false);
            holder = new ChannelTrainViewHodler(view, parent.getContext());
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_search_item_search_exam1, parent, false);
            holder = new ChannelExamViewHolder(view, parent.getContext());
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_search_item_search_certificate, parent, false);
            holder = new ChannelCertificateViewHolder(view, parent.getContext());
        } else if (viewType == 6) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_search_item_search_lecturer, parent, false);
            holder = new ChannelLecturerViewHolder(view, parent.getContext());
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_search_item_search_unsupport, parent, false);
            // Unsupported rows get a bare holder that onBindViewHolder never fills.
            holder = new UnsupportTypeViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ChannelResourceItem model) {
        // Recomputes the view type from the model and casts the holder to the class
        // onCreateViewHolder made for that type. If the two mappings drift apart, the cast throws
        // ClassCastException. Type 0 matches no branch, so the unsupported row keeps its inflated
        // content.
        if (getTypeFromChannelType(model.getType()) == 1) {
            ((ChannelCoureseViewHolder) holder).populateView(model);
        } else if (getTypeFromChannelType(model.getType()) == 2) {
            ((ChannelTrainViewHodler) holder).populateView(model);
        } else if (getTypeFromChannelType(model.getType()) == 3) {
            ((ChannelExamViewHolder) holder).populateView(model);
        } else if (getTypeFromChannelType(model.getType()) == 4) {
            ((ChannelCoureseViewHolder) holder).populateView(model);
        } else if (getTypeFromChannelType(model.getType()) == 5) {
            ((ChannelCertificateViewHolder) holder).populateView(model);
        } else if (getTypeFromChannelType(model.getType()) == 6) {
            ((ChannelLecturerViewHolder) holder).populateView(model);
        }
    }

    /**
     * Nothing is released when a row is recycled.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * Returns null, giving the widget no custom empty-result view.
     */
    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return null;
    }

    /**
     * Marks this provider's results as coming from the network.
     */
    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Holder for type 0 rows; it only wraps the inflated unsupported layout.
     */
    class UnsupportTypeViewHolder extends RecyclerView.ViewHolder {
        public UnsupportTypeViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Row holder for course-like items (view types 1 and 4). It shows the title, the description,
     * a total figure that depends on the type, the participant count and the cover image.
     */
    class ChannelCoureseViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvCourseLogo;
        TextView mTvCourseTitle;
        TextView mTvCourseDescription;
        TextView mTvCourseTotalHour;
        TextView mTvUserCount;
        ImageView mIvRecommend;
        ImageView mIvHot;
        ImageView mIvHotRecommend;
        Context mContext;
        ImageView mIvUserCount;
        ImageView mIvSearchHours;
        RelativeLayout layoutContent;

        /**
         * Item set by the latest populateView. The click listener reads it, so a recycled row
         * opens the item it currently shows.
         */
        ChannelResourceItem mChannelResourceItem;


        /**
         * The context is stored before initView so that later binds and clicks can use it for
         * strings, Glide and navigation.
         */
        public ChannelCoureseViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            initView(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Finds the child views once per holder, wires the row click, and tags the root view with
         * this holder so code that holds only the view can get back to it.
         */
        private void initView(View view) {
            mIvCourseLogo = (ImageView) view.findViewById(R.id.iv_course_search_logo);
            mTvCourseTitle = (TextView) view.findViewById(R.id.tv_course_search_title);
            mTvCourseDescription = (TextView) view.findViewById(R.id.tv_course_search_desc);
            mTvCourseTotalHour = (TextView) view.findViewById(R.id.tv_course_search_total_hour);
            mTvUserCount = (TextView) view.findViewById(R.id.tv_course_search_user_count);
            mIvUserCount = (ImageView) view.findViewById(R.id.ic_course_search_user_count);
            mIvSearchHours = (ImageView) view.findViewById(R.id.ic_course_search_hours);
            mIvRecommend = (ImageView) view.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) view.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView) view.findViewById(R.id.iv_common_hotrecommended);

            // The clickable area is the rl_job_job layout inside the row, not the whole item view.
            layoutContent = (RelativeLayout) view.findViewById(R.id.rl_job_job);
            bindListener();
            view.setTag(this);
        }

        public void populateView(ChannelResourceItem entity) {
            mChannelResourceItem = entity;
            mTvCourseTitle.setText(entity.getTitle());
            TextUtil.setTextView(mContext, mTvCourseDescription, entity.getDescription());

            // Both icons are set visible again on every bind.
            mIvUserCount.setVisibility(View.VISIBLE);
            mIvSearchHours.setVisibility(View.VISIBLE);
            // The total line depends on the type. auxo-specialty shows the total course score in
            // the hours template, plan shows the pass score in the points template, and every
            // other type shows the period in the hours template. All three branches call
            // getExtra(), so an item whose extra is null throws here.
            if ("auxo-specialty".equals(entity.getType())) {
                mTvCourseTotalHour.setText(String.format(mContext.getString(R.string.ele_mysearch_total_hour), TextUtil.replaceString(2, HourUtil.doubleFormat(entity.getExtra().getTotalCourseScore()))));
            } else if ("plan".equals(entity.getType())) {
                mTvCourseTotalHour.setText(String.format(mContext.getString(R.string.ele_mysearch_total_point), TextUtil.replaceString(2, HourUtil.doubleFormat(entity.getExtra().getPassScore()))));
            } else {
                mTvCourseTotalHour.setText(String.format(mContext.getString(R.string.ele_mysearch_total_hour), TextUtil.replaceString(2, HourUtil.doubleFormat(entity.getExtra().getPeriod()))));
            }

            // The user count is put into the ele_mysearch_user_count template with String.format.
            mTvUserCount.setText(String.format(mContext.getString(R.string.ele_mysearch_user_count), TextUtil.replaceString(2, String.valueOf(entity.getUserCount()))));
            // The cover loads through FixedUrl, shows a placeholder until the image arrives, then
            // cross-fades in.
            Glide.with(mContext)
                    .load(FixedUrl.from(entity.getCoverUrl()))
                    .placeholder(R.drawable.ele_search_default_3)
                    .crossFade()
                    .into(mIvCourseLogo);

        }

        /**
         * Installs one listener for the holder's lifetime. It logs the bound title and opens that
         * item's page, so populateView must have run before a click.
         */
        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    Log.i(LOG, "title=" + mChannelResourceItem.getTitle());
                    openSearchItemPage(mContext, mChannelResourceItem);
                }
            });
        }
    }

    /**
     * Resolves an item to a page in two steps. The type string maps to a code from 0 to 17, or -1
     * for unknown types, and that code picks a cmp URL built mostly from the resource id. For
     * example, type pk with resource id 42 becomes code 5 and then the pk_prepare URL ending in
     * pk_id=42. An empty URL shows the cannot-show toast instead of navigating.
     */
    private void openSearchItemPage(Context context, ChannelResourceItem channelResourceItem) {
        // Any exception, such as a null type reaching the string switch or a null extra for a
        // specialty item, is caught and only printed, so that click then does nothing.
        try {
            int itemType = 0;

            String resourceType = channelResourceItem.getType();
            switch (resourceType) {
                case "competition":
                    itemType = 0;
                    break;
                case "standard_exam":
                    itemType = 1;
                    break;
                case "custom_exam":
                    itemType = 2;
                    break;
                case "design_methodlogy_exam":
                    itemType = 3;
                    break;
                case "design_methodlogy_exercise":
                    itemType = 4;
                    break;
                case "pk":
                    itemType = 5;
                    break;
                case "barrier":
                    itemType = 6;
                    break;
                case "online_exam":
                    itemType = 7;
                    break;
                case "offline_exam":
                    itemType = 8;
                    break;
                case "business_course":
                    itemType = 9;
                    break;
                case "open-course":
                    itemType = 10;
                    break;
                case "auxo-open-course":
                    itemType = 11;
                    break;
                case "offline_course":
                    itemType = 12;
                    break;
                case "auxo-train":
                    itemType = 13;
                    break;
                case "auxo-specialty":
                    itemType = 14;
                    break;
                case "plan":
                    itemType = 15;
                    break;
                case "e-certificate":
                    itemType = 16;
                    break;
                case "lecturer":
                    itemType = 17;
                    break;
                // Unknown types get -1, which matches no URL case below and leaves url empty.
                default:
                    itemType = -1;
            }

            // An empty string signals that no page exists for this item.
            String url = "";
            switch (itemType) {
                case 0:
                    url = "cmp://com.nd.elearning.exam-center/competition_prepare?exam_id=" + channelResourceItem.getResourceId();
                    break;
                // Codes 1 to 4, the standard, custom and both design methodology exam types, all
                // open the same exam preparation page keyed by exam id.
                case 1:
                case 2:
                case 3:
                case 4:
                    url = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + channelResourceItem.getResourceId();
                    break;
                case 5:
                    url = "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id="
                            + channelResourceItem.getResourceId();
                    break;
                case 6:
                    // The barrier URL carries the project id, the title URL-encoded so that spaces
                    // and reserved characters stay inside one query value, and two cmp page
                    // addresses inserted as they are.
                    url = String.format(
                            "cmp://com.nd.sdp.component.barrier/barrier_items?barrier_project_id=%1$s&barrier_project_name=%2$s&exam_page=%3$s&exam_analyse_page=%4$s",
                            channelResourceItem.getResourceId(),
                            Uri.encode(channelResourceItem.getTitle()),
                            "cmp://com.nd.hy.e-exam/exam_response",
                            "cmp://com.nd.hy.e-exam/exam_analyse");
                    break;
                case 7:
                    url = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id="
                            + channelResourceItem.getResourceId();
                    break;
                case 8:
                    url = "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id=" + channelResourceItem.getResourceId();
                    break;
                // Codes 9 to 11, the three online course types, share one course page.
                case 9:
                case 10:
                case 11:
                    url = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId="
                            + channelResourceItem.getResourceId();
                    break;
                case 12:
                    url = "cmp://com.nd.sdp.component.elearning-businesscourse/offline_course?course_id=" + channelResourceItem.getResourceId();
                    break;
                case 13:
                    url = "cmp://com.nd.elearning.train/etraincert?trainId="
                            + channelResourceItem.getResourceId();
                    break;
                case 14:
                    // Specialties are keyed by the node id and start year from extra, not by the
                    // resource id.
                    url = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId="
                            + channelResourceItem.getExtra().getNodeId() + "&startYear="
                            + channelResourceItem.getExtra().getStartYear();
                    break;
                case 15:
                    url = "cmp://com.nd.sdp.component.ele-specialty-course/detail?planId="
                            + channelResourceItem.getResourceId();
                    break;
                case 16:
                    url = "cmp://com.nd.sdp.component.ele-certificate/detail?id=" + channelResourceItem.getResourceId();
                    break;
                case 17:
                    url ="cmp://com.nd.sdp.elearning.component.lecture-management/lectureHomepage?lectureId="
                            + channelResourceItem.getResourceId();
                    break;
            }

            // TextUtils.isEmpty is true for both null and empty, so only a built URL reaches
            // AppFactory navigation.
            if (!TextUtils.isEmpty(url)) {
                AppFactory.instance().goPage(context, url);
            } else {
                Toast.makeText(context, R.string.ele_mysearch_cannot_show, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row holder for e-certificate items (view type 5): title, description, participant count and
     * cover.
     */
    public class ChannelCertificateViewHolder extends RecyclerView.ViewHolder {

        Context mContext;

        private ImageView ivCertificateLogo;
        private TextView tvCertificateTitle;
        private TextView tvCertificateDesc;
        private TextView tvCertificateCount;

        private RelativeLayout layoutContent;
        ChannelResourceItem mChannelResourceItem;

        public ChannelCertificateViewHolder(View view, Context context) {
            super(view);
            mContext = context;
            initView(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void initView(View itemView) {
            ivCertificateLogo = (ImageView) itemView.findViewById(R.id.iv_certificate_search_logo);
            tvCertificateTitle = (TextView) itemView.findViewById(R.id.tv_certificate_title);
            tvCertificateDesc = (TextView) itemView.findViewById(R.id.tv_certificate_desc);
            tvCertificateCount = (TextView) itemView.findViewById(R.id.tv_certificate_count);

            layoutContent = (RelativeLayout) itemView.findViewById(R.id.rl_job_job);
            bindListener();
            itemView.setTag(this);
        }

        public void populateView(ChannelResourceItem entity) {
            mChannelResourceItem = entity;
            tvCertificateTitle.setText(entity.getTitle());
            TextUtil.setTextView(mContext, tvCertificateDesc, entity.getDescription());
            // The count text is the number followed directly by the participated-people suffix
            // string, with no format template.
            tvCertificateCount.setText(String.valueOf(entity.getUserCount()) + mContext.getString(R.string.ele_mysearch_exam_participated_people));
            Glide.with(mContext)
                    .load(FixedUrl.from(entity.getCoverUrl()))
                    .placeholder(R.drawable.ele_search_default_3)
                    .crossFade()
                    .into(ivCertificateLogo);
        }

        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    Log.i(LOG, "title=" + mChannelResourceItem.getTitle());
                    openSearchItemPage(mContext, mChannelResourceItem);
                }
            });
        }
    }

    /**
     * Row holder for auxo-train items (view type 2): cover, title, description, user count and
     * total course count.
     */
    class ChannelTrainViewHodler extends RecyclerView.ViewHolder {

        ImageView mIvLogo;
        TextView mTvTitle;
        TextView mTvDesc;
        TextView mTvUserCount;
        TextView mTvCourseCount;
        ImageView mIvMan;
        ImageView mIvClass;
        ImageView mIvRecommend;
        ImageView mIvHot;
        ImageView mIvHotRecommend;
        Context mContext;
        RelativeLayout layoutContent;

        ChannelResourceItem mChannelResourceItem;

        public ChannelTrainViewHodler(View itemView, Context context) {
            super(itemView);
            mContext = context;
            initView(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void initView(View view) {
            mIvLogo = (ImageView) view.findViewById(R.id.ele_train_logo);
            mTvTitle = (TextView) view.findViewById(R.id.ele_train_title);
            mTvDesc = (TextView) view.findViewById(R.id.ele_train_desc);
            mTvUserCount = (TextView) view.findViewById(R.id.ele_train_user_count);
            mTvCourseCount = (TextView) view.findViewById(R.id.ele_train_course_count);
            mIvMan = (ImageView) view.findViewById(R.id.ele_mystudy_icon_man);
            mIvClass = (ImageView) view.findViewById(R.id.ele_mystudy_icon_class);
            // The class icon stays invisible until the first populateView makes it visible.
            mIvClass.setVisibility(View.INVISIBLE);
            mIvRecommend = (ImageView) view.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) view.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView) view.findViewById(R.id.iv_common_hotrecommended);

            layoutContent = (RelativeLayout) view.findViewById(R.id.rl_job_job);
            bindListener();
            view.setTag(this);
        }

        public void populateView(ChannelResourceItem entity) {
            mChannelResourceItem = entity;
            // Trains use the default_1 placeholder, while course, certificate and exam rows use
            // default_3.
            Glide.with(mContext)
                    .load(FixedUrl.from(entity.getCoverUrl()))
                    .placeholder(R.drawable.ele_search_default_1)
                    .crossFade()
                    .into(mIvLogo);
            // Title and description both go through TextUtil.setTextView with the holder's
            // context.
            TextUtil.setTextView(mContext, mTvTitle, entity.getTitle());
            TextUtil.setTextView(mContext, mTvDesc, entity.getDescription());
            mIvMan.setVisibility(View.VISIBLE);
            mIvClass.setVisibility(View.VISIBLE);
            // getString with a format argument fills the user count into the resource template in
            // one call.
            mTvUserCount.setText(mContext.getResources().getString(R.string.ele_mysearch_user_count, String.valueOf(entity.getUserCount())));
            // Java evaluates this + from left to right. If both getters return numbers, they are
            // added before the empty string turns the sum into text, so 3 optional and 5 required
            // give "8". That text fills the course_num template.
            String courseCount = entity.getExtra().getOptionCourseCount() + entity.getExtra().getRequireCourseCount() + "";
            mTvCourseCount.setText(mContext.getResources().getString(R.string.ele_mysearch_course_num, courseCount));
        }

        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    Log.i(LOG, "title=" + mChannelResourceItem.getTitle());
                    openSearchItemPage(mContext, mChannelResourceItem);
                }
            });
        }
    }

    /**
     * Row holder for lecturer items (view type 6). Its count line reuses the course-number
     * template with the unit count from extra.
     */
    public class ChannelLecturerViewHolder extends RecyclerView.ViewHolder {

        Context mContext;

        private ImageView ivLogo;
        private TextView tvTitle;
        private TextView tvDesc;
        private TextView tvCount;

        private RelativeLayout layoutContent;
        ChannelResourceItem mChannelResourceItem;

        public ChannelLecturerViewHolder(View view, Context context) {
            super(view);
            mContext = context;
            initView(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void initView(View itemView) {
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_search_logo);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);

            layoutContent = (RelativeLayout) itemView.findViewById(R.id.rl_job_job);
            bindListener();
            itemView.setTag(this);
        }

        public void populateView(ChannelResourceItem entity) {
            mChannelResourceItem = entity;
            tvTitle.setText(entity.getTitle());
            TextUtil.setTextView(mContext, tvDesc, entity.getDescription());
            // This throws if the item's extra is null, as in the course and train rows.
            tvCount.setText(mContext.getString(R.string.ele_mysearch_course_num, entity.getExtra().getUnitCount()));
            Glide.with(mContext)
                    .load(FixedUrl.from(entity.getCoverUrl()))
                    .placeholder(R.drawable.ele_search_default_6)
                    .crossFade()
                    .into(ivLogo);
        }

        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    Log.i(LOG, "title=" + mChannelResourceItem.getTitle());
                    openSearchItemPage(mContext, mChannelResourceItem);
                }
            });
        }
    }

    /**
     * Row holder for exam-like items (view type 3): name, a status label and its colour, one date
     * line, and the participant count.
     */
    class ChannelExamViewHolder extends RecyclerView.ViewHolder {

        Context mContext;
        private ImageView ivExamLogo;
        private TextView tvExamName;
        private TextView tvExamStatus;
        private TextView tvExamTime;
        private TextView tvExamPeriodic;
        private TextView tvExamineeCount;

        private RelativeLayout layoutContent;
        ChannelResourceItem mChannelResourceItem;

        public ChannelExamViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            initView(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Reads the children through the itemView field rather than the view parameter.
         * super(itemView) has already set that field to the same inflated row, so both refer to
         * one view.
         */
        public void initView(View view) {
            ivExamLogo = (ImageView) itemView.findViewById(R.id.iv_exam_search_logo);
            tvExamName = (TextView) itemView.findViewById(R.id.tv_exam_name);
            tvExamStatus = (TextView) itemView.findViewById(R.id.tv_exam_status);
            tvExamTime = (TextView) itemView.findViewById(R.id.tv_exam_time);
            tvExamPeriodic = (TextView) itemView.findViewById(R.id.tv_periodic);
            tvExamineeCount = (TextView) itemView.findViewById(R.id.tv_examinee_count);
            layoutContent = (RelativeLayout) itemView.findViewById(R.id.rl_job_job);
            bindListener();
            view.setTag(this);
        }

        public void populateView(ChannelResourceItem entity) {
            mChannelResourceItem = entity;
            tvExamName.setText(entity.getTitle());
            // The time status picks what is shown. Status 1 shows the start time with the
            // about-to-begin label. Status 2 shows the end time with the doing label. Status 3
            // shows the end time with the completed label. Any other value clears both texts. Only
            // status 2 uses color_14, while 1 and 3 share color_4.
            int status = entity.getTimeStatus();
            if (status == 2) {
                resetTvExamTimeView(entity.getEndTime(), tvExamTime);
                // The visibility check and the text both use the end time; TimeUtil.transData
                // converts it for the end-time prefix template.
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_end_time_prefix), TimeUtil.transData(entity.getEndTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_doing));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_14));

            } else if (status == 1) {
                resetTvExamTimeView(entity.getStartTime(), tvExamTime);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_begin_time_prefix), TimeUtil.transData(entity.getStartTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_be_about_to_begin));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_4));

            } else if (status == 3) {
                resetTvExamTimeView(entity.getEndTime(), tvExamTime);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_end_time_prefix), TimeUtil.transData(entity.getEndTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_has_completed));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_4));

            } else {
                // Passing null hides the date line for unknown statuses.
                resetTvExamTimeView(null, tvExamTime);
                tvExamTime.setText("");
                tvExamStatus.setText("");
            }

            tvExamineeCount.setText(String.valueOf(entity.getUserCount()) + mContext.getString(R.string.ele_mysearch_exam_participated_people));
            Glide.with(mContext)
                    .load(FixedUrl.from(entity.getCoverUrl()))
                    .placeholder(R.drawable.ele_search_default_3)
                    .crossFade()
                    .into(ivExamLogo);

        }

        /**
         * Hides the date line with INVISIBLE rather than GONE, so the row keeps its layout space
         * when the time is null. Any non-null string, even an empty one, makes the line visible.
         */
        private void resetTvExamTimeView(String time, TextView textView) {
            if (time == null) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Same click wiring as the other holders: log the title, then open the page for the item
         * bound last.
         */
        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    Log.i(LOG, "title=" + mChannelResourceItem.getTitle());
                    openSearchItemPage(mContext, mChannelResourceItem);
                }
            });
        }
    }
}
