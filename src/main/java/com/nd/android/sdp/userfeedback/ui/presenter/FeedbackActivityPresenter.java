package com.nd.android.sdp.userfeedback.ui.presenter;

import com.nd.android.sdp.userfeedback.ui.adapter.DisplayModel;
import com.nd.android.sdp.userfeedback.sdk.http.Model;
import com.nd.ent.presenter.MVPView;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈界面 FeedbackActivity 的 presenter
 */
public interface FeedbackActivityPresenter {

	/**
	 * In the implementation these callbacks arrive on the Android main thread. After a server
	 * error, setData gets an empty list, never null.
	 */
	interface View extends MVPView{

		/**
		 * 从服务器端拉到数据后回调, 出错时传入空列表
		 *
		 * @param pModels 服务器端拉到的数据
		 */
		void setData(List<Model> pModels);

		/**
		 * 从本地缓存拉到数据后回调,
		 * 注意: 如果成功从缓存中拉取数据,则 pError=""
		 *
		 * @param pModels 拉到的数据
		 * @param pError  错误提示
		 */
		void setDataFromCache(List<Model> pModels, String pError);
	}

	/**
	 * 从服务器端拉取反馈模块数据
	 */
	void onViewShow();

	/**
	 * 从本地缓存中获取数据, 并且绘制到界面上
	 */
	void onGetDataFromCache();

	/**
	 * 若仍有未完成的数据拉取, 则取消订阅释放其资源
	 */
	void onActivityDestroy();

	/**
	 * 提交数据
	 */
	void submit(ArrayList<DisplayModel> pDisplayModels, String pId, String pContent, String pContact);
}
