/*
 * Shows stored notifications in a vertical list, or an empty-state layout when there are none,
 * with localized header texts, a white status bar and an optional banner ad. onCreateView finds
 * the views, registers this fragment as the video-delete listener and loads rows through
 * bindDatatoAdapter. A delete callback of type "notification_delete" reloads the list the same
 * way, and onDestroyView releases the callback. Back-button clicks are forwarded to
 * GeneralNotifier as a "notifragment"/"backbutton" event.
 */
package app.core;

import ai.obvetor.R;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.LocalizedStrings;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class NotificationFragment extends Fragment implements VideoDeleteManager.VideoDeleteListener, View.OnClickListener {

    /**
     * Starts as an empty list, so if the first database read throws, bindDatatoAdapter still sees
     * size 0 and shows the empty state.
     */
    ArrayList<VideoNotification> arraylist_notification = new ArrayList<>();
    ProgressBar progressbar;
    RecyclerView recycler_notification;
    RelativeLayout layout_no_notification, admob_noti;
    ImageView icon_notification, back_image, ad_cross;
    TextView txt_my_notification, txt_no_notification;
    //Private Method
    private void admobSetup() {
        // The banner is set up only when both the ad type and the ad id are stored and non-empty;
        // the close listener below is attached either way.
        String admob_ad_type = MyApplication.app_sharedPreferences.getString("admob_type_other", "");
        String admob_ad_id = MyApplication.app_sharedPreferences.getString("admob_id_other", "");
        String cross = MyApplication.app_sharedPreferences.getString("iscross_other", "");
        if (!TextUtils.isEmpty(admob_ad_type) && !TextUtils.isEmpty(admob_ad_id))
            LocalizedStrings.setUpBannerAd(getActivity(), admob_ad_id, admob_noti, admob_ad_type, ad_cross, cross);
        ad_cross.setOnClickListener(new AdCloseClickListener(this));
    }

    private void bindDatatoAdapter() {
        progressbar.setVisibility(View.VISIBLE);
        try {
            // If the read throws, the field keeps its previous contents, so a failed reload after
            // a delete redisplays the old rows.
            arraylist_notification = NotificationColumns.getInstance().getTracksFromDB(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty result switches to the no-notification layout and hides the list instead
        // of attaching an adapter.
        if (arraylist_notification != null && arraylist_notification.size() > 0) {
            NotificationAdapter notiAdapter = new NotificationAdapter(getActivity(), arraylist_notification);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

            recycler_notification.setLayoutManager(mLayoutManager);
            recycler_notification.setAdapter(notiAdapter);
        } else {
            layout_no_notification.setVisibility(View.VISIBLE);
            recycler_notification.setVisibility(View.GONE);
        }
        hideProgress();
    }

    private void hideProgress() {
        // The Handler binds to the calling thread's looper and runs HideProgressRunnable once,
        // 1000 ms later.
        new Handler().postDelayed(new HideProgressRunnable(NotificationFragment.this), 1000);
    }

    private void whiteStatusBar() {
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // getActivity() can be null when the fragment is detached; the resulting exception
                // is caught and the bar is left unchanged.
                Window window = getActivity().getWindow();

                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // The color only takes effect because the window was flagged above to draw the
                // system bar backgrounds.
                window.setStatusBarColor(Color.WHITE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //Override
    @Override
    public void onClick(View v) {
        // Only back_image is handled; clicks on other views registered here fall through the
        // switch with no effect.
        switch (v.getId()) {
            case R.id.back_image:
                GeneralNotifier.getInstance().notifyOngeneral("notifragment", "backbutton");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, null);
        //setting white color to status bar
        whiteStatusBar();

        MyApplication.getInstance().trackScreenView(getActivity(), "Notification Screen");
        // Deletevideo listener
        try {
            // Registration happens before any view lookup, so onVideoDelete can arrive while this
            // fragment is the current listener.
            VideoDeleteManager.getInstance().init_interface_VideoDelete(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Views from xml file
        progressbar = view.findViewById(R.id.progressbar);
        recycler_notification = view.findViewById(R.id.recycler_notification);
        layout_no_notification = view.findViewById(R.id.layout_no_notification);
        icon_notification = view.findViewById(R.id.icon_notification);
        txt_my_notification = view.findViewById(R.id.txt_my_notification);
        txt_no_notification = view.findViewById(R.id.txt_no_notification);
        back_image = view.findViewById(R.id.back_image);
        admob_noti = view.findViewById(R.id.admob_noti);
        ad_cross = view.findViewById(R.id.ad_cross);

        //set layout
        recycler_notification.setVisibility(View.VISIBLE);

        //On clicklistner for view
        back_image.setOnClickListener(this);
        icon_notification.setOnClickListener(this);

        // The stored language id is parsed as an index into the localized arrays, so "2" selects
        // entry 2 of each. A non-numeric or out-of-range value throws, the error is caught, and
        // the layout's default text stays.
        String language_id = MyApplication.app_sharedPreferences.getString("language_id", "");
        // set localized notification texts
        if (!TextUtils.isEmpty(language_id)) {
            try {
                txt_no_notification.setText(LocalizedStrings.select_no_notification_array[Integer.parseInt(language_id)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A separate try block, so a failure on the first text does not stop the second from
            // being set.
            try {
                txt_my_notification.setText(LocalizedStrings.select_notification_array[Integer.parseInt(language_id)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        progressbar.setVisibility(View.VISIBLE);
        // Runs only after every findViewById above, because it uses the progress bar, the list and
        // the empty-state layout.
        bindDatatoAdapter();

        // banner ad setup
        admobSetup();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The delete callback registered in onCreateView goes with the view
        VideoDeleteManager.getInstance().releaseCallback();
    }

    // Video Delete
    @Override
    public void onVideoDelete(String action_type, String video_id) {
        // The action type is compared case-insensitively, and any other type is ignored.
        if (!TextUtils.isEmpty(action_type) && action_type.equalsIgnoreCase("notification_delete")) {
            // Binding data
            bindDatatoAdapter();
        }
    }
}
