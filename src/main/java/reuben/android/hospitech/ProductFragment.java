/*
 * Shows a grid of product categories fetched as JSON from the URL held in the category string
 * resource. onCreateView sets up image loading and, when any network is connected, starts
 * GetDeptAyncTask. Its background step parses the response into itemlist and passes that list to
 * SubCategorySupportfile.addCategorydata under hashmapkeyname. onPostExecute then reads the list
 * for that key from temp through getproductdetials, fills three parallel arrays, and binds them to
 * the grid adapter. dataloadedfromhashmap builds the same grid from the stored map without a
 * fetch, and tapping a cell with a non-empty image URL opens ProductList.
 */
package reuben.android.hospitech;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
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

import reuben.android.hospitech.util.GetCategoryId;
import reuben.android.hospitech.util.GridviewAdapter;
import reuben.android.hospitech.util.HelperHttp;
import reuben.android.hospitech.util.SubCategorySupportfile;

public class ProductFragment extends Fragment {

	static final String category = "category";
	Typeface titlefont, textfont;
	GridView gridview;
	Integer noproducts;
	ImageView in;
	GridView list;
	public static GridView menulist = null;
	ImageView tw;
	String hashmapkeyname;
	String catID;
	public static String title;
	/**
	 * Parallel arrays rebuilt by getproductdetials; the adapters and click listeners index all
	 * three with the same grid position, so entry i of each describes one category.
	 */
	private String[] subIds = null;
	private String[] imageIds = null;
	private String[] itemName = null;
	String str1, str2, str3, str4;
	DisplayImageOptions options;
	String url;
	TextView notfound;
	SharedPreferences preferences;
	ArrayList<GetCategoryId> itemlist = new ArrayList<GetCategoryId>();
	/**
	 * Holds the map reference read from SubCategorySupportfile.Categorydata when the fragment is
	 * constructed; getproductdetials looks up hashmapkeyname in it.
	 */
	HashMap<String, ArrayList<GetCategoryId>> temp = SubCategorySupportfile.Categorydata;
	public ImageLoader imageLoader = ImageLoader.getInstance();

	// To execute async task
	private void executeAsyncTask() {
		// The request is sent with an empty parameter table.
		Hashtable<String, String> subcategory_hashtable = new Hashtable<String, String>();
		new GetDeptAyncTask().execute(subcategory_hashtable);
	}

	/**
	 * Renders the grid from the map without a network call and without a progress dialog; the
	 * fragment's grid must already be in the activity's view tree, since it is found through
	 * getActivity().findViewById.
	 */
	public void dataloadedfromhashmap() {
		int size1 = getproductdetials();
		GridView gridView = (GridView) getActivity().findViewById(
				R.id.gridviewcategory);
		// This second call rebuilds the arrays with the same content; size1 from the first call
		// decides whether the grid is filled.
		getproductdetials();
		if (size1 > 0) {
			gridView.setAdapter(new GridviewAdapter(getActivity(), itemName,
					imageIds) {
				@SuppressLint("InflateParams")
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {

					View gridviewlayout = convertView;

					// Reuses a recycled cell when the grid supplies one and inflates categoryview
					// only for new cells.
					if (gridviewlayout == null) {
						LayoutInflater inflater = (LayoutInflater) getActivity()
								.getSystemService(
										Context.LAYOUT_INFLATER_SERVICE);
						gridviewlayout = inflater.inflate(
								R.layout.categoryview, null);
					}

					ImageView imagetodisplay;
					final TextView textview;
					final ProgressBar progress;

					textview = (TextView) gridviewlayout.findViewById(R.id.code);
					imagetodisplay = (ImageView) gridviewlayout
							.findViewById(R.id.imagetodisplay);
					progress = (ProgressBar) gridviewlayout
							.findViewById(R.id.progressBarcategory);

					textview.setText(itemName[position]);
					textview.setTypeface(textfont);
					// The cell's progress bar is shown from zero when loading starts and hidden on
					// success or failure.
					imageLoader.displayImage(imageIds[position],
							imagetodisplay, options,
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
									progress.setProgress(0);
									progress.setVisibility(View.VISIBLE);

								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									progress.setVisibility(View.GONE);

								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									progress.setVisibility(View.GONE);

								}
							},
							new ImageLoadingProgressListener() {
								@Override
								public void onProgressUpdate(String imageUri,
										View view, int current, int total) {
									// Converts bytes to a percentage, e.g. 512 of 2048 bytes gives
									// round(25.0) = 25.
									progress.setProgress(Math
											.round(100.0f * current / total));

								}
							});

					return gridviewlayout;

				}
			});

			gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						final int position, long id) {
					String valid = null;
					valid = imageIds[position];
					// Only cells with a non-null, non-empty image URL open ProductList, passing
					// the cell's name and subIds entry as the name and id extras.
					if (valid != null && !valid.equalsIgnoreCase("")) {
						Intent intent = new Intent(getActivity(),
								ProductList.class);
						intent.putExtra("name", itemName[position]);
						intent.putExtra("id", subIds[position]);
						startActivity(intent);

					}
				}
			});
		}
	}

	/**
	 * Resets the three arrays to null, then fills them from the list stored under hashmapkeyname
	 * and returns its size. If the map has no list for the key, itemlistreturned is null and
	 * size() throws NullPointerException, which onPostExecute catches and reports as no products
	 * found.
	 */
	public int getproductdetials() {
		int size = 0;
		itemName = null;
		imageIds = null;
		subIds = null;
		System.out.print(temp.get(hashmapkeyname));
		if (temp != null) {
			ArrayList<GetCategoryId> itemlistreturned = temp.get(hashmapkeyname);
			size = itemlistreturned.size();
			Log.d("return size is ", "ArrayList size is " + size);

			// Arrays are sized to the list, e.g. three stored categories give positions 0 to 2 in
			// each.
			itemName = new String[size];
			imageIds = new String[size];
			subIds = new String[size];

			for (int i = 0; i < itemlistreturned.size(); i++) {
                GetCategoryId obj = itemlistreturned.get(i);

				itemName[i] = obj.getCatname();
				imageIds[i] = obj.getCimg();
				subIds[i] = obj.getCatid();

			}
		}
		Log.i("Hashmap not set", "yes");
		return size;
	}

	/**
	 * Builds the view, then either starts the fetch or shows the no-connection text; the grid is
	 * filled later by onPostExecute.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.productsfragment, container,
				false);

		// Missing image URIs show the splash drawable; bitmaps are cached in memory and on disc
		// and decoded as RGB_565, two bytes per pixel with no alpha.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.splash).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		notfound = (TextView) view.findViewById(R.id.products_not_found);
		textfont = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/CAMBRIAI.TTF");
		notfound.setTypeface(textfont);
		notfound.setVisibility(View.GONE);
		gridview = (GridView) view.findViewById(R.id.gridviewcategory);

		// The ImageLoader singleton must be initialised before any adapter calls displayImage.
		imageLoader
				.init(ImageLoaderConfiguration.createDefault(getActivity()));
		// Pauses image loading while the grid scrolls and while it flings.
		gridview.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				true, true));

		itemlist = new ArrayList<GetCategoryId>();

		preferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.splash).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

		// Read here, before the task starts, because doInBackground logs and fetches this field.
		url = getString(R.string.category);

		if (isNetworkAvailable()) {
			// Creates and executes an Async task
			executeAsyncTask();
		}
		// When no network is connected the task is never started, so the not-found text replaces
		// the grid.
		if (!isNetworkAvailable()) {
			showToast("No Network Connection!!!");
			notfound.setVisibility(View.VISIBLE);
			notfound.setText("Sorry, No Internet Connection, Please check your internet connection");
		}

		return view;
	}

	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	// Checks whether any network is connected
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] netWorkInfo = connectivityManager
					.getAllNetworkInfo();
			if (netWorkInfo != null) {
				for (int i = 0; i < netWorkInfo.length; i++) {
					if (netWorkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}

		return false;
	}

	// To Load JSON dat in async task
	private class GetDeptAyncTask extends
			AsyncTask<Hashtable<String, String>, Void, String> {

		/**
		 * Built when the task is constructed, so getActivity() must be non-null then; onPreExecute
		 * shows it and each exit of onPostExecute dismisses it if still showing.
		 */
		private final ProgressDialog progressDialog = new ProgressDialog(
				getActivity());
		/**
		 * Base URL put in front of each cimg value in parseJsonString.
		 */
		private final String productimagelink = getString(R.string.productimagelink);

		/**
		 * Runs off the UI thread and parses the response there as well, returning SUCCESS or a
		 * failure text for onPostExecute.
		 */
		@Override
		protected String doInBackground(
				Hashtable<String, String>... subcategory_hashtabless) {

			Hashtable<String, String> subcategory_hashtable = subcategory_hashtabless[0];

			String status = "SUCCESS";

			Log.d("url address", url);

			String jsonresponse = HelperHttp.getJSONResponseFromURL(url,
					subcategory_hashtable);

			if (jsonresponse != null) {
				Log.d("json response", jsonresponse);
				parseJsonString(jsonresponse);
			} else {
				Log.d("not found", "product not found  2");
				status = "Invalid Company Id";
			}
			return status;
		}

		@SuppressLint("InflateParams")
		@Override
		protected void onPostExecute(String status) {
			try {
				// Matches only when doInBackground returned its SUCCESS literal; a failure text
				// skips straight to the toast below.
				if (status == "SUCCESS") {

					int size1 = getproductdetials();

					// An empty list skips the grid setup and falls through to the dialog dismissal
					// and network toast.
					if (size1 > 0) {
						GridView gridView = (GridView) getActivity()
								.findViewById(R.id.gridviewcategory);
						getproductdetials();
						gridView.setAdapter(new GridviewAdapter(getActivity(),
								itemName, imageIds) {
							@Override
							public View getView(int position,
									View convertView, ViewGroup parent) {

								View gridviewlayout = convertView;

								if (gridviewlayout == null) {
									LayoutInflater inflater = (LayoutInflater) getActivity()
											.getSystemService(
													Context.LAYOUT_INFLATER_SERVICE);
									gridviewlayout = inflater.inflate(
											R.layout.categoryview, null);
								}

								ImageView imagetodisplay;

								final TextView textview;
								final ProgressBar progress;

								textview = (TextView) gridviewlayout
										.findViewById(R.id.code);
								imagetodisplay = (ImageView) gridviewlayout
										.findViewById(R.id.imagetodisplay);
								progress = (ProgressBar) gridviewlayout
										.findViewById(R.id.progressBarcategory);

								textview.setText(itemName[position]);
								textview.setTypeface(textfont);
								imageLoader
										.displayImage(
												imageIds[position],
												imagetodisplay,
												options,
												new SimpleImageLoadingListener() {
													@Override
													public void onLoadingStarted(
															String imageUri,
															View view) {
														progress.setProgress(0);
														progress.setVisibility(View.VISIBLE);

													}

													@Override
													public void onLoadingFailed(
															String imageUri,
															View view,
															FailReason failReason) {
														progress.setVisibility(View.GONE);

													}

													@Override
													public void onLoadingComplete(
															String imageUri,
															View view,
															Bitmap loadedImage) {
														progress.setVisibility(View.GONE);

													}
												},
												new ImageLoadingProgressListener() {
													@Override
													public void onProgressUpdate(
															String imageUri,
															View view,
															int current,
															int total) {
														progress.setProgress(Math
																.round(100.0f
																		* current
																		/ total));

													}
												});

								return gridviewlayout;

							}
						});
						gridView.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View v, final int position, long id) {
								String valid = imageIds[position];

								if (valid != null
										&& !valid.equalsIgnoreCase("")) {
									Intent intent = new Intent(getActivity(),
											ProductList.class);
									intent.putExtra("name", itemName[position]);
									intent.putExtra("id", subIds[position]);
									startActivity(intent);

								}
							}
						});

						// Returning here after dismissing the dialog keeps the network toast from
						// appearing on success.
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						return;
					}
				}
			} catch (Exception e) {
                // Any exception while building the grid, including a missing map entry, shows the
                // no-products text instead of a toast.
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("Sorry, No Products Found");
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                return;
			}
			// Reached for a failed fetch or an empty category list.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			// The fragment may have been detached while the task ran, so the toast is shown only
			// while an activity is attached.
			if (getActivity() != null)
				Toast.makeText(getActivity(), "Check your network connection", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPreExecute() {
			// Back can close the dialog, but no cancel listener is set, so loading continues and
			// onPostExecute still fills the grid.
			progressDialog.setCancelable(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("Loading...");
			progressDialog.show();

		}

		/**
		 * Turns each object of the top-level JSON array into a GetCategoryId appended to itemlist,
		 * then stores the whole list under hashmapkeyname.
		 */
		protected void parseJsonString(String jsonresponse) {

			try {
				int count = 0;
				GetCategoryId category = null;
				JSONArray jsonArray = new JSONArray(jsonresponse);
				for (count = 0; count < jsonArray.length(); count++) {
					JSONObject jobject = jsonArray.getJSONObject(count);
					category = new GetCategoryId();

					// Absent fields become empty strings instead of throwing.
					category.setCatid(jobject.optString("catid", ""));
					category.setCid(jobject.optString("cid", ""));
					// The image path is joined to the base link, e.g. cimg "a.jpg" becomes
					// productimagelink followed by "a.jpg".
					category.setCimg(productimagelink
							+ jobject.optString("cimg", ""));
					category.setCatname(jobject.optString("catname", ""));

					itemlist.add(category);

				}

				// After the loop count equals the array length, so this branch is taken whenever
				// parsing finished.
				if (count >= (jsonArray.length() - 1)) {
					SubCategorySupportfile.addCategorydata(hashmapkeyname,
							itemlist);
					// Only the result of this second call decides the log line.
					if (SubCategorySupportfile.addCategorydata(hashmapkeyname,
							itemlist)) {

						Log.d("Added to hash map ", "added Ok");
					}
				} else {
					Log.d("Added to hash map ", "not add to hashmap ");
				}
			} catch (JSONException e) {
				Log.d("exec5 ", "executed5");

				e.printStackTrace();
			}
		}

	}
}
