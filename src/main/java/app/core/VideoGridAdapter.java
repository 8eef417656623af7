/*
 * Grid adapter that shows one rounded thumbnail for each VideoPojo and starts
 * Play_From_Other_Activity when an item is tapped. getView recycles item views through a
 * ViewHolder stored as the view's tag and loads the image with Glide. It also attaches a click
 * listener that captures the position; the listener forwards the index, the shared video JSON and
 * a source tag, then logs an analytics event. getItem and getItemId return fixed values, so items
 * are identified only by position.
 */
package app.core;

import ai.obvetor.Activities.Play_From_Other_Activity;
import ai.obvetor.Models.VideoPojo;
import ai.obvetor.R;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.LocalizedStrings;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class VideoGridAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<VideoPojo> arrayList_Pub;

    private String VideoJson;
    private String fromWhere;
    private String category;

    /**
     * This shared field is reassigned on every getView call, so it holds only the holder of the
     * item currently being bound.
     */
    ViewHolder myViewHolder;

    public VideoGridAdapter(Context context, ArrayList arrayList, String videoJson,
                            String fromWhere, String category) {
        this.mContext = context;
        this.arrayList_Pub = arrayList;
        this.VideoJson = videoJson;
        this.fromWhere = fromWhere;
        this.category = category;
    }

    public int getCount() {
        // If the list is null, size() throws; the exception is caught and the count stays 0, so
        // the grid shows no items.
        int s = 0;
        try {
            s = arrayList_Pub.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        final VideoPojo localVideoPojo = arrayList_Pub.get(position);

        if (convertView == null) {
            convertView = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.pub_grid_items, null);
            myViewHolder = new ViewHolder(convertView);
            // Storing the holder as the tag lets a recycled view skip findViewById on later calls.
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (ViewHolder) convertView.getTag();
        }

        RequestBuilder<Drawable> builder = Glide.with(this.mContext).load(localVideoPojo.getFull_image_path());
        // The same placeholder image is shown while loading and also when loading fails, as set
        // below.
        builder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        builder.apply(RequestOptions.placeholderOf(R.mipmap.my_placeholder));
        // Transformations apply in array order: CenterCrop first, then corners rounded by 16 pixels.
        builder.apply(new RequestOptions().transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(16)}));
        builder.apply(RequestOptions.errorOf(R.mipmap.my_placeholder));
        builder.into(myViewHolder.pub_grid_image);

        // A recycled view gets a new listener that replaces the old one, so a click reports the
        // position currently bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                Intent intent = new Intent(mContext, Play_From_Other_Activity.class);
                intent.putExtra("click_item_index", position);
                intent.putExtra("VideoJson", VideoJson);

                // fromWhere must be non-null here. "categoryAdapter" also forwards the category;
                // the two profile sources are passed through as given, so "PROFILE_MYVIDEOS" is
                // forwarded in that casing. Any other value becomes "pubGridAdapter".
                if (fromWhere.equalsIgnoreCase("categoryAdapter")) {
                    intent.putExtra("fromWhere", "categoryAdapter");
                    intent.putExtra("clickedCategoryName", category);
                } else {
                    if (fromWhere.equalsIgnoreCase("profile_myVideos") ||
                            fromWhere.equalsIgnoreCase("profile_likedVideos")) {
                        intent.putExtra("fromWhere", fromWhere);
                    } else {
                        intent.putExtra("fromWhere", "pubGridAdapter");
                    }
                }
                mContext.startActivity(intent);

                // The event is logged after startActivity, and a null category appears as "null"
                // in the label.
                MyApplication.getInstance().trackEvent("PubGrid", category + " : clicked",
                        "Device ID : " + LocalizedStrings.getDeviceID(mContext));
            }

        });

        return convertView;
    }


    /**
     * Caches the thumbnail view found in an inflated item layout.
     */
    public class ViewHolder {
        ImageView pub_grid_image;

        public ViewHolder(View view) {

            pub_grid_image = view.findViewById(R.id.pub_grid_image);

        }
    }
}
