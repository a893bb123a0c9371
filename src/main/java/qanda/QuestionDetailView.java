/*
 * Callbacks the presenter uses to push a loaded question, its related questions and a successful
 * like to the screen.
 */
package qanda;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;

import java.util.List;

public interface QuestionDetailView extends BaseContract.View {

    void showQuestion(QuestionAnswer question);

    void showRelatedQuestions(List<QuestionAnswer> questions);

    void onLikeSuccess();
}
