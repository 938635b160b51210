/*
 * Exposes synchronous GET, POST, PUT, PATCH and DELETE calls to JavaScript, each reading its
 * arguments from a JSON object and handing them to a new JSRestDao. Every method follows the same
 * path: reject a null parameter object, check the required keys, run the request, then wrap the
 * outcome with ProtocolUtils. A failed check or a thrown exception becomes an error message, while
 * any returned body, even an empty one, becomes a success message under the key "returnMessage".
 * The methods share no state, so they can be called in any order.
 */
package com.nd.component.utils;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.JSRestDao;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * 供 JS 调用的 REST 数据访问接口类
 * 
 */
public class JsRestDaoInterface {

	private static final String TAG = "JsRestDaoInterface";

	/**
	 * Only "uri" is required here; "objID" and "param" may be absent and are then passed on as
	 * empty strings.
	 */
	@JsMethod(sync = true)
	public String get(INativeContext nContext, JSONObject param) {
		if (param == null) {
			Logger.w(TAG, "param is null");
			return ProtocolUtils.getErrorMessage(false, "param is null");
		} else {
			// optString returns an empty string rather than null for a missing key, so the isEmpty
			// check below treats an absent uri and an empty one the same way.
			String uri = param.optString("uri");
			String objID = param.optString("objID");
			String urlParams = param.optString("param");
			if (TextUtils.isEmpty(uri)) {
				Logger.w(TAG, "uri is null");
				return ProtocolUtils.getErrorMessage(false, "uri is null");
			} else {
				try {
					// A fresh JSRestDao is built for each call, so nothing carries over between
					// requests.
					String result = new JSRestDao().get(uri, objID, urlParams);
					// An empty body still counts as success, with the fixed text "result is null"
					// in place of data.
					if (TextUtils.isEmpty(result)) {
						Logger.w(TAG, "result is null");
						return ProtocolUtils.getSuccessMessage(true,
								"returnMessage", "result is null");
					} else {
						// Backslashes are stripped first, then double quotes become single quotes;
						// for example {"a":"b\/c"} becomes {"a":"b/c"} and then {'a':'b/c'}.
						return ProtocolUtils.getSuccessMessage(true,
								"returnMessage",
								result.replace("\\", "").replace("\"", "'"));
					}
				} catch (Exception e) {
					// Any exception from the request is logged and turned into an error message
					// that carries the exception's own text.
					Logger.e(TAG, e.getMessage());
					return ProtocolUtils.getErrorMessage(false, e.getMessage());
				}
			}
		}
	}

	/**
	 * POST needs "uri" and "data" but takes no "objID"; the checks run in that order and report
	 * the first missing key.
	 */
	@JsMethod(sync = true)
	public String post(INativeContext nContext, JSONObject param) {
		if (param == null) {
			Logger.w(TAG, "param is null");
			return ProtocolUtils.getErrorMessage(false, "param is null");
		} else {
			String uri = param.optString("uri");
			String data = param.optString("data");
			String urlParams = param.optString("param");
			if (TextUtils.isEmpty(uri)) {
				Logger.w(TAG, "uri is null");
				return ProtocolUtils.getErrorMessage(false, "uri is null");
			} else if (TextUtils.isEmpty(data)) {
				Logger.w(TAG, "data is null");
				return ProtocolUtils.getErrorMessage(false, "data is null");
			} else {
				try {
					// The argument order here is uri, urlParams, data, unlike put and patch, which
					// take objID before urlParams and data.
					String result = new JSRestDao().post(uri, urlParams, data);
					if (TextUtils.isEmpty(result)) {
						Logger.w(TAG, "result is null");
						return ProtocolUtils.getSuccessMessage(true,
								"returnMessage", "result is null");
					} else {
						return ProtocolUtils.getSuccessMessage(true,
								"returnMessage",
								result.replace("\\", "").replace("\"", "'"));
					}
				} catch (Exception e) {
					Logger.e(TAG, e.getMessage());
					return ProtocolUtils.getErrorMessage(false, e.getMessage());
				}
			}
		}
	}

	/**
	 * PUT needs "uri", "objID" and "data", checked in that order, so with both objID and data
	 * missing the reply says "objID is null".
	 */
	@JsMethod(sync = true)
	public String put(INativeContext nContext, JSONObject param) {
		if (param == null) {
			Logger.w(TAG, "param is null");
			return ProtocolUtils.getErrorMessage(false, "param is null");
		} else {
			String uri = param.optString("uri");
			String data = param.optString("data");
			String urlParams = param.optString("param");
			String objID = param.optString("objID");
			if (TextUtils.isEmpty(uri)) {
				Logger.w(TAG, "uri is null");
				return ProtocolUtils.getErrorMessage(false, "uri is null");
			} else if (TextUtils.isEmpty(objID)) {
				Logger.w(TAG, "objID is null");
				return ProtocolUtils.getErrorMessage(false, "objID is null");
			} else if (TextUtils.isEmpty(data)) {
				Logger.w(TAG, "data is null");
				return ProtocolUtils.getErrorMessage(false, "data is null");
			} else {
				try {
					String result = new JSRestDao().put(uri, objID, urlParams,
							data);
					if (TextUtils.isEmpty(result)) {
						Logger.w(TAG, "result is null");
						return ProtocolUtils.getSuccessMessage(true,
								"returnMessage", "result is null");
					} else {
						return ProtocolUtils.getSuccessMessage(true,
								"returnMessage",
								result.replace("\\", "").replace("\"", "'"));
					}
				} catch (Exception e) {
					Logger.e(TAG, e.getMessage());
					return ProtocolUtils.getErrorMessage(false, e.getMessage());
				}
			}
		}
	}

	/**
	 * PATCH takes the same keys as PUT but checks "data" before "objID", so with both missing the
	 * reply says "data is null".
	 */
	@JsMethod(sync = true)
	public String patch(INativeContext nContext, JSONObject param) {
		if (param == null) {
			Logger.w(TAG, "param is null");
			return ProtocolUtils.getErrorMessage(false, "param is null");
		} else {
			String uri = param.optString("uri");
			String data = param.optString("data");
			String urlParams = param.optString("param");
			String objID = param.optString("objID");
			if (TextUtils.isEmpty(uri)) {
				Logger.w(TAG, "uri is null");
				return ProtocolUtils.getErrorMessage(false, "uri is null");
			} else if (TextUtils.isEmpty(data)) {
				Logger.w(TAG, "data is null");
				return ProtocolUtils.getErrorMessage(false, "data is null");
			} else if (TextUtils.isEmpty(objID)) {
				Logger.w(TAG, "objID is null");
				return ProtocolUtils.getErrorMessage(false, "objID is null");
			} else {
				try {
					String result = new JSRestDao().patch(uri, objID,
							urlParams, data);
					if (TextUtils.isEmpty(result)) {
						Logger.w(TAG, "result is null");
						return ProtocolUtils.getSuccessMessage(true,
								"returnMessage", "result is null");
					} else {
						return ProtocolUtils.getSuccessMessage(true,
								"returnMessage",
								result.replace("\\", "").replace("\"", "'"));
					}
				} catch (Exception e) {
					Logger.e(TAG, e.getMessage());
					return ProtocolUtils.getErrorMessage(false, e.getMessage());
				}
			}
		}
	}

	/**
	 * DELETE needs "uri" and "objID" and sends no body; "param" is optional.
	 */
	@JsMethod(sync = true)
	public String delete(INativeContext nContext, JSONObject param) {
		if (param == null) {
			Logger.w(TAG, "param is null");
			return ProtocolUtils.getErrorMessage(false, "param is null");
		} else {
			String uri = param.optString("uri");
			String objID = param.optString("objID");
			String urlParams = param.optString("param");
			if (TextUtils.isEmpty(uri)) {
				Logger.w(TAG, "uri is null");
				return ProtocolUtils.getErrorMessage(false, "uri is null");
			} else if (TextUtils.isEmpty(objID)) {
				Logger.w(TAG, "objID is null");
				return ProtocolUtils.getErrorMessage(false, "objID is null");
			} else {
				try {
					String result = new JSRestDao().delete(uri, objID,
							urlParams);
					if (TextUtils.isEmpty(result)) {
						Logger.w(TAG, "result is null");
						return ProtocolUtils.getSuccessMessage(true,
								"returnMessage", "result is null");
					} else {
						// The body gets the same backslash removal and quote swap as in the other
						// four methods.
						return ProtocolUtils.getSuccessMessage(true,
								"returnMessage",
								result.replace("\\", "").replace("\"", "'"));
					}
				} catch (Exception e) {
					Logger.e(TAG, e.getMessage());
					return ProtocolUtils.getErrorMessage(false, e.getMessage());
				}
			}
		}
	}
}
