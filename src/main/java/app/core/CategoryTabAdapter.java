/*
 * Binds category tabs to a horizontal strip and keeps one of them selected. Each bind styles a tab
 * from selectedPosition: the selected tab gets bold white text on a pink fill, the others plain
 * dark grey text on transparent. A tap stores the tab's position and redraws all tabs; the
 * listener shown here does nothing more.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ai.obvetor.Models.VideoTabsPojo;
import ai.obvetor.R;

/**
 * Horizontal strip of category tabs; a tap marks the tab (CategoryItemClickListener filters the grid).
 */
public class CategoryTabAdapter extends RecyclerView.Adapter<CategoryTabAdapter.TabViewHolder> {

    private final Context context;
    private final ArrayList<VideoTabsPojo> tabs;
    /**
     * Starts at 0, so the first tab shows as selected until one is tapped.
     */
    private int selectedPosition;

    public CategoryTabAdapter(Context context, ArrayList<VideoTabsPojo> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(context).inflate(R.layout.category_tab_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final TabViewHolder holder, int position) {
        final VideoTabsPojo tab = tabs.get(position);
        boolean selected = position == selectedPosition;
        holder.txt_tab_name.setText(tab.getTitle());
        holder.txt_tab_name.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        holder.txt_tab_name.setBackgroundColor(selected ? Color.parseColor("#E91E63") : Color.TRANSPARENT);
        holder.txt_tab_name.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        holder.txt_tab_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time, so it is right even if tabs
                // shifted after binding.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {
        final TextView txt_tab_name;

        TabViewHolder(View v) {
            super(v);
            txt_tab_name = v.findViewById(R.id.txt_tab_name);
        }
    }
}
