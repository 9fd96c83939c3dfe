/*
 * Supplies list rows that pair a caption with an image loaded through Universal Image Loader. The
 * two constructor arrays are read at the same position, and the row count comes from the image URL
 * array. Each row shows a progress bar while its image loads, driven by the loader's callbacks.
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

public class CertificateAdapter extends BaseAdapter {
	String imgUrl;
	String[] category = null;
	Spinner spinner;
	protected ImageLoader imageLoader=ImageLoader.getInstance();
	DisplayImageOptions options;
	String imageurl[]=null;
	private Context context;
	private LayoutInflater mInflater;

	public CertificateAdapter(Context context,String[] category,String[] imageurl) {

		this.context=context;
		mInflater = LayoutInflater.from(context);
		this.category=category;
		this.imageurl=imageurl;
		// Rows with an empty image URI show the splash drawable. Loaded images are cached in
		// memory and on disk and decoded as RGB_565, which takes two bytes per pixel instead of
		// four.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.splash)
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	@Override
	public int getCount() {

		// The category array must have at least as many entries as imageurl, or getView throws for
		// the higher positions.
		return imageurl.length;
	}

	@Override
	public Object getItem(int position) {

		// No item object is exposed; callers work with the position, which getItemId returns as
		// the id.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row view gets
        // its own progress bar and listeners.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.certificateview, parent, false);
        TextView cert_txtView = (TextView) itemView.findViewById(R.id.certificate_name);

        final ImageView imgView = (ImageView) itemView.findViewById(R.id.certificate_image);
        final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBarcategory);
        cert_txtView.setText(category[position]);
        Log.i("image name", category[position]);
        Log.i("image url", String.valueOf(imageurl[position]));
        // displayImage loads asynchronously; the listeners below update this row's progress bar as
        // the load starts, progresses and ends.
        imageLoader.displayImage(
                imageurl[position],
                imgView,
                options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        // The bar is hidden on failure as well as on completion, so it does not
                        // stay over the image area.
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
                        // Converts current out of total into a percentage; for example, 512 of
                        // 2048 gives 100 × 512 / 2048 = 25.
                        progressBar.setProgress(Math.round(100.0F * current / total));
                    }
                }
        );

        return itemView;
    }
}
