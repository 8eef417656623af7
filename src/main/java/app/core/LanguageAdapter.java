/*
 * Backs a list view of Language entries, drawing each one as a single text row. getView reuses
 * recycled rows through a ViewHolder stored as the view tag and shows the language name. The entry
 * whose id matches LocalizedStrings.getLanguageID() gets the selected background and white text,
 * and the others get the default style. Each row's text gets a LanguageClickListener built from
 * this adapter and that row's language, so selection is handled outside this class.
 */
package app.core;

import ai.obvetor.Models.Language;
import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class LanguageAdapter extends BaseAdapter {
    Context context;
    ViewHolder myViewHolder;
    String fromWhere;
    private ArrayList<Language> arrayList_Language;

    public LanguageAdapter(Context context, ArrayList language_list) {
        this.arrayList_Language = language_list;
        this.context = context;

    }

    public int getCount() {
        // A null list makes size() throw, and the catch turns that into a count of zero, so the
        // list shows as empty.
        try {
            return (arrayList_Language.size());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Every position returns no item and id 0, because getView reads row data straight from the
     * list.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final Language language = arrayList_Language.get(position);
        // Only fresh rows are inflated and given a holder. Recycled rows already carry their
        // holder as the tag, so findViewById is not repeated.
        if (view == null) {
            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflator.inflate(R.layout.language_adapter_item, null);
            myViewHolder = new ViewHolder(view);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (ViewHolder) view.getTag();
        }
        myViewHolder.txt_name.setText(language.getLanguage());
        TextView textView;
        Resources resources;
        int colorId;
        // The id match ignores case and skips empty ids, so an entry with an empty id is never
        // highlighted.
        if (!TextUtils.isEmpty(language.getId()) && language.getId().equalsIgnoreCase(LocalizedStrings.getLanguageID())) {
            myViewHolder.txt_name.setBackground(context.getDrawable(R.drawable.default_lang_selected));
            textView = myViewHolder.txt_name;
            resources = context.getResources();
            colorId = R.color.white;
        } else {
            myViewHolder.txt_name.setBackground(context.getDrawable(R.drawable.language_sel_style));
            textView = myViewHolder.txt_name;
            resources = context.getResources();
            colorId = R.color.button_text_style;
        }
        textView.setTextColor(resources.getColorStateList(colorId));
        // A new listener is set on every bind because a recycled row may have shown a different
        // language.
        myViewHolder.txt_name.setOnClickListener(new LanguageClickListener(this,language));
        return view;
    }

    public class ViewHolder {
        private TextView txt_name;

        public ViewHolder(View v) {
            txt_name = v.findViewById(R.id.txt_name);
        }
    }
}
