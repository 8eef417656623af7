/*
 * Gives subclass activities a fixed start-up order: onCreate inflates the layout named by
 * getLayoutResId and then calls setupUI with the saved state. setUpToolbar looks up the
 * home_toolbar view, so it works only after that layout is set, for example from inside setupUI.
 */
package ai.obvetor.Activities;

import ai.obvetor.R;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class BaseToolbarActivity extends AppCompatActivity {

    protected abstract void setupUI(Bundle bundle);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A zero id skips setContentView, which leaves setupUI to build the view itself.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        setupUI(savedInstanceState);
    }

    protected abstract int getLayoutResId();

    public Toolbar setUpToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.home_toolbar);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        return toolbar;
    }
}
