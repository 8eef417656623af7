/*
 * Shows an offline screen whose texts are chosen by the stored language index. Refresh shows a
 * spinner and, one second later, NoInternetRefreshTask reads this activity's progressbar,
 * txt_appdown and language_id to either open SplashActivity or show the offline message again.
 * Back finishes the task's activities and restarts SplashActivity with an EXIT extra.
 */
package ai.obvetor.Activities;

import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class No_Internet extends AppCompatActivity implements View.OnClickListener {

    Button btn_refresh;
    TextView txt_title;
    TextView txt_ohno;
    TextView txt_appdown;
    ImageView back_nointernet;
    String getText, language_id;
    ProgressBar progressbar;


    @Override
    public void onBackPressed() {

        // finishAffinity finishes this activity and those below it in the task with the same
        // affinity, before the splash screen is started.
        androidx.core.app.ActivityCompat.finishAffinity(No_Internet.this);

        // Relaunches SplashActivity with NEW_TASK, CLEAR_TOP and CLEAR_TASK (which needs NEW_TASK),
        // passing EXIT set to true.
        final Intent intent_backpress = new Intent(No_Internet.this, SplashActivity.class);
        intent_backpress.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent_backpress.putExtra("EXIT", true);
        startActivity(intent_backpress);
        super.onBackPressed();

    }

    @Override
    public void onClick(View view) {
        // The spinner is shown for any click, back included, before the view ID is checked.
        progressbar.setVisibility(View.VISIBLE);

        int id = view.getId();
        if (id == R.id.back_nointernet) {
            onBackPressed();
        } else if (id == R.id.btn_refresh) {
            // The check runs one second later on the main thread; each tap queues its own check.
            new Handler().postDelayed(new NoInternetRefreshTask(No_Internet.this), 1000);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_no_internet);

        MyApplication.getInstance().trackScreenView(No_Internet.this, "NoInternet Screen");

        btn_refresh = findViewById(R.id.btn_refresh);
        progressbar = findViewById(R.id.progressbar);
        txt_title = findViewById(R.id.txt_title);
        txt_ohno = findViewById(R.id.txt_ohno);
        txt_appdown = findViewById(R.id.txt_appdown);
        back_nointernet = findViewById(R.id.back_nointernet);

        btn_refresh.setOnClickListener(this);
        back_nointernet.setOnClickListener(this);

        // An empty or non-numeric language_id makes each parseInt throw; each label has its own
        // try, so a failed lookup leaves only that label with its layout text.
        language_id = MyApplication.app_sharedPreferences.getString("language_id", "");

        try {
            txt_ohno.setText(LocalizedStrings.oh_no[Integer.parseInt(language_id)]);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            txt_title.setText(LocalizedStrings.no_internet[Integer.parseInt(language_id)]);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            btn_refresh.setText(LocalizedStrings.retry[Integer.parseInt(language_id)]);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            txt_appdown.setText(LocalizedStrings.no_internet_found[Integer.parseInt(language_id)]);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
}
