/*
 * Exercises the patient's question-and-answer flow against the shared clinic server, each test
 * starting from a fresh install with its own phone number and one patient record. Questions are
 * seeded either through the app's own API helper, which blocks until the server returns the key,
 * or asked through the form, and the server answers them under a doctor code. The tests then drive
 * MainActivity's question tab, MelneZaActivity's list, detail and search screens, and
 * HoSoKhamActivity's form. Started activities are followed from their recorded intents with opened
 * and next, or through AppHost. Each test checks both the screens and the questions the server
 * stored.
 */
package app.melneza;

import static com.sylerix.medihome.ui.Screens.content;
import static com.sylerix.medihome.ui.Screens.find;
import static com.sylerix.medihome.ui.Screens.finish;
import static com.sylerix.medihome.ui.Screens.next;
import static com.sylerix.medihome.ui.Screens.root;
import static com.sylerix.medihome.ui.Screens.row;
import static com.sylerix.medihome.ui.Screens.shown;
import static com.sylerix.medihome.ui.Screens.start;
import static com.sylerix.medihome.ui.Screens.texts;
import static com.sylerix.medihome.ui.Screens.toast;
import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.ListBottomSheet;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.common.hosokham.HoSoKhamActivity;
import com.sylerix.medihome.ui.common.slideimage.SlideImageActivity;
import com.sylerix.medihome.ui.common.specialization.DoctorSpecializationActivity;
import com.sylerix.medihome.ui.home.MainActivity;
import com.sylerix.medihome.ui.home.melneza.MelneZaActivity;

import clinic.ClinicServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.binding.ActionButtonsBinding2;
import app.binding.ActionRowBinding;
import app.binding.FormListBinding;
import app.binding.FormPageBinding;
import app.binding.ListScreenBinding;
import app.binding.MainNavBinding;
import app.binding.PhotoDetailBinding;
import app.binding.ProfileItemBinding;
import app.binding.ShimmerListBinding2;
import questionedit.QuestionEditFragment;
import unnamed.StoreProvider;

/**
 * Questions to doctors: asked with images for a patient record from the Q&A tab, answered by a
 * doctor, read with the related questions, voted useful, searched, withdrawn to be edited and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class AskDoctorsTest {

    /**
     * Shared across tests, so each test signs in a phone of its own and reads only that phone's
     * questions with mine.
     */
    private ClinicServer server;

    @Before
    public void freshInstall() throws Exception {
        server = ClinicServer.shared();
        Screens.freshInstall();
    }

    /** A signed-in user with one patient record. */
    private PatientRecord signedInWithRecord(String phone) {
        Screens.logIn(server, phone);
        // The server returns the record it added as JSON; Gson maps it onto PatientRecord so that
        // ask can pass it to the API.
        return new Gson().fromJson(server.records.addRecord(phone, "NGUYEN VAN AN", "1990-03-25"), PatientRecord.class);
    }

    private static String ask(PatientRecord record, String content) {
        // blockingGet waits on the test thread for the request to finish; the question key it
        // returns is what server.questions.answer needs.
        return new StoreProvider().getApiHelper().askQuestion(record, content).blockingGet().getQuestionKey();
    }

    /** The screen the activity (or its fragment) starts without asking a result. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Takes the next recorded start, so each call consumes one; checking its class before
        // starting gives a clear failure when a different screen opened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static ShimmerListBinding2 questionsTab(MainActivity main) {
        MainNavBinding navigation = MainNavBinding.bind(root(main));
        // TAB_QUESTION is a menu position; selecting its item id switches tabs as a tap would,
        // after which MelneZaFragment is the shown fragment.
        navigation.bottomNavigation.setSelectedItemId(navigation.bottomNavigation.getMenu().getItem(MainActivity.TAB_QUESTION).getItemId());
        return ShimmerListBinding2.bind(shown(main, MelneZaFragment.class).requireView());
    }

    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 PNG in the cache directory; its absolute path is what the picker result
            // below carries under KEY_DATA.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void asksWithTwoImagesForARecordThenReadsTheDoctorsAnswerAndVotesItUseful() throws Exception {
        signedInWithRecord("0915000001");
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication()));
        ShimmerListBinding2 tab = questionsTab(main);

        // asking, by a touch on the word once the tab's first-use tip is closed: the one record opens the question
        // form, the picker hands back two pictures
        String tip = main.getString(R.string.title_notification) + "\n" + main.getString(R.string.content_notification);
        // The tip reads as a single text, its title and content joined by a newline, and it may
        // appear after the tab does, hence the wait.
        waitFor(() -> find(root(main).getRootView(), tip) != null);
        Screens.touch(find(root(main).getRootView(), tip));
        Screens.touch(Screens.word(tab.getRoot(), main.getString(R.string.action_ask_question)));
        HoSoKhamActivity asking = opened(main, HoSoKhamActivity.class);
        FormPageBinding form = FormPageBinding.bind(shown(asking, QuestionEditFragment.class).requireView());
        // With one record, the form is already set to it and shows its name in hintText.
        assertEquals("NGUYEN VAN AN", form.hintText.getText().toString());
        Screens.field(form.getRoot(), main.getString(R.string.hint_question)).setText("Tôi bị ho khan về đêm đã hai tuần");
        // the form reads for whom, the question, its pictures, then Send
        Screens.readsTopDown(form.getRoot(), "NGUYEN VAN AN", "Tôi bị ho khan về đêm đã hai tuần", main.getString(R.string.action_add_image),
                main.getString(R.string.button_send_question));
        form.picker.findViewById(R.id.biv_add_image).performClick();
        // The picker is started for a result; receiveResult hands the asking activity the two
        // paths as if the picker had returned them.
        Intent picking = shadowOf(asking).getNextStartedActivityForResult().intent;
        ArrayList<String> pictures = new ArrayList<>(List.of(picture("a.png"), picture("b.png")));
        shadowOf(asking).receiveResult(picking, Activity.RESULT_OK, new Intent().putExtra("KEY_DATA", pictures));
        form.button.performClick();
        // Sending first asks for confirmation in an AlertDialog; its action button confirms, and
        // the asking screen then finishes.
        ActionRowBinding.bind(shown(asking, AlertDialog.class).requireView()).actionButton.performClick();
        waitFor(asking::isFinishing);

        // mine lists this phone's questions; the one just sent is the only one.
        JsonObject asked = server.questions.mine("0915000001").get(0);
        assertEquals("Tôi bị ho khan về đêm đã hai tuần", asked.get("question_content").getAsString());
        assertEquals("NGUYEN VAN AN", asked.getAsJsonObject("question_by").get("patient_name").getAsString());
        // Both picked pictures were stored with the question.
        assertEquals(2, asked.getAsJsonArray("images").size());

        // a doctor answers: the tab, pulled to refresh, lists it and counts it new; my questions show it
        server.questions.answer(asked.get("question_key").getAsString(), "BS001", "Uống nhiều nước ấm và đi khám nếu sốt.");
        // Calling onRefresh directly runs the pull-to-refresh reload.
        shown(main, MelneZaFragment.class).onRefresh();
        // helpButton's text is the count of new answers, here one.
        waitFor(() -> "1".equals(tab.helpButton.getText()));
        // the featured question reads its words, who asked, then its useful votes
        Screens.readsTopDown(tab.gridView, "Tôi bị ho khan về đêm đã hai tuần", "NGUYEN VAN AN - 1990", main.getString(R.string.vote));
        assertTrue(texts(tab.listView).contains("Uống nhiều nước ấm và đi khám nếu sốt."));
        Screens.touch(Screens.word(tab.getRoot(), main.getString(R.string.action_my_questions)));
        MelneZaActivity mine = next(main, MelneZaActivity.class);
        waitFor(() -> find(content(mine), "Uống nhiều nước ấm và đi khám nếu sốt.") != null);
        // its row reads the question, who asked, the answer, then Options
        Screens.readsTopDown(row(content(mine), "Tôi bị ho khan về đêm đã hai tuần"), "Tôi bị ho khan về đêm đã hai tuần", "NGUYEN VAN AN - 1990",
                "Uống nhiều nước ấm và đi khám nếu sốt.", main.getString(R.string.action_options));

        // its detail: the answer and its doctor, marked read, voted useful
        row(content(mine), "Tôi bị ho khan về đêm đã hai tuần").performClick();
        MelneZaActivity detail = next(mine, MelneZaActivity.class);
        // Binds the detail screen's views to read the answer, the doctor and the vote.
        PhotoDetailBinding shownDetail = PhotoDetailBinding.bind(content(detail));
        waitFor(() -> shownDetail.descriptionText.getText().toString().equals("Uống nhiều nước ấm và đi khám nếu sốt."));
        // The subtitle shows the answering doctor's name.
        assertEquals("Nguyễn Văn An", shownDetail.subtitleText.getText().toString());
        // Opening the detail makes the app mark the answer read on the server.
        waitFor(() -> server.questions.mine("0915000001").get(0).getAsJsonObject("answer").get("read").getAsBoolean());
        // A click on backButton casts one useful vote: the server's count becomes 1 and the label
        // becomes vote_x formatted with 1.
        shownDetail.backButton.performClick();
        waitFor(() -> server.questions.mine("0915000001").get(0).getAsJsonObject("answer").get("answer_useful_vote").getAsInt() == 1);
        waitFor(() -> detail.getString(R.string.vote_x, 1).equals(shownDetail.backButton.getText().toString()));

        // its pictures full screen
        shownDetail.photoPager.getChildAt(0).performClick();
        // The first picture opens the full-screen viewer at position 1 of the 2 pictures.
        SlideImageActivity slide = next(detail, SlideImageActivity.class);
        assertTrue(texts(root(slide)).contains("1/2"));
    }

    /** On the start's 360x640 screen the page of a question with no photos ends in its related questions, opened from their heading. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aQuestionsPageShowsTheRelatedQuestions() {
        PatientRecord record = signedInWithRecord("0915000006");
        // Both questions belong to one record and are answered by BS001; the second one's page
        // lists the first under its related questions.
        server.questions.answer(ask(record, "Tôi bị ho khan về đêm"), "BS001", "Uống nhiều nước ấm.");
        server.questions.answer(ask(record, "Tôi bị đau họng khi nuốt"), "BS001", "Súc miệng nước muối ấm.");
        Screens.online();
        AppHost host = new AppHost();
        // Opens the user's question history directly.
        host.open(MelneZaActivity.newHistoryIntent(RuntimeEnvironment.getApplication()));
        host.tap("Tôi bị đau họng khi nuốt");
        host.waitForText("Súc miệng nước muối ấm.");
        host.tap(host.string(R.string.label_related_questions));
        host.waitForText("Tôi bị ho khan về đêm");
        host.close();
    }

    @Test
    public void searchesAnsweredQuestionsByKeywordAndBySpecialty() {
        PatientRecord record = signedInWithRecord("0915000002");
        server.questions.answer(ask(record, "Con tôi ho có đờm"), "BS002", "Cho bé uống đủ nước.");
        server.questions.answer(ask(record, "Tôi ho và hồi hộp khi leo cầu thang"), "BS003", "Nên đo điện tim.");
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication()));
        // The search field on the tab opens MelneZaActivity as a search screen.
        questionsTab(main).searchLayout.performClick();
        MelneZaActivity search = opened(main, MelneZaActivity.class);
        FormListBinding form = FormListBinding.bind(content(search));

        Screens.field(form.getRoot(), search.getString(R.string.hint_search_question)).setText("ho");
        // the search runs once typing pauses for a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "ho" occurs in both seeded questions, so both are found.
        waitFor(() -> find(form.recyclerFirst, "Tôi ho và hồi hộp khi leo cầu thang") != null);
        assertTrue(texts(form.recyclerFirst).contains("Con tôi ho có đờm"));
        // the screen reads the words searched, the specialty and its chips, then the questions found
        Screens.readsTopDown(form.getRoot(), "ho", search.getString(R.string.label_specialty), "Nội khoa", "Con tôi ho có đờm");

        form.button.performClick();
        // The specialty button opens the specialty list, which loads before its rows can be found.
        DoctorSpecializationActivity specialties = next(search, DoctorSpecializationActivity.class);
        waitFor(() -> find(root(specialties), "Tim mạch") != null);
        // the specialties' filter clears by a touch on the clear control's word
        EditText filter = ListScreenBinding.bind(root(specialties)).editText;
        filter.setText("Nhi");
        // Runs 100 ms of the main looper's clock so the filter's pending work is done before the
        // clear word is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.touch(Screens.word(root(specialties), search.getString(R.string.button_clear_text)));
        assertEquals("", filter.getText().toString());
        row(root(specialties), "Tim mạch").performClick();
        // Finishing the list returns the chosen specialty to the search, which then keeps only the
        // question answered under it.
        finish(specialties, search);
        waitFor(() -> find(form.recyclerFirst, "Con tôi ho có đờm") == null);
        assertTrue(texts(form.recyclerFirst).contains("Tôi ho và hồi hộp khi leo cầu thang"));

        // the typed words clear by a touch on the clear control's word
        Screens.touch(Screens.word(form.getRoot(), search.getString(R.string.button_clear_text)));
        // The clear word empties the search field itself.
        assertEquals("", form.editText.getText().toString());
    }

    /** A search that finds nothing after one that found a question shows the empty state alone. */
    @Test
    public void aSearchThatFindsNothingShowsTheEmptyStateAlone() {
        PatientRecord record = signedInWithRecord("0915000007");
        // One answered question, so the first search has a result to show.
        server.questions.answer(ask(record, "Tôi bị ho khan về đêm"), "BS001", "Uống nhiều nước ấm.");
        Screens.online();
        AppHost host = new AppHost();
        host.open(MelneZaActivity.newSearchIntent(RuntimeEnvironment.getApplication()));
        FormListBinding form = FormListBinding.bind(content(host.waitFor(MelneZaActivity.class)));
        form.editText.setText("ho");
        host.waitForText("Tôi bị ho khan về đêm");
        // Text matching no question replaces the earlier result, so the old row must be gone and
        // not just followed by the empty state.
        form.editText.setText("zzqx wheeze");
        host.waitForText(host.string(R.string.title_no_question));
        assertFalse(host.shows("Tôi bị ho khan về đêm"));
        host.close();
    }

    @Test
    public void withdrawsAQuestionToEditItAndDeletesAnother() {
        PatientRecord record = signedInWithRecord("0915000003");
        // Two unanswered questions for one record; an unanswered question can be withdrawn to the
        // form.
        ask(record, "Tôi bị đau đầu");
        ask(record, "Tôi bị mất ngủ");
        MelneZaActivity mine = start(MelneZaActivity.class, MelneZaActivity.newHistoryIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> find(content(mine), "Tôi bị mất ngủ") != null);

        // withdrawn to the form, edited and sent again: the row's options open by a touch on their word
        Screens.touch(Screens.word(row(content(mine), "Tôi bị mất ngủ"), mine.getString(R.string.action_options)));
        View menu = shown(mine, ListBottomSheet.class).requireView();
        waitFor(() -> find(menu, mine.getString(R.string.action_edit)) != null);
        // Edit opens QuestionEditFragment in this activity, filled with the question's text.
        row(menu, mine.getString(R.string.action_edit)).performClick();
        FormPageBinding form = FormPageBinding.bind(shown(mine, QuestionEditFragment.class).requireView());
        assertEquals("Tôi bị mất ngủ", form.input.getText().toString());
        form.input.setText("Tôi bị mất ngủ từ khi đổi ca làm");
        form.button.performClick();
        // Sending an edit asks for confirmation, as asking does.
        ActionRowBinding.bind(shown(mine, AlertDialog.class).requireView()).actionButton.performClick();
        // Waits until the server holds the new text; the edit changes the question in place, since
        // after the delete below only one question is left.
        waitFor(() -> server.questions.mine("0915000003").get(0).get("question_content").getAsString().equals("Tôi bị mất ngủ từ khi đổi ca làm"));

        // the other deleted after the confirmation
        waitFor(() -> find(content(mine), "Tôi bị mất ngủ từ khi đổi ca làm") != null);
        // avatarButton on a row opens the same options sheet as its Options word.
        ProfileItemBinding.bind(row(content(mine), "Tôi bị đau đầu")).avatarButton.performClick();
        View menuAgain = shown(mine, ListBottomSheet.class).requireView();
        waitFor(() -> find(menuAgain, mine.getString(R.string.action_delete)) != null);
        row(menuAgain, mine.getString(R.string.action_delete)).performClick();
        // secondButton confirms the delete.
        ActionButtonsBinding2.bind(shown(mine, ConfirmBottomSheet.class).requireView()).secondButton.performClick();
        // The server drops the question first; the list loses its row after that.
        waitFor(() -> server.questions.mine("0915000003").size() == 1);
        waitFor(() -> find(content(mine), "Tôi bị đau đầu") == null);
        assertTrue(texts(content(mine)).contains("Tôi bị mất ngủ từ khi đổi ca làm"));
    }

    @Test
    public void anAnsweredQuestionCannotBeWithdrawn() {
        PatientRecord record = signedInWithRecord("0915000005");
        // Answered right away, before the history screen loads.
        server.questions.answer(ask(record, "Tôi bị đau lưng"), "BS001", "Nên tập vật lý trị liệu.");
        MelneZaActivity mine = start(MelneZaActivity.class, MelneZaActivity.newHistoryIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> find(content(mine), "Tôi bị đau lưng") != null);

        ProfileItemBinding.bind(row(content(mine), "Tôi bị đau lưng")).avatarButton.performClick();
        View menu = shown(mine, ListBottomSheet.class).requireView();
        waitFor(() -> find(menu, mine.getString(R.string.action_edit)) != null);
        row(menu, mine.getString(R.string.action_edit)).performClick();
        // Editing an answered question shows a toast instead of the form.
        waitFor(() -> toast() != null);
        assertEquals(mine.getString(R.string.error_question_answered), toast());
        // No QuestionEditFragment was added to the activity.
        assertTrue(mine.getSupportFragmentManager().getFragments().stream().noneMatch(QuestionEditFragment.class::isInstance));
    }

    @Test
    public void anEmptyQuestionIsRefusedWithTheFormsMessage() {
        signedInWithRecord("0915000004");
        HoSoKhamActivity asking = start(HoSoKhamActivity.class, HoSoKhamActivity.createTitledListIntent(RuntimeEnvironment.getApplication()));
        FormPageBinding form = FormPageBinding.bind(shown(asking, QuestionEditFragment.class).requireView());
        // Spaces alone count as empty: the form refuses the question, sends nothing and stays
        // open.
        Screens.field(form.getRoot(), asking.getString(R.string.hint_question)).setText("   ");
        form.button.performClick();
        waitFor(() -> toast() != null);
        // The toast is validator_required formatted with the content label.
        assertEquals(asking.getString(R.string.validator_required, asking.getString(R.string.hoid_content_empty_error)), toast());
        assertTrue(server.questions.mine("0915000004").isEmpty());
        assertFalse(asking.isFinishing());
    }
}
