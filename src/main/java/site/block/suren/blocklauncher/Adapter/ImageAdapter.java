/*
 * Feeds a GridView from an array of image URLs. Each cell is an ImageView of full column width and
 * fixed height, and Glide fills it from the URL at that position. The item is the URL itself and
 * the id is the position.
 */
package site.block.suren.blocklauncher.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * One image a grid position, loaded by Glide from its URL.
 */
public class ImageAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] mImageURLs;

    public ImageAdapter(Context context, String[] imageURLs) {
        mContext = context;
        mImageURLs = imageURLs;
    }

    @Override
    public int getCount() {
        return mImageURLs.length;
    }

    @Override
    public Object getItem(int position) {
        return mImageURLs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells arrive as convertView and keep the size and scale type set earlier; only
        // a fresh cell needs them.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // Converts 180 dp to pixels: at density 2.0 a cell is 360 px tall.
            int height = (int) (180 * mContext.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // This runs for recycled views too, so Glide replaces the view's earlier request with this
        // position's URL.
        Glide.with(mContext).load(mImageURLs[position]).into(imageView);
        return imageView;
    }
}
