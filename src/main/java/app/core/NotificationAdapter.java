/*
 * Binds stored notifications to rows of title, message, date and icon. A tap opens the player with
 * only a source tag and the row index, so the index must line up with the order the player reads
 * the stored list in, which NotificationColumns returns by row_id descending. Deleting removes the
 * database row and then announces the video id through VideoDeleteManager; this adapter's own list
 * is not changed here.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ai.obvetor.Activities.Play_From_Other_Activity;
import ai.obvetor.R;

/**
 * Stored notifications. A row opens the player on that notification's video (the player reads
 * the same stored list); the delete icon removes the row from the database and reloads the list.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private final Context context;
    /**
     * Held by reference; rows change only when the caller edits this list or supplies a new one
     * and notifies.
     */
    private final ArrayList<VideoNotification> notifications;

    public NotificationAdapter(Context context, ArrayList<VideoNotification> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(LayoutInflater.from(context).inflate(R.layout.notification_adapter_items, parent, false));
    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder holder, int position) {
        // Final so the click listeners below can capture it.
        final VideoNotification notification = notifications.get(position);
        holder.txt_noti_title.setText(notification.getTitle());
        holder.txt_noti_message.setText(notification.getMessage());
        holder.txt_noti_date.setText(notification.getNotificationDate());
        // An empty or null icon_url falls back to image_url, so a notification with only a large
        // image still shows one.
        String icon = TextUtils.isEmpty(notification.getIcon_url()) ? notification.getImage_url() : notification.getIcon_url();
        Glide.with(context).load(icon).into(holder.img_noti_icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Play_From_Other_Activity.class);
                intent.putExtra("fromWhere", "noti_adapter");
                // Read at click time so it reflects moves since binding; it is -1 once the row is
                // gone.
                intent.putExtra("click_item_index", holder.getAdapterPosition());
                context.startActivity(intent);
            }
        });
        holder.img_noti_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed before the announcement, so any reload it triggers no longer
                // reads the deleted notification.
                NotificationColumns.getInstance().deleteNotification(context, notification.getROW_ID());
                VideoDeleteManager.getInstance().notifyOnVideoDelete("notification_delete", notification.getVideoID());
            }
        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    static class NotificationViewHolder extends RecyclerView.ViewHolder {
        final ImageView img_noti_icon, img_noti_delete;
        final TextView txt_noti_title, txt_noti_message, txt_noti_date;

        NotificationViewHolder(View v) {
            super(v);
            img_noti_icon = v.findViewById(R.id.img_noti_icon);
            img_noti_delete = v.findViewById(R.id.img_noti_delete);
            txt_noti_title = v.findViewById(R.id.txt_noti_title);
            txt_noti_message = v.findViewById(R.id.txt_noti_message);
            txt_noti_date = v.findViewById(R.id.txt_noti_date);
        }
    }
}
