/*
 * Actions the question detail screen asks of its presenter: load a question normally or from
 * history, fetch related questions, mark items read, and like an answer.
 */
package qanda;

import com.sylerix.medihome.component.base.BaseContract;

public interface QuestionDetailPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void loadQuestion(String questionKey);

    void loadHistoryQuestion(String questionKey);

    void markAnswerRead(String answerKey);

    void loadRelatedQuestions(String category, String questionKey);

    void setRead(String questionKey);

    void likeAnswer(String answerKey);
}
