package reuben.android.hospitech;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Activity that holds the shared image loader.
 */
public class BaseActivity extends Activity {
	/**
	 * ImageLoader.getInstance() hands every subclass the same loader, which must be initialised
	 * before it displays anything.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
}
