/*
 * List kinds that pick both what a list loads and how its rows react to clicks.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

/**
 * 列表的种类：任务列表 TODO（进行中）、DONE（已结束）；子任务列表 NOTEND（进行中）、ENDED（已结束）、ORDERED（定序任务）
 */
public enum ETaskType {
    TODO, DONE, NOTEND, ENDED, ORDERED
}
