/*
 * Drives MainActivity under Robolectric by clicking its views, then reads back the dialogs,
 * toasts, started intents and shared preferences the clicks produce. The helpers build on each
 * other: start gives a resumed activity, tap clicks a view and drains the main looper, check types
 * a serial before tapping the check button, and message joins them on a fresh activity. Language
 * tests expect the choice to be stored under "odabrani_jezik", then a finish and a restart. Design
 * tests expect an asset to be copied to external storage and shared through a FileProvider content
 * URI.
 */
package com.obsalin.europaand2002eurochecker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Both the info button's target and the end of the recommendation text are expected to be this
     * store page.
     */
    private static final String STORE =
            "https://play.google.com/store/apps/details?id=com.obsalin.europaand2002eurochecker";

    private MainActivity start() {
        // setup() runs create, start, resume and makes the activity visible, so its views can take
        // clicks at once.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private AlertDialog tap(MainActivity activity, int view) {
        activity.findViewById(view).performClick();
        // Work the click posts to the main looper, such as showing a dialog, runs only once the
        // looper is idled.
        ShadowLooper.idleMainLooper();
        // This is the latest dialog shown in the whole test, so it can be an older one when the
        // click opened none; callers that only want an intent ignore it.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private Intent startedBy(MainActivity activity, int view) {
        tap(activity, view);
        // Returns null when the click started nothing, which the unsaved-design test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private AlertDialog check(MainActivity activity, String serial) {
        ((EditText) activity.findViewById(R.id.editText)).setText(serial);
        return tap(activity, R.id.button);
    }

    private String message(String serial) {
        // Always uses a new activity, so no earlier dialog can be returned by mistake.
        return shadowOf(check(start(), serial)).getMessage().toString();
    }

    private String spinnerText(MainActivity activity) {
        Spinner spinner = activity.findViewById(R.id.spinnerJEZIK);
        // The spinner is expected to be disabled: it only displays the current language, and the
        // language dialog changes it.
        assertFalse(spinner.isEnabled());
        return (String) spinner.getSelectedItem();
    }

    @Test
    public void checksA2002SerialFromTheScreen() {
        MainActivity activity = start();
        AlertDialog dialog = check(activity, "X10000000019");
        assertEquals("Verification result", shadowOf(dialog).getTitle().toString());
        // Not cancelable means Back does not dismiss the result; only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("The serial number is OK.\n\nGermany/Deutschland\n2002 design\nThe check digit is OK.\n\n"
                + "Please check the other security features of the banknote too.", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void lowerCaseEuropaSerialNamesItsPrinter() {
        assertEquals("The serial number is OK.\n\nOberthur Fiduciaire (Chantepie, France)\n2013-2019 design\n"
                + "The check digit is OK.\n\nPlease check the other security features of the banknote too.",
                message("ea1000000000"));
    }

    @Test
    public void onlyTwelveCharactersAreChecked() {
        // Eleven characters get only the length message, before any letter, digit or check-digit
        // test.
        assertEquals("A euro serial number has exactly 12 characters.", message("X1000000001"));
    }

    @Test
    public void unknownFirstLetterIsAnErrorInEachSeries() {
        // In these expectations the second character picks the series: a digit gives the 2002
        // design, a letter gives 2013-2019; the unknown first letter A counts as one error in
        // both.
        assertEquals("The serial number is WRONG.\n\nThe first letter is wrong.\n2002 design\nErrors in the input: 1",
                message("A10000000019"));
        assertEquals("The serial number is WRONG.\n\nThe first letter is wrong.\n2013-2019 design\nErrors in the input: 1",
                message("AA1000000000"));
    }

    @Test
    public void nonDigitsAndUnknownDesignAreCounted() {
        // The two non-digits A and B count as two errors, and with errors no check-digit line is
        // shown.
        assertEquals("The serial number is WRONG.\n\nGermany/Deutschland\n2002 design\nErrors in the input: 2",
                message("X1000A00001B"));
        // A second character that is neither digit nor letter makes the design "wrong", and the
        // origin line repeats the raw input.
        assertEquals("The serial number is WRONG.\n\nX#0000000019\nwrong\nErrors in the input: 1",
                message("X#0000000019"));
    }

    @Test
    public void wrongCheckDigitMakesTheSerialWrong() {
        // Differs from the valid serial only in its last digit (9 becomes 8), so the layout is
        // fine and only the check-digit line fails.
        assertEquals("The serial number is WRONG.\n\nGermany/Deutschland\n2002 design\nThe check digit is wrong.",
                message("X10000000018"));
    }

    @Test
    public void backClosesTheResultAndExitFinishes() {
        MainActivity activity = start();
        AlertDialog dialog = check(activity, "X10000000019");
        // The positive button acts as Back and only closes the dialog; the negative button below
        // exits and finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog = check(activity, "X10000000019");
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingALanguageStoresItAndRestarts() {
        MainActivity activity = start();
        // Each row holds the label shown in the list, the language code expected in storage and
        // the English name the toast must end with.
        String[][] choices = {{"Deutsch", "de", "German"}, {"Español", "es", "Spanish"}};
        for (String[] choice : choices) {
            AlertDialog dialog = tap(activity, R.id.imageButtonSETUP_JEZIK);
            assertEquals("Select language", shadowOf(dialog).getTitle().toString());
            CharSequence[] items = shadowOf(dialog).getItems();
            assertEquals(36, items.length);
            // A label missing from the list gives index -1, and clickOnItem then fails.
            int index = Arrays.asList(items).indexOf(choice[0]);
            shadowOf(dialog).clickOnItem(index);
            ShadowLooper.idleMainLooper();

            assertEquals(choice[1], PreferenceManager.getDefaultSharedPreferences(activity).getString("odabrani_jezik", null));
            // The default Locale is process-wide, so the change is visible here without touching
            // the activity.
            assertEquals(choice[1], Locale.getDefault().getLanguage());
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith("\n" + choice[2]));
            assertTrue(activity.isFinishing());
            Intent restart = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
            // The next pass runs on this restarted activity, which must read the stored code back
            // and show its label in the spinner.
            activity = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
            assertEquals(choice[0], spinnerText(activity));
        }
    }

    @Test
    public void backClosesTheLanguageDialogUnchanged() {
        MainActivity activity = start();
        AlertDialog dialog = tap(activity, R.id.imageButtonSETUP_JEZIK);
        // The positive button closes the language list without a choice, so nothing is stored and
        // no restart happens.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("odabrani_jezik", null));
    }

    @Test
    public void startUpAppliesTheStoredLanguage() {
        // commit() writes synchronously, so the value is in place before onCreate reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("odabrani_jezik", "sv").commit();
        MainActivity activity = start();
        assertEquals("sv", Locale.getDefault().getLanguage());
        assertEquals("Svenska", spinnerText(activity));
    }

    @Test
    @Config(qualifiers = "fr")
    public void startUpWithNoneStoredNamesTheDeviceLanguage() {
        assertEquals("Français", spinnerText(start()));
    }

    private void opensDesign(int button, String asset) throws Exception {
        StrictMode.enableDeathOnFileUriExposure(); // as Android 7+ does for apps that target it
        // FileProvider keeps the external storage folder of its first call, which is another
        // temporary folder in each test.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        MainActivity activity = start();
        Intent view = startedBy(activity, button);
        // The button is expected to copy the asset into a data folder on external storage,
        // compared byte for byte below.
        File file = new File(Environment.getExternalStorageDirectory(), "data/" + asset);
        try (InputStream in = activity.getAssets().open(asset)) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("content://com.obsalin.europaand2002eurochecker.fileprovider/data/" + asset), view.getData());
        // The read grant lets the viewing app open the content URI it receives.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("image/jpeg", view.getType());
    }

    @Test
    public void the2002DesignOpens() throws Exception {
        opensDesign(R.id.buttonFIRST, "euro2002.jpg");
    }

    @Test
    public void theEuropaDesignOpens() throws Exception {
        opensDesign(R.id.buttonEUROPA, "euro2013.jpg");
    }

    @Test
    public void aDesignThatCannotBeSavedIsShownAsAMessage() throws Exception {
        MainActivity activity = start();
        // A plain file named data blocks creating the folder, so the copy fails, no activity
        // starts and a toast names the path.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "data").createNewFile());
        assertNull(startedBy(activity, R.id.buttonFIRST));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("data/euro2002.jpg"));
    }

    @Test
    public void infoOpensTheStorePage() {
        Intent view = startedBy(start(), R.id.buttonINFO);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(STORE), view.getData());
    }

    @Test
    public void recommendOffersAChooser() {
        Intent chooser = startedBy(start(), R.id.buttonPREPORUCI);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the actual share intent in EXTRA_INTENT; its text ends with the
        // store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("I recommend this app that checks euro banknote serial numbers:\n" + STORE,
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Euro banknote serial number checker for Android", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
