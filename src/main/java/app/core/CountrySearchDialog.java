/*
 * onCreateView inflates the sheet, reads the trigeredFrom argument, then builds both lists before
 * wiring the search field, so the adapters exist before any listener is attached. The names go to
 * the autocomplete field and the full code/name models go to the RecyclerView, in the same order.
 * The listener objects all receive this fragment, and the keyboard appears only on a tap after
 * doSearchLogic has fetched the InputMethodManager.
 */
package app.core;

import ai.obvetor.Models.CountryModel;
import ai.obvetor.R;
import ai.obvetor.SupportingStufs.RecyclerItemTouchListener;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * Bottom sheet that lists countries from a resource array and reports the chosen code to
 * CountrySelectionCallback, tagged with trigeredFrom.
 */
public class CountrySearchDialog extends BottomSheetDialogFragment implements View.OnClickListener, View.OnTouchListener {
    AutoCompleteTextView edt_search;
    InputMethodManager imm;
    ImageView img_cancel;
    RecyclerView search_recycler;
    ArrayList<CountryModel> arrayListSearch;
    /**
     * Read from the arguments in onCreateView and passed back with every selection.
     */
    String trigeredFrom;

    /**
     * An empty code shows a toast and keeps the dialog open; otherwise the selection is sent
     * before dismissing.
     */
    final void performSearch(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            Toast.makeText(getActivity(), "Incomplete Search, Pls search correctly!", Toast.LENGTH_SHORT).show();
            return;
        }
        CountrySelectionCallback.getInstance().notifyOnCountrySelected(countryCode, trigeredFrom);
        dismiss();
    }

    private void doSearchLogic() {
        // imm stays null until here, so touches before this point do not show the keyboard.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        edt_search.addTextChangedListener(new SearchTextWatcher(this));
        edt_search.setOnItemClickListener(new SearchItemClickListener(this));
        edt_search.setOnTouchListener(this);
        edt_search.requestFocus();
        edt_search.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * setSearchAdapter runs first, so the autocomplete already holds its names when doSearchLogic
     * attaches its listeners and requests focus.
     */
    private void initAllViews(View view) {
        search_recycler = view.findViewById(R.id.search_recycler);
        edt_search = view.findViewById(R.id.edt_search);
        edt_search.setCursorVisible(false);
        edt_search.setOnTouchListener(this);
        img_cancel = view.findViewById(R.id.img_cancel);
        img_cancel.setOnClickListener(this);

        setSearchAdapter();
        doSearchLogic();
    }

    /**
     * Each array entry is split on commas into code and name: "XX,Name" gives code XX and name
     * Name. An entry with no comma throws ArrayIndexOutOfBoundsException, and any text after a
     * second comma is dropped.
     */
    private void setSearchAdapter() {
        ArrayList<String> arrayListCountryName = new ArrayList<String>();
        arrayListSearch = new ArrayList<CountryModel>();

        String[] codesArray = getResources().getStringArray(R.array.CountryNameAndZipCode);
        for (int i = 0; i < codesArray.length; i++) {
            CountryModel searchModel = new CountryModel();
            String[] temp = codesArray[i].split(",");
            arrayListCountryName.add(temp[1]);
            searchModel.setCountry_code(temp[0]);
            searchModel.setCountry_name(temp[1]);
            arrayListSearch.add(searchModel);
        }

        // arrayName and arrayListSearch share one index order, with one entry per resource line.
        String[] arrayName = arrayListCountryName.toArray(new String[0]);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_auto_search, arrayName);
        edt_search.setAdapter(arrayAdapter);

        CountryListAdapter adapter = new CountryListAdapter(getActivity(), arrayListSearch);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        search_recycler.setLayoutManager(manager);
        search_recycler.setAdapter(adapter);

        search_recycler.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(), new CountryItemClickListener(this)));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public CountrySearchDialog() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called here, before the dialog is created, for the bottom-sheet theme
        // to apply.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates with a null parent and uses the fragment's own inflater rather than the one
        // passed in, so the root's layout parameters are not resolved against a parent.
        View contentView = getLayoutInflater().inflate(R.layout.layout_country_code, null);
        // getArguments must be non-null here; a dialog shown without arguments fails with a
        // NullPointerException.
        trigeredFrom = getArguments().getString("trigeredFrom");

        initAllViews(contentView);

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_cancel) {
            dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Once per tap: shown when the finger lifts, and not forced, so it closes with the dialog.
        if (imm != null && event.getAction() == MotionEvent.ACTION_UP) {
            imm.showSoftInput(edt_search, 0);
            edt_search.setCursorVisible(true);
        }
        // Returning false lets the field still handle the touch itself, so focus and cursor
        // placement work as usual.
        return false;
    }
}
