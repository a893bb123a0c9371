/*
 * Callbacks through which the search presenter hands over answer lists, the specialization list,
 * suggestion strings and the position of an answer whose vote succeeded.
 */
package melneza;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;
import com.sylerix.medihome.data.model.response.Specialization;

import java.util.List;

public interface MelneZaViewContract extends BaseContract.View {

    void showAnswers(@NonNull final List<QuestionAnswer> answers);

    void showSpecializations(@NonNull final List<Specialization> specializations);

    void showSuggestions(@NonNull final List<String> suggestions);

    void onUsefulVoteUpdated(int position);
}
