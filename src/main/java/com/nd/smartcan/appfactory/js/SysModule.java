/*
 * Exposes a synchronous "sys" JS method that shows a long toast with the "message" field of its
 * JSON argument.
 */
package com.nd.smartcan.appfactory.js;

import android.widget.Toast;

import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class SysModule {

	public static final String MODULE_NAME="sys";
	
	@JsMethod(sync = true)
	public void toast(INativeContext context, JSONObject jsonParam) {
		String message;
		// Without a "message" key nothing is shown, and a read error is only printed.
		if (jsonParam.has("message")) {
			try {
				message = jsonParam.getString("message");
				Toast.makeText(context.getContext(), message, Toast.LENGTH_LONG).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
