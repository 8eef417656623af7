/*
 * Shows report reasons as radio buttons with at most one checked at a time. The checked row is
 * kept in checkedPosition, and each bind sets a row's check from it. A tap updates it, tells the
 * listener the chosen id and name (or two empty strings when the choice is cleared), then redraws
 * the rows so the previous choice loses its check.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ai.obvetor.Models.ReportOption;
import ai.obvetor.R;

/**
 * Report reasons with a single choice. Picking a reason reports it; tapping the picked one again
 * clears the choice and reports empty values.
 */
public class ReportOptionsAdapter extends RecyclerView.Adapter<ReportOptionsAdapter.OptionViewHolder> {

    private final Context context;
    private final ArrayList<ReportOption> options;
    private final ReportReasonListener listener;
    /**
     * -1 means no reason is chosen; it is both the start state and the state after the chosen row
     * is tapped again.
     */
    private int checkedPosition = -1;

    public ReportOptionsAdapter(Context context, ArrayList<ReportOption> options, ReportReasonListener listener) {
        this.context = context;
        this.options = options;
        this.listener = listener;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(context).inflate(R.layout.report_option_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final OptionViewHolder holder, int position) {
        holder.radio_report_option.setText(options.get(position).getName());
        holder.radio_report_option.setChecked(position == checkedPosition);
        holder.radio_report_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time rather than captured at bind
                // time, so it matches the row's current place in the list.
                int pos = holder.getAdapterPosition();
                if (pos == checkedPosition) {
                    checkedPosition = -1;
                    listener.getReportReason("", "");
                } else {
                    checkedPosition = pos;
                    listener.getReportReason(options.get(pos).getId(), options.get(pos).getName());
                }
                // Both the newly checked row and the previously checked row must be rebound. For
                // example, moving from row 2 to row 5 unchecks 2 and checks 5, so the whole list
                // is refreshed.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        final RadioButton radio_report_option;

        OptionViewHolder(View v) {
            super(v);
            radio_report_option = v.findViewById(R.id.radio_report_option);
        }
    }

    public interface ReportReasonListener {
        void getReportReason(String optionID, String optionName);
    }
}
