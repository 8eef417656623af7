/*
 * Shows a bottom sheet where the user picks an audio track from a catalog saved as JSON in shared
 * preferences under "my_audio_json". The catalog is parsed with Gson. Its categories fill a
 * horizontal list, and the items of one category fill a vertical list. The sheet registers with
 * the AudioCatSelectionNotifier and AudioSelector singletons: a category tap arrives through
 * on_AudioCatSelected, which stops playback and rebinds the item list, and a track choice arrives
 * through on_AudioSelected. A chosen track's name, url, duration, id and file go to the
 * BottomSheetDismissListener; closing or cancelling the sheet sends five empty strings instead.
 */
package app.core;

import ai.obvetor.R;
import ai.obvetor.Activities.BottomSheetDismissListener;
import ai.obvetor.Models.AudioItemPojo;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import java.util.ArrayList;

public class AudioSelectionSheet extends BottomSheetDialogFragment implements View.OnClickListener, AudioCatSelectionNotifier.AudioCatSelectionListener, AudioSelector.AudioSelectedCallback {

    RecyclerView audio_recycler, audio_cat_recycler;
    ImageView img_cancel;
    LinearLayout parent_layout;


    /**
     * Raw JSON read in parseData; if reading fails it stays empty and Gson parsing is skipped.
     */
    String get_SavedJson = "";
    /**
     * Receives either the chosen track's five values or five empty strings when the sheet closes
     * without a choice.
     */
    private BottomSheetDismissListener callback_onAudioBottomSheet_Dismiss;

    public AudioSelectionSheet() {
    }

    public AudioSelectionSheet(BottomSheetDismissListener callback_onAudioBottomSheet_Dismiss) {
        this.callback_onAudioBottomSheet_Dismiss = callback_onAudioBottomSheet_Dismiss;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A sheet the system recreates through the no-argument constructor reports to its host.
        if (callback_onAudioBottomSheet_Dismiss == null && context instanceof BottomSheetDismissListener) {
            callback_onAudioBottomSheet_Dismiss = (BottomSheetDismissListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a custom bottom sheet theme; it has to be set in onCreate, before the dialog is
        // built.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the fragment's own inflater with a null parent instead of the inflater and
        // container passed in.
        View v = getLayoutInflater().inflate(R.layout.layout_audio_selection, null);
        initAllViews(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or outside tap signals "nothing chosen" the same way the close icon does.
        callback_onAudioBottomSheet_Dismiss.onBottomSheetDismiss("", "", "", "", "");
    }

    @Override
    public void onDestroyView() {
        // Unregisters this sheet from both singletons that initAllViews registered it with.
        AudioCatSelectionNotifier.getInstance().init_interface_AudioCatSelected(null);
        AudioSelector.getInstance().releaseCallback();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        Log.d("AudioSelectionSheet", "onPause");
        try {
            // Stops playback whenever the sheet pauses. The catch also covers the case where no
            // adapter exists yet and audioSelectionAdapter is null.
            audioSelectionAdapter.stop_and_releaseMediaPlayer(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();

    }

    private void initAllViews(View v) {
        // Both registrations happen before the adapters are built, so taps in them already reach
        // this sheet; onDestroyView removes them again.
        AudioCatSelectionNotifier.getInstance().init_interface_AudioCatSelected(this);
        AudioSelector.getInstance().init_interface_AudioSelected(this);
        audio_recycler = v.findViewById(R.id.audio_item_recycler);
        audio_cat_recycler = v.findViewById(R.id.audio_cat_recycler);
        img_cancel = v.findViewById(R.id.img_cancel);
        parent_layout = v.findViewById(R.id.parent_layout);

        img_cancel.setOnClickListener(this);

        parseData();
    }

    private void parseData() {
        // Fresh lists are made each time the view is created, so a recreated view never shows
        // entries left over from earlier.
        arrayList_Audio_items = new ArrayList<>();
        arrayList_Audio_Category = new ArrayList<>();
        arrayList_Audio_filtered = new ArrayList<>();
        try {
            get_SavedJson = MyApplication.app_sharedPreferences.getString("my_audio_json", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null when the JSON is empty or fails to parse. The two addAll calls below then
        // throw NullPointerException, which is caught, and both lists stay empty.
        UserVideosResponse userLocalParams = null;
        if (!TextUtils.isEmpty(get_SavedJson)) {
            Gson gson = new Gson();
            try {

                userLocalParams = gson.fromJson(get_SavedJson, UserVideosResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // A catalog with no playback_audios entry also ends up here, because addAll of a null
            // list throws and leaves the list empty.
            arrayList_Audio_items.addAll(userLocalParams.getPlayback_audios());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            arrayList_Audio_Category.addAll(userLocalParams.getPlayback_audio_categories());
        } catch (Exception e) {
            e.printStackTrace();

        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        audio_cat_recycler.setLayoutManager(linearLayoutManager);
        CategoryAdapter categoryAdapter = new CategoryAdapter(getActivity(), arrayList_Audio_Category);
        audio_cat_recycler.setAdapter(categoryAdapter);

        try {
            // Shows the first category's items at the start. With no categories, get(0) throws and
            // the list falls back to category id "1", which only matches items whose category_id
            // is "1".
            bindDataToAdapter(arrayList_Audio_Category.get(0).getId());
        } catch (Exception e) {
            e.printStackTrace();
            bindDataToAdapter("1");
        }

    }

    /**
     * Replaced by a new adapter on every bind; null until the first bind succeeds.
     */
    AudioItemAdapter audioSelectionAdapter;
    ArrayList<AudioItemPojo> arrayList_Audio_items;
    /**
     * Categories are parsed into the same AudioItemPojo type as the tracks; only getId is read
     * from them here.
     */
    ArrayList<AudioItemPojo> arrayList_Audio_Category;
    /**
     * A single list, cleared and refilled on each bind and handed to the new adapter each time.
     */
    ArrayList<AudioItemPojo> arrayList_Audio_filtered;

    /**
     * Keeps the items whose category_id equals cat_id, ignoring case (so category "A1" matches an
     * item with "a1"), and skips items with an empty category id. It then sets a new layout
     * manager and adapter. An empty cat_id shows a toast and leaves the current list as it was.
     */
    private void bindDataToAdapter(String cat_id) {
        try {
            if (!TextUtils.isEmpty(cat_id)) {
                try {
                    // Clearing first keeps the previous category's tracks from staying in the
                    // list.
                    arrayList_Audio_filtered.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (arrayList_Audio_items != null && arrayList_Audio_items.size() > 0) {
                    for (int i = 0; i < arrayList_Audio_items.size(); i++) {
                        AudioItemPojo item = arrayList_Audio_items.get(i);
                        // Each item is guarded on its own, so one broken entry is skipped and the
                        // rest are still filtered.
                        try {
                            if (!TextUtils.isEmpty(item.getCategory_id())) {
                                if (item.getCategory_id().equalsIgnoreCase(cat_id)) {
                                    arrayList_Audio_filtered.add(item);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    audio_recycler.setLayoutManager(linearLayoutManager);
                    audioSelectionAdapter = new AudioItemAdapter(getActivity(), arrayList_Audio_filtered);
                    audio_recycler.setAdapter(audioSelectionAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastHelper.showToast(requireContext(), "Opps no data to see in this Category. Pls try later!", Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the cancel icon is given this listener.
        if (v.getId() == R.id.img_cancel) {
            // The listener is called directly here because dismiss() does not go through onCancel.
            callback_onAudioBottomSheet_Dismiss.onBottomSheetDismiss("", "", "", "", "");
            dismiss();
        }
    }

    @Override
    public void on_AudioCatSelected(String id, String cat_id) {
        try {
            // Stops the current track before the list is swapped; it passes false, unlike the true
            // passed in onPause.
            audioSelectionAdapter.stop_and_releaseMediaPlayer(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindDataToAdapter(cat_id);
    }

    @Override
    public void on_AudioSelected(String name, String url, String duration, String id, String file) {
        // The five values are passed on in the order they arrive, and then the sheet closes.
        callback_onAudioBottomSheet_Dismiss.onBottomSheetDismiss(name, url, duration, id, file);
        dismiss();
    }
}
