package app.core;

import android.view.View;
import android.widget.AdapterView;

/**
 * A picked suggestion shows a country name; the dial code of that country is what gets reported.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final CountrySearchDialog countrySearchDialog;

    SearchItemClickListener(CountrySearchDialog countrySearchDialog) {
        this.countrySearchDialog = countrySearchDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        countrySearchDialog.performSearch(SearchEditorActionListener.codeOf(countrySearchDialog, parent.getItemAtPosition(position).toString()));
    }
}
