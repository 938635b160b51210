/*
 * Connects the study-task module to the app framework. goPage opens the task list activity when
 * the page name is tasklist, and getChannelFragment supplies the main fragment for the eforcelearn
 * channel. getPage returns null, so this component wraps no pages, and any other page name or
 * channel code is ignored.
 */
package nd.sdp.elearning.studytasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nd.sdp.android.module.mutual.common.IChannelHelper;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import nd.sdp.elearning.studytasks.view.main.MainActivity;
import nd.sdp.elearning.studytasks.view.main.MainFragment;

/**
 * 学习任务组件 com.nd.sdp.component.ele-compulsory-learning-business：页面 tasklist 为学习任务首页
 * （MainActivity，从别的页面打开，带返回）；学习首页的必修频道 eforcelearn 为其 MainFragment
 */
public class ElStudyTasksComponent extends ComponentBase implements IChannelHelper {

    public static final String CHANNEL_FORCE_LEARN = "eforcelearn";

    public static final String PAGE_TASK_LIST = "tasklist";

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (PAGE_TASK_LIST.equals(pageUri.getPageName())) {
            Intent intent = new Intent(context, MainActivity.class);
            // Marks the launch with page type 1 under MainActivity.PAGE_TYPE_KEY.
            intent.putExtra(MainActivity.PAGE_TYPE_KEY, 1);
            // A non-Activity context, such as the application context, has no task to join, so
            // startActivity needs FLAG_ACTIVITY_NEW_TASK there.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public Fragment getChannelFragment(String channelCode) {
        return CHANNEL_FORCE_LEARN.equals(channelCode) ? MainFragment.newInstance() : null;
    }
}
