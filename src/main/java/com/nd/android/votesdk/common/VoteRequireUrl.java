/*
 * Holds the poll service base addresses for each environment and the votes list path built from
 * BASE_URL.
 */
package com.nd.android.votesdk.common;

/**
 * 投票接口地址
 */
public class VoteRequireUrl {
	public static final String PRE_FORMAL_URl = "http://poll-beta.service.example/";
	public static final String FORMAL_URl = "http://poll.service.example/";
	public static final String DEV_URl = "http://poll-dev.service.example/";
	public static final String TEST_URl = "http://poll-debug.service.example/";
	public static final String VERSION = "v0.2";
	/**
	 * URL_VOTES is built from this value once, when the class loads, so assigning BASE_URL
	 * afterwards leaves URL_VOTES as "votes".
	 */
	public static String BASE_URL = "";

	/**
	 * 投票列表
	 */
	public static String URL_VOTES = BASE_URL + "votes";

}
