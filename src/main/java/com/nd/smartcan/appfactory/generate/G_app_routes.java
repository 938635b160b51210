package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_app_routes implements IJsonMapCreator {

	public G_app_routes() {
		// References Hack without ever running the print
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Map<String, Object> createMap() {
		Stack<Object> mapStack = new Stack<>();

		// LinkedHashMap rounds the capacity of 18 up to a table of 32 slots with a resize
		// threshold of 24, so the eighteen entries below fit without rehashing.
		Map<String, Object> map = new LinkedHashMap<>(18);
		mapStack.push(map);
		// The stack holds only this map, so peek returns the same object that was just pushed.
		map = (Map) mapStack.peek();
		// Every key in this list is distinct, so no entry overwrites another and iteration follows
		// this order.
		map.put("cmp://com.nd.hy.elearning/main", "cmp://com.nd.hy.elearning/forcestudy");
		map.put("cmp://com.nd.social.im/chat_room_hall", "cmp://com.nd.sdp.component.imchatroom/chat_room_hall");
		map.put("cmp://com.nd.social.im/chat_room", "cmp://com.nd.sdp.component.imchatroom/chat_room");
		map.put("cmp://com.nd.social.im/select_room_member", "cmp://com.nd.sdp.component.imchatroom/select_room_member");
		map.put("cmp://com.nd.social.me/me_HomePage", "cmp://com.nd.pbl.pblcomponent/others");
		map.put("cmp://com.nd.hy.elearning/collection_list", "cmp://com.nd.sdp.component.e101-collection/collection_list");
		map.put("cmp://com.nd.social.im/friend_list", "cmp://com.nd.sdp.friend/friend_list");
		map.put("cmp://com.nd.social.im/friend_remark_name", "cmp://com.nd.sdp.friend/friend_remark_name");
		map.put("cmp://com.nd.social.alarmcomponent/refuse", "cmp://com.nd.social.remindcomponent/refuse");
		map.put("cmp://com.nd.social.alarmcomponent/accept", "cmp://com.nd.social.remindcomponent/accept");
		map.put("cmp://com.nd.social.alarmcomponent/biz_list", "cmp://com.nd.social.remindcomponent/biz_list");
		map.put("cmp://com.nd.social.alarmcomponent/detail", "cmp://com.nd.social.remindcomponent/detail");
		map.put("cmp://com.nd.social.alarmcomponent/alarm_detail", "cmp://com.nd.social.remindcomponent/alarm_detail");
		map.put("cmp://com.nd.social.news/newsHomePage", "react://com.nd.sdp.component.rnnews/newsHomePage");
		map.put("cmp://com.nd.social.news/newsHomePageLocal", "react://com.nd.sdp.component.rnnews/newsHomePageLocal");
		map.put("cmp://com.nd.social.news/newsDetail", "react://com.nd.sdp.component.rnnews/newsDetail");
		map.put("cmp://com.nd.social.news/newsTopic", "react://com.nd.sdp.component.rnnews/newsTopic");
		map.put("cmp://com.nd.social.im/fontsize_setting", "cmp://com.nd.sdp.component.appfontcomponent/fontsize_setting");
		// The caller gets the map itself, which it can still change.
		return map;
	}

}
