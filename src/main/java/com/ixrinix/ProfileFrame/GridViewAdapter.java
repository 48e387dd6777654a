/*
 * Feeds an adapter view one ImageView per file path, decoding the file afresh each time a cell is
 * shown.
 */
package com.ixrinix.ProfileFrame;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One image per file; paths and names are parallel arrays.
 */
public class GridViewAdapter extends BaseAdapter {

    private final Context context;
    private final String[] filepath;
    private final String[] filename;

    public GridViewAdapter(Context context, String[] filepath, String[] filename) {
        this.context = context;
        this.filepath = filepath;
        this.filename = filename;
    }

    public int getCount() {
        // Counts paths only, so filename must be at least as long as filepath.
        return filepath.length;
    }

    public Object getItem(int position) {
        return filepath[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is an ImageView; any other view is replaced.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // decodeFile gives null for an unreadable file, which leaves the cell empty.
        image.setImageBitmap(BitmapFactory.decodeFile(filepath[position]));
        image.setContentDescription(filename[position]);
        return image;
    }
}
