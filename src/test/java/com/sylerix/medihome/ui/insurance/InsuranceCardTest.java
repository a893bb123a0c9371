package com.sylerix.medihome.ui.insurance;

import static com.sylerix.medihome.ui.Screens.content;
import static com.sylerix.medihome.ui.Screens.find;
import static com.sylerix.medihome.ui.Screens.finish;
import static com.sylerix.medihome.ui.Screens.next;
import static com.sylerix.medihome.ui.Screens.shown;
import static com.sylerix.medihome.ui.Screens.start;
import static com.sylerix.medihome.ui.Screens.texts;
import static com.sylerix.medihome.ui.Screens.waitFor;
import static com.sylerix.medihome.ui.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.bottomsheet.QrCodeBottomSheet;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.common.qrscan.QrActivity;
import com.sylerix.medihome.ui.datlich.bhyt.DatLichBhytActivity;
import com.sylerix.medihome.ui.quanlyhoso.QuanLyHoSoActivity;
import com.widget.IconTextView;

import clinic.ClinicServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.binding.ActionRowBinding;
import app.binding.DialogButtonsBinding2;
import app.binding.IconMenuBinding;
import app.binding.LabelItemBinding;
import app.binding.TabPagerBinding;
import app.binding.ToolbarFormBinding2;
import app.binding.ToolbarLayoutBinding;
import app.insurance.InsuranceCardFragment;

/** The health-insurance card: read from its QR code, shown, saved to a patient record (its card tab, or during booking). */
@RunWith(RobolectricTestRunner.class)
public class InsuranceCardTest {

    /** The QR text of a card as the stand-in reads it (code|name|dob|gender|address|clinic|from|to|$). */
    public static final String CARD = "GD4797931234567|Nguyễn Văn An|01/02/1990|1|12 Lê Lợi, Hà Nội|01-001|01/01/2025|31/12/2025|$";

    /**
     * Static, so it keeps counting across the test instances of one run; each setup bumps it
     * first, giving every test its own phone on the shared server, e.g. the first test logs in as
     * 0917500001.
     */
    private static int patients;
    private final Context app = RuntimeEnvironment.getApplication();
    private ClinicServer server;
    private JsonObject record;
    /**
     * Set by cardTab and read by the test after it; it stays null in tests that never call
     * cardTab.
     */
    private QuanLyHoSoActivity detail;

    @Before
    public void logInWithARecord() throws Exception {
        Screens.freshInstall();
        server = ClinicServer.shared();
        String phone = String.format("09175%05d", ++patients);
        Screens.logIn(server, phone);
        // The returned JSON is kept for two uses: Gson turns it into the PatientRecord the
        // screens' intents take, and its "code" is the key the server files the card under.
        record = server.records.addRecord(phone, "Nguyễn Văn An", "1990-02-01");
    }

    /** What the camera scan of this text hands back to the screen that opened the scanner. */
    public static void scan(Activity from, String text) {
        // The scanner must already have been launched from the given screen, by a tap or by that
        // screen opening it itself, before scan is called.
        QrActivity scanner = next(from, QrActivity.class);
        // The null raw bytes, points, source data and image path leave only the text and the QR
        // format in the result the opener parses.
        scanner.setResult(Activity.RESULT_OK, CaptureManager.resultIntent(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null), null));
        // The result is set before finish so it travels back to the opener when the scanner
        // closes.
        scanner.finish();
        finish(scanner, from);
    }

    /** The value a row of the card shows. */
    private static String value(IconTextView row) {
        // Reads the row's second child, index 1, as its value; a row whose children are reordered
        // would yield the wrong text or a cast failure.
        return ((TextView) row.getChildAt(1)).getText().toString();
    }

    /** The record's screen (as Home and the Account tab open it) on its card tab. */
    private ToolbarLayoutBinding cardTab() {
        detail = start(QuanLyHoSoActivity.class, QuanLyHoSoActivity.createIntent(app, new Gson().fromJson(record, PatientRecord.class)));
        // Page 2 is the card tab; passing false skips the smooth scroll, so the tab's fragment is
        // shown at once.
        TabPagerBinding.bind(content(detail)).viewPager.setCurrentItem(2, false);
        ToolbarLayoutBinding tab = ToolbarLayoutBinding.bind(shown(detail, InsuranceCardFragment.class).requireView());
        // Loading is over either way: the no-card title appears when there is no card, and the
        // toolbar title gets text when there is one.
        waitFor(() -> texts(tab.getRoot()).contains(app.getString(R.string.title_no_insurance_card)) || tab.titleBar.titleView.length() > 0);
        return tab;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCardScannedOnTheRecordsCardTabIsSavedAndShownThere() {
        ToolbarLayoutBinding tab = cardTab();
        // no card yet: the tab offers a scan
        find(tab.statusLayout, detail.getString(R.string.action_scan_card)).performClick();
        scan(detail, CARD);
        // The confirm dialog's second button lets the save go ahead; the alert that follows
        // carries the saved message naming the record's holder.
        DialogButtonsBinding2.bind(shown(detail, ConfirmDialog.class).requireView()).secondButton.performClick();
        ActionRowBinding saved = ActionRowBinding.bind(shown(detail, AlertDialog.class).requireView());
        assertEquals(detail.getString(R.string.format_insurance_saved, "Nguyễn Văn An"), saved.subtitle.getText().toString());
        // The server files the card under the record's "code", not its "id".
        assertEquals("GD4797931234567", server.insurance.cardOf(record.get("code").getAsString()).get("code").getAsString());

        // the record's screen opened again reads the card on its tab
        AppHost host = new AppHost();
        // A second host opens the screen anew, so the card shown comes from a fresh load of the
        // screen.
        host.open(QuanLyHoSoActivity.createIntent(app, new Gson().fromJson(record, PatientRecord.class)));
        host.tap(app.getString(R.string.tab_insurance_card));
        host.see("12 Lê Lợi, Hà Nội");
        host.see("31/12/2025");
        // a row's caption and value stand 16dp off the screen's edges
        Screens.offTheEdges((View) Screens.word(host.top().getWindow().getDecorView(), app.getString(R.string.label_address)).getParent());
        // the QR enlarged shows whole, above the screen's bottom edge, and closes by its word
        host.tap(app.getString(R.string.action_show_qr));
        String close = app.getString(R.string.button_close);
        // dialogShows returns the dialog's texts, so the check asserts that the sheet carries a
        // Close word.
        assertTrue(host.dialogShows(close).contains(close));
        View qr = LabelItemBinding.bind(shown((FragmentActivity) host.top(), QrCodeBottomSheet.class).requireView()).iconImage;
        Rect seen = new Rect();
        // Shown whole means the visible rect is as tall as the view and the view has a positive
        // height; a clipped or zero-height image fails.
        assertTrue(qr.getGlobalVisibleRect(seen) && seen.height() == qr.getHeight() && qr.getHeight() > 0);
        Screens.touch(Screens.word(qr.getRootView(), close));
        // getLatestDialog still returns the dismissed sheet, so isShowing being false proves the
        // touch closed it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the card's benefits (level 4 of its code) open in a note
        host.see(app.getString(R.string.label_card_benefit));
        host.tap(app.getString(R.string.label_card_benefit));
        // and the note closes by its shown word, as every sheet's Close
        assertTrue(host.dialogShows("Mức hưởng 80% chi phí khám chữa bệnh").contains(close));
        Screens.touch(Screens.word(ShadowDialog.getLatestDialog().getWindow().getDecorView(), close));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the card scans again by a touch on the scan's shown word
        host.see(app.getString(R.string.all_qr));
        Screens.touch(Screens.word(host.top().getWindow().getDecorView(), app.getString(R.string.all_qr)));
        host.waitFor(QrActivity.class);
        // This test builds its own host and the class has no teardown, so the host is closed here.
        host.close();
    }

    @Test
    public void duringBookingTheScannedCardIsSavedToTheRecordAndHandedBack() {
        DatLichBhytActivity booking = start(DatLichBhytActivity.class,
                DatLichBhytActivity.createBhytIntent(app, new Gson().fromJson(record, PatientRecord.class)));
        // the record has no card yet: the scanner opens by itself
        scan(booking, CARD);
        ToolbarFormBinding2 screen = ToolbarFormBinding2.bind(content(booking));
        IconMenuBinding card = screen.includedLayout;
        // The card rows fill in only after the scan result is handled, so the test waits for the
        // title before reading any row.
        waitFor(() -> card.titleView.getText().length() > 0);
        assertEquals("Nguyễn Văn An", card.titleView.getText().toString());
        assertEquals("GD4797931234567", value(card.secondIcon));
        assertEquals("31/12/2025", value(card.eighthIcon));
        // This row shows a clinic name that the QR text itself does not carry; the QR holds only
        // the clinic's code.
        assertEquals("Phòng khám Đa khoa MediHome Hà Nội", value(card.sixthIcon));

        screen.submitButton.performClick();
        waitFor(booking::isFinishing);
        // The booking screen finishes with the card as a Serializable under KEY_ITEM in its result
        // intent.
        HealthInsuranceCard handedBack = (HealthInsuranceCard) shadowOf(booking).getResultIntent().getSerializableExtra("KEY_ITEM");
        assertEquals("GD4797931234567", handedBack.getCode());
        // Besides the parsed fields, the server keeps the raw QR text exactly as scanned.
        assertEquals(CARD, server.insurance.cardOf(record.get("code").getAsString()).get("raw").getAsString());
    }

    @Test
    public void aQrCodeThatIsNotACardCannotBeReadAndTheTabStillOffersTheScan() {
        // This test goes through AppHost without cardTab, so it sets the network online itself.
        Screens.online();
        AppHost host = new AppHost();
        host.open(QuanLyHoSoActivity.createIntent(app, new Gson().fromJson(record, PatientRecord.class)));
        host.tap(app.getString(R.string.tab_insurance_card));
        host.tap(app.getString(R.string.action_scan_card));
        QrActivity scanner = host.waitFor(QrActivity.class);
        // A URL is a valid QR read in the right format but not a card, so the failure comes from
        // reading the text, not from the scanner.
        scanner.setResult(Activity.RESULT_OK, CaptureManager.resultIntent(new BarcodeResult(
                new Result("https://medihome.example/khuyen-mai", null, null, BarcodeFormat.QR_CODE), null), null));
        scanner.finish();
        host.waitFor(QuanLyHoSoActivity.class);
        waitFor(() -> app.getString(R.string.error_insurance_server).equals(toast()));
        // Nothing is stored for the record when the text is refused.
        assertNull(server.insurance.cardOf(record.get("code").getAsString()));
        // the tab keeps its no-card state, which offers the scan again
        host.waitForText(app.getString(R.string.title_no_insurance_card));
        host.tap(app.getString(R.string.action_scan_card));
        host.waitFor(QrActivity.class);
        host.close();
    }
}
