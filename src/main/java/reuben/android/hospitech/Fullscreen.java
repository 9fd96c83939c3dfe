/*
 * Fetches the image at the URL in the "image" extra into a single ImageView that fills a
 * title-less, full-screen window, using the shared loader with memory and disc caching and the
 * splash drawable for an empty URL.
 */
package reuben.android.hospitech;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows the image whose URL is the "image" extra over the whole screen.
 */
public class Fullscreen extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so these two calls come
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		setContentView(image);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.splash).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		imageLoader.displayImage(getIntent().getStringExtra("image"), image, options);
	}
}
