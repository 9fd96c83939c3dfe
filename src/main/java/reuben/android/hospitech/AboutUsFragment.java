/*
 * Shows an about-us profile text and an optional video link, both downloaded as JSON from the URL
 * in the aboutuslink string resource. onCreateView inflates the layout and, if any network reports
 * connected, starts GetDeptAyncTask. The task downloads and parses the response on a background
 * thread and stores the resulting GetAboutId list in SubCategorySupportfile's about map under
 * hashmapkeyname. Back on the UI thread, getproductdetials copies that cached list into the
 * parallel profile, id and video arrays. Only entry 0 drives the screen: its profile fills the
 * text view, and a non-empty video URL reveals a layout that opens the URL in a browser when
 * tapped.
 */
package reuben.android.hospitech;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import reuben.android.hospitech.util.GetAboutId;
import reuben.android.hospitech.util.HelperHttp;
import reuben.android.hospitech.util.SubCategorySupportfile;

/**
 * The unchecked warning comes from passing a generic Hashtable through AsyncTask's varargs execute
 * and doInBackground.
 */
@SuppressWarnings("unchecked")
public class AboutUsFragment extends Fragment {

	static final String category = "category";
	public static GridView menulist = null;
	String str1, str2, str3, str4;

	SharedPreferences preferences;

	String catID, url;

	TextView notfound, aboutustext;
	Typeface titlefont, textfont;
	String hashmapkeyname;
	Integer noproducts;
	RelativeLayout videolayout;
	ImageView tw;
	/**
	 * These are parallel arrays rebuilt by getproductdetials: index j of each holds the fields of
	 * the j-th cached GetAboutId.
	 */
	private String id[] = null;
	private String profile[] = null;
	private String video[] = null;
	/**
	 * parseJsonString appends to this list; onCreateView replaces it with a new empty list each
	 * time the view is created.
	 */
	ArrayList<GetAboutId> itemlist = new ArrayList<GetAboutId>();

	/**
	 * getproductdetials reads downloaded entries back from this map, keyed by hashmapkeyname.
	 */
	HashMap<String, ArrayList<GetAboutId>> temp = SubCategorySupportfile.aboutdetials;

	/**
	 * The parameter table is sent empty, so the request carries no extra parameters.
	 */
	private void executeAsyncTask() {
		Hashtable<String, String> postParameters = new Hashtable<String, String>();
		new GetDeptAyncTask().execute(postParameters);
	}

	/**
	 * Fills the profile text from already cached data without a download; it expects a list under
	 * hashmapkeyname, because getproductdetials calls size() on it.
	 */
	public void dataloadedfromhashmap() {
		final int size = getproductdetials();
		getproductdetials();
		if (size > 0) {
			aboutustext.setText(profile[0]);
		}
	}

	/**
	 * Clears profile and id, then sizes all three arrays to the cached list and copies each
	 * entry's fields by index. For example, two cached entries give arrays of length 2 and a
	 * return value of 2. An empty list returns 0, and callers check that before reading index 0.
	 */
	public int getproductdetials() {
		profile = null;
		id = null;
		int s = 0;
		System.out.print(temp.get(hashmapkeyname));
		if (temp != null) {
			ArrayList<GetAboutId> listofpoducts = temp.get(hashmapkeyname);
			s = listofpoducts.size();
			Log.d("return size is ", "ArrayList size is " + s);

			profile = new String[s];
			id = new String[s];
			video = new String[s];

			for (int j = 0; j < listofpoducts.size(); j++) {

				GetAboutId tempproductinfo = listofpoducts.get(j);
				profile[j] = tempproductinfo.getProfile();
				id[j] = tempproductinfo.getId();
				video[j] = tempproductinfo.getVideo();

			}

		}
		Log.i("Hashmap not set", "yes");

		return s;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.aboutusfragment, container, false);

		notfound = (TextView) rootView.findViewById(R.id.products_not_found);
		aboutustext = (TextView) rootView.findViewById(R.id.aboutustext);
		videolayout = (RelativeLayout) rootView.findViewById(R.id.videolayout);
		// The video layout stays hidden until onPostExecute finds a non-empty video URL for entry
		// 0.
		videolayout.setVisibility(View.GONE);

		textfont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CAMBRIAI.TTF");
		notfound.setTypeface(textfont);
		aboutustext.setTypeface(textfont);

		notfound.setVisibility(View.GONE);

		itemlist = new ArrayList<GetAboutId>();

		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

		videolayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// video[0] is read when the click happens, so it reflects the latest load; the
				// layout is made clickable only when that URL is non-empty.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(video[0]));
				startActivity(browserIntent);
			}

		});

		url = getString(R.string.aboutuslink);

		if (isNetworkAvailable() == true) {

			executeAsyncTask();

		}
		// With no connected network no task starts, and notfound shows the offline message instead
		// of the profile.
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
	 * Scans every NetworkInfo from getAllNetworkInfo and returns true at the first one in
	 * CONNECTED state. It returns false if the manager or the array is null, or if none is
	 * connected. It needs an attached activity to reach the system service.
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
		 * The dialog is built from getActivity() when the task is constructed, so the task must be
		 * created while the fragment is attached; every branch of onPostExecute dismisses it.
		 */
		private final ProgressDialog progressDialog = new ProgressDialog(getActivity());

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
				// The == test matches because doInBackground returns this same string literal, and
				// the JVM interns string literals.
				if (result == "SUCCESS") {
					final int size = getproductdetials();

					if (size > 0) {

						getproductdetials();
						aboutustext.setText(profile[0]);

						// parseJsonString defaults a missing "video" field to "", so an absent key
						// hides the layout just as an empty value does.
						if (video[0].length() == 0) {
							videolayout.setVisibility(View.GONE);
							videolayout.setClickable(false);

						} else {
							videolayout.setVisibility(View.VISIBLE);
							videolayout.setClickable(true);

						}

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
				notfound.setVisibility(View.VISIBLE);
				notfound.setText("No Profile Found");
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
		 * Expects a top-level JSON array of objects; optString turns each missing field into ""
		 * rather than failing.
		 */
		protected void parseJsonString(String jsonResponse) {
			try {
				GetAboutId info;
				JSONArray tuts = new JSONArray(jsonResponse);
				int i = 0;
				for (i = 0; i < tuts.length(); ++i) {
					final JSONObject tut = tuts.getJSONObject(i);
					info = new GetAboutId();

					info.setId(tut.optString("id", ""));
					info.setProfile(tut.optString("profile", ""));
					info.setVideo(tut.optString("video", ""));
					itemlist.add(info);

				}
				// After the loop i equals tuts.length(), so this test holds even for an empty
				// array (0 >= -1), and the list is stored.
				if (i >= tuts.length() - 1) {
					// add arraylist to hashmap with key
					SubCategorySupportfile.addAboutdata(hashmapkeyname, itemlist);

					// Stores the same list under the same key again; only this call's boolean
					// result decides the log line.
					boolean res = SubCategorySupportfile.addAboutdata(hashmapkeyname, itemlist);

					if (res == true) {
						Log.d("Added to hash map ", "added Ok");

					}
				} else {
					Log.d("Added to hash map ", "not add to hashmap ");
				}

			} catch (JSONException e) {
				// JSON errors are logged and swallowed, so doInBackground still reports SUCCESS.
				Log.d("exec5 ", "executed5");
				e.printStackTrace();
			}
		}

	}

}
