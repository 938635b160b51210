/*
 * Presenter contract whose subscribe starts whatever loading the presenter does.
 */
package nd.sdp.elearning.studytasks.view.base;

public interface BasePresenter {

    void subscribe();
}
