/*
 * Turns a list of CommentPojo records into RecyclerView rows, one row per comment.
 * onCreateViewHolder inflates the row layout and wraps it in a CommentViewHolder, which looks up
 * the row's child views once. onBindViewHolder then fills those views from the comment at that
 * position: it picks an avatar or a first letter, an author label, and a text or image body. It
 * also gives the report icon a ReportClickListener that holds this adapter, the holder and the
 * comment. The adapter reads the caller's list directly rather than a copy.
 */
package app.core;

import ai.obvetor.Models.CommentPojo;
import ai.obvetor.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {
    Context context;
    /**
     * Assigned from the constructor argument and read on every count and bind, so it must stay in
     * step with the rows the RecyclerView has been told about.
     */
    private ArrayList<CommentPojo> arrayListComments;

    public CommentsAdapter(Context context, ArrayList<CommentPojo> arrayListComments) {
        this.arrayListComments = arrayListComments;
        this.context = context;
    }


    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_adapter_items, parent, false);
        return new CommentViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // If the list is null, size() throws, the exception is caught, and the count comes back as
        // zero, so an adapter built with null shows no rows.
        try {
            return arrayListComments.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, int position) {

        // position comes from the RecyclerView and must lie within the list, or get throws.
        CommentPojo data = arrayListComments.get(position);

        // Alternate ring and letter styles between even and odd rows
        if ((position % 2) == 0) {
            holder.user_image_layout.setBackground(context.getDrawable(R.drawable.comment_outer_ring_style_1));
            holder.txt_first_letter.setBackground(context.getDrawable(R.drawable.comment_text_style_1));
        } else {
            holder.user_image_layout.setBackground(context.getDrawable(R.drawable.comment_outer_ring_style_2));
            holder.txt_first_letter.setBackground(context.getDrawable(R.drawable.comment_text_style_2));
        }

       // Avatar choice: a non-empty image address loads that image; otherwise a non-empty user
       // name shows its first letter; otherwise the placeholder image is shown. Each branch sets
       // both views' visibility because recycled rows keep whatever the previous comment left
       // visible.
       if(!TextUtils.isEmpty(data.getUser_image())) {

           holder.txt_first_letter.setVisibility(View.GONE);
           holder.img_user_pic.setVisibility(View.VISIBLE);

           RequestBuilder<Drawable> requestBuilder
                   = Glide.with(context).load(data.getUser_image());
           // Each apply adds to the same builder: cache every version on disk, show the
           // placeholder while loading, and show the same placeholder if loading fails.
           requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
           requestBuilder.apply(RequestOptions.placeholderOf(R.mipmap.my_placeholder));
           requestBuilder.apply(RequestOptions.errorOf(R.mipmap.my_placeholder));
           requestBuilder.into(holder.img_user_pic);
       }
       else {

           if(!TextUtils.isEmpty(data.getUser())) {

               holder.img_user_pic.setVisibility(View.GONE);
               holder.txt_first_letter.setVisibility(View.VISIBLE);
               // The emptiness check above ensures at least one character, so substring(0, 1)
               // works; for a user "maria" the circle shows "m".
               holder.txt_first_letter.setText(data.getUser().substring(0, 1));

           }

           else {
               holder.img_user_pic.setVisibility(View.VISIBLE);
               holder.txt_first_letter.setVisibility(View.GONE);
               Glide.with(context).load(R.mipmap.my_placeholder).into(holder.img_user_pic);

           }

       }



        // Empty or null values are written as "" rather than skipped, so a recycled row never
        // keeps the previous comment's name or date.
        if (!TextUtils.isEmpty(data.getUser())) {
            holder.txt_user_name.setText(data.getUser());

        } else {
            holder.txt_user_name.setText("");
        }

        if (!TextUtils.isEmpty(data.getCreated())) {

            holder.txt_comment_date.setText(data.getCreated());

        } else {
            holder.txt_comment_date.setText("");
        }

         // The tag carries the comment's local list index on the report icon.
         if(!TextUtils.isEmpty(data.getLocal_arrayList_index())) {

             holder.img_report_comment.setTag(data.getLocal_arrayList_index());

         }


        // comment_by is compared ignoring case, so "YOU" gives "-You" and "Creator" gives
        // "-Creator". A null, empty or other value hides the label.
        if(!TextUtils.isEmpty(data.getComment_by()) && data.getComment_by().equalsIgnoreCase("you")) {
            holder.txt_creater.setVisibility(View.VISIBLE);
            holder.txt_creater.setText("-You");
        }

        else if(!TextUtils.isEmpty(data.getComment_by()) && data.getComment_by().equalsIgnoreCase("creator")) {

            holder.txt_creater.setVisibility(View.VISIBLE);
            holder.txt_creater.setText("-Creator");

       }

        else {

            holder.txt_creater.setVisibility(View.GONE);

       }


        // comment_type "0" shows the comment as text. "1" treats the comment field as an image
        // address and loads it into img_gif. Any other value, including null, is shown as text,
        // the same as "0".
        if(!TextUtils.isEmpty(data.getComment_type()) && data.getComment_type().equalsIgnoreCase("0")) {

            holder.txt_user_comment.setVisibility(View.VISIBLE);
            holder.img_gif.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(data.getComment())) {

                holder.txt_user_comment.setText(data.getComment());

            } else {
                holder.txt_user_comment.setText("");
            }

        }

        else if(!TextUtils.isEmpty(data.getComment_type()) && data.getComment_type().equalsIgnoreCase("1")) {


            holder.txt_user_comment.setVisibility(View.GONE);
            holder.img_gif.setVisibility(View.VISIBLE);

            RequestBuilder<Drawable> requestBuilder
                    = Glide.with(context).load(data.getComment());
            requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
            requestBuilder.apply(RequestOptions.placeholderOf(R.mipmap.my_placeholder));
            requestBuilder.apply(RequestOptions.errorOf(R.mipmap.my_placeholder));
            requestBuilder.into(holder.img_gif);
       }

        else {

            holder.img_gif.setVisibility(View.GONE);
            holder.txt_user_comment.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(data.getComment())) {

                holder.txt_user_comment.setText(data.getComment());

            } else {
                holder.txt_user_comment.setText("");
            }
       }

         // A new listener is set on each bind and replaces the one left by the row's previous
         // comment, so a tap acts on the comment bound now.
         holder.img_report_comment.setOnClickListener(new ReportClickListener(this,holder,data));

         }

    /**
     * Holds the row's child views found once at creation, so binds reuse them without repeated
     * findViewById calls. Being an inner class, the adapter can read its private fields.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_user_name, txt_user_comment, txt_comment_date,txt_creater,txt_first_letter;
        private ImageView img_user_pic;
        ImageView img_report_comment,img_gif;
        RelativeLayout myuploads_parent;
        RelativeLayout user_image_layout;

        public CommentViewHolder(View itemView) {
            super(itemView);
           img_user_pic = itemView.findViewById(R.id.img_user_pic);
           img_report_comment = itemView.findViewById(R.id.img_report_comment);
           user_image_layout = itemView.findViewById(R.id.user_image_layout);
            txt_user_name = itemView.findViewById(R.id.txt_user_name);
            txt_user_comment = itemView.findViewById(R.id.txt_user_comment);
            txt_first_letter = itemView.findViewById(R.id.txt_first_letter);
            txt_comment_date = itemView.findViewById(R.id.txt_comment_date);
            txt_creater = itemView.findViewById(R.id.txt_creater);
            img_gif = itemView.findViewById(R.id.img_gif);

            myuploads_parent = itemView.findViewById(R.id.myuploads_parent);

        }
    }
}
