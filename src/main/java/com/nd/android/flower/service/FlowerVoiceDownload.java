/*
 * Downloads a URL into a local file on a background thread and reports start, progress, success or
 * failure to an IProgressListener. startDownload checks its arguments and calls onStart on the
 * caller's thread, then starts a worker thread that runs fetchFile. fetchFile posts FAIL, PROGRESS
 * and SUCCESS messages to mProgressHandler, whose handleMessage passes them to the listener on the
 * thread that created this object. Progress is posted only when the total size can be read from
 * the response headers.
 */
package com.nd.android.flower.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileLock;

/**
 * 文件下载工具类
 * 
 */
public class FlowerVoiceDownload {
	/**
	 * 下载成功
	 */
	private static final int SUCCESS = 0X100;
	/**
	 * 下载失败
	 */
	private static final int FAIL = 0X101;
	/**
	 * 下载进度提示
	 */
	private static final int PROGRESS = 0X102;
	/**
	 * 已下载文件大小
	 */
	private static final String CUR_SIZE = "CUR_SIZE";
	/**
	 * 文件总大小
	 */
	private static final String TOTAL_SIZE = "TOTAL_SIZE";
	/**
	 * 状态监听
	 */
	private IProgressListener mProgressListener;
	/**
	 * 是否与服务器断开链接
	 */
	private boolean mIsDisconnected = false;
	/**
	 * 下载状态回调
	 * 
	 */
	public interface IProgressListener {
		/**
		 * 开始回调
		 */
		public void onStart();

		/**
		 * 失败回调
		 * 
		 * @param errorMsg
		 */
		public void onFail(String errorMsg);

		/**
		 * 进度回调
		 * 
		 * @param curSize
		 * @param totalSize
		 */
		public void onProgress(long curSize, long totalSize);

		/**
		 * 成功回调
		 * 
		 * @param filePath
		 */
		public void onSuccess(String filePath);
	}

	/**
	 * 向UI线程通知进度或下载完成
	 */
	@SuppressLint("HandlerLeak")
	private Handler mProgressHandler = new Handler() {

		// A Handler built with no arguments uses the looper of the constructing thread, so
		// listener callbacks run there and not on the download thread; messages that arrive while
		// the listener is null are dropped.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mProgressListener != null) {
				switch (msg.what) {
				case FAIL:
					// 下载失败
					mProgressListener.onFail((String) msg.obj);
					break;
				case SUCCESS:
					// 下载成功
					mProgressListener.onSuccess((String) msg.obj);
					break;
				case PROGRESS:
					// 更新进度
					long curSize = msg.getData().getLong(CUR_SIZE);
					long totalSize = msg.getData().getLong(TOTAL_SIZE);
					mProgressListener.onProgress(curSize, totalSize);
					break;

				default:
					break;
				}
			}
		}
	};

	/**
	 * Hook for subclasses; by default the messages from failed stream closes are discarded.
	 */
	protected void debug(String msg) {
		// 默认不输出日志
	}

	/**
	 * 构造方法
	 * 
	 * @param listener
	 */
	public FlowerVoiceDownload(IProgressListener listener) {
		mProgressListener = listener;
	}

	/**
	 * 启动下载过程worker线程
	 * 
	 * @param url
	 * @param file
	 */
	public void startDownload(final String url, final File file) {
		// Bad arguments are reported at once on the caller's thread and no thread is started;
		// otherwise onStart runs before the worker starts, so it comes before every later
		// callback.
		if (TextUtils.isEmpty(url) || file == null) {
			mProgressListener.onFail("null url or file");
		} else {
			mProgressListener.onStart();
			new Thread(new Runnable() {

				@Override
				public void run() {
					fetchFile(url, file);
				}
			}).start();
		}
	}

	/**
	 * 拉取文件，写入到本地文件中
	 * 
	 * @param url
	 * @param file
	 */
	private void fetchFile(String url, File file) {

		if (file == null) {
			return;
		}

		StringBuilder errorMsg = new StringBuilder();

		HttpURLConnection urlConnection = null;
		BufferedInputStream input = null;
		FileOutputStream fos = null;
		FileLock lock = null;
		// Reset at the start of each fetch so an earlier download's state does not carry over.
		mIsDisconnected = false;

		try {
			// The target is deleted and recreated so the download always writes into an empty file
			// instead of appending to old data.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();

			URL urlE = new URL(url);
			urlConnection = (HttpURLConnection) urlE.openConnection();
			InputStream in = urlConnection.getInputStream();
			input = new BufferedInputStream(in, 1024 * 8);

			long cur_size = 0;
			long last_notify_size = 0;
			// getContentLength returns -1 when the header is absent; the Content-Range total is
			// tried next, and if that also gives 0 the download still runs but sends no progress.
			long file_size = urlConnection.getContentLength();
			if (file_size <= 0) {
				file_size = getContentLength(urlConnection);
			}

			fos = new FileOutputStream(file.getPath());
			// tryLock returns null when another program holds a lock on the file; the else branch
			// then reports "file locked:" and no SUCCESS is sent.
			lock = fos.getChannel().tryLock();

			if ((lock != null) && (lock.isValid())) {

				int len = -1;
				byte[] data = new byte[1024 * 4];

				// read returns -1 at end of stream, which ends the loop.
				while ((len = input.read(data)) > 0) {
					if (mIsDisconnected) {
						fos.close();
						sendFailMessage("network disconnected");
					}
					fos.write(data, 0, len);

					if (file_size > 0) {
						cur_size += len;
						// 自上次通知后新下载的量超过总大小的1/16时通知一次进度
						if (((cur_size - last_notify_size) << 4) > file_size) {
							last_notify_size = cur_size;
							Bundle data_bundle = new Bundle();
							data_bundle.putLong(CUR_SIZE, cur_size);
							data_bundle.putLong(TOTAL_SIZE, file_size);

							Message msg = mProgressHandler.obtainMessage();
							msg.what = PROGRESS;
							msg.setData(data_bundle);
							mProgressHandler.sendMessage(msg);
						}
					}
				}

                lock.release();
                fos.close();
			} else {
				fos.close();
				sendFailMessage("file locked:" + file.getAbsolutePath());
				return;
			}

			// The absolute path is sent only after the lock is released and the stream is closed,
			// so the listener gets a complete file.
			Message msg = mProgressHandler.obtainMessage();
			msg.obj = file.getAbsolutePath();
			msg.what = SUCCESS;
			mProgressHandler.sendMessage(msg);

		} catch (FileNotFoundException e) {
			// HttpURLConnection throws FileNotFoundException when the server answers with an error
			// status such as 404; the empty file created above is removed before the failure is
			// reported.
			errorMsg.append("server file not found:").append(url);
			if (file.exists()) {
				file.delete();
			}
			sendFailMessage(errorMsg.toString());
		} catch (Exception e) {
			errorMsg.append("Exception:").append(e.getMessage());
			if (file.exists()) {
				file.delete();
			}
			sendFailMessage(errorMsg.toString());
		} finally {
            // Runs on every path: the connection is dropped first, then the input and output
            // streams are closed one by one so that one failure does not skip the others.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
					debug(e.getMessage());
					sendFailMessage(errorMsg.toString());
				}
			}

			if (fos != null) {
				try {
					// 关闭流的同时释放文件锁
					fos.close();
				} catch (Exception e) {
					debug(e.getMessage());
				}
			}
		}
	}

	/**
	 * 向ui线程发送失败消息
	 * 
	 * @param error
	 */
	private void sendFailMessage(String error) {
		// obtainMessage takes a pooled Message, and the handler delivers its text to onFail.
		Message msg = mProgressHandler.obtainMessage();
		msg.obj = error;
		msg.what = FAIL;
		mProgressHandler.sendMessage(msg);
	}

	/**
	 * 获取文件大小
	 * 
	 * @param urlConnection
	 * @return
	 */
	public static long getContentLength(HttpURLConnection urlConnection) {
		long contentLength = 0;
		// A header such as "bytes 0-99/1234" yields 1234, the part after the slash; a total that
		// is not a number, such as "*", is logged and 0 is returned.
		String contentRange = urlConnection.getHeaderField("Content-Range");
		if (!TextUtils.isEmpty(contentRange)) {
			String[] ranges = contentRange.split("/");
			try {
				contentLength = Long.parseLong(ranges[1]);
			} catch (NumberFormatException e) {
				Logger.d("debug",
						String.format(
								"The HttpResponse contains an invalid instance-length: %s",
								contentRange));
			}
		}
		return contentLength;
	}
}
