/*
 * Runs the single screen that checks a typed twelve-character euro banknote serial number and
 * shows the verdict in a dialog. onCreate first reads the saved language code from the default
 * shared preferences and applies it as the locale, then inflates the layout and wires the buttons.
 * The check button uppercases the input and looks up the first letter in one of two tables, chosen
 * by whether the second character is a letter or a digit. It then counts format errors and asks
 * EuroSn for the check digit only when there are none. The language dialog saves a new code and
 * restarts the activity so that onCreate runs again with it; the other buttons open bundled note
 * images, a store page or a share chooser.
 */
package com.obsalin.europaand2002eurochecker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity  {

    /**
     * Two-letter language code shared by onCreate, the language dialog and the preference key of
     * the same name. It stays empty until a saved value is loaded, and onCreate fills it from the
     * device language when nothing was saved.
     */
    String odabrani_jezik = "";
    /**
     * Names shown in the language dialog, in this order. The dialog handler matches on these exact
     * strings, so an entry renamed here without changing its case label falls through to the
     * English default.
     */
    final CharSequence[] items_Jezici = {"English", "Deutsch", "中文","Čeština","Nederlands", "Français", "Italiano",
            "日本語","한국어", "Polski", "Русский", "Español",
            "العربية","Български","Català",
            "Dansk", "Suomi", "Ελληνικά", "עברית",
            "हिन्दी", "Magyar", "Bahasa Indonesia", "Latviešu",
            "Lietuvių","Norsk Bokmål",  "Português", "Română",
            "Srpski","Slovenčina", "Slovenščina",  "Svenska",
            "Filipino", "ไทย", "Türkçe", "Українська", "Tiếng Việt"};


    /**
     * Copies the bundled image for the given design from assets to a file under external storage,
     * then asks another app to display it through a content URI. Only the two button handlers call
     * it, passing "2002" or "Europa".
     */
    void openImg(String dizajn) {

        // Stays empty for any other design string, in which case the asset lookup below has no
        // real file name to open.
        String information_file_name = "";

        switch (dizajn) {
            case "2002":
                information_file_name = "euro2002.jpg";
                break;
            case "Europa":
                information_file_name = "euro2013.jpg";
                break;
        }

        // The target is a data folder at the root of external storage, for example
        // ".../data/euro2002.jpg" for the 2002 design; an existing file of that name is
        // overwritten.
        File infoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/data/" + information_file_name);
        // Creates the data folder when it is absent. The result is not checked, so a failure only
        // shows up when the output stream is opened.
        infoFile.getParentFile().mkdirs();


        try {
            // Opens the asset of the same name that is bundled with the app; a failure to open,
            // read or write goes to the catch below.
            InputStream input = getAssets().open(information_file_name);

            // The buffer is sized from available() and filled by a single read call, so the
            // written file holds whatever that one read returned.
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            input.close();
            FileOutputStream fos = new FileOutputStream(infoFile);
            fos.write(buffer);
            fos.close();
        } catch (Exception e) {
            // Any failure while opening, reading or writing is shown as a message, and the view
            // intent is not sent.
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        // Reached only after the copy succeeded; the file is handed over as a content URI rather
        // than as a file path.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider", which has to match a provider
        // the app registers; getUriForFile throws if the file lies outside the paths that provider
        // exposes.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", infoFile), "image/jpeg");
        // Lets the receiving viewer read the content URI for this one intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /**
     * Opens the system chooser with a plain-text recommendation. The subject and body come from
     * string resources, so they follow the current locale.
     */
    public void PreporukaTextVia() {
        Intent preporuka = new Intent();
        preporuka.setAction(Intent.ACTION_SEND);
        preporuka.setType("text/plain");
        // The body is the localized recommendation line followed, on a new line, by the address of
        // the app's store page.
        preporuka.putExtra(Intent.EXTRA_TEXT,(getResources().getString(R.string.I_recommend_you) + "\nhttps://play.google.com/store/apps/details?id=com.obsalin.europaand2002eurochecker"));
        preporuka.putExtra(Intent.EXTRA_SUBJECT,(getResources().getString(R.string.Android_app_subject)));
        // The chooser title is localized too, and createChooser makes the picker appear even when
        // the user has a default share target.
        startActivity(Intent.createChooser(preporuka,(getResources().getString(R.string.Share_via))));
    }



    /**
     * Reads the saved language code into the field; when the key is missing, the field's current
     * value (empty on a fresh start) is kept.
     */
    private void loadSavedPreferences() {
        SharedPreferences manager = PreferenceManager.getDefaultSharedPreferences(this);
        odabrani_jezik = manager.getString("odabrani_jezik", odabrani_jezik);
    }

    /**
     * Stores one string preference. apply() updates memory at once and writes to disk in the
     * background, so a later read in the same process already sees the value.
     */
    private void savePreferences(String key, String value) {
        SharedPreferences manager = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = manager.edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Must run before super.onCreate and setContentView, so that the locale chosen below is in
        // place when the layout strings are resolved.
        loadSavedPreferences();


        // Label for the disabled spinner; it stays "English" for any code the switch below does
        // not list.
        String Odabrani_jezikPrint = "English";
        // A saved code overrides the configuration of the base context's resources;
        // updateConfiguration affects resources loaded after it, including the layout inflated
        // later.
        if (!odabrani_jezik.isEmpty()) {
            Locale locale = new Locale(odabrani_jezik);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } else {
            // With no saved choice, the device language is used only to pick the label. It is not
            // saved and the resources are not reconfigured.
            odabrani_jezik = Locale.getDefault().getLanguage();
        }

        // Maps the code to the native name shown in the spinner: a saved "de" gives "Deutsch", and
        // an unlisted code such as "eo" leaves "English".
        switch (odabrani_jezik) {
            case "ar":
                Odabrani_jezikPrint = "العربية";
                break;
            case "bg":
                Odabrani_jezikPrint = "Български";
                break;
            case "ca":
                Odabrani_jezikPrint = "Català";
                break;
            case "cs":
                Odabrani_jezikPrint = "Čeština";
                break;
            case "da":
                Odabrani_jezikPrint = "Dansk";
                break;
            case "de":
                Odabrani_jezikPrint = "Deutsch";
                break;
            case "el":
                Odabrani_jezikPrint = "Ελληνικά";
                break;
            case "en":
                Odabrani_jezikPrint = "English";
                break;
            case "es":
                Odabrani_jezikPrint = "Español";
                break;
            case "fi":
                Odabrani_jezikPrint = "Suomi";
                break;
            case "fr":
                Odabrani_jezikPrint = "Français";
                break;
            case "hi":
                Odabrani_jezikPrint = "हिन्दी";
                break;
            case "hu":
                Odabrani_jezikPrint = "Magyar";
                break;
            case "in":
                Odabrani_jezikPrint = "Bahasa Indonesia";
                break;
            case "iw":
                Odabrani_jezikPrint = "עברית";
                break;
            case "it":
                Odabrani_jezikPrint = "Italiano";
                break;
            case "ja":
                Odabrani_jezikPrint = "日本語";
                break;
            case "ko":
                Odabrani_jezikPrint = "한국어";
                break;
            case "lt":
                Odabrani_jezikPrint = "Lietuvių";
                break;
            case "lv":
                Odabrani_jezikPrint = "Latviešu";
                break;
            case "nb":
                Odabrani_jezikPrint = "Norsk Bokmål";
                break;
            case "nl":
                Odabrani_jezikPrint = "Nederlands";
                break;
            case "pl":
                Odabrani_jezikPrint = "Polski";
                break;
            case "pt":
                Odabrani_jezikPrint = "Português";
                break;
            case "ro":
                Odabrani_jezikPrint = "Română";
                break;
            case "ru":
                Odabrani_jezikPrint = "Русский";
                break;
            case "sk":
                Odabrani_jezikPrint = "Slovenčina";
                break;
            case "sl":
                Odabrani_jezikPrint = "Slovenščina";
                break;
            case "sr":
                Odabrani_jezikPrint = "Srpski";
                break;
            case "sv":
                Odabrani_jezikPrint = "Svenska";
                break;
            case "th":
                Odabrani_jezikPrint = "ไทย";
                break;
            case "tl":
                Odabrani_jezikPrint = "Filipino";
                break;
            case "tr":
                Odabrani_jezikPrint = "Türkçe";
                break;
            case "uk":
                Odabrani_jezikPrint = "Українська";
                break;
            case "vi":
                Odabrani_jezikPrint = "Tiếng Việt";
                break;
            case "zh":
                Odabrani_jezikPrint = "中文";
                break;
        }


        // Called after the locale has been set, so the activity starts with the chosen
        // configuration.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Loads a banner ad into the layout's ad view with a default request.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        final EditText eText = findViewById(R.id.editText);
        Button button = findViewById(R.id.button);
        Button buttonFirst = findViewById(R.id.buttonFIRST);
        Button buttonEuropa = findViewById(R.id.buttonEUROPA);
        Button buttonInfo = findViewById(R.id.buttonINFO);
        Button buttonPreporuka = findViewById(R.id.buttonPREPORUCI);
        ImageButton buttonSetupJezik = findViewById(R.id.imageButtonSETUP_JEZIK);
        Spinner spinnerJezik = findViewById(R.id.spinnerJEZIK);

        // The spinner holds only the current language name and is disabled, so it serves as a
        // read-only label; the language is changed through the setup image button.
        List<String> SpinerArray = new ArrayList<String>();
        SpinerArray.add(Odabrani_jezikPrint);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SpinerArray);
        spinnerJezik.setAdapter(adapter);
        spinnerJezik.setEnabled(false);

        // Kept so that the anonymous listeners can pass the activity as the dialog context.
        final MainActivity context = this;

        // Shows a single-choice list of the languages. Picking an item applies it at once, with no
        // confirm step, while the positive button only closes the dialog.
        buttonSetupJezik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder odabir_jezika = new AlertDialog.Builder(context);
                odabir_jezika.setTitle(getResources().getString(R.string.Select_LanguageQ))
                        .setPositiveButton(getResources().getString(R.string.BackQ), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).setSingleChoiceItems(items_Jezici, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Defaults used if the chosen name has no case below. This local variable
                        // shadows the outer label and holds the English name of the language,
                        // which the toast shows.
                        String odabrani_jezikNo = "en";
                        String Odabrani_jezikPrint = "English";
                        switch (items_Jezici[item].toString()) {
                            case "English":
                                odabrani_jezikNo = "en";
                                Odabrani_jezikPrint = "English";
                                break;
                            case "العربية":
                                odabrani_jezikNo = "ar";
                                Odabrani_jezikPrint = "Arabic";
                                break;
                            case "Български":
                                odabrani_jezikNo = "bg";
                                Odabrani_jezikPrint = "Bulgarian";
                                break;
                            case "Català":
                                odabrani_jezikNo = "ca";
                                Odabrani_jezikPrint = "Catalan";
                                break;
                            case "Čeština":
                                odabrani_jezikNo = "cs";
                                Odabrani_jezikPrint = "Czech";
                                break;
                            case "Dansk":
                                odabrani_jezikNo = "da";
                                Odabrani_jezikPrint = "Danish";
                                break;
                            case "Ελληνικά":
                                odabrani_jezikNo = "el";
                                Odabrani_jezikPrint = "Greek";
                                break;
                            case "Español":
                                odabrani_jezikNo = "es";
                                Odabrani_jezikPrint = "Spanish";
                                break;
                            case "Suomi":
                                odabrani_jezikNo = "fi";
                                Odabrani_jezikPrint = "Finnish";
                                break;
                            case "Français":
                                odabrani_jezikNo = "fr";
                                Odabrani_jezikPrint = "French";
                                break;
                            case "Deutsch":
                                odabrani_jezikNo = "de";
                                Odabrani_jezikPrint = "German";
                                break;
                            case "עברית":
                                odabrani_jezikNo = "iw";
                                Odabrani_jezikPrint = "Hebrew";
                                break;
                            case "हिन्दी":
                                odabrani_jezikNo = "hi";
                                Odabrani_jezikPrint = "Hindi";
                                break;
                            case "Magyar":
                                odabrani_jezikNo = "hu";
                                Odabrani_jezikPrint = "Hungarian";
                                break;
                            case "Bahasa Indonesia":
                                odabrani_jezikNo = "in";
                                Odabrani_jezikPrint = "Indonesian";
                                break;
                            case "Italiano":
                                odabrani_jezikNo = "it";
                                Odabrani_jezikPrint = "Italian";
                                break;
                            case "日本語":
                                odabrani_jezikNo = "ja";
                                Odabrani_jezikPrint = "Japanese";
                                break;
                            case "한국어":
                                odabrani_jezikNo = "ko";
                                Odabrani_jezikPrint = "Korean";
                                break;
                            case "Latviešu":
                                odabrani_jezikNo = "lv";
                                Odabrani_jezikPrint = "Latvian";
                                break;
                            case "Lietuvių":
                                odabrani_jezikNo = "lt";
                                Odabrani_jezikPrint = "Lithuanian";
                                break;
                            case "Norsk Bokmål":
                                odabrani_jezikNo = "nb";
                                Odabrani_jezikPrint = "Norwegian";
                                break;
                            case "Nederlands":
                                odabrani_jezikNo = "nl";
                                Odabrani_jezikPrint = "Dutch";
                                break;
                            case "Polski":
                                odabrani_jezikNo = "pl";
                                Odabrani_jezikPrint = "Polish";
                                break;
                            case "Português":
                                odabrani_jezikNo = "pt";
                                Odabrani_jezikPrint = "Portuguese";
                                break;
                            case "Română":
                                odabrani_jezikNo = "ro";
                                Odabrani_jezikPrint = "Romanian";
                                break;
                            case "Русский":
                                odabrani_jezikNo = "ru";
                                Odabrani_jezikPrint = "Russian";
                                break;
                            case "Slovenčina":
                                odabrani_jezikNo = "sk";
                                Odabrani_jezikPrint = "Slovak";
                                break;
                            case "Slovenščina":
                                odabrani_jezikNo = "sl";
                                Odabrani_jezikPrint = "Slovenian";
                                break;
                            case "Srpski":
                                odabrani_jezikNo = "sr";
                                Odabrani_jezikPrint = "Serbian";
                                break;
                            case "Svenska":
                                odabrani_jezikNo = "sv";
                                Odabrani_jezikPrint = "Swedish";
                                break;
                            case "ไทย":
                                odabrani_jezikNo = "th";
                                Odabrani_jezikPrint = "Thai";
                                break;
                            case "Filipino":
                                odabrani_jezikNo = "tl";
                                Odabrani_jezikPrint = "Tagalog";
                                break;
                            case "Türkçe":
                                odabrani_jezikNo = "tr";
                                Odabrani_jezikPrint = "Turkish";
                                break;
                            case "Українська":
                                odabrani_jezikNo = "uk";
                                Odabrani_jezikPrint = "Ukrainian";
                                break;
                            case "Tiếng Việt":
                                odabrani_jezikNo = "vi";
                                Odabrani_jezikPrint = "Vietnamese";
                                break;
                            case "中文":
                                odabrani_jezikNo = "zh";
                                Odabrani_jezikPrint = "Chinese";
                                break;
                        }
                        // Updates the field and persists the code, so that the next onCreate,
                        // triggered by the restart below, picks it up.
                        odabrani_jezik = odabrani_jezikNo;
                        savePreferences("odabrani_jezik", odabrani_jezik);

                        // Applies the locale at once to the JVM default and to the base context's
                        // resources; onCreate applies it again after the restart.
                        Locale locale = new Locale(odabrani_jezikNo);
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                        // Shows the new default locale's display name, its three-letter ISO
                        // language code and the English name chosen above, for example "fra" and
                        // "French" for the "fr" entry.
                        Toast.makeText(MainActivity.this, Locale.getDefault().getDisplayLanguage() + "\n" + Locale.getDefault().getISO3Language() + "\n" + Odabrani_jezikPrint, Toast.LENGTH_LONG).show();

                        // Restarts the activity with its original intent so that the layout is
                        // inflated again in the new language; finish() closes the current instance
                        // first.
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    }
                });

                // A new dialog is built on each tap of the setup button.
                AlertDialog dijalog = odabir_jezika.create();
                dijalog.show();
            }
        });


        // Opens the image for the 2002 design.
        buttonFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImg("2002");
             }
        });


        // Opens the image for the Europa design, which is copied from the euro2013.jpg asset.
        buttonEuropa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImg("Europa");
            }
        });

        // Opens the app's store page in whichever app handles the web address.
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.obsalin.europaand2002eurochecker"));
                startActivity(i);
            }
        });


        // Delegates to the share chooser.
        buttonPreporuka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreporukaTextVia();
            }
        });

        // Validates the serial number typed into the text field and reports the result in a modal
        // dialog with Back and Exit buttons.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the detail lines, each one prefixed with a newline, that follow the
                // verdict line.
                String Rezultat = "";
                String porukaRezult;
                String CitajUlaz = eText.getText().toString();
                // A fresh EuroSn is made for every click, so its SN and CheckDigit never carry
                // over from an earlier check.
                EuroSn euroSN = new EuroSn();
                euroSN.SN = CitajUlaz;

                // The length is checked on the raw text, so every character, spaces included,
                // counts toward the twelve.
                if (euroSN.SN.length() == 12) //EU novčanica mora imati 12 znakova u SN
                {
                    // Uppercasing lets lowercase input match the A-Z tables; the conversion uses
                    // the default locale that the language choice set.
                    euroSN.SN = euroSN.SN.toUpperCase();
                    String CentralnaBankaNovcanice = "";
                    // ako drugi znak nije ni slovo ni broj, prikazuje se uneseni tekst
                    String ZemljaPrvogSlova = CitajUlaz;
                    // Will hold the first-letter line as shown: either the looked-up name or the
                    // wrong-first-letter text.
                    String ZemljaPrvogSlovaT = "";
                    String porukaRezult2 = "";

                    // At most one of the two tables below runs, because the second character
                    // cannot be both a letter and a digit, so greskePrvogSlova ends as 0 or 1. If
                    // the second character is neither, it stays 0 and only the design error counts.
                    int greskePrvogSlova = 0; //ERROR u prvom slovu
                    // Taken from the uppercased serial, so an input starting "x1" is looked up as
                    // "X".
                    String prvoSlovo = euroSN.SN.substring(0, 1); //prvo slovo SN


                    // Letters with no entry in this table, such as A, B or C, fall to the default
                    // case and count as a first-letter error. For a known letter, the table's name
                    // replaces the raw input as the first-letter line.
                    if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(euroSN.SN.substring(1, 1 + 1)) >= 0) //2. znak je slovo: prvo slovo označava tiskaru
                    {
                        switch (prvoSlovo)
                        {
                            case "D":
                                CentralnaBankaNovcanice = "Polska Wytwórnia Papierów Wartosciowych";
                                break;
                            case "E":
                                CentralnaBankaNovcanice = "Oberthur Fiduciaire (Chantepie, France)";
                                break;
                            case "H":
                                CentralnaBankaNovcanice = "De La Rue Currency (Loughton UK)";
                                break;
                            case "M":
                                CentralnaBankaNovcanice = "Valora, Banco de Portugal";
                                break;
                            case "N":
                                CentralnaBankaNovcanice = "Oesterreichische Banknoten und Sicherheitsdruck GmbH";
                                break;
                            case "J":
                                CentralnaBankaNovcanice = "De La Rue Currency (Gateshead UK)";
                                break;
                            case "P":
                                CentralnaBankaNovcanice = "Joh. Enschede Security Printing BV (Nederland)";
                                break;
                            case "R":
                                CentralnaBankaNovcanice = "Bundesdruckerei GmbH (Berlin)";
                                break;
                            case "S":
                                CentralnaBankaNovcanice = "Banca d'Italia";
                                break;
                            case "W":
                                CentralnaBankaNovcanice = "Giesecke & Devrient GmbH (Leipzig)";
                                break;
                            case "X":
                                CentralnaBankaNovcanice = "Giesecke & Devrient GmbH (Munich)";
                                break;
                            case "Y":
                                CentralnaBankaNovcanice = "Bank of Greece";
                                break;
                            case "Z":
                                CentralnaBankaNovcanice = "Banque Nationale de Belgique";
                                break;
                            case "U":
                                CentralnaBankaNovcanice = "Banque de France";
                                break;
                            case "V":
                                CentralnaBankaNovcanice = "IMBISA (Spain)";
                                break;
                            case "T":
                                CentralnaBankaNovcanice = "Central Bank of Ireland";
                                break;
                            default:
                                greskePrvogSlova += 1;
                                break;
                        }
                        // za dizajn 2013-2019 prikazuje se tiskara
                        ZemljaPrvogSlova = CentralnaBankaNovcanice;
                    }
                    // Same check for the case where the second character is a digit; here the
                    // letter names a country. "F", for example, is valid here but has no entry in
                    // the letter table above.
                    if ("0123456789".indexOf(euroSN.SN.substring(1, 1 + 1)) >= 0) //2. znak je broj: prvo slovo označava zemlju
                    {
                        switch (prvoSlovo) {
                            case "D":
                                ZemljaPrvogSlova = "Estonia";
                                break;
                            case "E":
                                ZemljaPrvogSlova = "Slovakia/Slovensko";
                                break;
                            case "F":
                                ZemljaPrvogSlova = "Malta";
                                break;
                            case "G":
                                ZemljaPrvogSlova = "Cyprus/Kibris";
                                break;
                            case "H":
                                ZemljaPrvogSlova = "Slovenia/Slovenija";
                                break;
                            case "L":
                                ZemljaPrvogSlova = "Finland/Suomi/Finland";
                                break;
                            case "M":
                                ZemljaPrvogSlova = "Portugal";
                                break;
                            case "N":
                                ZemljaPrvogSlova = "Austria/Österreich";
                                break;
                            case "P":
                                ZemljaPrvogSlova = "Netherlands/Nederland";
                                break;
                            case "S":
                                ZemljaPrvogSlova = "Italy/Italia";
                                break;
                            case "T":
                                ZemljaPrvogSlova = "Ireland/Éire/Ireland";
                                break;
                            case "U":
                                ZemljaPrvogSlova = "France";
                                break;
                            case "V":
                                ZemljaPrvogSlova = "Spain/España";
                                break;
                            case "X":
                                ZemljaPrvogSlova = "Germany/Deutschland";
                                break;
                            case "Y":
                                ZemljaPrvogSlova = "Greece/Ellada";
                                break;
                            case "Z":
                                ZemljaPrvogSlova = "Belgium/België/Belgique/Belgien";
                                break;
                            default:
                                greskePrvogSlova += 1;
                                break;
                        }
                    }

                    String drugiZnak;
                    // Fetched every time, but used only when a first-letter error was counted.
                    porukaRezult2 = getResources().getString(R.string.First_Leter_is_WRONG);
                    // With an error, the first-letter line becomes the localized wrong-letter
                    // message instead of any name, so "A1" followed by ten digits shows that
                    // message rather than a country.
                    ZemljaPrvogSlovaT = "\n" + (greskePrvogSlova > 0 ? porukaRezult2 : ZemljaPrvogSlova);

                    drugiZnak = euroSN.SN.substring(1, 1 + 1); //drugi znak SN određuje dizajn
                    // The +1 is removed by whichever branch below recognises the second character.
                    // With "X1" followed by ten digits, brojGresaka is 0+1-1 = 0; with "X#..." the
                    // +1 stays.
                    int brojGresaka = greskePrvogSlova + 1; //greške prvog slova plus neprepoznat dizajn
                    // Stays the localized wrong text when the second character is neither a letter
                    // nor a digit.
                    String opisDizajna = getResources().getString(R.string.WrongI); //opis dizajna
                    if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(drugiZnak) >= 0) //drugi znak je slovo
                    {
                        opisDizajna = "2013-2019 " + getResources().getString(R.string.designI);
                        // A letter in the second place marks the 2013-2019 design and removes the
                        // provisional error counted above.
                        brojGresaka -= 1;
                    }
                    if ("0123456789".indexOf(drugiZnak) >= 0)  //drugi znak je broj
                    {
                        // A digit marks the 2002 design. Only one of these two branches can run
                        // for a single character.
                        opisDizajna = "2002 " + getResources().getString(R.string.designI);
                        brojGresaka -= 1;
                    }

                    Rezultat += ZemljaPrvogSlovaT;
                    Rezultat += "\n" + opisDizajna;


                    // Positions 3 to 12 are one-based, so substring(pozicija - 1, pozicija) reads
                    // indexes 2 to 11. Each non-digit adds one error, so "X1ABC0000000" gets
                    // three.
                    for (int pozicija = 3; pozicija <= 12; pozicija++) //ostatak serijskog broja smije sadržavati samo brojeve
                    {
                        if ("0123456789".indexOf(euroSN.SN.substring(pozicija - 1, pozicija)) < 0)
                        {
                            brojGresaka += 1;
                        }
                    }

                    // EuroSnCheckDigit parses positions 3 to 12, and a second character that is
                    // not a letter, with Integer.parseInt, which would throw on a non-digit. It is
                    // therefore called only when no error at all was counted.
                    if (brojGresaka == 0) //checkDigit
                    {
                        // EuroSnCheckDigit adds the first letter's alphabet position (A=1), the
                        // second character's value (a letter's index plus 11, a digit as itself)
                        // and the ten remaining digits. It sums the last three decimal digits of
                        // that total and, above 9, sums those digits once more. For
                        // "X10000000010": 24 + 1 + 1 = 26, and 2 + 6 = 8, so the serial passes.
                        euroSN.EuroSnCheckDigit();
                        String s2;
                        // Only a result of exactly 8 is accepted; any other value adds an error,
                        // which turns the verdict below to wrong.
                        if (euroSN.CheckDigit == 8) {
                            s2 = getResources().getString(R.string.checksum_is_OK);
                        } else {
                            s2 = getResources().getString(R.string.checksum_is_WRONG);
                            brojGresaka += 1;
                        }
                        Rezultat += "\n" + s2;
                    } else {
                        // When format errors exist, the check digit is skipped and only their
                        // count is shown after the localized label, such as 3 for three letters
                        // among the last ten characters.
                        String s2 = getResources().getString(R.string.Errors_in_input) + " " + brojGresaka;
                        Rezultat += "\n" + s2;
                    }
                    // The verdict is OK only when no format error was found and the check digit
                    // came out as 8.
                    String TranslatedQ = brojGresaka > 0 ?
                            getResources().getString(R.string.Serial_number_is_WRONG) :
                            getResources().getString(R.string.Serial_number_is_OK);
                    // A passing serial gets a blank line and a localized prompt after its details.
                    String TranslatedA = brojGresaka == 0 ? Rezultat + "\n\n" + getResources().getString(R.string.Please_check_other) : Rezultat;
                    porukaRezult = TranslatedQ + "\n" + TranslatedA;
                } else {
                    // Any other length skips all the checks and shows only the length message, so
                    // an 11-character entry never reaches EuroSn.
                    porukaRezult = getResources().getString(R.string.Serial_length_12);
                }

                AlertDialog.Builder poruka_o_rezultatu = new AlertDialog.Builder(context);
                poruka_o_rezultatu.setTitle(getResources().getString(R.string.Verification_result));

                // Not cancelable, so the dialog closes only through Back, which dismisses it, or
                // Exit, which finishes the activity.
                poruka_o_rezultatu.setMessage(porukaRezult)
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.BackQ), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.ExitQ), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                MainActivity.this.finish();
                            }
                        });
                AlertDialog alert = poruka_o_rezultatu.create();
                alert.show();


            }


});




    }
}
