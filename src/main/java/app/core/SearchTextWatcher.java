/*
 * Keeps the country list in step with the search box. After each edit it finds the first country
 * in arrayListSearch whose name begins with the typed text, ignoring case and surrounding spaces,
 * and scrolls there.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Scrolls the country list to the first country whose name starts with the typed text.
 */
class SearchTextWatcher implements TextWatcher {
    final CountrySearchDialog countrySearchDialog;

    SearchTextWatcher(CountrySearchDialog countrySearchDialog) {
        this.countrySearchDialog = countrySearchDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String typed = s.toString().trim().toLowerCase();
        // Empty text matches the first country, so clearing the box scrolls back to the top. Text
        // with no match leaves the list where it is.
        for (int i = 0; i < countrySearchDialog.arrayListSearch.size(); i++) {
            if (countrySearchDialog.arrayListSearch.get(i).getCountry_name().toLowerCase().startsWith(typed)) {
                countrySearchDialog.search_recycler.scrollToPosition(i);
                return;
            }
        }
    }
}
