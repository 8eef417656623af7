/*
 * Binds the user's upload list to rows of title, date, counts and thumbnail. Opening a row
 * launches the player activity with the raw reply text and the clicked index, so the adapter's
 * list order must match the list order in that reply. Sharing is announced through
 * VideoShareManager rather than done by the adapter.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ai.obvetor.Activities.Play_From_Other_Activity;
import ai.obvetor.Models.MyUploadsPojo;
import ai.obvetor.R;

/**
 * The user's uploads. A row opens the player on that video (the player reads the list from the
 * raw reply); the share icon asks the screen to share the video.
 */
public class MyUploadsAdapter extends RecyclerView.Adapter<MyUploadsAdapter.UploadViewHolder> {

    private final Context context;
    private final ArrayList<MyUploadsPojo> uploads;
    private final String rawJson;

    public MyUploadsAdapter(Context context, ArrayList<MyUploadsPojo> uploads, String rawJson) {
        this.context = context;
        // The list is kept by reference, so changes the caller makes show only after a notify
        // call.
        this.uploads = uploads;
        this.rawJson = rawJson;
    }

    @Override
    public UploadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new UploadViewHolder(LayoutInflater.from(context).inflate(R.layout.myupload_adapter_items, parent, false));
    }

    @Override
    public void onBindViewHolder(final UploadViewHolder holder, int position) {
        final MyUploadsPojo upload = uploads.get(position);
        holder.txt_upload_title.setText(upload.getTitle());
        holder.txt_upload_date.setText(upload.getCreated());
        // With 3 likes, 1 comment and 0 shares the line reads "3 likes · 1 comments · 0 shares".
        holder.txt_upload_counts.setText(upload.getVideo_like_count() + " likes · " + upload.getVideo_comment_count()
                + " comments · " + upload.getShare_count() + " shares");
        Glide.with(context).load(upload.getFull_image_path()).into(holder.img_upload_thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Play_From_Other_Activity.class);
                intent.putExtra("fromWhere", "myUploadAdapter");
                intent.putExtra("VideoJson", rawJson);
                // Read at click time rather than the bound position, because rows can shift after
                // binding; a row removed before the click gives -1.
                intent.putExtra("click_item_index", holder.getAdapterPosition());
                context.startActivity(intent);
            }
        });
        holder.img_upload_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the upload bound here; listeners are set again on each bind, so a
                // recycled row shares the video it now shows.
                VideoShareManager.getInstance().notifyOnVideoShare(upload.getFull_file_path(), upload.getVideo_cat(), upload.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return uploads.size();
    }

    static class UploadViewHolder extends RecyclerView.ViewHolder {
        final ImageView img_upload_thumb, img_upload_share;
        final TextView txt_upload_title, txt_upload_date, txt_upload_counts;

        UploadViewHolder(View v) {
            super(v);
            img_upload_thumb = v.findViewById(R.id.img_upload_thumb);
            img_upload_share = v.findViewById(R.id.img_upload_share);
            txt_upload_title = v.findViewById(R.id.txt_upload_title);
            txt_upload_date = v.findViewById(R.id.txt_upload_date);
            txt_upload_counts = v.findViewById(R.id.txt_upload_counts);
        }
    }
}
