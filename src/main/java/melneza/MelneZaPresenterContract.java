/*
 * Lists the requests the search screen makes of its presenter; each result comes back through the
 * matching MelneZaViewContract callback.
 */
package melneza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylerix.medihome.component.base.BaseContract;

public interface MelneZaPresenterContract<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void loadAnswers(@NonNull final String query, final int mode, @Nullable final String specialization);

    void loadSpecializations();

    void loadSuggestions();

    void likeAnswer(final String answerKey, final int position);
}
