/*
 * Builds a fixed, nested configuration tree for fourteen pages, using String-keyed LinkedHashMaps,
 * ArrayLists and String leaves, keyed by page address or by the name tab. createMap makes the root
 * map. For each page it creates an empty map, stores it under the page key and hands it to one
 * private builder, which adds component, page_name, properties and template. Each builder walks
 * its page with its own Stack whose top is the container being written, so every push must be
 * matched by a pop before a sibling or parent key is put. Each call builds a new tree, and every
 * map keeps insertion order.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Implements IJsonMapCreator through createMap alone and declares no fields, so instances carry no
 * state from one call to the next.
 */
public class G_zhCN_pages_pages implements IJsonMapCreator {
	/**
	 * The condition unboxes Boolean.FALSE to false, so the print never runs and construction has
	 * no visible effect.
	 */
	public G_zhCN_pages_pages() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns a new root map holding fourteen page entries in the order they are put. The stack
	 * starts with only the root, and each page block pushes its page map, fills it and pops it, so
	 * the peek at every put sees the root again.
	 */
	@Override
	public Map<String, Object> createMap() {
	    Stack<Object> stackHelper = new Stack<Object>();
	    // The capacity of 14 equals the number of page entries added below; it is only an initial
	    // size and does not limit the map.
	    Map<String, Object> child1 = new LinkedHashMap<String, Object>(14);
	    stackHelper.push(child1);

	    Map<String, Object> child2 = new LinkedHashMap<String, Object>(4);
	    ((Map<String, Object>) stackHelper.peek()).put("tab", child2);
	    // The builder receives the page map directly and uses its own stack, so this push and pop
	    // only keep the root on top for the next put; leaving out the pop would make the next page
	    // key land inside this page instead of the root.
	    stackHelper.push(child2);
	    buildTabPage(child2);
	    stackHelper.pop();
	    
	    // child2 gets a fresh map for each page; reusing the previous map would make two keys
	    // share one object and mix their entries.
	    child2 = new LinkedHashMap<String, Object>(4);
	    ((Map<String, Object>) stackHelper.peek()).put("cmp://com.nd.sdp.uc_component/login", child2);
	    stackHelper.push(child2);
	    buildLoginPage(child2);
	    stackHelper.pop();
	    child2 = new LinkedHashMap<String, Object>(4);
	    ((Map<String, Object>) stackHelper.peek()).put("cmp://com.nd.social.im/chat_list", child2);
	    stackHelper.push(child2);
	    buildChatListPage(child2);
	    stackHelper.pop();
	    child2 = new LinkedHashMap<String, Object>(4);
	    ((Map<String, Object>) stackHelper.peek()).put("cmp://com.nd.social.im/org_tree", child2);
	    stackHelper.push(child2);
	    buildOrgTreePage(child2);
	    stackHelper.pop();
	    child2 = new LinkedHashMap<String, Object>(4);
	    ((Map<String, Object>) stackHelper.peek()).put("cmp://com.nd.social.im/group_detail", child2);
	    stackHelper.push(child2);
	    buildGroupDetailPage(child2);
	    stackHelper.pop();
	    child2 = new LinkedHashMap<String, Object>(4);
	    ((Map<String, Object>) stackHelper.peek()).put("cmp://com.nd.social.im/new_msg_notify_setting", child2);
	    stackHelper.push(child2);
	    buildNewMsgNotifySettingPage(child2);
	    stackHelper.pop();
	    child2 = new LinkedHashMap<String, Object>(4);
	    ((Map<String, Object>) stackHelper.peek()).put("cmp://com.nd.social.im/chat", child2);
	    stackHelper.push(child2);
	    buildChatPage(child2);
	    stackHelper.pop();
	    child2 = new LinkedHashMap<String, Object>(4);
	    ((Map<String, Object>) stackHelper.peek()).put("cmp://com.nd.social.im/contact", child2);
	    stackHelper.push(child2);
	    buildContactPage(child2);
	    stackHelper.pop();
	    child2 = new LinkedHashMap<String, Object>(4);
	    ((Map<String, Object>) stackHelper.peek()).put("cmp://com.nd.social.im/friend_list", child2);
	    stackHelper.push(child2);
	    buildFriendListPage(child2);
	    stackHelper.pop();
	    child2 = new LinkedHashMap<String, Object>(4);
	    ((Map<String, Object>) stackHelper.peek()).put("cmp://com.nd.smartcan.appfactory.main_component/main_virtual", child2);
	    stackHelper.push(child2);
	    buildMainVirtualPage(child2);
	    stackHelper.pop();
	    child2 = new LinkedHashMap<String, Object>(4);
	    ((Map<String, Object>) stackHelper.peek()).put("cmp://com.nd.social.im/group_list", child2);
	    stackHelper.push(child2);
	    buildGroupListPage(child2);
	    stackHelper.pop();
	    child2 = new LinkedHashMap<String, Object>(4);
	    ((Map<String, Object>) stackHelper.peek()).put("cmp://com.nd.hy.e-exam/exam_preparation", child2);
	    stackHelper.push(child2);
	    buildExamPreparationPage(child2);
	    stackHelper.pop();
	    child2 = new LinkedHashMap<String, Object>(4);
	    ((Map<String, Object>) stackHelper.peek()).put("cmp://com.nd.social.remindcomponent/reminder", child2);
	    stackHelper.push(child2);
	    buildReminderPage(child2);
	    stackHelper.pop();
	    // This key differs from the im friend_list key above, so both entries remain even though
	    // both builders set page_name to friend_list. A repeated key would replace the earlier map
	    // while keeping its first position in the LinkedHashMap.
	    child2 = new LinkedHashMap<String, Object>(4);
	    ((Map<String, Object>) stackHelper.peek()).put("cmp://com.nd.sdp.friend/friend_list", child2);
	    stackHelper.push(child2);
	    buildThirdPartyFriendListPage(child2);
	    stackHelper.pop();
	    
	    // Every push above has been popped, so the root map is the only element left, and peek
	    // returns it without removing it.
	    Map<String, Object> result = (Map<String, Object>)stackHelper.peek();
	    return result;
	}
	
	/** tab  页面开始***/
	private void buildTabPage(Map<String, Object> pageData)
	{
		// Fills the tab page with a component map, page_name, a properties map holding five tab
		// items plus page_display, and template. The stack reaches at most five levels (page,
		// properties, items, item, param), and each level is popped before a sibling or parent key
		// is written.
		Stack<Object> stackHelper = new Stack<Object>();
		stackHelper.push(pageData);
		Map<String, Object> child1 = null;
		ArrayList<Object> child2 = null;
		Map<String, Object> child3 = null;
		Map<String, Object> child4 = null;
		
        child1 = new LinkedHashMap<String, Object>(2);
        ((Map<String, Object>) stackHelper.peek()).put("component", child1);
        // The component map is filled through child1, not through the stack, and the pop right
        // after puts the page map back on top so page_name lands beside component.
        stackHelper.push(child1);
        child1.put("name", "main_component");
        child1.put("namespace", "com.nd.smartcan.appfactory");
        stackHelper.pop();
        ((Map<String, Object>) stackHelper.peek()).put("page_name", "main");
        
        //子节点
        child1 = new LinkedHashMap<String, Object>(2);
        ((Map<String, Object>) stackHelper.peek()).put("properties", child1);
        stackHelper.push(child1);
        // The list is sized for the five tab items added below; its order is the order of the add
        // calls.
        child2 = new ArrayList<Object>(5);
        ((Map<String, Object>) stackHelper.peek()).put("items", child2);
        stackHelper.push(child2);
    	
    	//添加的第一项
    	child3 = new LinkedHashMap<String, Object>(8);
    	((ArrayList<Object>) stackHelper.peek()).add(child3);
    	// Each item is pushed while it is filled and popped before the next add. The item ends
    	// with eight keys, matching its capacity: the five set here, then param, text and hidden.
    	stackHelper.push(child3);
    	child3.put("_not_switch_tab", "");
    	child3.put("_stick", "false");
    	child3.put("image", "main_pageid_tab_4e64086f_0_image.png");
    	child3.put("image_selected","main_pageid_tab_4e64086f_0_image_selected.png");
    	child3.put("page", "react://com.nd.sdp.component.rnnews/newsHomePage");
    	
    	// param is an empty map for every tab. It is pushed and popped with nothing in between,
    	// which leaves the item on top again.
    	child4 = new LinkedHashMap<String, Object>(0);
    	child3.put("param", child4);
    	stackHelper.push(child4);
    	// do nothing
    	stackHelper.pop();//pop param
    	// child4 is pointed back at the tab item, so text and hidden are written to the item
    	// itself and not into param.
    	child4 = child3;
    	child4.put("text", "资讯");
    	child4.put("hidden", "");
    	// Popping the item makes the items list the top again; the peek at the next add relies on
    	// this.
    	stackHelper.pop();//pop page
    	//添加的第2项
    	child3 = new LinkedHashMap<String, Object>(8);
    	((ArrayList<Object>) stackHelper.peek()).add(child3);
    	// The second item repeats the first item's steps with its own images, page and text,
    	// ending with the same eight keys.
    	stackHelper.push(child3);
    	child3.put("_not_switch_tab", "");
    	child3.put("_stick", "false");
    	child3.put("image", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");
    	child3.put("image_selected","main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");
    	child3.put("page", "cmp://com.nd.social.weibo/weiboSquareList");
    	child4 = new LinkedHashMap<String, Object>(0);
    	child3.put("param", child4);
    	stackHelper.push(child4);
    	// do nothing
    	stackHelper.pop();//pop param
    	child4 = child3;
    	child4.put("text", "随拍");
    	child4.put("hidden", "");
    	stackHelper.pop();//pop page
    	//第2项完
    	//添加的第3项
    	child3 = new LinkedHashMap<String, Object>(8);
    	((ArrayList<Object>) stackHelper.peek()).add(child3);
    	// The third item follows the same push, fill, param, text, pop order.
    	stackHelper.push(child3);
    	child3.put("_not_switch_tab", "");
    	child3.put("_stick", "false");
    	child3.put("image", "main_pageid_tab_4e64086f_55222a3d_main_image.png");
    	child3.put("image_selected","main_pageid_tab_4e64086f_55222a3d_main_image_selected.png");
    	child3.put("page", "cmp://com.nd.biz.ifaq-app/main");
    	child4 = new LinkedHashMap<String, Object>(0);
    	child3.put("param", child4);
    	stackHelper.push(child4);
    	// do nothing
    	stackHelper.pop();//pop param
    	child4 = child3;
    	child4.put("text", "女性之声");
    	child4.put("hidden", "");
    	stackHelper.pop();//pop page
    	//第3项完
    	//添加的第4项
    	child3 = new LinkedHashMap<String, Object>(8);
    	((ArrayList<Object>) stackHelper.peek()).add(child3);
    	// The fourth item uses the same sequence; only its image names, page and text differ.
    	stackHelper.push(child3);
    	child3.put("_not_switch_tab", "");
    	child3.put("_stick", "false");
    	child3.put("image", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
    	child3.put("image_selected","main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
    	child3.put("page", "cmp://com.nd.hy.elearning/forcestudy");
    	child4 = new LinkedHashMap<String, Object>(0);
    	child3.put("param", child4);
    	stackHelper.push(child4);
    	// do nothing
    	stackHelper.pop();//pop param
    	child4 = child3;
    	child4.put("text", "微课程");
    	child4.put("hidden", "");
    	stackHelper.pop();//pop page
    	//第4项完
    	//添加的第5项
    	child3 = new LinkedHashMap<String, Object>(8);
    	((ArrayList<Object>) stackHelper.peek()).add(child3);
    	// The fifth and last item. After its pop, the items list is popped so page_display goes
    	// into properties.
    	stackHelper.push(child3);
    	child3.put("_not_switch_tab", "");
    	child3.put("_stick", "false");
    	child3.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
    	child3.put("image_selected","main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
    	child3.put("page", "cmp://com.nd.pbl.pblcomponent/me");
    	child4 = new LinkedHashMap<String, Object>(0);
    	child3.put("param", child4);
    	stackHelper.push(child4);
    	// do nothing
    	stackHelper.pop();//pop param
    	child4 = child3;
    	child4.put("text", "我");
    	child4.put("hidden", "");
    	stackHelper.pop();//pop page
    	//第5项完
    	stackHelper.pop();//pop items

    	
    	((Map<String, Object>) stackHelper.peek()).put("page_display", "Tab布局");
    	// With properties popped, the page map is on top, so template becomes a page key next to
    	// component and page_name rather than a property.
    	stackHelper.pop();//pop properties
    	((Map<String, Object>) stackHelper.peek()).put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
	}
	/** tab 页面制作结束***/
	
	/** login 页面开始***/
	private void buildLoginPage(Map<String, Object> pageData)
	{
		// Fills the login page with component, page_name, a flat properties map of fifty String
		// entries and template. No lists or nested maps are used on this page.
		Stack<Object> stackHelper = new Stack<Object>();
		stackHelper.push(pageData);
		Map<String, Object> child1 = null;
        child1 = new LinkedHashMap<String, Object>(2);
        ((Map<String, Object>) stackHelper.peek()).put("component", child1);
        stackHelper.push(child1);
        child1.put("name", "uc_component");
        child1.put("namespace", "com.nd.sdp");
        stackHelper.pop();//pop chidl1

        ((Map<String, Object>) stackHelper.peek()).put("page_name", "login");

        
        //属性的根节点（第2层)
        child1 = new LinkedHashMap<String, Object>(50);
        ((Map<String, Object>) stackHelper.peek()).put("properties", child1);
        // The capacity of 50 equals the fifty entries written below; it is an initial size only.
        stackHelper.push(child1);
        //生成所有的属性
        Map<String, Object> global = (Map<String, Object>) stackHelper.peek();
        // global is the properties map now on top of the stack, so writing through global and
        // writing through peek reach the same map.
        global.put("account_hint", "请输入手机号码");
        // Flags are stored as the strings true and false, and unset options as empty strings; no
        // Boolean or null values are put.
        global.put("auto_login", "false");
        global.put("customer_service_phone", "");
        global.put("login_success_page", "");
        global.put("logo","login_72efe7aa_logo.png");
        global.put("on_account_register_button_click","");
        global.put("on_reset_password_button_click","");
        global.put("open_forget_password","true");
        global.put("open_need_complete_userinfo","");
        global.put("open_register_account","true");
        global.put("open_third_login","true");
        global.put("open_third_login_text","true");
        global.put("password","");
        global.put("psw_hint","请输入密码");
        global.put("show_password_switch","false");
        global.put("uc_is_landscape","");
        global.put("user_name","");
        global.put("take_over_login_url_android","");
        global.put("take_over_app_key_android","");
        global.put("take_over_app_secret_android","");
        global.put("login_uri","");
        global.put("open_register_account_by_email","false");
        // This value and email_host_list each pack 24 comma-separated entries into one string;
        // this class never splits or checks them.
        global.put("email_suffix_list","@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
        global.put("email_host_list","http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");
        global.put("password_level","0");
        global.put("take_over_login_url_ios","");
        global.put("take_over_app_key_ios","");
        global.put("take_over_app_secret_ios","");
        global.put("open_third_bind","true");
        global.put("open_guide_login","true");
        global.put("register_success_page","");
        global.put("open_sms_login","");
        global.put("open_change_user","");
        global.put("third_login_bind_mobile_can_ignore","");
        global.put("bind_mobile_prompt","");
        global.put("third_login_bind_mobile","");
        global.put("bind_mobile_prompt_interval","");
        global.put("show_wechat_jayme_migration","false");
        global.put("redirect_to_third_login","");
        global.put("open_user_filter","false");
        global.put("uc_login_scene","0");
        global.put("open_internationalization","false");
        global.put("org_bind_person_account","false");
        // Three login modes are joined by || in a single string; nothing here splits it.
        global.put("login_mode","sms_login||mobile_or_email_login||org_login");
        global.put("bind_person_account_mode","mobile");
        // This page address is not one of the page keys that createMap builds.
        global.put("agreement_success_page","cmp://com.nd.pbl.startup-alert-component/startup");
        global.put("only_apply_for_default_org","false");
        global.put("business_type","0");
        global.put("person_account_bind","mobile");
        global.put("third_automatically_generate_person_account","false");
		// Popping properties leaves the page map on top for the template put.
		stackHelper.pop();
        ((Map<String, Object>) stackHelper.peek()).put("template", "cmp://com.nd.sdp.uc_component/login");
	}
	/** login 页面制作结束***/
	
	/** chat_list 页面开始***/
	private void buildChatListPage(Map<String, Object> pageData)
	{
		// Fills chat_list with eight flat flags, the im_nav_menu_sort list of four one-key maps,
		// two more entries and then template. properties ends with eleven keys, matching its
		// capacity, with the list key placed between the flags.
		Stack<Object> stackHelper = new Stack<Object>();
		stackHelper.push(pageData);
		Map<String, Object> child1 = null;
		ArrayList<Object> child2 = null;
        child1 = new LinkedHashMap<String, Object>(2);
        ((Map<String, Object>) stackHelper.peek()).put("component", child1);
        stackHelper.push(child1);
        child1.put("name", "im");
        child1.put("namespace", "com.nd.social");
        stackHelper.pop();//pop chidl1

        ((Map<String, Object>) stackHelper.peek()).put("page_name", "chat_list");
        
        //属性的根节点（第2层)
        child1 = new LinkedHashMap<String, Object>(11);
        ((Map<String, Object>) stackHelper.peek()).put("properties", child1);
        stackHelper.push(child1);
        //生成所有的属性
        Map<String, Object> global = (Map<String, Object>) stackHelper.peek();
        global.put("im_contact_click","");
        global.put("im_recent_more_icon","");
        global.put("im_community_enabled","false");
        global.put("im_recent_more_menu_visible","true");
        global.put("im_recent_all_readed_visible","false");
        global.put("im_aide_visable","false");
        global.put("im_show_contact_tab","true");
        global.put("im_chatlist_top_btn_visible","false");
        
       
       //写第三层
        child2 = new ArrayList<Object>(4);
        ((Map<String, Object>) stackHelper.peek()).put("im_nav_menu_sort", child2);
        // The list is pushed so each block below adds to it through peek. child1 is reused for
        // each item map, while global still points at properties.
        stackHelper.push(child2);
        //初始化第一层数组对象
        {//item父元素第1次被使用
        	// Each menu entry is a separate single-key map, and the list keeps them in add order:
        	// friend, group, qrcode, feedback.
        	child1 = new LinkedHashMap<String, Object>(1);
			((ArrayList<Object>) stackHelper.peek()).add(child1);
			child1.put("im_nav_menu_item", "friend");
        }
        {//item父元素第2次被使用
        	child1 = new LinkedHashMap<String, Object>(1);
			((ArrayList<Object>) stackHelper.peek()).add(child1);
			child1.put("im_nav_menu_item", "group");
        }
        {//item父元素第3次被使用
        	child1 = new LinkedHashMap<String, Object>(1);
			((ArrayList<Object>) stackHelper.peek()).add(child1);
			child1.put("im_nav_menu_item", "qrcode");
        }
        {//item父元素第4次被使用
        	child1 = new LinkedHashMap<String, Object>(1);
			((ArrayList<Object>) stackHelper.peek()).add(child1);
			child1.put("im_nav_menu_item", "feedback");
        }
        // Pops the list. The next two puts go through global, so they reach properties whatever is
        // on top.
        stackHelper.pop();
        // The {appname} placeholder is stored as literal text; no substitution happens in this
        // class.
        global.put("im_psp_assistant","欢迎您使用{appname}");
        global.put("im_auto_stick","");
        // This pop removes properties, so template goes on the page map.
        stackHelper.pop();
        ((Map<String, Object>) stackHelper.peek()).put("template", "cmp://com.nd.social.im/chat_list");
	}
	/** chat_list 页面制作结束***/
	
	/** org_tree 页面开始***/
	private void buildOrgTreePage(Map<String, Object> pageData)
	{
		// Fills org_tree with ten flat string flags, matching the capacity, plus the usual
		// component, page_name and template keys.
		Stack<Object> stackHelper = new Stack<Object>();
		stackHelper.push(pageData);
		Map<String, Object> child1 = null;
        child1 = new LinkedHashMap<String, Object>(2);
        ((Map<String, Object>) stackHelper.peek()).put("component", child1);
        stackHelper.push(child1);
        child1.put("name", "im");
        child1.put("namespace", "com.nd.social");
        stackHelper.pop();//pop chidl1

        ((Map<String, Object>) stackHelper.peek()).put("page_name", "org_tree");
        
        //属性的根节点（第2层)
        child1 = new LinkedHashMap<String, Object>(10);
        ((Map<String, Object>) stackHelper.peek()).put("properties", child1);
        stackHelper.push(child1);
        //生成所有的属性
        Map<String, Object> global = (Map<String, Object>) stackHelper.peek();
        global.put("im_support_vorg","true");
        global.put("im_orgtree_visable","false");
        global.put("im_search_orgtree","true");
        global.put("im_show_org_root_users","true");
        global.put("im_org_code_visable","false");
        global.put("im_orgtree_vorg_merge","false");
        global.put("im_org_increment_enable","false");
        global.put("im_org_user_cell_click_support_config","false");
        global.put("im_org_user_name_need_real_name","true");
        global.put("im_org_node_show_count_config","true");
        stackHelper.pop();
        ((Map<String, Object>) stackHelper.peek()).put("template", "cmp://com.nd.social.im/org_tree");
	}
	/** org_tree 页面制作结束***/
	
	/** group_detail 页面开始***/
	private void buildGroupDetailPage(Map<String, Object> pageData)
	{
		// Fills group_detail with eight flat property entries, matching the capacity.
		// im_group_join_type is stored as the string 1, not a number.
		Stack<Object> stackHelper = new Stack<Object>();
		stackHelper.push(pageData);
		Map<String, Object> child1 = null;
        child1 = new LinkedHashMap<String, Object>(2);
        ((Map<String, Object>) stackHelper.peek()).put("component", child1);
        stackHelper.push(child1);
        child1.put("name", "im");
        child1.put("namespace", "com.nd.social");
        stackHelper.pop();//pop chidl1

        ((Map<String, Object>) stackHelper.peek()).put("page_name", "group_detail");
        
       //属性的根节点（第2层)
        child1 = new LinkedHashMap<String, Object>(8);
        ((Map<String, Object>) stackHelper.peek()).put("properties", child1);
        stackHelper.push(child1);
        //生成所有的属性
        Map<String, Object> global = (Map<String, Object>) stackHelper.peek();
        global.put("im_group_space_url","");
        global.put("im_entry_group_pay_enable","false");
        global.put("im_support_burn_message_group","false");
        global.put("im_group_member_list_cell_click_enable","true");
        global.put("use_advanced_group_verification","false");
        global.put("im_course_group_enabled","false");
        global.put("im_group_join_type","1");
        // {groupname} is kept as literal text here; nothing in this class replaces it.
        global.put("im_group_invitation_template","亲爱的同学:群{groupname},诚挚邀请您的加入");
        stackHelper.pop();
        ((Map<String, Object>) stackHelper.peek()).put("template", "cmp://com.nd.social.im/group_detail");
	}
	/** group_detail 页面制作结束***/
	
	/** new_msg_notify_setting 页面开始***/
	private void buildNewMsgNotifySettingPage(Map<String, Object> pageData)
	{
		// Fills new_msg_notify_setting with two flags, both the string false.
		Stack<Object> stackHelper = new Stack<Object>();
		stackHelper.push(pageData);
		Map<String, Object> child1 = null;
        child1 = new LinkedHashMap<String, Object>(2);
        ((Map<String, Object>) stackHelper.peek()).put("component", child1);
        stackHelper.push(child1);
        child1.put("name", "im");
        child1.put("namespace", "com.nd.social");
        stackHelper.pop();//pop chidl1

        ((Map<String, Object>) stackHelper.peek()).put("page_name", "new_msg_notify_setting");
        
        //属性的根节点（第2层)
        child1 = new LinkedHashMap<String, Object>(2);
        ((Map<String, Object>) stackHelper.peek()).put("properties", child1);
        stackHelper.push(child1);
        //生成所有的属性
        Map<String, Object> global = (Map<String, Object>) stackHelper.peek();
        global.put("im_message_vibrate_remind","false");
        global.put("im_message_voice_remind","false");
        stackHelper.pop();
        ((Map<String, Object>) stackHelper.peek()).put("template", "cmp://com.nd.social.im/new_msg_notify_setting");
	}
	/** new_msg_notify_setting 页面制作结束***/
	
	/** chat 页面开始***/
	private void buildChatPage(Map<String, Object> pageData)
	{
		// Fills chat with three flags, an empty im_reward_property list, two more flags, and three
		// lists that each hold one map with a single empty-string entry. Each list is pushed,
		// filled through peek and popped before the next put. The final extra pop removes
		// properties, which ends with nine keys.
		Stack<Object> stackHelper = new Stack<Object>();
		stackHelper.push(pageData);
		Map<String, Object> child1 = null;
		ArrayList<Object> child2 = null;
        child1 = new LinkedHashMap<String, Object>(2);
        ((Map<String, Object>) stackHelper.peek()).put("component", child1);
        stackHelper.push(child1);
        child1.put("name", "im");
        child1.put("namespace", "com.nd.social");
        stackHelper.pop();//pop chidl1

        ((Map<String, Object>) stackHelper.peek()).put("page_name", "chat");
        
        //属性的根节点（第2层)
        child1 = new LinkedHashMap<String, Object>(9);
        ((Map<String, Object>) stackHelper.peek()).put("properties", child1);
        stackHelper.push(child1);
        //生成所有的属性
        Map<String, Object> global = (Map<String, Object>) stackHelper.peek();
        global.put("im_support_burn_message","false");
        global.put("im_flash_chat_enable","false");
        global.put("im_chat_input_spell_check_default","true");
        {
        	// The list is pushed and popped with nothing added, so the key holds a list of size
        	// zero, not null.
        	child2 = new ArrayList<Object>(0);
        	((Map<String, Object>) stackHelper.peek()).put("im_reward_property", child2);
        	stackHelper.push(child2);
        }
        stackHelper.pop();
        // global is used here because child1 is reassigned to list items in the blocks below;
        // global keeps its reference to properties.
        global.put("im_receipt_chat_enable","true");
        global.put("im_visible_add_or_remove_friend_btn","true");
        {
        	child2 = new ArrayList<Object>(1);
        	((Map<String, Object>) stackHelper.peek()).put("im_no_disturb_property", child2);
        	stackHelper.push(child2);
        	//生成第3层的属性
        	child1 = new LinkedHashMap<String, Object>(1);
        	((ArrayList<Object>) stackHelper.peek()).add(child1);
        	// child1 now refers to the list item, not properties. From here on, properties is
        	// reached only through global or the stack.
        	child1.put("im_no_disturb_property_unable_item", "");
        }
        // Popping the list makes properties the top again, so the next put through peek goes to
        // properties.
        stackHelper.pop();
        {
        	child2 = new ArrayList<Object>(1);
        	((Map<String, Object>) stackHelper.peek()).put("im_top_property", child2);
        	stackHelper.push(child2);
        	//生成第3层的属性
        	child1 = new LinkedHashMap<String, Object>(1);
        	((ArrayList<Object>) stackHelper.peek()).add(child1);
        	child1.put("im_top_property_unable_item", "");
        }
        stackHelper.pop();
        {
        	child2 = new ArrayList<Object>(1);
        	((Map<String, Object>) stackHelper.peek()).put("im_unread_count_in_point_property", child2);
        	stackHelper.push(child2);
        	//生成第3层的属性
        	child1 = new LinkedHashMap<String, Object>(1);
        	((ArrayList<Object>) stackHelper.peek()).add(child1);
        	child1.put("im_unread_count_in_point_property_item", "");
        }
        stackHelper.pop();
        // The second pop removes properties, leaving the page map for template.
        stackHelper.pop();
        ((Map<String, Object>) stackHelper.peek()).put("template", "cmp://com.nd.social.im/chat");
	}
	/** chat 页面制作结束***/
	
	/** contact 页面开始***/
	private void buildContactPage(Map<String, Object> pageData)
	{
		// properties holds only im_address_nav_sort, a two-item list of one-key maps. No global
		// alias is taken, so every write goes through peek or child1.
		Stack<Object> stackHelper = new Stack<Object>();
		stackHelper.push(pageData);
		Map<String, Object> child1 = null;
		ArrayList<Object> child2 = null;
        child1 = new LinkedHashMap<String, Object>(2);
        ((Map<String, Object>) stackHelper.peek()).put("component", child1);
        stackHelper.push(child1);
        child1.put("name", "im");
        child1.put("namespace", "com.nd.social");
        stackHelper.pop();//pop chidl1

        ((Map<String, Object>) stackHelper.peek()).put("page_name", "contact");
        
        //属性的根节点（第2层)
        child1 = new LinkedHashMap<String, Object>(1);
        ((Map<String, Object>) stackHelper.peek()).put("properties", child1);
        stackHelper.push(child1);
        
        {
        	child2 = new ArrayList<Object>(2);
        	((Map<String, Object>) stackHelper.peek()).put("im_address_nav_sort", child2);
        	stackHelper.push(child2);
        	//初始化第一层数组对象
            {//item父元素第1次被使用
            	child1 = new LinkedHashMap<String, Object>(1);
    			((ArrayList<Object>) stackHelper.peek()).add(child1);
    			child1.put("im_address_nav_item", "friend");
            }
            {//item父元素第2次被使用
            	child1 = new LinkedHashMap<String, Object>(1);
    			((ArrayList<Object>) stackHelper.peek()).add(child1);
    			child1.put("im_address_nav_item", "group");
            }
            // This pop inside the block closes the list; the pop after the block closes
            // properties.
            stackHelper.pop();
        }
        stackHelper.pop();
        ((Map<String, Object>) stackHelper.peek()).put("template", "cmp://com.nd.social.im/contact");

	}
	/** contact 页面制作结束***/
	
	/** friend_list 页面开始***/
	private void buildFriendListPage(Map<String, Object> pageData)
	{
		// Fills friend_list with three flat property strings, matching the capacity, under the im
		// component.
		Stack<Object> stackHelper = new Stack<Object>();
		stackHelper.push(pageData);
		Map<String, Object> child1 = null;
        child1 = new LinkedHashMap<String, Object>(2);
        ((Map<String, Object>) stackHelper.peek()).put("component", child1);
        stackHelper.push(child1);
        child1.put("name", "im");
        child1.put("namespace", "com.nd.social");
        stackHelper.pop();//pop chidl1

        ((Map<String, Object>) stackHelper.peek()).put("page_name", "friend_list");
        //属性的根节点（第2层)
        child1 = new LinkedHashMap<String, Object>(3);
        ((Map<String, Object>) stackHelper.peek()).put("properties", child1);
        stackHelper.push(child1);
        //生成所有的属性
        Map<String, Object> global = (Map<String, Object>) stackHelper.peek();
        global.put("im_close_friend", "false");
        global.put("im_friend_display_follow", "true");
        global.put("im_add_friend_page", "");
        stackHelper.pop();
        ((Map<String, Object>) stackHelper.peek()).put("template", "cmp://com.nd.social.im/friend_list");
	}
	/** friend_list 页面制作结束***/
	
	/** main_virtual 页面开始***/
	private void buildMainVirtualPage(Map<String, Object> pageData)
	{
		// Unlike the pages above, properties is written first, holding only an empty image entry,
		// followed by component, page_name and template. The page map's key order follows this
		// sequence.
		Stack<Object> stackHelper = new Stack<Object>();
		stackHelper.push(pageData);
		Map<String, Object> child1 = null;
		
		child1 = new LinkedHashMap<String, Object>(1);
        ((Map<String, Object>) stackHelper.peek()).put("properties", child1);
        stackHelper.push(child1);
        ((Map<String, Object>) stackHelper.peek()).put("image", "");
        stackHelper.pop();
        
        child1 = new LinkedHashMap<String, Object>(2);
        ((Map<String, Object>) stackHelper.peek()).put("component", child1);
        stackHelper.push(child1);
        child1.put("namespace", "com.nd.smartcan.appfactory");
        child1.put("name", "main_component");
        stackHelper.pop();
        ((Map<String, Object>) stackHelper.peek()).put("page_name", "main_virtual");
        ((Map<String, Object>) stackHelper.peek()).put("template", "cmp://com.nd.smartcan.appfactory.main_component/main_virtual");

	}
	/** main_virtual 页面制作结束***/
	
	/** group_list 页面开始***/
	private void buildGroupListPage(Map<String, Object> pageData)
	{
		// properties holds only menu, an empty list that is pushed and popped at once; component,
		// page_name and template follow.
		Stack<Object> stackHelper = new Stack<Object>();
		stackHelper.push(pageData);
		Map<String, Object> child1 = null;
		ArrayList<Object> child2 = null;
		
		child1 = new LinkedHashMap<String, Object>(1);
        ((Map<String, Object>) stackHelper.peek()).put("properties", child1);
        stackHelper.push(child1);
        child2 = new ArrayList<Object>(0);
        ((Map<String, Object>) stackHelper.peek()).put("menu", child2);
        stackHelper.push(child2);
        stackHelper.pop();
        // The second pop removes properties, so component is put on the page map.
        stackHelper.pop();
        
        child1 = new LinkedHashMap<String, Object>(2);
        ((Map<String, Object>) stackHelper.peek()).put("component", child1);
        stackHelper.push(child1);
        child1.put("namespace", "com.nd.social");
        child1.put("name", "im");
        stackHelper.pop();
        ((Map<String, Object>) stackHelper.peek()).put("page_name", "group_list");
        ((Map<String, Object>) stackHelper.peek()).put("template", "cmp://com.nd.social.im/group_list");

	}
	/** group_list 页面制作结束***/
	
	/** exam_preparation 页面开始***/
	private void buildExamPreparationPage(Map<String, Object> pageData)
	{
		// Fills exam_preparation with two property strings, 10 and 2, then component, page_name
		// and template.
		Stack<Object> stackHelper = new Stack<Object>();
		stackHelper.push(pageData);
		Map<String, Object> child1 = null;
		Map<String, Object> child2 = null;
		
		child1 = new LinkedHashMap<String, Object>(2);
        ((Map<String, Object>) stackHelper.peek()).put("properties", child1);
        stackHelper.push(child1);
        // child2 is the same map as child1, read back from the top of the stack, so both puts go
        // into properties.
        child2 = (Map<String, Object>) stackHelper.peek();
        child2.put("interval_time", "10");
        child2.put("interval_subjects", "2");
        stackHelper.pop();
        
        child1 = new LinkedHashMap<String, Object>(2);
        ((Map<String, Object>) stackHelper.peek()).put("component", child1);
        stackHelper.push(child1);
        child1.put("namespace", "com.nd.hy");
        child1.put("name", "e-exam");
        stackHelper.pop();
        ((Map<String, Object>) stackHelper.peek()).put("page_name", "exam_preparation");
        ((Map<String, Object>) stackHelper.peek()).put("template", "cmp://com.nd.hy.e-exam/exam_preparation");

	}
	/** exam_preparation 页面制作结束***/
	
	/** reminder 页面开始***/
	private void buildReminderPage(Map<String, Object> pageData)
	{
		// Fills reminder the same way as exam_preparation: two property strings, then component,
		// page_name and template.
		Stack<Object> stackHelper = new Stack<Object>();
		stackHelper.push(pageData);
		Map<String, Object> child1 = null;
		Map<String, Object> child2 = null;
		
		child1 = new LinkedHashMap<String, Object>(2);
	    ((Map<String, Object>) stackHelper.peek()).put("properties", child1);
	    stackHelper.push(child1);
	    // child2 is the properties map just pushed, so its two entries land there.
	    child2 = (Map<String, Object>) stackHelper.peek();
	    child2.put("im_group_notify_expire_time", "1");
	    child2.put("im_group_notice_notify_no_disturb", "true");
	    stackHelper.pop();
	    
	    child1 = new LinkedHashMap<String, Object>(2);
	    ((Map<String, Object>) stackHelper.peek()).put("component", child1);
	    stackHelper.push(child1);
	    child1.put("namespace", "com.nd.social");
	    child1.put("name", "remindcomponent");
	    stackHelper.pop();
	    ((Map<String, Object>) stackHelper.peek()).put("page_name", "reminder");
	    ((Map<String, Object>) stackHelper.peek()).put("template", "cmp://com.nd.social.remindcomponent/reminder");
	}
	/** reminder 页面制作结束***/
	
	/** friend_list 页面开始***/
	private void buildThirdPartyFriendListPage(Map<String, Object> pageData)
	{
		// Sets the same three property keys as buildFriendListPage, in a different order and under
		// a different component. It fills the second friend_list entry that createMap creates.
		Stack<Object> stackHelper = new Stack<Object>();
		stackHelper.push(pageData);
		Map<String, Object> child1 = null;
		Map<String, Object> child2 = null;
		//属性的根节点（第2层)
	    child1 = new LinkedHashMap<String, Object>(3);
	    ((Map<String, Object>) stackHelper.peek()).put("properties", child1);
	    stackHelper.push(child1);
	    // child2 is the properties map on top of the stack; the pop after the three puts returns
	    // to the page map.
	    child2 = (Map<String, Object>) stackHelper.peek();
	    child2.put("im_close_friend", "false");
	    child2.put("im_add_friend_page", "");
	    child2.put("im_friend_display_follow", "true");
	    stackHelper.pop();
	    
	    child1 = new LinkedHashMap<String, Object>(2);
	    ((Map<String, Object>) stackHelper.peek()).put("component", child1);
	    stackHelper.push(child1);
	    child1.put("namespace", "com.nd.sdp");
	    child1.put("name", "friend");
	    stackHelper.pop();
	    ((Map<String, Object>) stackHelper.peek()).put("page_name", "friend_list");
	    ((Map<String, Object>) stackHelper.peek()).put("template", "cmp://com.nd.sdp.friend/friend_list");
	}
	/** friend_list 页面制作结束***/
}
