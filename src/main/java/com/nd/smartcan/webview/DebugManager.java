/*
 * Keeps one socket.io connection to a debug server and calls the listener's onRefresh each time a
 * "refresh" event arrives. startDebug reuses an existing socket and connects it if needed.
 * stopDebug disconnects the socket and drops it, so the next start builds a new one.
 */
package com.nd.smartcan.webview;

import android.util.Log;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import java.net.URISyntaxException;

public class DebugManager {

	private static final String TAG = "DEBUG_JS";

	private static final String SOCKET_TAG = "refresh";

	private Socket mSocket;

	/**
	 * 开始调试
	 * @param debugIp 建立连接的地址 + http://xxx.ip.ip:port
	 * @param listener 监听信号
	 */
	public void startDebug(String debugIp, final DebugListener listener) {
		if (mSocket == null) {
			try {
				// A malformed address is logged, and the method returns with no socket.
				mSocket = IO.socket(debugIp);
			} catch (URISyntaxException e) {
				e.printStackTrace();
				Log.i(TAG, "===start debug failed!===");
				return;
			}
		}

		if (!mSocket.connected()) {
			mSocket.connect();
		}

		// Earlier handlers are removed first, so repeated startDebug calls leave only the latest
		// listener registered.
		mSocket.off(SOCKET_TAG);
		/* 监听是否接收到刷新请求 */
		mSocket.on(SOCKET_TAG ,new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Log.i(TAG, "receive refresh signal");
				listener.onRefresh();
			}
		});
	}

	/**
	 * 停止调试
	 */
	public void stopDebug() {
		if (mSocket != null) {
			if (mSocket.connected()) {
				mSocket.disconnect();
			}
			mSocket = null;
		}
	}

	public interface DebugListener{
		void onRefresh();
	}
}
