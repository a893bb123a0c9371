/*
 * Follows the QR path of adding a record. The list's QR section and the card intro open
 * QrActivity, whose result goes back to the list, which then starts the add form filled from it. A
 * successful scan is produced by setting a zxing scan result on QrActivity, and a failed one by
 * handing the gallery picker a text file. logIn runs before each test: it resets the install and
 * logs in 0914000010 on the shared ClinicServer.
 */
package com.sylerix.medihome.ui.common.qrscan;

import static com.sylerix.medihome.ui.Screens.content;
import static com.sylerix.medihome.ui.Screens.finish;
import static com.sylerix.medihome.ui.Screens.next;
import static com.sylerix.medihome.ui.Screens.root;
import static com.sylerix.medihome.ui.Screens.shown;
import static com.sylerix.medihome.ui.Screens.start;
import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.bottomsheet.card.IntroCardBottomSheet;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.common.hoso.HoSoActivity;
import com.sylerix.medihome.ui.common.hosokham.HoSoKhamActivity;

import clinic.ClinicServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.binding.RegisterFormBinding;
import app.binding.ScannerBinding;
import app.binding.ShimmerListBinding;
import app.binding.ViewPagerIndicatorBinding;

/** A record added from the QR code on a patient's card: the scanner's text fills the form. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    private ClinicServer server;

    @Before
    public void logIn() throws Exception {
        server = ClinicServer.shared();
        Screens.freshInstall();
        Screens.logIn(server, "0914000010");
    }

    @Test
    public void theScannedTextFillsTheFormAndTheRecordIsSaved() {
        HoSoActivity records = start(HoSoActivity.class, HoSoActivity.newIntent(RuntimeEnvironment.getApplication()));
        // sectionThree is the list's QR entry, and the intro sheet's second button continues to
        // the scanner.
        ShimmerListBinding.bind(root(records)).sectionThree.performClick();
        IntroCardBottomSheet intro = shown(records, IntroCardBottomSheet.class);
        ViewPagerIndicatorBinding.bind(intro.requireView()).secondButton.performClick();

        QrActivity scanner = next(records, QrActivity.class);
        assertEquals(records.getString(R.string.title_scan_record_code), ScannerBinding.bind(root(scanner)).statusText.getText().toString());
        // The result has the shape of a zxing scan intent with one pipe-separated line. Its first
        // field becomes patient_id, the third the name, the fourth the birth date as
        // day-month-year and the sixth the address, as the asserts check. The leading space and
        // trailing newline must not reach the saved fields.
        scanner.setResult(Activity.RESULT_OK, new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, " 079090001234|036090001234|NGO VAN MINH|25031990|Nam|12 Hang Bac, Ha Noi|01032020 \n")
                .putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        scanner.finish();
        // Screens.finish delivers the scanner's result to the list, which then starts the add
        // form.
        finish(scanner, records);

        HoSoKhamActivity add = next(records, HoSoKhamActivity.class);
        RegisterFormBinding form = RegisterFormBinding.bind(content(add));
        assertEquals("NGO VAN MINH", form.cityInput.getText());
        // 25031990 shows as 25/03/1990 in the form and is saved as 1990-03-25.
        assertEquals("25/03/1990", form.birthDate.getText());
        form.submitButton.performClick();
        finish(add, records);

        JsonObject saved = server.records.recordsOf("0914000010").get(0);
        assertEquals("NGO VAN MINH", saved.get("patient_name").getAsString());
        assertEquals("1990-03-25", saved.get("patient_dob").getAsString());
        assertEquals("12 Hang Bac, Ha Noi", saved.get("patient_address").getAsString());
        assertEquals("079090001234", saved.get("patient_id ").getAsString());
        // Waiting for the row lets the list reload first; as the account's only record it is saved
        // as the default.
        waitFor(() -> ShimmerListBinding.bind(root(records)).recyclerView.getAdapter().getItemCount() == 1);
        assertTrue(saved.get("default_record").getAsBoolean());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedFileThatIsNoPictureSaysTheCodeCannotBeRead() throws Exception {
        HoSoActivity records = start(HoSoActivity.class, HoSoActivity.newIntent(RuntimeEnvironment.getApplication()));
        ShimmerListBinding.bind(root(records)).sectionThree.performClick();
        ViewPagerIndicatorBinding.bind(shown(records, IntroCardBottomSheet.class).requireView()).secondButton.performClick();
        QrActivity scanner = next(records, QrActivity.class);
        Screens.touch(Screens.word(root(scanner), scanner.getString(R.string.action_choose_from_gallery)));
        // The picked file is plain text. Its path goes back in the KEY_DATA list of the result for
        // whichever activity the gallery touch started for a result.
        File notes = new File(scanner.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "not a picture".getBytes());
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("KEY_DATA", new ArrayList<>(List.of(notes.getPath()))));
        // The scanner shows the cannot-read toast and stays open.
        assertEquals("Không thể nhận dạng mã Qr từ ảnh", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
    }
}
