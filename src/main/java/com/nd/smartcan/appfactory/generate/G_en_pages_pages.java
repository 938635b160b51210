/*
 * Builds, on each call to createMap, a fresh nested configuration tree of LinkedHashMaps and
 * ArrayLists that describes fourteen app pages, keyed by "tab" and by cmp page URIs. createMap
 * owns the root map and hands each page to one private builder, which receives an empty map
 * already attached under its key and fills it in place. Every method keeps its own local
 * java.util.Stack as a cursor into the tree: a child container is pushed, attached to its parent
 * through peek, filled, then popped so that peek yields the parent again. There are no fields, so
 * separate calls to createMap share nothing, and every map keeps its keys in the order of its put
 * calls.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Supplies a fixed, hard-coded tree through IJsonMapCreator; no argument or outside value changes
 * what it contains.
 */
public class G_en_pages_pages implements IJsonMapCreator{
 	
    /**
     * The guarded block has a constant false condition, so constructing this object prints nothing
     * and has no other effect.
     */
    public G_en_pages_pages(){
    if (false){
       System.out.println(Hack.class);
       }
    }
 	

	/**
	 * Each of the fourteen blocks below runs the same steps. It re-reads ROOT from the top of the
	 * stack, pushes an empty page map, and registers that map in ROOT under its key before it is
	 * filled. A builder then fills the map through the same reference, and a pop puts ROOT back on
	 * top. Because registration happens first, the builder's writes are visible in the returned
	 * tree, and keys appear in the result in exactly this order, starting with "tab".
	 */
	@Override
	public Map<String,Object> createMap(){
		
		// Nested maps and lists are built on a stack that mirrors the JSON nesting
		Stack<Object> stack = new Stack<Object>();
		
        // Initial capacity 14 equals the number of pages put below; it is only a sizing hint, so
        // adding a page just lets the map grow.
        Map<String,Object> ROOT = new LinkedHashMap<String,Object>(14);
        stack.push(ROOT);

        // Right after the push above, peek returns ROOT. The same read is repeated before every
        // page so that each page is attached to the root rather than nested inside the previous
        // page.
        Map<String,Object> PAGES =  (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<String,Object>(4));
        // This is the only bare-name key; every later key is a cmp URI. The tab builder's template
        // ends in pageid=tab, which matches this key.
        PAGES.put("tab", stack.peek());
        buildTabPage((Map<String,Object>)stack.peek());
        // Builders use their own local stacks and never touch this one, so one pop here restores
        // ROOT. Skipping the pop would make the next page nest inside this one.
        stack.pop();
        
        PAGES =  (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<String,Object>(4));
        // From here on, each key is the same string the builder writes as the page's "template"
        // value, so the two stay matched only if both are edited together.
        PAGES.put("cmp://com.nd.sdp.uc_component/login", stack.peek());
        buildLoginPage((Map<String,Object>)stack.peek());
        stack.pop();
        
        PAGES =  (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<String,Object>(4));
        PAGES.put("cmp://com.nd.social.im/chat_list", stack.peek());
        buildChatListPage((Map<String,Object>)stack.peek());
        stack.pop();
        
        PAGES =  (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<String,Object>(4));
        PAGES.put("cmp://com.nd.social.im/org_tree", stack.peek());
        buildOrgTreePage((Map<String,Object>)stack.peek());
        stack.pop();
        
        PAGES =  (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<String,Object>(4));
        PAGES.put("cmp://com.nd.social.im/group_detail", stack.peek());
        buildGroupDetailPage((Map<String,Object>)stack.peek());
        stack.pop();
        
        PAGES =  (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<String,Object>(4));
        PAGES.put("cmp://com.nd.social.im/new_msg_notify_setting", stack.peek());
        buildNewMsgNotifySettingPage((Map<String,Object>)stack.peek());
        stack.pop();
        
        PAGES =  (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<String,Object>(4));
        PAGES.put("cmp://com.nd.social.im/chat", stack.peek());
        buildChatPage((Map<String,Object>)stack.peek());
        stack.pop();
        
        PAGES =  (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<String,Object>(4));
        PAGES.put("cmp://com.nd.social.im/contact", stack.peek());
        buildContactPage((Map<String,Object>)stack.peek());
        stack.pop();
        
        PAGES =  (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<String,Object>(4));
        // The first of two pages named friend_list. They differ in root key, template and
        // component, and carry the same three property values in a different key order.
        PAGES.put("cmp://com.nd.social.im/friend_list", stack.peek());
        buildFriendListPage((Map<String,Object>)stack.peek());
        stack.pop();
        
        PAGES =  (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<String,Object>(4));
        // This page belongs to the same component as the tab page (com.nd.smartcan.appfactory /
        // main_component).
        PAGES.put("cmp://com.nd.smartcan.appfactory.main_component/main_virtual", stack.peek());
        buildMainVirtualPage((Map<String,Object>)stack.peek());
        stack.pop();
        
        PAGES =  (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<String,Object>(4));
        PAGES.put("cmp://com.nd.social.im/group_list", stack.peek());
        buildGroupListPage((Map<String,Object>)stack.peek());
        stack.pop();
        
        PAGES =  (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<String,Object>(4));
        PAGES.put("cmp://com.nd.hy.e-exam/exam_preparation", stack.peek());
        buildExamPreparationPage((Map<String,Object>)stack.peek());
        stack.pop();
        
        PAGES =  (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<String,Object>(4));
        PAGES.put("cmp://com.nd.social.remindcomponent/reminder", stack.peek());
        buildReminderPage((Map<String,Object>)stack.peek());
        stack.pop();
        
        PAGES =  (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<String,Object>(4));
        // The second friend_list page; see buildSdpFriendListPage for how it differs from the one
        // built by buildFriendListPage.
        PAGES.put("cmp://com.nd.sdp.friend/friend_list", stack.peek());
        buildSdpFriendListPage((Map<String,Object>)stack.peek());
        stack.pop();
        
        // Only ROOT remains on the stack here, so peek returns the root map object that all the
        // pages were attached to.
        Map<String,Object> result = (Map<String,Object>)stack.peek();
        
        return result;
	}
	
	/**
	 * Fills the tab page in place. It writes the component, page_name, a properties map holding
	 * five tab items plus a display label, and finally the template. The local stack starts with
	 * the page map at its bottom, and every nested push is matched by a pop before the method
	 * returns, so each later peek that expects the page map gets it rather than a child.
	 */
	private void buildTabPage(Map<String,Object> tabPage){
		Stack<Object> stack = new Stack<Object>();
		stack.push(tabPage);
	    
	    Map<String,Object> TabPage = (Map<String,Object>)stack.peek();
		
		// Capacity 2 fits the name and namespace pair written below.
		stack.push(new LinkedHashMap<String,Object>(2));
			TabPage.put("component", stack.peek());
			Map<String,Object> component =  (Map<String,Object>)stack.peek();
			component.put("name", "main_component");
			// Namespace and name joined with a dot give the template's host. For example,
			// "com.nd.smartcan.appfactory" plus "main_component" gives
			// com.nd.smartcan.appfactory.main_component. The same relation holds in every builder.
			component.put("namespace", "com.nd.smartcan.appfactory");
		stack.pop();
		
		// The component map has been popped, so peek is the page map again; TabPage and tabPages
		// are the same object.
		Map<String,Object> tabPages =  (Map<String,Object>)stack.peek();
		tabPages.put("page_name", "main");
			
		stack.push(new LinkedHashMap<String,Object>(2));
			tabPages.put("properties", stack.peek());	
			Map<String,Object> properties =  (Map<String,Object>)stack.peek();			
			
			// Five tab entries follow, and their list order is the order of the add calls.
			stack.push(new ArrayList<Object>(5));
				properties.put("items", stack.peek());
				ArrayList<Object> items =  (ArrayList<Object>)stack.peek();
				
				// Each item map ends up with eight keys in this order: _not_switch_tab, _stick,
				// image, image_selected, page, param, text, hidden. The same block shape repeats
				// for all five items.
				stack.push(new LinkedHashMap<String,Object>(8));
					items.add(stack.peek());
					Map<String,Object> item_news =  (Map<String,Object>)stack.peek();			
					// Flag values are stored as strings, such as "false", rather than as Boolean
					// objects; nothing in this class converts them.
					item_news.put("_not_switch_tab", "");
					item_news.put("_stick", "false");
					item_news.put("image", "main_pageid_tab_4e64086f_0_image.png");
					item_news.put("image_selected", "main_pageid_tab_4e64086f_0_image_selected.png");
					item_news.put("page", "react://com.nd.sdp.component.rnnews/newsHomePage");
					
					// A zero-capacity map is legal. The param map stays empty and is attached only
					// so that the param key is present.
					stack.push(new LinkedHashMap<String,Object>(0));
						item_news.put("param", stack.peek());	
						Map<String,Object> param_news =  (Map<String,Object>)stack.peek();								
					stack.pop();
					
					// After the param map is popped, peek returns the item map again. That is why
					// text and hidden land on the same item as image and page, after param in key
					// order.
					Map<String,Object> related_item_news =  (Map<String,Object>)stack.peek();
					related_item_news.put("text", "资讯");	
					related_item_news.put("hidden", "");				
				// Popping the item leaves the items list on top. The next block adds to items
				// through the local variable, so stack depth matters only for the pops that close
				// the list.
				stack.pop();

				stack.push(new LinkedHashMap<String,Object>(8));
				items.add(stack.peek());
				Map<String,Object> item_weibo =  (Map<String,Object>)stack.peek();
					item_weibo.put("_not_switch_tab", "");
					item_weibo.put("_stick", "false");
					item_weibo.put("image", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");
					item_weibo.put("image_selected", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");
					item_weibo.put("page", "cmp://com.nd.social.weibo/weiboSquareList");
						
					stack.push(new LinkedHashMap<String,Object>(0));
						item_weibo.put("param", stack.peek());	
						Map<String,Object> param_weibo =  (Map<String,Object>)stack.peek();								
					stack.pop();
						
					Map<String,Object> related_item_weibo =  (Map<String,Object>)stack.peek();
						related_item_weibo.put("text", "随拍");	
						related_item_weibo.put("hidden", "");				
				
					stack.pop();
					
					// Third item; it follows the same eight-key shape, with param popped before
					// text and hidden are read back onto the item.
					stack.push(new LinkedHashMap<String,Object>(8));
					items.add(stack.peek());
					Map<String,Object> item_imfaq =  (Map<String,Object>)stack.peek();
					item_imfaq.put("_not_switch_tab", "");
					item_imfaq.put("_stick", "false");
					item_imfaq.put("image", "main_pageid_tab_4e64086f_55222a3d_main_image.png");
					item_imfaq.put("image_selected", "main_pageid_tab_4e64086f_55222a3d_main_image_selected.png");
					item_imfaq.put("page", "cmp://com.nd.biz.ifaq-app/main");
						
					stack.push(new LinkedHashMap<String,Object>(0));
						item_imfaq.put("param", stack.peek());	
						Map<String,Object> param_imfaq =  (Map<String,Object>)stack.peek();								
					stack.pop();
						
					Map<String,Object> related_item_imfaq =  (Map<String,Object>)stack.peek();
						related_item_imfaq.put("text", "女性之声");	
						related_item_imfaq.put("hidden", "");				
				
					stack.pop();
					
					stack.push(new LinkedHashMap<String,Object>(8));
					items.add(stack.peek());
					Map<String,Object> item_forcestudy =  (Map<String,Object>)stack.peek();
					item_forcestudy.put("_not_switch_tab", "");
					item_forcestudy.put("_stick", "false");
					item_forcestudy.put("image", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
					item_forcestudy.put("image_selected", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
					item_forcestudy.put("page", "cmp://com.nd.hy.elearning/forcestudy");
						
					stack.push(new LinkedHashMap<String,Object>(0));
						item_forcestudy.put("param", stack.peek());	
						Map<String,Object> param_forcestudy =  (Map<String,Object>)stack.peek();								
					stack.pop();
						
					Map<String,Object> related_item_forcestudy =  (Map<String,Object>)stack.peek();
						related_item_forcestudy.put("text", "微课程");	
						related_item_forcestudy.put("hidden", "");				
				
					stack.pop();
					
					// Last tab item; after it the list holds five maps in insertion order.
					stack.push(new LinkedHashMap<String,Object>(8));
					items.add(stack.peek());		
					Map<String,Object> item_me =  (Map<String,Object>)stack.peek();
					item_me.put("_not_switch_tab", "");
					item_me.put("_stick", "false");
					item_me.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
					item_me.put("image_selected", "main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
					item_me.put("page", "cmp://com.nd.pbl.pblcomponent/me");
						
					stack.push(new LinkedHashMap<String,Object>(0));
						item_me.put("param", stack.peek());	
						Map<String,Object> param_me =  (Map<String,Object>)stack.peek();								
					stack.pop();
						
					Map<String,Object> related_item_me =  (Map<String,Object>)stack.peek();
						related_item_me.put("text", "我");	
						related_item_me.put("hidden", "");				
				
					stack.pop();
					
					// Only the list sits above properties at this point, so peek yields the same
					// items list, and the pop after it brings properties back to the top.
					ArrayList<Object> itemsAll =  (ArrayList<Object>)stack.peek();
						
					stack.pop();
				
				// page_display is put after items, so it follows items in the properties key
				// order.
				properties.put("page_display", "Tab布局");							
			// Popping properties leaves only the page map on the stack.
			stack.pop();

		Map<String,Object> pages =  (Map<String,Object>)stack.peek();
		// The pageid query value equals the root key "tab" under which createMap stores this page.
		pages.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
	}
	
	
	/**
	 * Writes the login page: a two-key component, page_name, one flat properties map of string
	 * settings, then the template. There are no nested lists here, so the stack never holds more
	 * than the page map plus one child.
	 */
	private void buildLoginPage(Map<String,Object> loginPage){
		Stack<Object> stack = new Stack<Object>();
		stack.push(loginPage);
	    
	    Map<String,Object> LoginPage = (Map<String,Object>)stack.peek();
		
		stack.push(new LinkedHashMap<String,Object>(2));
			LoginPage.put("component", stack.peek());
			Map<String,Object> component =  (Map<String,Object>)stack.peek();
			component.put("name", "uc_component");
			component.put("namespace", "com.nd.sdp");
		stack.pop();
		
		Map<String,Object> pages =  (Map<String,Object>)stack.peek();
		pages.put("page_name", "login");
			
		// The 50 puts below match this capacity of 50; it is only a hint, so more keys just let
		// the map grow.
		stack.push(new LinkedHashMap<String,Object>(50));
			pages.put("properties", stack.peek());
			Map<String,Object> properties =  (Map<String,Object>)stack.peek();
			// Every value is a string. Switches are "true", "false" or empty, and settings such as
			// password_level or uc_login_scene are digit strings; nothing here converts them to
			// booleans or numbers.
			properties.put("account_hint", "请输入手机号码");
			properties.put("auto_login", "false");
			properties.put("customer_service_phone", "");
			properties.put("login_success_page", "");
			properties.put("logo", "login_72efe7aa_logo.png");
			properties.put("on_account_register_button_click", "");
			properties.put("on_reset_password_button_click", "");
			properties.put("open_forget_password", "true");
			properties.put("open_need_complete_userinfo", "");
			properties.put("open_register_account", "true");
			properties.put("open_third_login", "true");
			properties.put("open_third_login_text", "true");
			properties.put("password", "");
			properties.put("psw_hint", "请输入密码");
			properties.put("show_password_switch", "false");
			properties.put("uc_is_landscape", "");
			properties.put("user_name", "");
			properties.put("take_over_login_url_android", "");
			properties.put("take_over_app_key_android", "");
			properties.put("take_over_app_secret_android", "");
			properties.put("login_uri", "");
			properties.put("open_register_account_by_email", "false");
			// This value and email_host_list are each a single comma-joined string of 24 entries;
			// this class never splits either one.
			properties.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
			properties.put("email_host_list", "http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");
			properties.put("password_level", "0");
			properties.put("take_over_login_url_ios", "");
			properties.put("take_over_app_key_ios", "");
			properties.put("take_over_app_secret_ios", "");
			properties.put("open_third_bind", "true");
			properties.put("open_guide_login", "true");
			properties.put("register_success_page", "");
			properties.put("open_sms_login", "");
			properties.put("open_change_user", "");
			properties.put("third_login_bind_mobile_can_ignore", "");
			properties.put("bind_mobile_prompt", "");
			properties.put("third_login_bind_mobile", "");
			properties.put("bind_mobile_prompt_interval", "");
			properties.put("show_wechat_jayme_migration", "false");
			properties.put("redirect_to_third_login", "");
			properties.put("open_user_filter", "false");
			properties.put("uc_login_scene", "0");
			properties.put("open_internationalization", "false");
			properties.put("org_bind_person_account", "false");
			// Three login modes joined with "||" are stored as one string, and no parsing happens
			// here.
			properties.put("login_mode", "sms_login||mobile_or_email_login||org_login");
			properties.put("bind_person_account_mode", "mobile");
			properties.put("agreement_success_page", "cmp://com.nd.pbl.startup-alert-component/startup");
			properties.put("only_apply_for_default_org", "false");
			properties.put("business_type", "0");
			properties.put("person_account_bind", "mobile");
			properties.put("third_automatically_generate_person_account", "false");
		stack.pop();

		// After the properties map is popped, peek is the login page map, so template becomes its
		// last key.
		Map<String,Object> pages_ =  (Map<String,Object>)stack.peek();
		pages_.put("template", "cmp://com.nd.sdp.uc_component/login");
	}
	/**
	 * Fills the chat list page. Its properties mix flat string flags with one nested list,
	 * im_nav_menu_sort, which is built one stack level above properties.
	 */
	private void buildChatListPage(Map<String,Object> chatListPage){
		Stack<Object> stack = new Stack<Object>();
		stack.push(chatListPage);
	    
	    Map<String,Object> ChatListPage = (Map<String,Object>)stack.peek();
		
		stack.push(new LinkedHashMap<String,Object>(2));
			ChatListPage.put("component", stack.peek());
			Map<String,Object> component =  (Map<String,Object>)stack.peek();
			component.put("name", "im");
			component.put("namespace", "com.nd.social");
		stack.pop();
		
		Map<String,Object> pages =  (Map<String,Object>)stack.peek();
		pages.put("page_name", "chat_list");
			
		// Capacity 11 equals the eight flags, the nav menu list, and the two keys added after the
		// list.
		stack.push(new LinkedHashMap<String,Object>(11));
			pages.put("properties", stack.peek());
			Map<String,Object> properties =  (Map<String,Object>)stack.peek();
			properties.put("im_contact_click", "");
			properties.put("im_recent_more_icon", "");
			properties.put("im_community_enabled", "false");
			properties.put("im_recent_more_menu_visible", "true");
			properties.put("im_recent_all_readed_visible", "false");
			properties.put("im_aide_visable", "false");
			properties.put("im_show_contact_tab", "true");
			properties.put("im_chatlist_top_btn_visible", "false");

		
			// Four single-key maps are added, each naming one menu entry. The list order friend,
			// group, qrcode, feedback is the order of the add calls.
			stack.push(new ArrayList<Object>(4));
				properties.put("im_nav_menu_sort", stack.peek());
				ArrayList<Object> im_nav_menu_sort =  (ArrayList<Object>)stack.peek();
				stack.push(new LinkedHashMap<String,Object>(1));
					im_nav_menu_sort.add(stack.peek());
					Map<String,Object> im_nav_menu_item_1 =  (Map<String,Object>)stack.peek();			
					im_nav_menu_item_1.put("im_nav_menu_item","friend");
				stack.pop();

				stack.push(new LinkedHashMap<String,Object>(1));
				im_nav_menu_sort.add(stack.peek());
				Map<String,Object> im_nav_menu_item_2 =  (Map<String,Object>)stack.peek();			
					im_nav_menu_item_2.put("im_nav_menu_item","group");
				stack.pop();

				stack.push(new LinkedHashMap<String,Object>(1));
				im_nav_menu_sort.add(stack.peek());
				Map<String,Object> im_nav_menu_item_3 =  (Map<String,Object>)stack.peek();			
					im_nav_menu_item_3.put("im_nav_menu_item","qrcode");
				stack.pop();

				stack.push(new LinkedHashMap<String,Object>(1));
				im_nav_menu_sort.add(stack.peek());
				Map<String,Object> im_nav_menu_item_4 =  (Map<String,Object>)stack.peek();			
					im_nav_menu_item_4.put("im_nav_menu_item","feedback");
				stack.pop();

				// Peek is still the nav menu list here. The following pop returns properties to
				// the top, so pro below is the same map as properties.
				ArrayList<Object> menu_s =  (ArrayList<Object>)stack.peek();
			stack.pop();
			
			Map<String,Object> pro =  (Map<String,Object>)stack.peek();				
			// The {appname} placeholder is stored as literal text; no substitution happens in this
			// class.
			pro.put("im_psp_assistant", "欢迎您使用{appname}");
			pro.put("im_auto_stick", "");
		// Pop properties so that the template goes onto the page map.
		stack.pop();

		Map<String,Object> pages_ =  (Map<String,Object>)stack.peek();
		pages_.put("template", "cmp://com.nd.social.im/chat_list");
	}
	
	/**
	 * Fills the org tree page with ten flat string flags and no nested containers. Key order is
	 * component, page_name, properties, template, as in the other builders that write component
	 * first.
	 */
	private void buildOrgTreePage(Map<String,Object> orgTreePage){
		Stack<Object> stack = new Stack<Object>();
		stack.push(orgTreePage);
	    
	    Map<String,Object> OrgTreePage = (Map<String,Object>)stack.peek();
		
		stack.push(new LinkedHashMap<String,Object>(2));
			OrgTreePage.put("component", stack.peek());
			Map<String,Object> component =  (Map<String,Object>)stack.peek();
			component.put("name", "im");
			component.put("namespace", "com.nd.social");
		stack.pop();
		
		Map<String,Object> pages =  (Map<String,Object>)stack.peek();
		pages.put("page_name", "org_tree");
			
		// Capacity 10 matches the ten flags below.
		stack.push(new LinkedHashMap<String,Object>(10));
			pages.put("properties", stack.peek());
			Map<String,Object> properties =  (Map<String,Object>)stack.peek();
			properties.put("im_support_vorg", "true");
			properties.put("im_orgtree_visable", "false");
			properties.put("im_search_orgtree", "true");
			properties.put("im_show_org_root_users", "true");
			properties.put("im_org_code_visable", "false");
			properties.put("im_orgtree_vorg_merge", "false");
			properties.put("im_org_increment_enable", "false");
			properties.put("im_org_user_cell_click_support_config", "false");
			properties.put("im_org_user_name_need_real_name", "true");
			properties.put("im_org_node_show_count_config", "true");
		stack.pop();

		Map<String,Object> pages_ =  (Map<String,Object>)stack.peek();
		pages_.put("template", "cmp://com.nd.social.im/org_tree");
	}

	/**
	 * Same flat layout as the org tree builder, with eight properties. im_group_join_type holds a
	 * digit string that is passed through unchanged.
	 */
	private void buildGroupDetailPage(Map<String,Object> groupDetailPage){
		Stack<Object> stack = new Stack<Object>();
		stack.push(groupDetailPage);
	    
	    Map<String,Object> groupDetailPage_ = (Map<String,Object>)stack.peek();
		
		stack.push(new LinkedHashMap<String,Object>(2));
			groupDetailPage_.put("component", stack.peek());
			Map<String,Object> component =  (Map<String,Object>)stack.peek();
			component.put("name", "im");
			component.put("namespace", "com.nd.social");
		stack.pop();
		
		Map<String,Object> pages =  (Map<String,Object>)stack.peek();
		pages.put("page_name", "group_detail");
			
		stack.push(new LinkedHashMap<String,Object>(8));
			pages.put("properties", stack.peek());
			Map<String,Object> properties =  (Map<String,Object>)stack.peek();
			properties.put("im_group_space_url", "");
			properties.put("im_entry_group_pay_enable", "false");
			properties.put("im_support_burn_message_group", "false");
			properties.put("im_group_member_list_cell_click_enable", "true");
			properties.put("use_advanced_group_verification", "false");
			properties.put("im_course_group_enabled", "false");
			properties.put("im_group_join_type", "1");
						
			// {groupname} stays as literal text inside the invitation template; nothing here fills
			// it in.
			properties.put("im_group_invitation_template", "亲爱的同学:群{groupname},诚挚邀请您的加入");
		stack.pop();

		Map<String,Object> pages_ =  (Map<String,Object>)stack.peek();
		pages_.put("template", "cmp://com.nd.social.im/group_detail");
	}
		
	/**
	 * The smallest im page: two notification flags, both "false", with no nested containers.
	 */
	private void buildNewMsgNotifySettingPage(Map<String,Object> newMsgNotifySettingPage){
		Stack<Object> stack = new Stack<Object>();
		stack.push(newMsgNotifySettingPage);
	    
	    Map<String,Object> newMsgNotifySettingPage_ = (Map<String,Object>)stack.peek();
		
		stack.push(new LinkedHashMap<String,Object>(2));
			newMsgNotifySettingPage_.put("component", stack.peek());
			Map<String,Object> component =  (Map<String,Object>)stack.peek();
			component.put("name", "im");
			component.put("namespace", "com.nd.social");
		stack.pop();
		
		Map<String,Object> pages =  (Map<String,Object>)stack.peek();
		pages.put("page_name", "new_msg_notify_setting");
			
		stack.push(new LinkedHashMap<String,Object>(2));
			pages.put("properties", stack.peek());
			Map<String,Object> properties =  (Map<String,Object>)stack.peek();
			properties.put("im_message_vibrate_remind", "false");
			properties.put("im_message_voice_remind", "false");
		stack.pop();

		Map<String,Object> pages_ =  (Map<String,Object>)stack.peek();
		pages_.put("template", "cmp://com.nd.social.im/new_msg_notify_setting");
	}
	/**
	 * Fills the chat page, whose properties include four lists: one empty and three that each hold
	 * a single map with an empty-string value. Each list sits one level above properties on the
	 * stack and is popped before the next property is set. As a result pro, pro1, pro2 and pro_
	 * all refer to the properties map.
	 */
	private void buildChatPage(Map<String,Object> chatPage){
		Stack<Object> stack = new Stack<Object>();
		stack.push(chatPage);
	    
	    Map<String,Object> chatPage_ = (Map<String,Object>)stack.peek();
		
		stack.push(new LinkedHashMap<String,Object>(2));
			chatPage_.put("component", stack.peek());
			Map<String,Object> component =  (Map<String,Object>)stack.peek();
			component.put("name", "im");
			component.put("namespace", "com.nd.social");
		stack.pop();
		
		Map<String,Object> pages =  (Map<String,Object>)stack.peek();
		pages.put("page_name", "chat");
			
		// Capacity 9 covers the three leading flags, the four lists, and the two flags in between.
		stack.push(new LinkedHashMap<String,Object>(9));
			pages.put("properties", stack.peek());
			Map<String,Object> properties =  (Map<String,Object>)stack.peek();
			properties.put("im_support_burn_message", "false");
			properties.put("im_flash_chat_enable", "false");
			properties.put("im_chat_input_spell_check_default", "true");
			
			// An empty list is still attached, so the im_reward_property key is present with no
			// elements.
			stack.push(new ArrayList<Object>(0));
				properties.put("im_reward_property", stack.peek());
				ArrayList<Object> im_reward_property =  (ArrayList<Object>)stack.peek();
			stack.pop();
			
			Map<String,Object> pro =  (Map<String,Object>)stack.peek();				
			pro.put("im_receipt_chat_enable", "true");
			pro.put("im_visible_add_or_remove_friend_btn", "true");
			
			// Each of the next three lists follows the same steps: push the list, attach it, push
			// a map, add it, put one key, pop the map, pop the list.
			stack.push(new ArrayList<Object>(1));
				pro.put("im_no_disturb_property", stack.peek());
				ArrayList<Object> im_no_disturb_property =  (ArrayList<Object>)stack.peek();
				stack.push(new LinkedHashMap<String,Object>(1));
					im_no_disturb_property.add(stack.peek());
					Map<String,Object> ndpu_1 =  (Map<String,Object>)stack.peek();			
					ndpu_1.put("im_no_disturb_property_unable_item","");
				stack.pop();
				// With the inner map popped, peek is the list itself, and the next pop returns
				// properties to the top.
				ArrayList<Object> no_disturb_properties =  (ArrayList<Object>)stack.peek();
			stack.pop();
			
			Map<String,Object> pro1 =  (Map<String,Object>)stack.peek();				
			stack.push(new ArrayList<Object>(1));
				pro1.put("im_top_property", stack.peek());
				ArrayList<Object> im_top_property =  (ArrayList<Object>)stack.peek();
				stack.push(new LinkedHashMap<String,Object>(1));
					im_top_property.add(stack.peek());
					Map<String,Object> ntpu_1 =  (Map<String,Object>)stack.peek();			
					ntpu_1.put("im_top_property_unable_item","");
				stack.pop();
				ArrayList<Object> top_properties =  (ArrayList<Object>)stack.peek();
			stack.pop();
			
			Map<String,Object> pro2 =  (Map<String,Object>)stack.peek();				
			stack.push(new ArrayList<Object>(1));
				pro2.put("im_unread_count_in_point_property", stack.peek());
				ArrayList<Object> im_unread_count_in_point_property =  (ArrayList<Object>)stack.peek();
				stack.push(new LinkedHashMap<String,Object>(1));
					im_unread_count_in_point_property.add(stack.peek());
					Map<String,Object> numpu_1 =  (Map<String,Object>)stack.peek();			
					numpu_1.put("im_unread_count_in_point_property_item","");
				stack.pop();
				ArrayList<Object> numpu_properties =  (ArrayList<Object>)stack.peek();
			stack.pop();
			
			// The last property list has been popped, so this peek is the properties map. Popping
			// it next exposes the chat page for the template.
			Map<String,Object> pro_ =  (Map<String,Object>)stack.peek();
		stack.pop();

		Map<String,Object> pages_ =  (Map<String,Object>)stack.peek();
		pages_.put("template", "cmp://com.nd.social.im/chat");
	}
	/**
	 * Contact page properties hold only im_address_nav_sort, a two-element list of single-key maps
	 * naming friend and then group.
	 */
	private void buildContactPage(Map<String,Object> contactPage){
		Stack<Object> stack = new Stack<Object>();
		stack.push(contactPage);
	    
	    Map<String,Object> contactPage_ = (Map<String,Object>)stack.peek();
		
		stack.push(new LinkedHashMap<String,Object>(2));
			contactPage_.put("component", stack.peek());
			Map<String,Object> component =  (Map<String,Object>)stack.peek();
			component.put("name", "im");
			component.put("namespace", "com.nd.social");
		stack.pop();
		
		Map<String,Object> pages =  (Map<String,Object>)stack.peek();
		pages.put("page_name", "contact");
			
		// Capacity 1, because the nav list is the only property.
		stack.push(new LinkedHashMap<String,Object>(1));
			pages.put("properties", stack.peek());
			Map<String,Object> properties =  (Map<String,Object>)stack.peek();
			
			stack.push(new ArrayList<Object>(2));
				properties.put("im_address_nav_sort", stack.peek());
				ArrayList<Object> im_address_nav_sort =  (ArrayList<Object>)stack.peek();
				stack.push(new LinkedHashMap<String,Object>(1));
					im_address_nav_sort.add(stack.peek());
					Map<String,Object> item_Friend =  (Map<String,Object>)stack.peek();			
					item_Friend.put("im_address_nav_item","friend");
				stack.pop();

				stack.push(new LinkedHashMap<String,Object>(1));
				im_address_nav_sort.add(stack.peek());
				Map<String,Object> item_Group =  (Map<String,Object>)stack.peek();			
					item_Group.put("im_address_nav_item","group");
				stack.pop();
				ArrayList<Object> menu_s =  (ArrayList<Object>)stack.peek();
			stack.pop();
			
			// Both inner pops are done, so this is the properties map; the pop after it returns to
			// the contact page.
			Map<String,Object> pro =  (Map<String,Object>)stack.peek();
		stack.pop();

		Map<String,Object> pages_ =  (Map<String,Object>)stack.peek();
		pages_.put("template", "cmp://com.nd.social.im/contact");
	}
	/**
	 * Three flat properties under the im component. The same three keys and values are written
	 * again by buildSdpFriendListPage, in another order.
	 */
	private void buildFriendListPage(Map<String,Object> friendListPage){
		Stack<Object> stack = new Stack<Object>();
		stack.push(friendListPage);
	    
	    Map<String,Object> friendListPage_ = (Map<String,Object>)stack.peek();
		
		stack.push(new LinkedHashMap<String,Object>(2));
			friendListPage_.put("component", stack.peek());
			Map<String,Object> component =  (Map<String,Object>)stack.peek();
			component.put("name", "im");
			component.put("namespace", "com.nd.social");
		stack.pop();
		
		Map<String,Object> pages =  (Map<String,Object>)stack.peek();
		pages.put("page_name", "friend_list");
			
		stack.push(new LinkedHashMap<String,Object>(3));
			pages.put("properties", stack.peek());
			Map<String,Object> properties =  (Map<String,Object>)stack.peek();
			
			properties.put("im_close_friend", "false");
			properties.put("im_friend_display_follow", "true");
			properties.put("im_add_friend_page", "");
		
		stack.pop();

		Map<String,Object> pages_ =  (Map<String,Object>)stack.peek();
		pages_.put("template", "cmp://com.nd.social.im/friend_list");
	}
	
	/**
	 * This builder and the ones after it put properties first, then component, then page_name and
	 * template. Their key order therefore differs from the earlier builders, though the keys
	 * themselves are the same.
	 */
	private void buildMainVirtualPage(Map<String,Object> mainVirtualPage){
		Stack<Object> stack = new Stack<Object>();
		stack.push(mainVirtualPage);
	    
	    Map<String,Object> mainVirtualPage_ = (Map<String,Object>)stack.peek();
		
	    // A single property, image, so capacity 1.
	    stack.push(new LinkedHashMap<String,Object>(1));
	    	mainVirtualPage_.put("properties", stack.peek());
	    	Map<String,Object> properties =  (Map<String,Object>)stack.peek();
	    	
	    	properties.put("image", "");
	    stack.pop();
			
		// After properties is popped, peek is the page map again, the same object as
		// mainVirtualPage_.
		Map<String,Object> pages =  (Map<String,Object>)stack.peek();
			
		stack.push(new LinkedHashMap<String,Object>(2));
			pages.put("component", stack.peek());
			Map<String,Object> component =  (Map<String,Object>)stack.peek();
			component.put("namespace", "com.nd.smartcan.appfactory");
			component.put("name", "main_component");	
		stack.pop();
		
		// page_name and template are written straight onto the page map with no further stack
		// work, since no child container is open.
		pages.put("page_name", "main_virtual");
		pages.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main_virtual");
	}

	/**
	 * Properties hold only an empty menu list, and the page is attached to the im component.
	 */
	private void buildGroupListPage(Map<String,Object> groupListPage){
		Stack<Object> stack = new Stack<Object>();
		stack.push(groupListPage);
	    
	    Map<String,Object> groupListPage_ = (Map<String,Object>)stack.peek();
		
	    stack.push(new LinkedHashMap<String,Object>(1));
	    	groupListPage_.put("properties", stack.peek());
	    	Map<String,Object> properties =  (Map<String,Object>)stack.peek();
	    	
	    	// Two nested levels are open here, with the list on top of properties; both are popped
	    	// before the component map is pushed.
	    	stack.push(new ArrayList<Object>(0));
	    		properties.put("menu", stack.peek());
				ArrayList<Object> menu =  (ArrayList<Object>)stack.peek();
			stack.pop();
	    	
	    stack.pop();
			
		Map<String,Object> pages =  (Map<String,Object>)stack.peek();
			
		stack.push(new LinkedHashMap<String,Object>(2));
			pages.put("component", stack.peek());
			Map<String,Object> component =  (Map<String,Object>)stack.peek();
			component.put("namespace", "com.nd.social");
			component.put("name", "im");	
		stack.pop();
		
		pages.put("page_name", "group_list");
		pages.put("template", "cmp://com.nd.social.im/group_list");
	}

	/**
	 * Two settings stored as the digit strings "10" and "2". The component name contains a hyphen,
	 * which also appears in the template path.
	 */
	private void buildExamPreparationPage(Map<String,Object> examPreparationPage){
		Stack<Object> stack = new Stack<Object>();
		stack.push(examPreparationPage);
	    
	    Map<String,Object> examPreparationPage_ = (Map<String,Object>)stack.peek();
		
	    stack.push(new LinkedHashMap<String,Object>(2));
	    	examPreparationPage_.put("properties", stack.peek());
	    	Map<String,Object> properties =  (Map<String,Object>)stack.peek();
	    	
	    	properties.put("interval_time", "10");
	    	properties.put("interval_subjects", "2");
	    stack.pop();
			
		Map<String,Object> pages =  (Map<String,Object>)stack.peek();
			
		stack.push(new LinkedHashMap<String,Object>(2));
			pages.put("component", stack.peek());
			Map<String,Object> component =  (Map<String,Object>)stack.peek();
			// "com.nd.hy" joined with "e-exam" gives com.nd.hy.e-exam, the host part of the
			// template written below.
			component.put("namespace", "com.nd.hy");
			component.put("name", "e-exam");	
		stack.pop();
		
		pages.put("page_name", "exam_preparation");
		pages.put("template", "cmp://com.nd.hy.e-exam/exam_preparation");
	}
		
	/**
	 * Two settings under the remindcomponent component: a digit-string value and a no-disturb
	 * flag, both kept as strings.
	 */
	private void buildReminderPage(Map<String,Object> reminderPage){
		Stack<Object> stack = new Stack<Object>();
		stack.push(reminderPage);
	    
	    Map<String,Object> reminderPage_ = (Map<String,Object>)stack.peek();
		
	    stack.push(new LinkedHashMap<String,Object>(2));
	    	reminderPage_.put("properties", stack.peek());
	    	Map<String,Object> properties =  (Map<String,Object>)stack.peek();
	    	
	    	properties.put("im_group_notify_expire_time", "1");	    
	    	properties.put("im_group_notice_notify_no_disturb", "true");	    
	    stack.pop();
			
		Map<String,Object> pages =  (Map<String,Object>)stack.peek();
			
		stack.push(new LinkedHashMap<String,Object>(2));
			pages.put("component", stack.peek());
			Map<String,Object> component =  (Map<String,Object>)stack.peek();
			component.put("namespace", "com.nd.social");
			component.put("name", "remindcomponent");	
		stack.pop();
		
		pages.put("page_name", "reminder");
		pages.put("template", "cmp://com.nd.social.remindcomponent/reminder");
	}
	
	/**
	 * The second friend_list page, under the friend component in the com.nd.sdp namespace. Its
	 * property values match buildFriendListPage, but im_add_friend_page comes before
	 * im_friend_display_follow.
	 */
	private void buildSdpFriendListPage(Map<String,Object> sdpFriendPage){
		Stack<Object> stack = new Stack<Object>();
		stack.push(sdpFriendPage);
	    
	    Map<String,Object> sdpFriendPage_ = (Map<String,Object>)stack.peek();
		
	    // Capacity 3 for the three properties below.
	    stack.push(new LinkedHashMap<String,Object>(3));
	    	sdpFriendPage_.put("properties", stack.peek());
	    	Map<String,Object> properties =  (Map<String,Object>)stack.peek();
	    	
	    	properties.put("im_close_friend", "false");
	    	properties.put("im_add_friend_page", "");
	    	properties.put("im_friend_display_follow", "true");
	    stack.pop();
			
		Map<String,Object> pages =  (Map<String,Object>)stack.peek();
			
		stack.push(new LinkedHashMap<String,Object>(2));
			pages.put("component", stack.peek());
			Map<String,Object> component =  (Map<String,Object>)stack.peek();
			component.put("namespace", "com.nd.sdp");
			component.put("name", "friend");	
		stack.pop();
		
		// This page_name duplicates the one in buildFriendListPage; the two pages are told apart
		// only by their root keys and templates.
		pages.put("page_name", "friend_list");
		pages.put("template", "cmp://com.nd.sdp.friend/friend_list");
	}

}
