/*
 * Shows a task's introduction text. It subscribes to the cached UserTaskVo for its task id through
 * GetUserTaskVoStore, and it also listens for a bus event that carries a new introduction string.
 * Both paths end in onTaskIntro, which writes the text into the layout's text view.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;

import nd.sdp.elearning.studytasks.module.UserTaskVo;
import nd.sdp.elearning.studytasks.store.GetUserTaskVoStore;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;

import rx.functions.Action1;

/**
 * 任务详情的“任务规范”页：显示任务说明，取自已载入的任务详情，详情再次载入时随事件更新
 */
public class TaskIntroFragment extends BaseFragment {

    /**
     * Filled from the "task_id" argument set in newInstance, so the key in both places must match.
     */
    @Restore("task_id")
    private String mTaskId;

    public static TaskIntroFragment newInstance(String userTaskId) {
        TaskIntroFragment fragment = new TaskIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putString("task_id", userTaskId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_intro_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Each UserTaskVo emitted for this task id replaces the shown text with that object's
        // introduction.
        GetUserTaskVoStore.get().bind(mTaskId).subscribe(new Action1<UserTaskVo>() {
            @Override
            public void call(UserTaskVo userTaskVo) {
                onTaskIntro(userTaskVo.getTaskIntro());
            }
        });
    }

    /**
     * Called both from the store subscription and by the event bus for
     * ELE_TASK_EVENT_SEND_TASK_INTRO. The text is only set while mRootView is non-null, so an
     * update without a root view is ignored.
     */
    @ReceiveEvents(name = "ELE_TASK_EVENT_SEND_TASK_INTRO")
    private void onTaskIntro(String taskIntro) {
        if (mRootView != null) {
            ((TextView) findViewCall(R.id.tv_task_intro)).setText(taskIntro);
        }
    }
}
