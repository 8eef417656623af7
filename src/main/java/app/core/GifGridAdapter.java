/*
 * Feeds an AdapterView from a list of GIF entries, one cell per entry, using the position as the
 * item id. Cells are reused when the widget supplies an old view, and Glide loads each entry's
 * image into the cell's image view.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ai.obvetor.Models.GifImagePojo;
import ai.obvetor.R;

/**
 * Grid of the GIFs of one category; the grid's own item listener handles taps.
 */
public class GifGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<GifImagePojo> gifs;

    public GifGridAdapter(Context context, ArrayList<GifImagePojo> gifs) {
        this.context = context;
        this.gifs = gifs;
    }

    @Override
    public int getCount() {
        return gifs.size();
    }

    @Override
    public Object getItem(int position) {
        return gifs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled cell keeps its old image until the new load replaces it; Glide's into on the
        // same view cancels the earlier request for it.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.gif_grid_adapter_item, parent, false);
        ImageView img_gif = view.findViewById(R.id.img_gif);
        Glide.with(context).load(gifs.get(position).getImage()).into(img_gif);
        return view;
    }
}
