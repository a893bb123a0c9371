/*
 * Presenter contract for the question screen: load specializations, featured questions,
 * answered-question pages and the notification count, and mark an answer useful.
 */
package app.melneza;

import com.sylerix.medihome.component.base.BaseContract;

public interface MelneZaPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void loadSpecializations();

    void loadTopQuestions();

    void loadQuestions(int page, String code, boolean isRefresh, boolean isShowSuggestion);

    void likeAnswer(String answerKey, int answerPosition);

    void loadNotificationCount();

}
