/*
 * Provides grid cells that each show a product name from the category array and an image loaded
 * asynchronously from the matching imageurl entry, with a progress bar tracking the load.
 * Positions index both arrays, and the cell count is the length of imageurl.
 */
package reuben.android.hospitech.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import reuben.android.hospitech.R;

public class GridviewAdapter extends BaseAdapter {
	String imgUrl;
	String[] category = null;
	Spinner spinner;
	protected ImageLoader imageLoader=ImageLoader.getInstance();
	DisplayImageOptions options;
	String imageurl[]=null;
	private Context context;
	private LayoutInflater mInflater;

	public GridviewAdapter(Context context,String[] category,String[] imageurl) {
		this.context=context;
		mInflater = LayoutInflater.from(context);
		this.category=category;
		this.imageurl=imageurl;
		// Same display options as the certificate rows: the splash drawable for empty URIs, memory
		// and disk caching, and RGB_565 decoding.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.splash)
				.cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		// category must be at least this long, since getView indexes it with every position up to
		// imageurl.length - 1.
		return imageurl.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a fresh categoryview cell on each call, ignoring convertView, puts the name in the
	 * code TextView and starts the cell's image load.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.categoryview, parent, false);
		TextView product_name = (TextView) itemView.findViewById(R.id.code);
        final ImageView imgView = (ImageView) itemView.findViewById(R.id.imagetodisplay);
		final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBarcategory);
		product_name.setText(category[position]);
		Log.i("image name", category[position]);
		Log.i("image url", String.valueOf(imageurl[position]));
		imageLoader.displayImage(
				imageurl[position],
				imgView,
				options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// Resets the bar to 0 so each load starts from an empty bar.
						progressBar.setProgress(0);
						progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
												FailReason failReason) {
						// Hidden on failure as well as on completion, so a failed cell shows no
						// bar.
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
												  Bitmap loadedImage) {
						progressBar.setVisibility(View.GONE);
					}

				},
				new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view, int current,
												 int total) {
						// Scales current against total to the range 0 to 100; for example, 300 of
						// 1200 gives 25.
						progressBar.setProgress(Math.round(100.0F * current / total));
					}
				}
		);

		return itemView;
	}
}
