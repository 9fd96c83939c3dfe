/*
 * Shows one product's details screen. onCreate reads the image URL, name, description,
 * specification URL, phone number and email from the launching Intent into fields, sets fonts and
 * click listeners, and starts an asynchronous load of the product image through Universal Image
 * Loader. onClick then routes each tapped view to another screen, passing those same fields as
 * extras, or to a confirm dialog that places a phone call. The class also has its own download
 * paths: a worker thread that stores a decoded bitmap in the shared field b and posts message 0 to
 * a main-thread Handler, and an AsyncTask that sets a downloaded bitmap on a given ImageView.
 */
package reuben.android.hospitech;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ProductDetails extends ActionBarActivity implements
		View.OnClickListener {
	/**
	 * Buffer size in bytes for the buffered streams that wrap both the network input and the
	 * in-memory output during a download.
	 */
	private static final int BUFFER_IO_SIZE = 8000;
	private Context context;
	/**
	 * Product image URL from the "image" extra; it is loaded into the details image and forwarded
	 * to Fullscreen when that image is tapped.
	 */
	String imageurls;
	Typeface titlefont;
	Typeface descfont;
	TextView titleTextView;
	Button customDialog_Update;
	Button sendinquiry;
	Button customDialog_Dismiss;
	EditText customDialog_EditText;
	TextView customDialog_TextView;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	TextView description;
	TextView specification;
	TextView sendenquiry;
	TextView result;
	ImageView image;
	ProgressBar progressbar;
	/**
	 * Written by LoadImageFromWebThread on its worker thread and read by handler on the main
	 * thread once message 0 arrives.
	 */
	Bitmap b;
	TextView sms;
	ImageView ho;
	BaseActivity ba;
	TextView callnow;
	String keyname;
	String emailid;
	TextView textView;
	ImageView zoom;
	ImageView ord;
	TextView details_price;
	int position;
	ImageView tw;
	ImageView share;
	ImageView senenq;
	ImageView home;
	Button call;
	ActionBar actionbar;
	/**
	 * Comes from the "speci" extra; onClick checks its length before opening it.
	 */
	String specificationurl;
	String videolink;
	TextView descText;
	DisplayImageOptions options;
	/**
	 * Comes from the "phonenumber" extra; call() turns it into a tel: URI and the sms branch
	 * forwards it to MessageSend.
	 */
	String phonenuber;
	Object content = null;

	static final int CUSTOM_DIALOG_ID = 0;
	private ProgressDialog progressDialog;
	RelativeLayout videolayout;

	/*
	 * Click handler for the views registered in onCreate
	 */
	public void onClick(View v) {
		// Each id is tested with a separate if rather than else-if, so every check runs on every
		// click; the extras passed come from fields filled in onCreate.
		if (v.getId() == R.id.send_enquiry) {
			Intent sendenq = new Intent(getApplicationContext(), EnquiryForm.class);
			// A missing "proname" or "email" extra in the launching Intent forwards null here.
			sendenq.putExtra("productname", itemname);
			sendenq.putExtra("emailid", emailid);
			startActivity(sendenq);
		}
		if (v.getId() == R.id.description) {
			Intent videopage = new Intent(getApplicationContext(),
					DescriptionDetails.class);
			videopage.putExtra("description", Desc);
			startActivity(videopage);
		}
		if (v.getId() == R.id.specifiction) {
			// A specification URL of this length is treated as having no specification
			if (specificationurl.length() == 58) {
				Toast.makeText(ProductDetails.this,
						"Sorry, No Specification Available", Toast.LENGTH_SHORT)
						.show();
			} else {
				Log.d("length", " " + specificationurl.length());
				Intent videopage = new Intent(getApplicationContext(),
						Fullscreen.class);
				// The specification opens in the same Fullscreen screen as the product image,
				// under the same "image" key.
				videopage.putExtra("image", specificationurl);
				startActivity(videopage);
			}
		}

		// This if/else pairs only with the image check, so call_now and sms are tested only when
		// the tapped view is not the details image.
		if (v.getId() == R.id.details_image) {
			Intent fullscreen = new Intent(getApplicationContext(),
					Fullscreen.class);
			fullscreen.putExtra("image", imageurls);
			startActivity(fullscreen);
		} else {
			if (v.getId() == R.id.call_now) {
				// The call is not placed directly; alertdialoguecall asks the user to confirm
				// first.
				alertdialoguecall();
			}if (v.getId() == R.id.sms) {
				Intent sms = new Intent(this, MessageSend.class);
				sms.putExtra("productname", itemname);
				sms.putExtra("phonenumber", phonenuber);
				startActivity(sms);
			}
		}
	}

	SharedPreferences preferences;
	int imageId = 0;
	String itemName = null;

	String itemname;
	String Desc = null;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, since Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// The display options built next show the splash drawable for an empty URI, cache in
		// memory and on disk, and decode as RGB_565, which takes 2 bytes per pixel instead of 4.
		setContentView(R.layout.activity_product_details);
		// UNIVERSAL IMAGE LOADER SETUP
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.splash).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		Toast.makeText(this, "Touch to zooom", Toast.LENGTH_SHORT).show();


		// The singleton loader must be initialized before the displayImage call below can load
		// anything.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		titleTextView = (TextView) findViewById(R.id.title);

		// Both typefaces load the same asset file, and every view styled below uses titlefont.
		titlefont = Typeface.createFromAsset(getBaseContext().getAssets(),
				"fonts/CAMBRIAI.TTF");
		descfont = Typeface.createFromAsset(getBaseContext().getAssets(),
				"fonts/CAMBRIAI.TTF");

		titleTextView.setTypeface(titlefont);
		Intent intent = getIntent();

		description = (TextView) findViewById(R.id.description);
		specification = (TextView) findViewById(R.id.specifiction);
		sendenquiry = (TextView) findViewById(R.id.send_enquiry);

		callnow = (TextView) findViewById(R.id.call_now);
		sms = (TextView) findViewById(R.id.sms);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		image = (ImageView) findViewById(R.id.details_image);
		image.setOnClickListener(this);
		callnow.setOnClickListener(this);
		sms.setOnClickListener(this);
		description.setOnClickListener(this);
		specification.setOnClickListener(this);
		sendenquiry.setOnClickListener(this);
		// Clicks are delivered only after onCreate returns, so onClick sees these values; a
		// missing extra leaves its field null.
		imageurls = intent.getStringExtra("image");
		itemname = intent.getStringExtra("proname");
		Desc = intent.getStringExtra("description");
		specificationurl = intent.getStringExtra("speci");
		phonenuber = intent.getStringExtra("phonenumber");
		emailid = intent.getStringExtra("email");

		actionbar = getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);

		actionbar.setBackgroundDrawable(new ColorDrawable(getBaseContext()
				.getResources().getColor(R.color.list_background)));
		actionbar.setTitle(itemname);

		description.setTypeface(titlefont);
		specification.setTypeface(titlefont);
		sendenquiry.setTypeface(titlefont);

		callnow.setTypeface(titlefont);

		sms.setTypeface(titlefont);

		// Log.d throws NullPointerException on a null message, so a missing "description" or
		// "image" extra ends onCreate at this point.
		Log.d("Description", Desc);
		Log.d("image urls", imageurls);
		// DISPLAY IMAGE FROM URL
		imageLoader.displayImage(imageurls, image, options,
				new SimpleImageLoadingListener() {
					// All four callbacks are empty, so progress and failure change nothing beyond
					// what options define, such as the splash image for an empty URI.
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
												FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
												  Bitmap loadedImage) {
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
												 int current, int total) {
					}
				});
		titleTextView.setText(itemname);
	}

	/**
	 * Displays imageurls into the same ImageView with the same options as onCreate, but through
	 * the loader held by ba.
	 */
	public void toloadimage() {

		ba.imageLoader.displayImage(imageurls, image, options, new SimpleImageLoadingListener() {
			public void onLoadingComplete(Bitmap bitmap) {
				progressbar.setVisibility(View.GONE);
			}

			public void onLoadingFailed(FailReason failReason) {
				progressbar.setVisibility(View.GONE);
				image.setImageResource(R.drawable.splash);
			}

			public void onLoadingStarted() {
				progressbar.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Reads the whole response into memory and then decodes it; returns null when opening or
	 * reading throws IOException, and also when BitmapFactory cannot decode the bytes.
	 */
	private Bitmap loadImageFromUrl(String url) {
		Bitmap bitmap = null;
		InputStream inputStream;
		try {
			inputStream = new URL(url).openStream();
			BufferedInputStream bis = new BufferedInputStream(inputStream,
					BUFFER_IO_SIZE);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			BufferedOutputStream bos = new BufferedOutputStream(baos,
					BUFFER_IO_SIZE);
			copy(bis, bos);
			bis.close();
			// bos wraps an in-memory buffer, so this flush pushes its last buffered bytes into
			// baos before toByteArray reads them; closing bis also closes the URL stream.
			bos.flush();
			bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0,
					baos.size());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Copies until read returns -1, in 256-byte chunks, and closes neither stream; the callers
	 * close the input.
	 */
	private void copy(InputStream bis, OutputStream baos) throws IOException {
		byte[] buf = new byte[256];
		int l;
		// read returns 0 only for an empty buffer, so the loop ends on -1, and each pass writes
		// exactly the l bytes just read.
		while ((l = bis.read(buf)) >= 0)
			baos.write(buf, 0, l);
	}

	Thread thread = new Thread(new Runnable() {

		public void run() {

		}

	});
	/**
	 * Built while the activity is constructed on the main thread, so it binds to the main looper
	 * and handleMessage may touch views.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			// Only message 0 updates the image; message 1, sent when a download fails, leaves the
			// current image unchanged.
			if (msg.what == 0) {

				image.setImageBitmap(b);

			}

		}

	};

	/**
	 * Decodes the downloaded bytes into b, then message 0 shows it.
	 */
	public class LoadImageFromWebThread extends Thread {
		String url;

		public LoadImageFromWebThread(String url) {
			this.url = url;
		}

		public void run() {
			try {
				InputStream inputStream = new URL(url).openStream();
				BufferedInputStream bis = new BufferedInputStream(inputStream,
						BUFFER_IO_SIZE);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				BufferedOutputStream bos = new BufferedOutputStream(baos,
						BUFFER_IO_SIZE);
				copy(bis, bos);
				bis.close();
				bos.flush();
				// b is assigned before the message is sent, so handler reads the new bitmap when
				// message 0 arrives.
				b = BitmapFactory.decodeByteArray(baos.toByteArray(), 0,
						baos.size());
				handler.sendEmptyMessage(0);

			} catch (Exception e) {
				System.out.println("Exc=" + e);
				handler.sendEmptyMessage(1);
			}

		}
	}

	/**
	 * A stored number N gives the URI tel:N; ACTION_CALL dials without further user input and
	 * needs the CALL_PHONE permission.
	 */
	public void call() {
		String number = phonenuber;
		String uri = "tel:" + number;
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
		startActivity(callIntent);

	}

	/**
	 * Catches whatever startActivity throws, such as a SecurityException without call permission
	 * or an ActivityNotFoundException, and reports it with a long toast instead of crashing.
	 */
	public void trycall() {
		try {
			call();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Your call has failed...",
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Both dialog buttons share one listener, and which tells them apart: Yes runs trycall and No
	 * cancels the dialog.
	 */
	public void alertdialoguecall() {

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						trycall();

						// Yes button clicked
						break;

					case DialogInterface.BUTTON_NEGATIVE:

						dialog.cancel();
						// No button clicked
						break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure, you want to Call?")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();

	}

	@Override
	public void onBackPressed() {
		// finish marks the activity as finishing; super then applies the default back handling.
		finish();
		super.onBackPressed();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow enabled in onCreate simply closes this screen; any other item goes to
			// the default handler.
			case android.R.id.home:
				finish();
				return true;

			default:

				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Downloads urls[0] on a background thread and sets the result on bmImage from onPostExecute
	 * on the main thread; any further URLs are ignored.
	 */
	class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;

		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected Bitmap doInBackground(String... urls) {

			String urldisplay = urls[0];
			Bitmap bitmap = null;
			try {
				InputStream in = new java.net.URL(urldisplay).openStream();
				// decodeStream returns null for data it cannot decode, and a thrown exception also
				// leaves bitmap null, so a failed download clears bmImage.
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				Log.e("Error", String.valueOf(e.getMessage()));
				e.printStackTrace();
			}
			return bitmap;
		}

		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			bmImage.setImageBitmap(result);

		}

	}

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
}
