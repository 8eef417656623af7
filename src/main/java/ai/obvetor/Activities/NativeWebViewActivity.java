/*
 * Builds an in-app browser screen in code, without a layout file: a vertical column holding a top
 * bar, a 3 dp progress bar and a web view that takes the rest of the height. The page address and
 * title come from the intent's "url" and "title" extras, which LocalizedStrings.RedirectMe fills
 * for openWith "2".
 */
package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.HorizontailProgressBar;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An in-app web page: a bar with a close button and the title (extra "title"), a load progress
 * bar that hides itself when the page is loaded, and the page of extra "url".
 */
public class NativeWebViewActivity extends AppCompatActivity {
    HorizontailProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One dp in pixels for this screen; at density 3 it is 3, which makes the close button 144
        // px square.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        ImageView close = new ImageView(this);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new FinishClickListener(this));
        bar.addView(close, new LinearLayout.LayoutParams(48 * dp, 48 * dp));
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setSingleLine(true);
        // Width 0 with weight 1 lets the title take all the width the close button leaves, and
        // setSingleLine keeps the bar one line tall.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        progressBar = new HorizontailProgressBar(this);
        progressBar.setProgressChangeListener(new NativeWebProgressListener(this));
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3 * dp));

        WebView webView = new WebView(this);
        // Scripts on the loaded page are allowed to run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this page, not in another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        // Height 0 with weight 1 gives the web view all the height left under the bar and the
        // progress bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Loading starts only after setContentView, with both listeners already attached, so the
        // first progress updates reach the bar.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
