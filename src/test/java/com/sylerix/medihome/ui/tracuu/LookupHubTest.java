/*
 * Robolectric tests of the lookup hub. Before each test the setup makes a fresh install, takes the
 * shared server, saves a vaccination common setting parsed with Gson into AppPreferences and
 * starts the hub. The hub's cards open sub-screens as fragments in its content container: screen
 * waits until that container holds a fragment of the wanted class, and titleShowsWhole checks that
 * a header title is neither ellipsized nor taller than its view. The tests cover the article link,
 * the login prompt for a guest, saving a scanned health card to a chosen record and checking it on
 * the server, and the life-insurance provider list and a provider's detail.
 */
package com.sylerix.medihome.ui.tracuu;

import static com.sylerix.medihome.ui.Screens.content;
import static com.sylerix.medihome.ui.Screens.row;
import static com.sylerix.medihome.ui.Screens.shown;
import static com.sylerix.medihome.ui.Screens.start;
import static com.sylerix.medihome.ui.Screens.texts;
import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Layout;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.bottomsheet.hosokham.HoSoKhamBottomSheet;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.data.model.response.News;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.common.pdfview.PdfViewActivity;
import com.sylerix.medihome.ui.insurance.InsuranceCardTest;

import clinic.ClinicServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.binding.ActionRowBinding;
import app.binding.CardGridBinding;
import app.binding.CardPairBinding;
import app.binding.DialogButtonsBinding2;
import app.binding.ProgressListBinding2;
import app.binding.RecyclerProgressBinding;
import app.binding.RefreshListBinding4;
import app.binding.ToolbarButtonBinding;
import app.insurancecard.CardScanFragment;
import app.prefs.AppPreferences;
import healthcard.CardFragment;
import lifeinsurance.detail.ProviderDetailFragment;
import lifeinsurance.provider.ProviderListFragment;

/** The lookup hub opened from Home: a card read from its QR code, the life-insurance providers, the vaccination article, my packages for a user logged in. */
@RunWith(RobolectricTestRunner.class)
public class LookupHubTest {

    /**
     * Kept from the setup so tests can log in, add records and read saved cards on the same
     * server.
     */
    private ClinicServer server;
    private TraCuuActivity hub;

    @Before
    public void openTheHub() throws Exception {
        Screens.freshInstall();
        server = ClinicServer.shared();
        // The saved setting pairs the TIEM_CHUNG key with an article link; the vaccination card
        // later passes that key to the PDF screen.
        List<News> settings = new Gson().fromJson("[{\"key\":\"TIEM_CHUNG\",\"article_link\":\"https://medihome.example/tiem-chung.pdf\"}]",
                new TypeToken<List<News>>() { }.getType());
        AppPreferences.getInstance().saveCommonSettings(settings);
        // The hub starts last, after the common settings are saved.
        hub = start(TraCuuActivity.class, TraCuuActivity.newIntent(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theVaccinationCardOpensItsArticle() {
        CardGridBinding.bind(content(hub)).thirdCard.performClick();
        Intent article = shadowOf(hub).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), article.getComponent().getClassName());
        // The article screen receives the setting's key under KEY_COMMON rather than the link
        // itself.
        assertEquals("TIEM_CHUNG", article.getStringExtra("KEY_COMMON"));
    }

    @Test
    public void aGuestIsAskedToLogInBeforeTheirPackages() {
        ((View) Screens.find(content(hub), hub.getString(R.string.title_my_packages)).getParent()).performClick();
        shown(hub, ConfirmDialog.class);
        assertFalse(hub.isFinishing());
    }

    private <T extends Fragment> T screen(Class<T> type) {
        // Fragment changes land asynchronously, so the wait comes first; once it returns the cast
        // always succeeds.
        waitFor(() -> type.isInstance(hub.getSupportFragmentManager().findFragmentById(R.id.content)));
        return type.cast(hub.getSupportFragmentManager().findFragmentById(R.id.content));
    }

    /** The header's title shows whole beside both its words: no line of it cut short. */
    private void titleShowsWhole(int title) {
        TextView view = Screens.word(content(hub), hub.getString(title));
        Layout shown = view.getLayout();
        // An ellipsis count of 0 on every line means no characters were cut; the height check then
        // requires all lines to fit inside the view less its top and bottom padding.
        for (int line = 0; line < shown.getLineCount(); line++) {
            assertEquals(0, shown.getEllipsisCount(line));
        }
        assertTrue(shown.getHeight() <= view.getHeight() - view.getTotalPaddingTop() - view.getTotalPaddingBottom());
    }

    /**
     * Native graphics gives real text measurement, so the layout checks in titleShowsWhole,
     * readsTopDown and offTheEdges work on true sizes.
     */
    @Test
    @Config(qualifiers = "vi-w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCardReadInTheHubIsSavedToTheRecordPicked() {
        String phone = "0918500001";
        // Logged in before the record is added, so the record belongs to the account whose records
        // the picker lists.
        Screens.logIn(server, phone);
        JsonObject record = server.records.addRecord(phone, "Trần Thị Bình", "1985-07-12");
        CardGridBinding.bind(content(hub)).firstCard.performClick();
        // The second card of the pair leads to the card lookup and scan; the first leads to the
        // life-insurance providers, as the other test shows.
        CardPairBinding.bind(screen(CardScanFragment.class).requireView()).cardSecond.performClick();
        titleShowsWhole(R.string.title_card_lookup);
        // scan feeds InsuranceCardTest.CARD to the hub as the code read by the camera, and the
        // health card screen then shows its holder.
        InsuranceCardTest.scan(hub, InsuranceCardTest.CARD);
        ToolbarButtonBinding card = ToolbarButtonBinding.bind(screen(CardFragment.class).requireView());
        titleShowsWhole(R.string.label_card_health_care);
        assertEquals("Nguyễn Văn An", card.contentBinding.titleView.getText().toString());
        // the card reads its holder above Save card, which stands 16dp off the edges
        Screens.readsTopDown(card.getRoot(), "Nguyễn Văn An", hub.getString(R.string.action_save_card));
        Screens.offTheEdges(card.actionButton);

        card.actionButton.performClick();
        View picker = shown(hub, HoSoKhamBottomSheet.class).requireView();
        // Row 0 is the record added above, the only record of this account.
        View first = row(ProgressListBinding2.bind(picker).recyclerView, 0);
        // each sheet and dialog reads top down: the title above the records, the question above Cancel, the answer above OK
        Screens.readsTopDown(picker, hub.getString(R.string.title_choose_record), "Trần Thị Bình");
        first.performClick();
        View confirm = shown(hub, ConfirmDialog.class).requireView();
        Screens.readsTopDown(confirm, hub.getString(R.string.format_confirm_save_insurance, "Trần Thị Bình"), hub.getString(R.string.cancel));
        // secondButton confirms the save, after which the hub shows the saved alert.
        DialogButtonsBinding2.bind(confirm).secondButton.performClick();
        ActionRowBinding saved = ActionRowBinding.bind(shown(hub, AlertDialog.class).requireView());
        Screens.readsTopDown(saved.getRoot(), hub.getString(R.string.format_insurance_saved, "Trần Thị Bình"), hub.getString(R.string.app_ok));
        // The server now stores the scanned card number under the code of the record that was
        // picked.
        assertEquals("GD4797931234567", server.insurance.cardOf(record.get("code").getAsString()).get("code").getAsString());
    }

    @Test
    public void lifeInsuranceProvidersAreListedAndOneShowsItsProducts() {
        CardGridBinding.bind(content(hub)).firstCard.performClick();
        CardPairBinding.bind(screen(CardScanFragment.class).requireView()).cardFirst.performClick();
        RecyclerView providers = RefreshListBinding4.bind(screen(ProviderListFragment.class).requireView()).list;
        // The provider list loads from the server, so the test waits for a known provider before
        // counting exactly two rows.
        waitFor(() -> row(providers, "An Phúc Nhân Thọ") != null);
        assertEquals(2, providers.getAdapter().getItemCount());
        row(providers, "An Phúc Nhân Thọ").performClick();
        RecyclerProgressBinding detail = RecyclerProgressBinding.bind(screen(ProviderDetailFragment.class).requireView());
        // The provider's name appears as the detail toolbar's child at index 2.
        assertEquals("An Phúc Nhân Thọ", ((TextView) detail.toolbar.getChildAt(2)).getText().toString());
        assertEquals(2, detail.recyclerView.getAdapter().getItemCount());
        // Row 1 of the detail list holds exactly one text, the product's name.
        assertEquals(List.of("Tương Lai Vững Chắc"), texts(row(detail.recyclerView, 1)));
    }
}
