package app.core;

import ai.obvetor.Models.CountryModel;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key reports the dial code of the country named in the search box. A name
 * that matches no country reports "", which shows the incomplete-search toast.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final CountrySearchDialog countrySearchDialog;

    SearchEditorActionListener(CountrySearchDialog countrySearchDialog) {
        this.countrySearchDialog = countrySearchDialog;
    }

    static String codeOf(CountrySearchDialog dialog, String countryName) {
        for (CountryModel country : dialog.arrayListSearch) {
            if (country.getCountry_name().equalsIgnoreCase(countryName.trim())) {
                return country.getCountry_code();
            }
        }
        return "";
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        countrySearchDialog.performSearch(codeOf(countrySearchDialog, textView.getText().toString()));
        return true;
    }
}
