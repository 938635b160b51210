/*
 * Declares what the activity UI component supplies: three presenters, plus field injection for
 * ActLocationPresenter. Its Builder binds the application, activity operator and location service
 * as ready instances, so the component builds none of them itself. DaggerLmsCmp implements this
 * contract.
 */
package com.nd.sdf.activityui.di.component;

import android.app.Application;

import com.nd.sdf.activity.service.lbs.ILBSService;
import com.nd.sdf.activityui.ui.presenter.ActActivityTypePresenter;
import com.nd.sdf.activityui.ui.presenter.ActLocationPresenter;
import com.nd.sdf.activityui.ui.presenter.ActServerTimePresenter;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 活动界面的组件：活动服务、定位服务与各业务控制器
 */
@Component
public interface LmsCmp {

    /**
     * For an ActLocationPresenter not obtained from actLocationPresenter(); fills in its injected
     * members.
     */
    void inject(ActLocationPresenter pPresenter);

    ActActivityTypePresenter actActivityTypePresenter();

    ActServerTimePresenter actServerTimePresenter();

    ActLocationPresenter actLocationPresenter();

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application pApplication);

        @BindsInstance
        Builder operator(IActivityOperator pOperator);

        @BindsInstance
        Builder lbsService(ILBSService pService);

        LmsCmp build();
    }
}
