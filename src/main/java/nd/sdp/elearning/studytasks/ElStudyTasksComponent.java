package nd.sdp.elearning.studytasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import nd.sdp.elearning.studytasks.view.main.MainActivity;

/**
 * 学习任务组件 com.nd.sdp.component.ele-compulsory-learning-business：页面 tasklist 为学习任务首页
 * （MainActivity，从别的页面打开，带返回）
 */
public class ElStudyTasksComponent extends ComponentBase {

    public static final String PAGE_TASK_LIST = "tasklist";

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (PAGE_TASK_LIST.equals(pageUri.getPageName())) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra(MainActivity.PAGE_TYPE_KEY, 1);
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
}
