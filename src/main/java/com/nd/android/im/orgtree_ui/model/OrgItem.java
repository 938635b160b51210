/*
 * A mutable holder for one org tree row: id, name, timestamp, depth and display strings, each read
 * and written through plain accessors. Nothing here derives one field from another, so callers
 * must set every value they later read. Unset strings stay null and unset numbers stay zero.
 */
package com.nd.android.im.orgtree_ui.model;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.NodeInfo;

public class OrgItem {

	private long id;
	private String name;
	private long timestamp;
	private int depth;

	/**
	 * Title, subtitle, avatar and color are display strings set by callers. Nothing fills them in
	 * from name or node.
	 */
	private String title;
	private String subtitle;
	private String description;
	private String avatar;
	private String color;

	@SuppressWarnings("unused")
	private NodeInfo node;

	public OrgItem() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setNode(NodeInfo node) {
		this.node = node;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public int getDepth() {
		return depth;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getColor() {
		return color;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
