/*
 * Runs one feedback screen in two modes, picked by the "fromWhere" intent extra: "contact_us"
 * (compared ignoring case) shows a free-text contact form, and any other value shows a report form
 * with a list of reasons. initAllView shows only the chosen mode's layout, looks up only that
 * mode's fields, and picks the endpoint URL. Reasons picked in the list come back through
 * getReportReason, and the submit click reads the form into the string fields. hitContactReport
 * then sends everything in one Retrofit call. A non-empty stored "getUserUID" counts as a
 * signed-in user: the mobile and email inputs are hidden, and submit no longer asks for them.
 */
package ai.obvetor.Activities;

import ai.obvetor.Models.ReportOption;
import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.core.ApiService;
import app.core.UserVideosResponse;
import retrofit2.Call;
import app.core.ReportOptionsAdapter;
import app.core.ReportOptionsAdapter.ReportReasonListener;
import app.core.RetrofitClient;

public class ContactUs_Feedback_Report extends AppCompatActivity implements View.OnClickListener, ReportReasonListener {

    /**
     * Form state read by hitContactReport: the get* fields are filled on submit or from the
     * adapter callback, url is fixed once in initAllView, and each starts as "" so an unused value
     * is sent as empty.
     */
    String fromWhere = "", isUserVerfied = "", getMobile = "", getEmail = "",
            getDetailReason = "", url = "", getOptionId = "", getOption = "";
    ImageView back_cfr;
    LinearLayout layout_contact_us, contacts_us_user_details, layout_report, report_user_details;
    RecyclerView recyclerReport;
    TextView txt_name, btn_submit, txt_below_submit, txt_other_reason;
    /**
     * Only the current mode's three EditTexts are looked up; the other mode's three stay null for
     * the life of the activity.
     */
    EditText edt_report_detail, edt_mobile_report, edt_email_report,
            edt_detail_contact_us, edt_mobile_contact_us, edt_email_contact_us;
    ProgressBar progressbar;
    CheckBox chk_other_reason;
    View devider_below_other_reason, devider_below_other;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_cfr:
                finish();
                break;

            case R.id.btn_submit:
                // Connectivity is checked before any field is read, so an offline tap only shows
                // the no-internet message and leaves the stored values unchanged.
                if (LocalizedStrings.isConnectedToInternet()) {

                    if (fromWhere.equalsIgnoreCase("contact_us")) {
                        // Copied into fields rather than locals because hitContactReport takes no
                        // arguments and reads these fields.
                        getDetailReason = edt_detail_contact_us.getText().toString();
                        getMobile = edt_mobile_contact_us.getText().toString();
                        getEmail = edt_email_contact_us.getText().toString();

                        // Contact mode needs detail text; a choice from the reason list does not
                        // count here because that list is never set up in this mode.
                        if (TextUtils.isEmpty(getDetailReason)) {
                            ToastHelper.showToast(ContactUs_Feedback_Report.this, "Please write something before submit!", Toast.LENGTH_LONG);
                        } else if (!TextUtils.isEmpty(isUserVerfied)) {
                            progressbar.setVisibility(View.VISIBLE);
                            hitContactReport();
                        } else if (!TextUtils.isEmpty(getMobile) ||
                                (!TextUtils.isEmpty(getEmail))) {
                            progressbar.setVisibility(View.VISIBLE);
                            hitContactReport();

                        } else {
                            ToastHelper.showToast(ContactUs_Feedback_Report.this, "Please input mobile or email, so that we can help u there!", Toast.LENGTH_LONG);
                        }

                    } else {
                        getDetailReason = edt_report_detail.getText().toString();
                        getMobile = edt_mobile_report.getText().toString();
                        getEmail = edt_email_report.getText().toString();

                        // Report mode passes with either free text or a chosen reason, e.g. empty
                        // detail with getOption "Spam" is accepted, but both empty shows the
                        // toast.
                        if (TextUtils.isEmpty(getDetailReason) && TextUtils.isEmpty(getOption)) {
                            ToastHelper.showToast(ContactUs_Feedback_Report.this, "Please write something before submit or chose any from given!", Toast.LENGTH_LONG);
                        } else if (!TextUtils.isEmpty(isUserVerfied)) {
                            progressbar.setVisibility(View.VISIBLE);
                            hitContactReport();
                        } else if (!TextUtils.isEmpty(getMobile) ||
                                (!TextUtils.isEmpty(getEmail))) {
                            progressbar.setVisibility(View.VISIBLE);
                            hitContactReport();

                        } else {
                            ToastHelper.showToast(ContactUs_Feedback_Report.this, "Please input mobile or email, so that we can help u there!", Toast.LENGTH_LONG);
                        }
                    }
                } else {
                    LocalizedStrings.NoInternet_Msg(ContactUs_Feedback_Report.this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_feedback_report);
        initAllView();
    }

    private void hitContactReport() {
        // Analytics event logged before the request is built, so it fires even if the call later
        // fails.
        MyApplication.getInstance().trackEvent("ContactUs_Feedback_Report", "User contacted the app admin", "Device ID : " + LocalizedStrings.getDeviceID(this));
        // url is hit_contact_us or hit_report_app, set by initAllView for the current mode.
        ApiService apiService = RetrofitClient.getRetrofitInstance(url).create(ApiService.class);
        // getDetailReason is passed in two argument positions. Mobile and email go out as typed
        // (possibly empty for a signed-in user), and the user id and profile name come from shared
        // preferences, defaulting to "".
        Call<String> call = apiService.report_contact_feedback("", LocalizedStrings.getDeviceID(ContactUs_Feedback_Report.this), LocalizedStrings.getAppVersionName(),
                MyApplication.app_sharedPreferences.getString("getUserUID", ""), getMobile, getEmail, getOptionId, getDetailReason, getOption, getDetailReason,
                MyApplication.app_sharedPreferences.getString("userProfileName", ""), LocalizedStrings.getLanguageID(),
                LocalizedStrings.getDevice_Token(), LocalizedStrings.getTodayDateTime());

        // Asynchronous; the progress bar shown by onClick stays visible until
        // ContactUsFeedbackCallback, which holds this activity, acts on the result.
        call.enqueue(new ContactUsFeedbackCallback(this));
    }

    private void initAllView() {
        MyApplication.getInstance().trackScreenView(ContactUs_Feedback_Report.this, "ContactUs_Feedback_Report Screen");

        fromWhere = getIntent().getStringExtra("fromWhere");
        // Any non-empty stored id counts as verified; no further check is made here.
        isUserVerfied = MyApplication.app_sharedPreferences.getString("getUserUID", "");

        progressbar = findViewById(R.id.progressbar);
        txt_name = findViewById(R.id.txt_name);
        btn_submit = findViewById(R.id.btn_submit);
        txt_below_submit = findViewById(R.id.txt_below_submit);

        layout_contact_us = findViewById(R.id.layout_contact_us);
        layout_report = findViewById(R.id.layout_report);
        txt_other_reason = findViewById(R.id.txt_other_reason);

        back_cfr = findViewById(R.id.back_cfr);
        back_cfr.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // Mode switch: layouts, title, endpoint and which EditTexts exist all follow from this one
        // comparison.
        if (fromWhere.equalsIgnoreCase("contact_us")) {
            layout_contact_us.setVisibility(View.VISIBLE);
            layout_report.setVisibility(View.GONE);

            try {
                // The language id is parsed as an index into the strings table; a non-numeric id
                // or an out-of-range index throws, is caught, and leaves the layout's title text.
                txt_name.setText(LocalizedStrings.txt_contact_us_feedback[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            edt_detail_contact_us = findViewById(R.id.edt_detail_contact_us);
            edt_mobile_contact_us = findViewById(R.id.edt_mobile_contact_us);
            edt_email_contact_us = findViewById(R.id.edt_email_contact_us);
            contacts_us_user_details = findViewById(R.id.contacts_us_user_details);

            try {
                // On any failure to pick a localized hint, the bundled feedback_hint resource is
                // used instead.
                edt_detail_contact_us.setHint(LocalizedStrings.contact_us_placeholder[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
                edt_detail_contact_us.setHint(getResources().getString(R.string.feedback_hint));
            }
            url = LocalizedStrings.hit_contact_us;

            // Signed-in users get no mobile/email inputs and no note under the button; the same
            // rule is applied again in report mode below.
            if (!TextUtils.isEmpty(isUserVerfied)) {
                contacts_us_user_details.setVisibility(View.GONE);
                txt_below_submit.setVisibility(View.GONE);
            } else {
                contacts_us_user_details.setVisibility(View.VISIBLE);
                txt_below_submit.setVisibility(View.VISIBLE);
            }

        } else {
            layout_contact_us.setVisibility(View.GONE);
            layout_report.setVisibility(View.VISIBLE);

            try {
                txt_name.setText(LocalizedStrings.txt_report_a_problem[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            edt_report_detail = findViewById(R.id.edt_report_detail);
            edt_mobile_report = findViewById(R.id.edt_mobile_report);
            edt_email_report = findViewById(R.id.edt_email_report);

            recyclerReport = findViewById(R.id.recyclerReport);
            report_user_details = findViewById(R.id.report_user_details);
            devider_below_other_reason = findViewById(R.id.devider_below_other_reason);
            devider_below_other = findViewById(R.id.devider_below_other);
            chk_other_reason = findViewById(R.id.chk_other_reason);

            try {
                edt_report_detail.setHint(LocalizedStrings.contact_us_placeholder[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
                edt_report_detail.setHint(getResources().getString(R.string.feedback_hint));
            }
            // The "other reason" checkbox listener gets the activity so it can reach these views.
            chk_other_reason.setOnCheckedChangeListener(new ReportCheckChangeListener(this));

            url = LocalizedStrings.hit_report_app;
            if (!TextUtils.isEmpty(isUserVerfied)) {
                report_user_details.setVisibility(View.GONE);
                txt_below_submit.setVisibility(View.GONE);
            } else {
                report_user_details.setVisibility(View.VISIBLE);
                txt_below_submit.setVisibility(View.VISIBLE);
            }
            // Only report mode builds the reason list, since recyclerReport is looked up only in
            // this branch.
            parseData();
        }

        setUpLanguageTranslation();
    }

    /**
     * Builds the reason list from the config JSON cached under "savedJson". With no cached JSON,
     * nothing is shown and txt_other_reason keeps its layout text. A parse failure leaves
     * appConfig null, so addAll throws and is caught. The list then stays empty and the fallback
     * message is shown.
     */
    private void parseData() {
        String getSessionData;
        ArrayList<ReportOption> getReportOptions = new ArrayList<>();
        UserVideosResponse appConfig = null;

        // Guards the preferences read; on failure the JSON is treated as absent.
        try {
            getSessionData = MyApplication.app_sharedPreferences.getString("savedJson", "");
        } catch (Exception e) {
            getSessionData = "";
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(getSessionData)) {
            Gson gson = new Gson();
            try {
                appConfig = gson.fromJson(getSessionData, UserVideosResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                getReportOptions.addAll(appConfig.getApp_report_options());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (getReportOptions.size() > 0) {
                try {
                    txt_other_reason.setText(LocalizedStrings.txt_have_other_reason[Integer.parseInt(LocalizedStrings.getLanguageID())]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The list's size does not depend on its content, so the RecyclerView can skip
                // relayout when items change.
                recyclerReport.setHasFixedSize(true);
                LinearLayoutManager customLayout = new LinearLayoutManager(ContactUs_Feedback_Report.this, LinearLayoutManager.VERTICAL, false);
                recyclerReport.setLayoutManager(customLayout);
                // The activity is passed as the ReportReasonListener, so picks in the list reach
                // getReportReason.
                ReportOptionsAdapter reportOptionsAdapter = new ReportOptionsAdapter(ContactUs_Feedback_Report.this, getReportOptions, this);
                recyclerReport.setAdapter(reportOptionsAdapter);
            } else {
                txt_other_reason.setText("Please specify a reason of report!");
            }
        }
    }

    private void setUpLanguageTranslation() {
        // With an empty language id, every view keeps its layout text.
        if (!TextUtils.isEmpty(LocalizedStrings.getLanguageID())) {
            try {
                btn_submit.setText(LocalizedStrings.txt_btn_submit[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each view is set in its own try because one mode's EditTexts are null: in report
            // mode the two contact_us hints throw and are caught, and separate blocks keep that
            // from skipping the remaining views.
            try {
                edt_mobile_contact_us.setHint(LocalizedStrings.txt_mobile_no[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                edt_mobile_report.setHint(LocalizedStrings.txt_mobile_no[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                edt_email_contact_us.setHint(LocalizedStrings.txt_email[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                edt_email_report.setHint(LocalizedStrings.txt_email[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                txt_below_submit.setText(LocalizedStrings.txt_provide_your_mobile_email[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getReportReason(String optionID, String optionName) {
        if (TextUtils.isEmpty(optionName)) {
            getOptionId = "";
            getOption = "";
        } else {
            this.getOptionId = optionID;
            this.getOption = optionName;
        }
    }
}
