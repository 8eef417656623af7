/*
 * Binds a list of countries to rows, one row per entry. The list is kept by reference, not copied,
 * so the row count follows whatever the caller later does to it. Each row is the inflated layout
 * itself, treated as a TextView.
 */
package app.core;

import ai.obvetor.Models.CountryModel;
import ai.obvetor.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Rows of the country-code list: the country name with its dial code. Taps are handled by the
 * list's CountryItemClickListener.
 */
class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {
    private final Context context;
    private final ArrayList<CountryModel> countries;

    CountryListAdapter(Context context, ArrayList<CountryModel> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a TextView, because the holder casts the whole inflated view
        // to one.
        return new CountryViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auto_search, parent, false));
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        CountryModel country = countries.get(position);
        // The plus sign is added here, so a stored code of 91 shows as "(+91)" after the name; a
        // code that already carries a plus would show two.
        holder.txt_country.setText(country.getCountry_name() + " (+" + country.getCountry_code() + ")");
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    static class CountryViewHolder extends RecyclerView.ViewHolder {
        final TextView txt_country;

        CountryViewHolder(View v) {
            super(v);
            txt_country = (TextView) v;
        }
    }
}
