package app.core;

import ai.obvetor.SupportingStufs.RecyclerItemTouchListener;

import android.view.View;

/**
 * A tapped row of the country list reports that country's dial code.
 */
class CountryItemClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    final CountrySearchDialog countrySearchDialog;

    CountryItemClickListener(CountrySearchDialog countrySearchDialog) {
        this.countrySearchDialog = countrySearchDialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        countrySearchDialog.performSearch(countrySearchDialog.arrayListSearch.get(position).getCountry_code());
    }
}
