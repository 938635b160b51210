/*
 * Loads the feedback form models either from the network or from the local cache on an IO thread
 * and hands them to the view on the Android main thread. Before delivery, the first model gets a
 * required "feedback_type" item prepended whenever it carries feedback types. The single
 * mSubscription field prevents overlapping loads: both load methods return early while it is set,
 * and it is cleared when a stream ends or fails, or when the activity is destroyed. Submission
 * goes straight to the injected operator.
 */
package com.nd.android.sdp.userfeedback.ui.presenter.impl;

import com.nd.android.sdp.userfeedback.R;
import com.nd.android.sdp.userfeedback.di.Dagger;
import com.nd.android.sdp.userfeedback.ui.adapter.DisplayModel;
import com.nd.android.sdp.userfeedback.sdk.FeedbackOperator;
import com.nd.android.sdp.userfeedback.sdk.http.Item;
import com.nd.android.sdp.userfeedback.sdk.http.Model;
import com.nd.android.sdp.userfeedback.ui.presenter.FeedbackActivityPresenter;
import com.nd.ent.error.IError;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FeedbackActivityPresenterImpl implements FeedbackActivityPresenter {
	private static final String TAG = FeedbackActivityPresenterImpl.class.getSimpleName();

	private final FeedbackActivityPresenter.View mView;

	/**
	 * Non-null means a load is in flight, and any new onViewShow or onGetDataFromCache call is
	 * ignored until it is cleared.
	 */
	private Subscription mSubscription;

	@Inject
	FeedbackOperator mOperator;

	@Inject
	IError mError;

	public FeedbackActivityPresenterImpl(FeedbackActivityPresenter.View pView) {
		mView = pView;
		// Fills mOperator and mError. Both streams use them, so this must happen before either
		// load method is called.
		Dagger.instance.userFeedbackCmp().inject(this);
	}

	@Override
	public void onViewShow() {
		// A second call made while any load is pending is dropped, not queued.
		if (mSubscription != null)
			return;

		Observable<List<Model>> observable = Observable.create(new Observable.OnSubscribe<List<Model>>() {
			List<Model> models;
			@Override
			public void call(Subscriber<? super List<Model>> subscriber) {
				try {
					// A network failure returns right after onError, so onNext is never reached
					// with an unset models list.
					try {
						models = mOperator.getModels_net(mOperator.getOrgName(), mOperator.getCurrentUserOrgId());
					} catch (Exception e) {
						e.printStackTrace();
						subscriber.onError(e);
						return;
					}
					subscriber.onNext(models);
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				} finally {
					subscriber.onCompleted();
				}
			}
		});
		// The map step runs on the IO thread because it sits before observeOn. Example: if the
		// first model has feedback types ["a","b"], a required type-1 item with checks ["a","b"]
		// is inserted at index 0 of its item list. Any later models, an empty result, or null or
		// empty types pass through unchanged.
		mSubscription = observable.map(new Func1<List<Model>, List<Model>>() {
			@Override
			public List<Model> call(List<Model> pModels) {
				if (!pModels.isEmpty()) {
					Model model = pModels.get(0);

					List<String> feedbackType = model.getFeedbackType();
					if (feedbackType != null && !feedbackType.isEmpty()) {
						Item item = new Item();
						item.setSymbol("feedback_type");
						item.setIsFeedbackType(true);
						item.setChecks(feedbackType);
						item.setRequired(true);
						// The title comes from the application context, so no activity reference
						// is needed on the IO thread.
						item.setTitle(AppFactory.instance().getApplicationContext().getString(R.string.userfeedback_feedback_type));
						item.setType(1);

						List<Item> items = model.getItems();
						items.add(0, item);
					}
				}
				return pModels;
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<Model>>() {
					@Override
					public void onCompleted() {
						setSubscriptionNull();
					}

					@Override
					public void onError(Throwable e) {
						setSubscriptionNull();
						mView.showError(e);
						// After the error is shown, the view still gets an empty list, so it
						// always receives a setData call.
						mView.setData(new ArrayList<Model>());
					}

					@Override
					public void onNext(List<Model> pModels) {
						// Clears the guard on the first result, which lets a refresh start
						// immediately.
						setSubscriptionNull();
						mView.setData(pModels);
					}
				});
	}

	@Override
	public void onGetDataFromCache() {
		if (mSubscription != null)
			return;

		Observable<List<Model>> observable = Observable.create(new Observable.OnSubscribe<List<Model>>() {
			List<Model> models;
			@Override
			public void call(Subscriber<? super List<Model>> subscriber) {
				try {

					// The cache read also runs on the IO thread, and any exception it throws
					// becomes onError.
					models = mOperator.getModels_local();
					subscriber.onNext(models);
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				} finally {
					subscriber.onCompleted();
				}

			}
		});
		mSubscription = observable.map(new Func1<List<Model>, List<Model>>() {
			@Override
			public List<Model> call(List<Model> pModels) {
				if (!pModels.isEmpty()) {
					Model model = pModels.get(0);

					List<String> feedbackType = model.getFeedbackType();
					if (feedbackType != null && !feedbackType.isEmpty()) {
						Item item = new Item();
						item.setSymbol("feedback_type");
						item.setIsFeedbackType(true);
						item.setChecks(feedbackType);
						item.setRequired(true);
						item.setTitle(AppFactory.instance().getApplicationContext().getString(R.string.userfeedback_feedback_type));
						item.setType(1);

						List<Item> items = model.getItems();
						items.add(0, item);
					}
				}
				return pModels;
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<Model>>() {
					@Override
					public void onCompleted() {
						setSubscriptionNull();
					}

					@Override
					public void onError(Throwable e) {
						setSubscriptionNull();
						// IError turns the throwable into a user-facing hint for the view.
						String errorHint = mError.getErrorHint(e);
						mView.setDataFromCache(new ArrayList<Model>(), errorHint);
					}

					@Override
					public void onNext(List<Model> pModels) {
						// The guard is cleared here only through onCompleted or onError, not on
						// the result itself.
						mView.setDataFromCache(pModels, "");
					}
				});
	}

	private void setSubscriptionNull() {
		mSubscription = null;
	}

	@Override
	public void onActivityDestroy() {
		if (mSubscription != null) {
			// Stops delivery to a view that is being destroyed. The field is then cleared so a
			// later load is not blocked.
			mSubscription.unsubscribe();
			setSubscriptionNull();
		}
	}

	@Override
	public void submit(ArrayList<DisplayModel> pDisplayModels, String pId, String pContent, String pContact) {
		// Runs synchronously on the caller's thread, with no guard and no scheduler.
		mOperator.submit(pDisplayModels, pId, pContent, pContact);
	}
}
