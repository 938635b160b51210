/*
 * Holds shared keys and constants for the vote screens: framework event and broadcast names,
 * PropertySp property keys, intent and page parameter keys, vote status codes, image sizes and
 * layout values.
 */
package com.nd.android.voteui.config;

/**
 * 配置信息
 */
public class VoteConfig {

	/**
	 * Same string as VoteComponent.COMPONENT_ID, so event names built from it share the
	 * component's namespace.
	 */
	public static final String KEY_NAMESPACE ="com.nd.social.vote";

    /** Vote events **/
	public static final String EVENT_VOTE_TASK_COMPLETED = KEY_NAMESPACE
			+ "_event_vote_task_complete";
	/**
	 * Action string for the vote-complete broadcast, kept separate from the framework event name
	 * above.
	 */
	public static final String VOTE_COMPLETE_BROADCAST = "com.nd.social.vote.VOTE_COMPLETE";
	
	/** 跳转到第三方手机端页面的页面 key  */
	public static final String THIRD_MOBILE_PAGE = "thirdMobileHandlePage";
	
	/** 是否显示已经投过票的投票项目 */
	public static final String SHOW_ITEM_LIST_VOTE_DONE = "showItemListVoteDone";
	
	/** 详情页面的分享链接 */
	public static final String VOTE_DETAIL_SHARE_URL = "voteDetailShareUrl";
	
	/** 保存是否已经导入社区分享组件 */
	public static final String VOTE_HAS_SHARE_COM = "vote_has_share_com";
	
	/**
	 * VoteComponent uses this both as the intent extra key in goPage and as the page parameter key
	 * in getPage, so the detail page reads one key from either route.
	 */
	public static final String VOTE_ID ="vote_id";
	public static final String VOTE_NUM ="vote_num";
	/** 一级页面标记 */
	public static final String IS_FIRST_GRADE_PAGE = "is_first_grade_page";
	

	public static final String  JSHTTPREQUEST ="JsHttpRequest";
	public static final String  VOTE_ITEM_ID ="vote_item_id";

	public static final String DETAIL_TYPE = "detail_type";
	//详情页互动信息条数
	public static final int VOTE_INFO_LIMIT =10;
	
	
	public static final String VOTE_FILTER_ITEMS = "filter_items";
	public static final String VOTE_FILTER_ATTR = "filter_attr";

	public static final String VOTE_INFO = "vote_info";
	public static final String VOTE_IS_FINISH = "vote_is_finish";
	
	/**未生效*/
	public static final int VOTE_STATUS_NOT_PUB = 0x00000001;
	
	/**预发布*/
	public static final int VOTE_STATUS_PRE_START = 0x00000002;
	
	/**已启动*/
	public static final int VOTE_STATUS_STARTED = 0x00000003;
	
	/**已暂停*/
	public static final int VOTE_STATUS_PAUSE = 0x00000004;
	
	/**已结束*/
	public static final int VOTE_STATUS_END = 0x00000005;
	
	/**客户端使用的H5基地址*/
	public static final String H5_BASE_URL ="file:///android_asset/webapp_vote/";
	
	/** 指定投票选项图标的大小 */
	public static final int IMG_SIZE_960 = 960;
	/**
	 * These sizes run from 960 down to 80; the comment above says they set the size of vote option
	 * icons.
	 */
	public static final int IMG_SIZE_640 = 640;
	public static final int IMG_SIZE_480 = 480;
	public static final int IMG_SIZE_320 = 320;
	public static final int IMG_SIZE_240 = 240;
	public static final int IMG_SIZE_160 = 160;
	public static final int IMG_SIZE_120 = 120;
	/**
	 * Smallest of the option icon sizes listed here.
	 */
	public static final int IMG_SIZE_80 = 80;
	
	/**
	 * 投票选项每行显示的列数
	 */
	public static final int GRID_COLUMN_OF_VOTE_ITEMS = 2;
	
	/**
	 * 广播 登出
	 */
	public static final String BROADCAST_LOGIN ="com.nd.android.vote.LOGIN";

	
}
