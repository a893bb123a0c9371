/*
 * Callbacks the presenter uses to hand results to the question screen: specializations, question
 * pages with refresh and suggestion flags, featured questions, the notification count and a
 * confirmed like.
 */
package app.melneza;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;
import com.sylerix.medihome.data.model.response.Specialization;

import java.util.List;

public interface MelneZaView extends BaseContract.View {

    void showSpecializations(List<Specialization> specializations);

    void showQuestions(List<QuestionAnswer> questions, boolean refresh, boolean suggestion);

    void showTopQuestions(List<QuestionAnswer> topQuestions);

    void showNotificationCount(int count);

    void onAnswerLiked(int position);

}
