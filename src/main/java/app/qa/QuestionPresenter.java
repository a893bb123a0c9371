/*
 * Actions the list screen asks of its presenter: paged loading, delete, withdraw, and liking an
 * answer by list position.
 */
package app.qa;

import com.sylerix.medihome.component.base.BaseContract;

public interface QuestionPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void loadQuestions(int page, boolean isRefresh);

    void deleteQuestion(String questionKey);

    void withdrawQuestion(String questionKey);

    void likeAnswer(String answerKey, int position);
}
