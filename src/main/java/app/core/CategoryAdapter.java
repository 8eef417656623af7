/*
 * Binds a mixed list of category items to a strip of chips, where each item's class decides both
 * what is shown and where a tap goes. GIF categories show a name and an image loaded with Glide,
 * and tell the hosting screen to switch channel; sound categories show text only and are announced
 * through AudioCatSelectionNotifier. selectedPosition, shared by every row, marks the highlighted
 * chip.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ai.obvetor.Activities.Gif_Activity;
import ai.obvetor.Models.AudioItemPojo;
import ai.obvetor.Models.GifImagePojo;
import ai.obvetor.R;

/**
 * Horizontal category strip of the GIF screen (GifImagePojo items: the tap filters the grid) and
 * of the sound sheet (AudioItemPojo items: the tap is sent through AudioCatSelectionNotifier).
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private final Context context;
    private final ArrayList<?> categories;
    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    private int selectedPosition;

    public CategoryAdapter(Context context, ArrayList<?> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.category_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        final Object item = categories.get(position);
        String name, image = null;
        // Anything that is not a GifImagePojo is cast to AudioItemPojo, so the list must hold only
        // these two types.
        if (item instanceof GifImagePojo) {
            name = ((GifImagePojo) item).getName();
            image = ((GifImagePojo) item).getImage();
        } else {
            AudioItemPojo audio = (AudioItemPojo) item;
            name = TextUtils.isEmpty(audio.getName()) ? audio.getTitle() : audio.getName();
        }
        holder.txt_category.setText(name);
        holder.txt_category.setTextColor(position == selectedPosition ? Color.parseColor("#E91E63") : Color.DKGRAY);
        // Sound items leave image null, so their icon is always hidden; a GIF item with an empty
        // image URL is hidden too.
        if (TextUtils.isEmpty(image)) {
            holder.img_category.setVisibility(View.GONE);
        } else {
            holder.img_category.setVisibility(View.VISIBLE);
            Glide.with(context).load(image).into(holder.img_category);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row is redrawn so the old chip loses its highlight and the tapped one
                // gains it.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                // For GIF items the context must be a Gif_Activity, or the cast throws; the item's
                // category id is passed to updateChanel.
                if (item instanceof GifImagePojo) {
                    ((Gif_Activity) context).updateChanel(((GifImagePojo) item).getCategory_id());
                } else {
                    String id = ((AudioItemPojo) item).getId();
                    // The sound item's id is passed as both arguments.
                    AudioCatSelectionNotifier.getInstance().notifyOnAudioCatSelected(id, id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        final ImageView img_category;
        final TextView txt_category;

        CategoryViewHolder(View v) {
            super(v);
            img_category = v.findViewById(R.id.img_category);
            txt_category = v.findViewById(R.id.txt_category);
        }
    }
}
