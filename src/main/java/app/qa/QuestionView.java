/*
 * Callbacks the presenter uses to deliver results to the list screen: a page of questions, delete
 * success, a vote increment at a position, and a question to edit.
 */
package app.qa;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;

import java.util.List;

public interface QuestionView extends BaseContract.View {
    void showQuestions(List<QuestionAnswer> questions, boolean isRefresh);

    void showDeleteSuccess();

    void updateUsefulVote(int position);

    void showDetail(QuestionAnswer question);
}
