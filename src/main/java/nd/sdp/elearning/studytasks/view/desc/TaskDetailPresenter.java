/*
 * Registers itself with the view in its constructor and holds no other state.
 */
package nd.sdp.elearning.studytasks.view.desc;

/**
 * 旧版任务详情：详情随页面的 arguments 而来，没有要取的数据
 */
public class TaskDetailPresenter implements TaskDetailContract.Presenter {

    public TaskDetailPresenter(TaskDetailContract.View view) {
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }
}
