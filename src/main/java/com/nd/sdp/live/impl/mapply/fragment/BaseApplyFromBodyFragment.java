/*
 * Renders and edits the body of a live-broadcast application form, while subclasses handle the
 * form's header and decide editability, audit visibility, image adding and how remind users and
 * watch organisations are picked. onViewCreated binds every view, then configComponent reads an
 * optional serialized ApplyForm and OrgConfigResp from the arguments. It either fills the fields
 * from that form or, with no form, asks the presenter for base data and push types. Taps open
 * pickers or selection activities, and their results come back through onActivityResult by request
 * code into shared fields such as hostUid, beginCalendar, duration, anchorTypeObj, slotTimeBean,
 * remindTimeObj, remindUsers and orgList. getApplySubmitRequest later reads those same fields to
 * build the request for the presenter.
 */
package com.nd.sdp.live.impl.mapply.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.smartbaseutils.uc.NameCache;
import com.torsavio.smartbaseutils.utils.AppDebugUtils;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialogFragment;
import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.list.bean.RegionalOptions;
import com.nd.sdp.live.core.list.bean.SlotTimeBean;
import com.nd.sdp.live.core.mapply.dao.req.ApplySubmitRequest;
import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.nd.sdp.live.core.mapply.presenter.IApplyFormBodyContract;
import com.nd.sdp.live.core.mapply.presenter.imp.ApplyFormBodyPresenter;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.base.uploadbar.ImageEntity;
import com.nd.sdp.live.impl.base.uploadbar.ImageUploadBar;
import com.nd.sdp.live.impl.mapply.RemindTimeGen;
import com.nd.sdp.live.impl.mapply.adapter.ApplyRemindTimeData;
import com.nd.sdp.live.impl.mapply.ui.PushTypeSelActivity;
import com.nd.sdp.live.impl.mapply.ui.RegionalOptionsActivity;
import com.nd.sdp.live.impl.mapply.ui.RemindTimeSelActivity;
import com.nd.sdp.live.impl.mapply.ui.SlotTimeSelActivity;
import com.nd.sdp.live.impl.mapply.widget.ApplyIntervalDialog;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.social3.org.Org;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 申请表实现
 * 由子类负责管理申请表的顶部数据，由当前类负责管理申请表的主体数据
 */
public abstract class BaseApplyFromBodyFragment extends BaseFragment implements View.OnClickListener, IApplyFormBodyContract.View {
    public static final String KYE_AID = "KYE_AID";
    public static final String KYE_FORM = "KYE_FORM";
    public static final String KYE_ORG_CONFIG = "KYE_ORG_CONFIG";
    public static final String TAG_FRAGMENT = "TAG_FRAGMENT";
    /**
     * Argument keys that configComponent reads: one holds the ApplyForm to display, the other
     * holds the organisation config. A missing key leaves the matching value null.
     */
    protected static final String BUNDLE_FROM_KEY = "BUNDLE_FROM_KEY";
    protected static final String BUNDLE_ORG_CONFIG_KEY = "BUNDLE_ORG_CONFIG_KEY";
    /**
     * Returned by the ICallBackListener in selectProposer, so the chosen user comes back to
     * onActivityResult under this code with a "uid" extra.
     */
    protected final int REQUEST_CHOOSE_USER_CODE = 8000;
    /**
     * Results under this code are handed straight to imageUploadBar.onRcvImageResult.
     */
    public static final int REQUEST_CHOOSE_IMAGE_CODE = 8001;
    /**
     * Each code from 1800 to 1805 matches one case in onActivityResult. CODE_CHOOSE_PERSON results
     * carry a "uids" string list, and CODE_CHOOSE_ORG results carry a "nodeIds" string list.
     */
    protected final int CODE_CHOOSE_PERSON = 1800;
    protected final int CODE_SELECT_REMIND_TIME = 1801;
    protected final int CODE_SELECT_PUSH_TYPE = 1802;
    protected final int CODE_SELECT_LIVE_SESSION = 1803;
    protected final int CODE_CHOOSE_ORG = 1804;
    protected final int CODE_SELECT_REGIONAL_OPTIONS = 1805;
    /**
     * 活动标题
     */
    protected EditText etTitle;
    /**
     * 活动申请理由
     */
    protected EditText etReason;
    /**
     * 活动主持人
     */
    protected TextView tvHost;
    /**
     * Each ...Arrow icon is made INVISIBLE in enableEdit when the form is read-only, so the row
     * keeps its space but no longer looks tappable.
     */
    protected ImageView ivHostArrow;
    /**
     * 活动申请人
     */
    protected TextView tvProposer;
    /**
     * 开始日期
     */
    protected TextView tvBeginDate;
    protected ImageView ivBeginDateArrow;
    /**
     * 开始时间
     */
    protected TextView tvBeginTime;
    protected ImageView ivBeginTimeArrow;
    /**
     * 直播时长
     */
    protected TextView tvDuring;
    protected ImageView ivDuringArrow;
    /**
     * 推流类型
     */
    protected TextView tvPushType;
    protected ImageView ivPushTypeArrow;
    /**
     * 需要提醒的成员
     */
    protected TextView tvRemindList;
    protected ImageView ivRemindListArrow;
    /**
     * 提醒时间
     */
    protected TextView tvRemindTime;
    protected ImageView ivRemindTimeArrow;
    /**
     * 图片管理
     */
    protected ImageUploadBar imageUploadBar;
    /**
     * 审批信息
     */
    protected TextView tvAudit;
    /**
     * Outer audit container. enableAudit hides it when audit is off, and setAuditText shows it
     * again whenever audit text arrives.
     */
    protected LinearLayout layoutAudit;
    protected TextView tvAuditTitle;

    /**
     * 档期
     */
    protected TextView tvSlotTime;
    /**
     * Slot-time row, hidden by configComponent when the org config's live_limit is -1.
     */
    protected LinearLayout llSlotTime;
    protected ImageView ivSlottimeArrow;
    /**
     * Hint shown under the slot-time row; it is hidden together with llSlotTime.
     */
    protected TextView tvSlotTimeTip;
    /**
     * 观看上限
     */
    protected EditText etWatchLimit;
    /**
     * 观看权限
     */
    protected TextView tvWatchPermission;
    protected ImageView ivWatchPermissionArrow;
    /**
     * 地域限制
     */
    protected LinearLayout llRegionalOptions;
    /**
     * Regional-options row; configComponent shows it only for product type 3.
     */
    protected TextView tvRegionalOptions;
    protected ImageView ivRegionalOptionsArrow;
    /**
     * 控制器
     */
    private IApplyFormBodyContract.Presenter presenter;
    /**
     * 推流类型confirm
     */
    protected Product anchorTypeObj;

    /**
     * 档期confirm
     */
    protected SlotTimeBean slotTimeBean;
    /**
     * 地域限制
     */
    protected RegionalOptions regionalOptionsObj;
    /**
     * 主播confirm
     */
    protected String hostUid;
    /**
     * 活动开始时间
     */
    protected Calendar beginCalendar;
    /**
     * 活动持续时长
     */
    protected int duration;
    /**
     * 提醒时间
     */
    protected ApplyRemindTimeData remindTimeObj;
    /**
     * 提醒用户
     */
    protected ArrayList<String> remindUsers = new ArrayList<>();
    /**
     * 观看权限组织
     */
    protected ArrayList<String> orgList = new ArrayList<>();

    /**
     * Taken from the arguments and possibly null. It supplies the default watch limit and the
     * live_limit passed to the slot picker, and getOrgConfig returns it to the presenter.
     */
    OrgConfigResp orgConfigResp=null;

    /**
     * Replaced by the list loaded from productDao when an existing form is shown.
     */
    protected List<Product> products=new ArrayList<>();

    //产品线根据产品类别获取推流方式
    private ProductDao productDao=new ProductDao();

    //产品线获取提醒时间
    private RemindTimeGen remindTimeGen=new RemindTimeGen();

    /**
     * 申请表body与顶部分开
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout parameters are not applied at
        // inflate time.
        return inflater.inflate(R.layout.live_malpply_fragment_apply_form_body, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every findViewById below must finish before configComponent runs, because
        // configComponent and everything it calls use these fields directly.
        super.onViewCreated(view, savedInstanceState);

        tvProposer = (TextView) view.findViewById(R.id.tv_proposer);//申请人ui
        etTitle = (EditText) view.findViewById(R.id.et_title);
        tvHost = (TextView) view.findViewById(R.id.tv_host);//主播ui
        ivHostArrow= (ImageView) view.findViewById(R.id.iv_host_arrow);
        tvBeginDate = (TextView) view.findViewById(R.id.tv_begin_date);
        ivBeginDateArrow= (ImageView) view.findViewById(R.id.iv_begin_date_arrow);
        tvBeginTime = (TextView) view.findViewById(R.id.tv_begin_time);
        ivBeginTimeArrow= (ImageView) view.findViewById(R.id.iv_begin_time_arrow);
        tvDuring = (TextView) view.findViewById(R.id.tv_during);
        ivDuringArrow= (ImageView) view.findViewById(R.id.iv_during_arrow);
        tvPushType = (TextView) view.findViewById(R.id.tv_push_type);
        ivPushTypeArrow= (ImageView) view.findViewById(R.id.iv_push_type_arrow);
        tvRemindList = (TextView) view.findViewById(R.id.tv_remind_list);
        ivRemindListArrow= (ImageView) view.findViewById(R.id.iv_remind_list_arrow);
        tvRemindTime = (TextView) view.findViewById(R.id.tv_remind_time);
        ivRemindTimeArrow= (ImageView) view.findViewById(R.id.iv_remind_time_arrow);
        imageUploadBar = (ImageUploadBar) view.findViewById(R.id.imageUploadBar);
        // The subclass hook is read once here; changing isImageAddable later has no effect on this
        // bar.
        imageUploadBar.setAddImageEnable(isImageAddable());
        etReason = (EditText) view.findViewById(R.id.et_reason);
        layoutAudit = (LinearLayout) view.findViewById(R.id.layout_audit);
        tvAuditTitle = (TextView) view.findViewById(R.id.tv_audit_title);
        tvAudit= (TextView) view.findViewById(R.id.tv_audit);
        tvSlotTime = (TextView) view.findViewById(R.id.tv_slottime);
        llSlotTime=(LinearLayout) view.findViewById(R.id.ll_slottime);
        ivSlottimeArrow=(ImageView) view.findViewById(R.id.iv_slottime_arrow);
        etWatchLimit = (EditText) view.findViewById(R.id.et_watchlimit);
        // Attached before configComponent fills the field, so the programmatic setText calls in
        // setPageData also pass through this watcher.
        etWatchLimit.addTextChangedListener(mTextWatcher);
        tvSlotTimeTip=(TextView) view.findViewById(R.id.tv_slottime_tip);
        tvWatchPermission = (TextView) view.findViewById(R.id.tv_watch_permission);
        ivWatchPermissionArrow=(ImageView) view.findViewById(R.id.iv_watch_permission_arrow);
        llRegionalOptions=(LinearLayout) view.findViewById(R.id.ll_regional_options);
        tvRegionalOptions = (TextView) view.findViewById(R.id.tv_regional_options);
        ivRegionalOptionsArrow=(ImageView) view.findViewById(R.id.iv_regional_options_arrow);
        // Runs last, once all views are bound.
        configComponent();
    }

    /**
     * The presenter is created first because setPageData calls it on the new-form path.
     * getArguments() must be non-null here. enableEdit runs before setPageData, so setUidList and
     * setOrgList can then re-hide the remind-list and watch-permission arrows that enableEdit made
     * visible.
     */
    private void configComponent(){
        //结构化
        presenter = new ApplyFormBodyPresenter(this);

        //数据初始化
        ApplyForm form = null;
        // Without this key the form stays null, and setPageData treats the page as a new
        // application.
        if (getArguments().containsKey(BUNDLE_FROM_KEY)) {
            form = (ApplyForm) getArguments().getSerializable(BUNDLE_FROM_KEY);
        }
        if (getArguments().containsKey(BUNDLE_ORG_CONFIG_KEY)) {
            orgConfigResp=(OrgConfigResp)getArguments().getSerializable(BUNDLE_ORG_CONFIG_KEY);
        }
        //绘制UI
        enableEdit();
        enableAudit();
        setPageData(form);

        //控件响应逻辑
        //未限制直播场次时隐藏档期
        if(orgConfigResp!=null){
            // A live_limit of -1 hides both the slot-time row and its tip. Any other value, or a
            // null config, leaves them as the layout defines.
            if(orgConfigResp.getLive_limit()==-1){
                llSlotTime.setVisibility(View.GONE);
                //档期提醒gone
                tvSlotTimeTip.setVisibility(View.GONE);
            }
        }

        //仅特定产品类型显示地域限制
        if(GetOrgConfigDao.OrgConfig.PRODUCT_TYPE!=3){
            // Reads a static product type rather than anything from the arguments.
            // getApplySubmitRequest uses the same test to decide whether scope_type is sent.
            llRegionalOptions.setVisibility(View.GONE);
        }else {
            llRegionalOptions.setVisibility(View.VISIBLE);
        }
    }

    /**
     *
     * 主体部分 监听观看上限内容变更，如果被清空，将hint重新赋值
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        // 记录最近一次变化后的字符串内容
        private CharSequence temp;

        /**
         * 本方法是判断字符串内容变化前
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        /**
         * 本方法是判断字符串内容变化时
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Keeps a reference to the changing text so afterTextChanged can check its length
            // after each edit.
            temp = s;
        }

        /**
         * 判断字符串内容变化后
         */
        @Override
        public void afterTextChanged(Editable s) {
            // When the field is emptied, the hint is reassigned so the placeholder text shows
            // again.
            if (temp.length() == 0) {
                etWatchLimit.setHint(R.string.ndl_apply_form_maximum_number_hint);
            }
        }
    };

    /**
     * Consulted only once, in onViewCreated, to enable or disable adding images.
     */
    public abstract boolean isImageAddable();

    /**
     * 设置控件是否可以编辑。
     *
     */
    public void enableEdit() {
        //选择提醒观众
        ivRemindListArrow.setVisibility(View.VISIBLE);
        // The remind list and watch permission stay clickable even on a read-only form; only the
        // other fields lose their listeners below.
        tvRemindList.setOnClickListener(this);


        ivWatchPermissionArrow.setVisibility(View.VISIBLE);
        tvWatchPermission.setOnClickListener(this);

        // On the read-only path no click listeners are set for host, time, duration, push type,
        // remind time, slot time or region, so taps on them never reach onClick. The three
        // EditTexts also lose focus in both touch and non-touch modes.
        if (!isApplyEditable()) {
            ivHostArrow.setVisibility(View.INVISIBLE);
            ivBeginDateArrow.setVisibility(View.INVISIBLE);
            ivBeginTimeArrow.setVisibility(View.INVISIBLE);
            ivDuringArrow.setVisibility(View.INVISIBLE);
            ivPushTypeArrow.setVisibility(View.INVISIBLE);
            ivSlottimeArrow.setVisibility(View.INVISIBLE);

            ivRemindTimeArrow.setVisibility(View.INVISIBLE);


            ivWatchPermissionArrow.setVisibility(View.INVISIBLE);

            ivRegionalOptionsArrow.setVisibility(View.INVISIBLE);

            etTitle.setFocusable(false);
            etTitle.setFocusableInTouchMode(false);
            etReason.setFocusable(false);
            etReason.setFocusableInTouchMode(false);
            etWatchLimit.setFocusable(false);
            etWatchLimit.setFocusableInTouchMode(false);
        } else {
            // On the editable path every picker row routes to onClick, which dispatches by view
            // id.
            tvHost.setOnClickListener(this);
            tvBeginDate.setOnClickListener(this);
            tvBeginTime.setOnClickListener(this);
            tvDuring.setOnClickListener(this);
            tvPushType.setOnClickListener(this);
            //选择提醒时间
            tvRemindTime.setOnClickListener(this);

            tvSlotTime.setOnClickListener(this);

            tvRegionalOptions.setOnClickListener(this);
        }
    }

    /**
     * 控制审批相关内容显示与隐藏
     *
     */
    private void enableAudit() {
        // When audit is closed only the outer layout is set to GONE, which also hides the children
        // inside it.
        if (isAuditOpen()) {
            layoutAudit.setVisibility(View.VISIBLE);
            tvAudit.setVisibility(View.VISIBLE);
            tvAuditTitle.setVisibility(View.VISIBLE);
        } else {
            layoutAudit.setVisibility(View.GONE);
        }
    }

    /**
     * 是否打开审批
     *
     */
    public abstract boolean isAuditOpen();

    /**
     * set proposer & host name
     *
     */
    private void setPHNameTextView(String proposerID, final String hostID) {
        // Shows the raw ids at once and replaces them with names when NameCache resolves them.
        // flatMap chains the two lookups so the host name is requested only after the proposer
        // name arrives. hostUid keeps the id, not the display name. Errors are swallowed, so the
        // ids simply stay visible.
        tvProposer.setText(proposerID);
        tvHost.setText(hostID);
        this.hostUid = hostID;
        NameCache.instance.getUserNameObservable(proposerID).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                tvProposer.setText(s);
                return NameCache.instance.getUserNameObservable(hostID);
            }
        }).subscribe(new Action1<String>() {
            @Override
            public void call(String string) {
                tvHost.setText(string);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }


    /**
     * 设置申请表的内容
     *
     */
    private void setPageData(final ApplyForm form) {
        // Two paths: with a form, every field is filled from it; without one, defaults are used
        // and the presenter is asked for data.
        if (form != null) {
            setPHNameTextView(form.getProposer_id(),form.getOwner_id());

            // The display uses hours while the field keeps form.getDuration(). selectDuring stores
            // minutes (hours × 60), so 1.5 hours is kept as 90.
            setDuration(String.valueOf(form.getDuration4Hour()));
            duration = form.getDuration();

            try {
                // A parse failure here leaves beginCalendar null, and selectRemindTime then shows
                // a toast instead of opening the picker.
                Date date = TimeUtils.stringToDate(form.getBegin_time(), "yyyy-MM-dd'T'HH:mm:ss.SSSz");
                beginCalendar=Calendar.getInstance();
                beginCalendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            etTitle.setText(form.getName());
            etReason.setText(form.getSummary());
            try {
                String beginTime = form.getBegin_time();
                if (!TextUtils.isEmpty(beginTime)) {//begintime可能为空，做一个判空处理
                    // Parses begin_time a second time, only for display, with zero-padded
                    // "yyyy-MM-dd" and "HH:mm" patterns. selectTime writes the same fields without
                    // padding the month, day or hour.
                    Date date = TimeUtils.stringToDate(beginTime, "yyyy-MM-dd'T'HH:mm:ss.SSSz");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                    tvBeginDate.setText(dateFormat.format(date));
                    tvBeginTime.setText(timeFormat.format(date));
                }
            } catch (ParseException e) {
                AppDebugUtils.get().loges(getClass().getSimpleName(),e);
                e.printStackTrace();
            }

            //设置图片
            List<String> images=form.getImage();
            List<ImageEntity> list=new ArrayList<ImageEntity>();
            for (String string : images) {
                // The same image string is passed as both ImageEntity constructor arguments.
                list.add(new ImageEntity(string,string));
            }
            imageUploadBar.setData(list);

            // The review summary is shown only when the review exists and has a non-empty audit
            // id.
            if(form.getReview()!=null){
                if(!TextUtils.isEmpty(form.getReview().getAudit_id())){
                    tvAudit.setText(form.getReview().getSummary());
                }
            }

            //根据推流方式id匹配全部选项
            productDao.get()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<Product>>() {

                        @Override
                        public void call(List<Product> products) {
                            // The product list is loaded on an io thread and delivered on the main
                            // thread. The full list is kept, and the first product whose pid
                            // equals the form's anchor_type becomes anchorTypeObj. With no match
                            // it stays null, and selectPushType then does nothing.
                            BaseApplyFromBodyFragment.this.products=products;
                            for (Product product : products) {
                                if(form.getAnchor_type()==product.pid){
                                    anchorTypeObj=product;
                                    setPushType(anchorTypeObj);
                                    break;
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });

            // The form's remind users go through the same display path as a CODE_CHOOSE_PERSON
            // result.
            setUidList(form.getRemind_users());


            // Numeric node ids are turned into strings for setOrgList; getApplySubmitRequest turns
            // them back with Long.valueOf.
            ArrayList<String> orgListString=new ArrayList<>();
            if(form.getNode_id()!=null
                    &&form.getNode_id().size()>0){
                for(int i=0;i<form.getNode_id().size();i++){
                    orgListString.add(String.valueOf(form.getNode_id().get(i)));
                }
            }
            setOrgList(orgListString);

            // constructData must run before the lookup on the next line. A CUSTOM remind type
            // shows its subtitle, and any other type shows its title, the same rule used in
            // onActivityResult.
            remindTimeGen.constructData(act.getApplicationContext());
            remindTimeObj= remindTimeGen.getNesApplyRemindTimeData(act.getApplicationContext(),form.getRemind_type(),form.getRemind_time());
            tvRemindTime.setText(remindTimeObj.getType().equals(ApplyRemindTimeData.RemindTimeType.CUSTOM.getValue()) ? remindTimeObj.getSubTitle() : remindTimeObj.getTitle());

            // A stored limit of -1 or 0 is shown as the unlimited label text, which
            // getApplySubmitRequest maps back to -1 when submitting.
            if (form.getWatch_limit() != -1&&form.getWatch_limit() !=0) {
                etWatchLimit.setText(String.valueOf(form.getWatch_limit()));
            }else {
            etWatchLimit.setText(R.string.live_watch_unlimit);
            }
            // Slot values 0, 1 and 2 map to all day, morning and afternoon. Any other value leaves
            // slotTimeBean and the text unchanged, and a null bean is submitted as -1. setText is
            // used directly, so the all-day toast in setSlotTime is not shown on load.
            switch (form.getSlot_time()){
                case 0:
                    tvSlotTime.setText(R.string.ndl_apply_form_session_all);
                    slotTimeBean = new SlotTimeBean(0,R.string.ndl_apply_form_session_all);
                    break;
                case 1:
                    tvSlotTime.setText(R.string.ndl_apply_form_session_am);
                    slotTimeBean = new SlotTimeBean(1,R.string.ndl_apply_form_session_am);
                    break;
                 case 2:
                    tvSlotTime.setText(R.string.ndl_apply_form_session_pm);
                    slotTimeBean = new SlotTimeBean(2,R.string.ndl_apply_form_session_pm);
                    break;
            }

            // scope_type 1 maps to the common option and 0 to the school option. Any other value
            // leaves regionalOptionsObj null, and setRegionalOptions then ignores it.
            if(form.getScope_type()==1){
                regionalOptionsObj=new RegionalOptions(1,getString(R.string.ndl_apply_form_regional_options_common));
            }else if(form.getScope_type()==0){
                regionalOptionsObj=new RegionalOptions(0,getString(R.string.ndl_apply_form_regional_options_school));
            }
            setRegionalOptions(regionalOptionsObj);


        } else {
            if(orgConfigResp!=null){
                // A new form starts with the organisation's default watch limit, if a config was
                // passed.
                etWatchLimit.setText(String.valueOf(orgConfigResp.getLive_watch_limit()));
            }
            //请求页面基础数据
            presenter.requestPageBaseData();
            //请求全部推流方式
            presenter.requestProduct();

            //初始化园校
            regionalOptionsObj=new RegionalOptions(0,getString(R.string.ndl_apply_form_regional_options_school));
            setRegionalOptions(regionalOptionsObj);
        }
    }

    @Override
    public void onClick(View v) {
        // Only views that got a listener in enableEdit can reach this method, so on a read-only
        // form only the remind list and watch permission are dispatched.
        int i = v.getId();
        if (i == R.id.tv_host) {//选择主播
            selectProposer();

        } else if (i == R.id.tv_begin_date || i == R.id.tv_begin_time) {//选择活动时间
            // The begin date and begin time rows open the same combined date-and-time picker.
            selectTime();

        } else if (i == R.id.tv_begin_date || i == R.id.tv_begin_time) {
            selectTime();

        } else if (i == R.id.tv_during) {//选择活动时长
            selectDuring();

        } else if (i == R.id.tv_push_type) {//选择推流方式
            selectPushType();

        } else if (i == R.id.tv_remind_list) {//选择提醒成员
            selectRemindList();

        } else if (i == R.id.tv_remind_time) {//选择提醒时间
            selectRemindTime();

        } else if (i == R.id.tv_slottime) {//档期
            selectSlotTime();

        } else if (i == R.id.tv_watch_permission) {//选择观看权限
            selectWatchPermission();

        }else if (i == R.id.tv_regional_options) {
            //选择地域限制
            selectRegionalOptions();

        }
    }

    /**
     * 处理返回值。
     * 注意：子类也要处理其余的类型编码
     *
     * @param requestCode 请求编码
     * @param resultCode  响应编码
     * @param data        返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent returns early, so a cancel without data leaves every field unchanged.
        // resultCode is not checked here; the unzipData helpers receive it. Subclasses that
        // override this method must call super for these codes to be handled.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CHOOSE_USER_CODE:
                // hostUid stores the chosen id. The id is displayed until NameCache resolves the
                // name, and a lookup error leaves the id visible.
                hostUid = data.getStringExtra("uid");
                tvHost.setText(hostUid);
                NameCache.instance.getUserNameObservable(hostUid).subscribe(new Action1<String>() {
                    @Override
                    public void call(String string) {
                        tvHost.setText(string);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
                break;
            case REQUEST_CHOOSE_IMAGE_CODE:
                imageUploadBar.onRcvImageResult(requestCode, resultCode, data);
                break;
            case CODE_SELECT_REMIND_TIME:
                // The field takes whatever unzipData returns, but the text is updated only for a
                // non-null result.
                remindTimeObj = RemindTimeSelActivity.unzipData(requestCode, resultCode, data);
                if (remindTimeObj != null) {
                    tvRemindTime.setText(remindTimeObj.getType().equals(ApplyRemindTimeData.RemindTimeType.CUSTOM.getValue()) ? remindTimeObj.getSubTitle() : remindTimeObj.getTitle());
                }
                break;
            case CODE_SELECT_PUSH_TYPE:
                anchorTypeObj = PushTypeSelActivity.unzipData(requestCode, resultCode, data);
                // setPushType ignores null, so a null result leaves the old text in place.
                setPushType(anchorTypeObj);
                break;
                //档期
            case CODE_SELECT_LIVE_SESSION :
                slotTimeBean = SlotTimeSelActivity.unzipData(requestCode, resultCode, data);
                // Choosing the all-day slot also shows a toast through setSlotTime.
                setSlotTime(slotTimeBean);
                break;

            case CODE_CHOOSE_ORG :
                // The list from the "nodeIds" extra replaces orgList completely rather than
                // merging with it.
                orgList= data.getExtras().getStringArrayList("nodeIds");
                setOrgList(orgList);
                break;

            //地域限制
            case CODE_SELECT_REGIONAL_OPTIONS :
                regionalOptionsObj = RegionalOptionsActivity.unzipData(requestCode, resultCode, data);
                setRegionalOptions(regionalOptionsObj);
                break;

            case CODE_CHOOSE_PERSON:
                // The list from the "uids" extra replaces remindUsers; setUidList assigns it again
                // only when it is non-empty.
                remindUsers = data.getStringArrayListExtra("uids");
                setUidList(remindUsers);
                break;

            default:
                break;
        }
    }

    /**
     * 设置和显示推流方式
     * @param p
     */
    private void setPushType(Product p){
        // Builds "name(width*height)"; for example, a product named HD at 1280 by 720 shows as
        // "HD(1280*720)".
        if (p != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(p.name)
                    .append("(")
                    .append(p.width)
                    .append("*")
                    .append(p.height)
                    .append(")");
            tvPushType.setText(sb.toString());
        }
    }

    /**
     * 设置和显示地域限制
     */
    private void setRegionalOptions(RegionalOptions p){
        if (p != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(p.name);
            tvRegionalOptions.setText(sb.toString());
        }
    }

    /**
     * 设置和显示档期
     */
    private void setSlotTime(SlotTimeBean pSlotTime){
        if(pSlotTime != null){
            tvSlotTime.setText(pSlotTime.name);
            //全天提醒
            if(pSlotTime.sid == 0){
                RemindUtils.instance.showMessage(act,R.string.ndl_apply_form_session_all_toast);
            }
        }
    }

    /**
     * 设置提醒用户列表
     * @param uidList
     */
    private void setUidList(final ArrayList<String> uidList) {
        // A null or empty list shows a single space and hides the arrow, and in this branch
        // remindUsers is not reassigned. A non-empty list shows the uids right away, then runs the
        // blocking nickname lookups on an io thread and posts the joined names back on the main
        // thread.
        if (uidList == null || uidList.size() == 0) {
            tvRemindList.setText(" ");
            ivRemindListArrow.setVisibility(View.INVISIBLE);

        } else {
            remindUsers = uidList;
            //先显示uid，再异步转成name
            tvRemindList.setText(zipUidString(uidList, false));

            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // getUserNickNameSync blocks, which is why this work runs inside an Observable
                    // subscribed on Schedulers.io().
                    StringBuffer nameList = zipUidString(uidList, true);
                    subscriber.onNext(nameList.toString());
                    subscriber.onCompleted();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
                @Override
                public void call(String string) {
                    tvRemindList.setText(string);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        }
    }

    /**
     * 设置观看权限名称list
     * @param orgIdList
     */
    private void setOrgList(final ArrayList<String> orgIdList) {
        // An empty or null list shows the all-organisations label and hides the arrow; a non-empty
        // list shows ids first and node names after the io-thread lookup.
        if (orgIdList == null || orgIdList.size() == 0) {
            tvWatchPermission.setText(R.string.ndl_apply_form_watch_permission_all_org);
            ivWatchPermissionArrow.setVisibility(View.INVISIBLE);
        } else {
            ivWatchPermissionArrow.setVisibility(View.VISIBLE);
            orgList = orgIdList;
            tvWatchPermission.setText(zipOrgIdString(orgIdList, false));

            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    StringBuffer nameList = zipOrgIdString(orgIdList,true);
                    subscriber.onNext(nameList.toString());
                    subscriber.onCompleted();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
                @Override
                public void call(String string) {
                    tvWatchPermission.setText(string);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        }
    }


    /**
     * uidList转换成提醒对象显示
     * 意味着显示全量uid
     * @param uidList
     * @param showNickName true:传入uid,获取nickname; false:直接显示uid
     */
    private StringBuffer zipUidString(ArrayList<String> uidList, boolean showNickName) {
        // Callers pass only non-empty lists. With more than one uid, each name is followed by "、"
        // and a formatted count suffix is appended; for ["a","b"] the result is "a、b、" followed by
        // the format applied to 2. A single uid yields just its name. A failed lookup drops only
        // that user.
        StringBuffer uidBuffer = new StringBuffer();
        if (uidList.size() > 1) {
            for (String uid : uidList) {
                String name = uid;
                try {
                    if (showNickName) {
                        name=NameCache.instance.getUserNickNameSync(uid);
                    }
                    uidBuffer.append(name);
                    uidBuffer.append("、");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            uidBuffer.append(String.format(getResources().getString(R.string.ndl_apply_form_remind_person_trix), uidList.size()));
        } else {
            try {
                String name = uidList.get(0);
                if (showNickName) {
                    name= NameCache.instance.getUserNickNameSync(uidList.get(0));
                }
                uidBuffer.append(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uidBuffer;
    }

    /**
     * null或为空时,返回""
     * else返回拼接的orgIdList
     * @param orgIdList
     * @return
     */
    private StringBuffer zipOrgIdString(ArrayList<String> orgIdList,boolean showOrgName) {
        // Joins the ids or node names with commas and removes the trailing comma, so ["1","2"]
        // gives "1,2". An exception stops the loop and returns whatever was appended so far; null
        // or empty input returns an empty buffer.
        StringBuffer orgBuffer = new StringBuffer();
        if (orgIdList != null){
            try {
                if (orgIdList.size()>0) {
                    for (String orgId : orgIdList) {
                        String name=orgId;
                        if(showOrgName){
                             // Each org id must be numeric, because it is converted with
                             // Long.valueOf before the node lookup.
                             name = Org.getIOrgManager().getNode(Long.valueOf(orgId)).getNodeName();
                        }
                        orgBuffer.append(name);
                        orgBuffer.append(",");
                    }
                    orgBuffer.deleteCharAt(orgBuffer.length() - 1);

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return orgBuffer;
    }

    /**
     * 选择活动时间，直接弹出日期选择组件
     */
    private void selectTime() {
        //最大日期为当前加10年之后
        Calendar  maxCalendar=Calendar.getInstance();
        // The picker range runs from now to the same moment ten years ahead, so past start times
        // cannot be chosen.
        maxCalendar.set(Calendar.YEAR,Calendar.getInstance().get(Calendar.YEAR)+10);

        Builder builder = Builder.withDateAndTime()
                .setUnlimited(false)
                .setMinCalendar(Calendar.getInstance())
                .setMaxCalendar(maxCalendar)
                .setCurrentDate(Calendar.getInstance());
        TimePickerDialogFragment dialogFragment = builder.buildDialogFragment();
        dialogFragment.show(getChildFragmentManager(), "TimePickerDialogFragment");
        dialogFragment.setOnResultListener(new OnResultListener() {
            @Override
            public void onResult(TimePickerResult... result) {
                if (result.length != 0) {
                    // Only the first result is used, and its calendar becomes beginCalendar. The
                    // month is shifted by 1 because Calendar months start at zero. The month, day
                    // and hour are not padded, while minutes under 10 get a leading zero, so nine
                    // and five minutes shows as "9:05".
                    Calendar cal = result[0].getSonarCalendar();
                    Date currentDate = cal.getTime();
                    beginCalendar = cal;
                    tvBeginDate.setText(cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH));
                    tvBeginTime.setText(currentDate.getHours() + ":" + (currentDate.getMinutes() > 9 ? currentDate.getMinutes() : "0" + currentDate.getMinutes()));
                }
            }
        });
    }

    /**
     * 展示直播时长
     */
    private void selectDuring() {
        // The picker offers 0 to 24 hours in steps of 0.5. The result string is in hours and is
        // stored as whole minutes, so "1.5" becomes 90 and "0.5" becomes 30. Text that is not a
        // number is logged and changes nothing.
        final IntervalScrollDialogFragment applyIntervalDialogFragment = IntervalScrollDialogFragment.newInstance(0.0f, 24f, 0.5f);
        applyIntervalDialogFragment.show(getChildFragmentManager(), "IntervalScrollDialogFragment");
        applyIntervalDialogFragment.setListener(new ApplyIntervalDialog.IClickListener() {
            @Override
            public void onResult(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        float resultFloat = Float.parseFloat(result);
                        BaseApplyFromBodyFragment.this.duration = (int) (resultFloat * 60);
                        setDuration(result);
                    } catch (NumberFormatException e) {
                        Log.v(BaseApplyFromBodyFragment.this.getClass().getSimpleName(), e.getMessage());
                    }
                }
            }
        });
    }

    private void setDuration(String hour) {
        // The hour string is inserted as-is into the localized duration format.
        String format = getResources().getString(R.string.ndl_apply_add_duration_hour_exp);
        tvDuring.setText(String.format(format,hour));
    }

    /**
     * 选择主播
     */
    public void selectProposer(){
        // The selected user comes back to onActivityResult under REQUEST_CHOOSE_USER_CODE. The
        // callback supplies the hosting Activity, which starts that request.
        SmartLiveSDPManager.instance.queryUser(getResources().getString(R.string.ndl_apply_add_user), 1, 1, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return REQUEST_CHOOSE_USER_CODE;
            }

            @Override
            public Activity getActivityContext() {
                return getActivity();
            }
        });
    }

    /**
     * 选择提醒时间
     */
    protected void selectRemindTime() {
        // With no earlier choice, the picker opens with an empty type and value 0. A start time
        // must be chosen first; its millis are passed so the remind-time options can be tied to
        // it.
        String rt = "";
        int rv = 0;
        if (remindTimeObj != null) {
            rt = remindTimeObj.getType();
            rv = remindTimeObj.getValue();
        }
        if(beginCalendar==null){
            RemindUtils.instance.showMessage(act,R.string.ndl_apply_form_remind_time_toast);
        }else {
            RemindTimeSelActivity.startThisActivityForResult(act, CODE_SELECT_REMIND_TIME, rt, rv, beginCalendar.getTimeInMillis());
        }
    }

    /**
     * 选择推流方式
     */
    protected void selectPushType() {
        // Nothing opens until anchorTypeObj has been set by the product load, setProduct or an
        // earlier selection; the current pid is passed as the preselected option.
        if (anchorTypeObj != null) {
            PushTypeSelActivity.startThisActivityForResult(act, CODE_SELECT_PUSH_TYPE, anchorTypeObj.pid);
        }
    }

    /**
     * 选择地域限制
     */
    protected void selectRegionalOptions(){

        // Passes the current scope_type as the preselected option; regionalOptionsObj is expected
        // to have been set by setPageData.
        RegionalOptionsActivity.startThisActivityForResult(act,CODE_SELECT_REGIONAL_OPTIONS,regionalOptionsObj.scope_type);

    }

    /**
     * 选择档期
     */
    protected void selectSlotTime(){
        // Both the current slot and the org's live_limit fall back to -1 when no slot is chosen or
        // no config was passed.
        SlotTimeSelActivity.startThisActivityForResult(act,CODE_SELECT_LIVE_SESSION,slotTimeBean==null?-1:slotTimeBean.sid
                ,orgConfigResp!=null ? orgConfigResp.getLive_limit() : -1);
    }

    /**
     * 选择提醒列表
     */
    protected abstract void selectRemindList();

    /**
     * 选择观看权限
     */
    protected abstract void selectWatchPermission();

    /**
     * Read only in enableEdit, so it decides listeners and focusability once, when the view is
     * created.
     */
    public abstract boolean isApplyEditable();

    @Override
    public boolean canOperateView() {
        // Returns false once the fragment has been detached.
        return !isDetached();
    }

    /**
     * 向presenter，请求参数
     *
     */
    @Override
    public ApplySubmitRequest getApplySubmitRequest() {
        // Built fresh from the current field state on each call. duration is in minutes,
        // anchor_type falls back to 0 when no push type is known, and the string org ids are
        // converted back to Long.
        ApplySubmitRequest request = new ApplySubmitRequest();
        request.setName(etTitle.getText().toString());
        request.setSummary(etReason.getText().toString());
        request.setBeginCalendar(beginCalendar);
        request.setDuration(duration);
        request.setOwner_id(hostUid);
        request.setImageArray(imageUploadBar.getImageEntityArray());
        request.setAnchor_type(anchorTypeObj == null ? 0 : anchorTypeObj.pid);
        request.setRemindMsg(remindTimeObj);
        request.setRemind_users(remindUsers);

        ArrayList<Long> orgListLong=new ArrayList<>();
        if(orgList!=null&&orgList.size()>0){
            for(int i=0;i<orgList.size();i++){
                orgListLong.add(Long.valueOf(orgList.get(i)));
            }
        }
        request.setNode_id(orgListLong);

        // A non-empty watch limit that Long.parseLong rejects falls back to LIVE_WATCH_LIMIT + 1,
        // except the unlimited label text, which is sent as -1.
        // For example, a limit of 500 would send 501. An empty field is sent as -1 further down,
        // so parsing only matters when some text is present.
        long watchLimit = GetOrgConfigDao.OrgConfig.LIVE_WATCH_LIMIT + 1;
        if (etWatchLimit.getText().toString().length() > 0) {
            try {
                watchLimit = Long.parseLong(etWatchLimit.getText().toString());
            } catch (Exception e) {
                //输入无法解析时使用默认上限
                if (etWatchLimit.getText().toString().equals(getString(R.string.live_watch_unlimit))) {
                    watchLimit = -1L;
                }
            }
        }
        //未填写时不限制观看人数
        request.setWatch_limit(etWatchLimit.getText().toString().length() <= 0 ? -1L : watchLimit);
        // A missing slot choice is sent as -1.
        request.setSlot_time(slotTimeBean == null ? -1 : slotTimeBean.sid);
        // scope_type is set only under the same product-type condition that shows the regional
        // row; otherwise the request keeps its default.
        if(GetOrgConfigDao.OrgConfig.PRODUCT_TYPE==3){
            request.setScope_type(regionalOptionsObj.scope_type);
        }
        return request;
    }

    /**
     * 向presenter提供组织配置
     *
     */
    @Override
    public OrgConfigResp getOrgConfig() {
        // May return null when the arguments carried no config.
        return orgConfigResp;
    }

    /**
     * 根据会议信息，设置审批人信息
     *
     * @param text 审批人字符串
     */
    public void setAuditText(String text) {
        // Makes the audit section visible even when isAuditOpen returned false during setup.
        tvAudit.setText(text);

        layoutAudit.setVisibility(View.VISIBLE);
        tvAudit.setVisibility(View.VISIBLE);
        tvAuditTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setProposerName(String pString) {
        // Replaces whatever setPHNameTextView or an earlier call showed.
        tvProposer.setText(pString);
    }

    @Override
    public void setPresenterData(String pString) {
        // Sets only the host text; hostUid is not changed here, so getApplySubmitRequest still
        // sends the previous owner id.
        tvHost.setText(pString);
    }

    @Override
    public void setProduct(Product pProduct) {
        // Stores the product as the current push type so selectPushType can open, and shows its
        // label.
        this.anchorTypeObj=pProduct;
        setPushType(pProduct);
    }

}
