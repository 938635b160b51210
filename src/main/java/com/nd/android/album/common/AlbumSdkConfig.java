/*
 * Holds the album SDK's base URL and environment as static state, which every caller shares. The
 * URL is built from the chosen environment's address, with an optional release segment appended.
 * The two setEnvironment overloads both recompute the cached URL, and getUrl2 returns that cached
 * value. The version field must be assigned before the enum's getUrl runs, because getUrl reads it
 * to decide whether to append the segment.
 */
package com.nd.android.album.common;

/**
 * 相册SDK全局配置类
 *
 */
public class AlbumSdkConfig {
	private static String url = Environment.FORMAL.getUrl();
	private static Environment environment = Environment.FORMAL;
	private static String version;

	/**
	 * 设置环境，默认产品环境
	 *
	 * @param env
	 *            要使用的环境
	 */
	public static void setEnvironment(Environment env) {
		// Clearing the version first makes the recomputed URL the bare environment address, with
		// no release segment left over from an earlier call.
		version = null;
		AlbumSdkConfig.environment = env;
		url = env.getUrl();
	}

	/**
	 * 设置环境及URL中附加的版本路径
	 */
	public static void setEnvironment(Environment env, String release) {
		AlbumSdkConfig.version = release;
		AlbumSdkConfig.environment = env;
		url = env.getUrl();
	}

	/**
	 * SDK所基于的环境
	 */
	public static Environment getEnvironment() {
		return environment;
	}

	/**
	 * 获取URL
	 *
	 * @return 返回的url可能包含了版本信息，请优先使用此值
	 */
	public static String getUrl2() {
		return url;
	}

	/**
	 * 枚举项举出了现有的环境
	 */
	public enum Environment {
		/**
		 * 调试环境
		 */
		DEBUG("http://album.debug.example"),

		/**
		 * 开发环境
		 */
		DEV("http://album.dev.example"),

		/**
		 * 正式环境，产品(发布)环境
		 */
		FORMAL("http://album.formal.example"),
		/**
		 * AWS环境
		 */
		AWS("http://album.aws.example"),

		/**
		 * 预发布环境，正式发布前的最后测试
		 */
		PRE_FORMAL("http://album.beta.example"),

		/**
		 * 党建版环境
		 */
		PARTY_HOME("http://album.party.example");

		private String env;

		private Environment(String env) {
			this.env = env;
		}

		/**
		 * 返回字符串方式的URL
		 *
		 * @return 返回的url可能包含了版本信息，请优先使用此值
		 */
		public String getUrl() {
			// A null, empty or whitespace-only version returns the bare address. toString goes
			// through here too, so it shows whatever version is currently set.
			if (version != null && !"".equals(version.trim())) {
				return env + "/" + version;
			} else {
				return env;
			}
		}


		@Override
		public String toString() {
			return getUrl();
		}
	}

}
