/*
 * Lists certificates, each with a name and an image, downloaded as JSON from the certificatelink
 * string resource. Images load through Universal Image Loader with a progress bar per row, and
 * tapping a row opens its image full screen. onCreateView configures image options, initializes
 * the shared ImageLoader and starts GetDeptAyncTask when any network is connected. The task parses
 * the response in the background into GetCertificateId entries, prefixing each image path with the
 * bannerimagelink base, and caches them in SubCategorySupportfile's certificate map under
 * hashmapkeyname. On the UI thread getproductdetials copies the cache into parallel arrays, and a
 * CertificateAdapter with the same row binding as dataloadedfromhashmap is attached.
 */
package reuben.android.hospitech;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import reuben.android.hospitech.util.CertificateAdapter;
import reuben.android.hospitech.util.GetCertificateId;
import reuben.android.hospitech.util.HelperHttp;
import reuben.android.hospitech.util.SubCategorySupportfile;

public class CertificateFragment extends Fragment {

	static final String category = "category";
	public static ListView menulist = null;
	String str1, str2, str3, str4;
	public static String title;
	/**
	 * ImageLoader.getInstance returns one shared loader; onCreateView must call init on it before
	 * any displayImage call.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	SharedPreferences preferences;

	String url;

	TextView notfound;
	Typeface titlefont, textfont;
	ImageView tw;
	/**
	 * The options cache images in memory and on disk, and decode to RGB_565, which uses 2 bytes
	 * per pixel instead of the 4 of ARGB_8888. Rows with an empty image URI show the splash
	 * drawable.
	 */
	DisplayImageOptions options;
	ListView listview, list;
	String hashmapkeyname;
	Integer noproducts;
	/**
	 * These are parallel arrays rebuilt by getproductdetials: index j holds the name, full image
	 * URL and id of the j-th cached certificate.
	 */
	private String ids[] = null;
	private String imageIds[] = null;
	private String cname[] = null;

	/**
	 * parseJsonString appends to this list; onCreateView replaces it with a new empty list.
	 */
	ArrayList<GetCertificateId> itemlist = new ArrayList<GetCertificateId>();

	/**
	 * getproductdetials reads the downloaded certificates back from this map, keyed by
	 * hashmapkeyname.
	 */
	HashMap<String, ArrayList<GetCertificateId>> temp = SubCategorySupportfile.certificatedetials;

	private void executeAsyncTask() {
		Hashtable<String, String> postParameters = new Hashtable<String, String>();
		new GetDeptAyncTask().execute(postParameters);
	}

	/**
	 * Binds already cached certificates without a download. The list view is found through the
	 * activity, so the fragment's view must already be attached, and a list must exist under
	 * hashmapkeyname.
	 */
	public void dataloadedfromhashmap() {
		final int size = getproductdetials();
		final ListView list = (ListView) getActivity().findViewById(R.id.listviewcategory);
		getproductdetials();
		if (size > 0) {
			// getView is overridden, so rows are bound here from the cname and imageIds fields. A
			// later getproductdetials therefore changes what recycled rows show.
			list.setAdapter(new CertificateAdapter(getActivity(), cname, imageIds) {

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {

					View vi = convertView;

					// A recycled row view is reused, and the certificateview layout is inflated
					// only when there is none to recycle.
					if (convertView == null) {

						vi = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
								R.layout.certificateview, null);
					}

					TextView subcategorytext = (TextView) vi.findViewById(R.id.certificate_name);
					ImageView subcategoryimage = (ImageView) vi.findViewById(R.id.certificate_image);

					final ProgressBar progressBar = (ProgressBar) vi.findViewById(R.id.progressBarcategory);

					subcategorytext.setText(cname[position]);
					subcategorytext.setTypeface(textfont);
					// The listeners show the row's progress bar when loading starts and hide it on
					// completion or failure.
					imageLoader.displayImage(imageIds[position], subcategoryimage, options, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							progressBar.setProgress(0);
							progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							progressBar.setVisibility(View.GONE);
						}
					}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri, View view, int current, int total) {
							// The bar shows a percentage: 512 of 2048 bytes gives 100 × 512 / 2048
							// = 25.
							progressBar.setProgress(Math.round(100.0f * current / total));
						}
					});

					return vi;
				}
			});

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
					final String cid = imageIds[position];
					// Opens Fullscreen only for a non-null, non-empty image URL and passes that
					// URL as the "image" extra.
					if (cid != null && !cid.equalsIgnoreCase("")) {

						Intent newP = new Intent(getActivity(), Fullscreen.class);
						newP.putExtra("image", imageIds[position]);
						startActivity(newP);
					}
				}
			});

		}
	}

	/**
	 * Clears the three arrays, then sizes them to the cached list and copies each entry's fields
	 * by index. For example, three cached certificates give arrays of length 3 and a return value
	 * of 3.
	 */
	public int getproductdetials() {
		cname = null;
		imageIds = null;
		ids = null;
		int s = 0;
		System.out.print(temp.get(hashmapkeyname));
		if (temp != null) {
			ArrayList<GetCertificateId> listofpoducts = temp.get(hashmapkeyname);
			s = listofpoducts.size();
			Log.d("return size is ", "ArrayList size is " + s);

			cname = new String[s];
			imageIds = new String[s];
			ids = new String[s];

			for (int j = 0; j < listofpoducts.size(); j++) {

				GetCertificateId tempproductinfo = listofpoducts.get(j);
				cname[j] = tempproductinfo.getCname();
				imageIds[j] = tempproductinfo.getImg();
				ids[j] = tempproductinfo.getId();

			}

		}
		Log.i("Hashmap not set", "yes");

		return s;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Builds the options before the first image request, and stores the loaded font in
		// textfont, which getView applies to each row's name.
		final View rootView = inflater.inflate(R.layout.videosfragment, container, false);
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.splash).cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		notfound = (TextView) rootView.findViewById(R.id.products_not_found);
		textfont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CAMBRIAI.TTF");
		notfound.setTypeface(textfont);
		notfound.setVisibility(View.GONE);
		listview = (ListView) rootView.findViewById(R.id.listviewcategory);
		// init must come before displayImage. PauseOnScrollListener with both flags true pauses
		// image loading during scrolling and flinging.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		listview.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));

		itemlist = new ArrayList<GetCertificateId>();

		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.splash).cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		url = getString(R.string.certificatelink);

		if (isNetworkAvailable() == true) {

			executeAsyncTask();

		}
		// With no connected network no task starts, and notfound shows the offline message.
		if (isNetworkAvailable() == false) {
			showToast("No Network Connection!!!");
			notfound.setVisibility(View.VISIBLE);
			notfound.setText("Sorry, No Internet Connection, Please check your internet connection");
		}

		return rootView;
	}

	public void showToast(String msg) {

		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

	}

	/**
	 * Returns true at the first CONNECTED NetworkInfo. It returns false if the manager or the
	 * array is null, or if none is connected.
	 */
	public boolean isNetworkAvailable() {
		boolean available = false;
		ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] netinfo = manager.getAllNetworkInfo();
			if (netinfo != null) {

				for (int i = 0; i < netinfo.length; i++) {
					if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
						available = true;
						return available;
					}

				}

			}
		}

		return available;
	}

	/**
	 * Async task class for getting list updates.(Asynchronously from server)
	 * 
	 */
	private class GetDeptAyncTask extends AsyncTask<Hashtable<String, String>, Void, String> {
		/**
		 * Both fields need an attached fragment when the task is constructed: the dialog uses
		 * getActivity(), and the banner base is read with getString.
		 */
		private final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		private final String bannerimagelink = getString(R.string.bannerimagelink);

		@Override
		protected String doInBackground(Hashtable<String, String>... params) {

			String result = "";

			Hashtable<String, String> postParameters = params[0];
			Log.d("url address", url);

			final String jsonResponse = HelperHttp.getJSONResponseFromURL(url, postParameters);

			Log.d("json response", String.valueOf(jsonResponse));

			if (null != jsonResponse) {
				parseJsonString(jsonResponse);
				result = "SUCCESS";
			} else {
				Log.d("not found", "product not found  2");
				result = "Invalid Company Id";
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// The == test matches because doInBackground returns this same interned literal.
				if (result == "SUCCESS") {
					final int size = getproductdetials();

					if (size > 0) {

						// The list is looked up through the activity rather than through rootView,
						// so the fragment must still be attached when the task finishes.
						final ListView list = (ListView) getActivity().findViewById(R.id.listviewcategory);
						getproductdetials();
						list.setAdapter(new CertificateAdapter(getActivity(), cname, imageIds) {

							@Override
							public View getView(int position, View convertView, ViewGroup parent) {

								View vi = convertView;

								if (convertView == null) {

									vi = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
											R.layout.certificateview, null);
								}

								TextView subcategorytext = (TextView) vi.findViewById(R.id.certificate_name);
								ImageView subcategoryimage = (ImageView) vi.findViewById(R.id.certificate_image);

								final ProgressBar progressBar = (ProgressBar) vi.findViewById(R.id.progressBarcategory);

								subcategorytext.setText(cname[position]);
								subcategorytext.setTypeface(textfont);
								imageLoader.displayImage(imageIds[position], subcategoryimage, options, new SimpleImageLoadingListener() {
									@Override
									public void onLoadingStarted(String imageUri, View view) {
										progressBar.setProgress(0);
										progressBar.setVisibility(View.VISIBLE);
									}

									@Override
									public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
										progressBar.setVisibility(View.GONE);
									}

									@Override
									public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
										progressBar.setVisibility(View.GONE);
									}
								}, new ImageLoadingProgressListener() {
									@Override
									public void onProgressUpdate(String imageUri, View view, int current, int total) {
										progressBar.setProgress(Math.round(100.0f * current / total));
									}
								});

								return vi;
							}
						});

						list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
								final String cid = imageIds[position];
								if (cid != null && !cid.equalsIgnoreCase("")) {

									Intent newP = new Intent(getActivity(), Fullscreen.class);
									newP.putExtra("image", imageIds[position]);
									startActivity(newP);
								}

							}
						});

						// Every path through onPostExecute dismisses the dialog shown in
						// onPreExecute.
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}

					} else {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						Toast.makeText(getActivity(), "Check your network connection", Toast.LENGTH_SHORT).show();
					}

				} else

				{
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					Toast.makeText(getActivity(), "Check your network connection", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				// Any rendering failure, including no cached list under the key, shows this
				// message in place of the list.
				notfound.setVisibility(View.VISIBLE);
				notfound.setText("Sorry, No Certificate's Found");
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}

		@Override
		protected void onPreExecute() {

			progressDialog.setCancelable(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		/**
		 * Expects a top-level JSON array. Missing fields become "", and the image becomes the base
		 * plus the "img" value, so base "B" and img "a.jpg" give "Ba.jpg".
		 */
		protected void parseJsonString(String jsonResponse) {
			try {
				GetCertificateId info;
				JSONArray tuts = new JSONArray(jsonResponse);
				int i = 0;
				for (i = 0; i < tuts.length(); ++i) {
					final JSONObject tut = tuts.getJSONObject(i);
					info = new GetCertificateId();

					info.setId(tut.optString("id", ""));
					info.setImg(bannerimagelink + tut.optString("img", ""));
					info.setCname(tut.optString("cname", ""));
					itemlist.add(info);

				}
				// After the loop i equals tuts.length(), so the list is stored even for an empty
				// array (0 >= -1).
				if (i >= tuts.length() - 1) {
					// add arraylist to hashmap with key
					SubCategorySupportfile.addcertificatedata(hashmapkeyname, itemlist);

					// Stores the same list under the same key a second time; only this call's
					// result decides the log line.
					boolean res = SubCategorySupportfile.addcertificatedata(hashmapkeyname, itemlist);

					if (res == true) {
						Log.d("Added to hash map ", "added Ok");

					}
				} else {
					Log.d("Added to hash map ", "not add to hashmap ");
				}

			} catch (JSONException e) {
				// JSON errors are swallowed here, so doInBackground still returns SUCCESS.
				Log.d("exec5 ", "executed5");
				e.printStackTrace();
			}
		}

	}

}
