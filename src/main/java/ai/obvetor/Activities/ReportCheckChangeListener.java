/*
 * Shows the report detail field and its two dividers while the checkbox is checked, and removes
 * all three from the layout with GONE when it is cleared, so they always share one visibility.
 */
package ai.obvetor.Activities;

import android.view.View;
import android.widget.CompoundButton;

class ReportCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ContactUs_Feedback_Report contactUsFeedbackReport;

    ReportCheckChangeListener(ContactUs_Feedback_Report report) {
        this.contactUsFeedbackReport = report;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int visibility;
        if (isChecked) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        this.contactUsFeedbackReport.edt_report_detail.setVisibility(visibility);
        this.contactUsFeedbackReport.devider_below_other_reason.setVisibility(visibility);
        this.contactUsFeedbackReport.devider_below_other.setVisibility(visibility);
    }
}
