/*
 * Fetches a JSON list of videos from the URL in the videoslink string resource, caches it in the
 * shared SubCategorySupportfile map under hashmapkeyname, and shows the video names in the
 * listviewcategory ListView. onCreateView checks connectivity and starts GetDeptAyncTask. The
 * task's background step downloads the array, parses it into itemlist and stores it in the map.
 * onPostExecute then reads the list back through getproductdetials, which fills the parallel name,
 * link and videoIds arrays that the row adapter and the click listener index by position. Without
 * a connection, a toast and the not-found text are shown instead.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import reuben.android.hospitech.util.GetVideoId;
import reuben.android.hospitech.util.HelperHttp;
import reuben.android.hospitech.util.SubCategorySupportfile;
import reuben.android.hospitech.util.VideoAdatpter;

public class VideosFragment extends Fragment {
    public static String title;
    ListView list;
    ListView listview;
    TextView notfound;
    Typeface textfont;
    Typeface titlefont;
    Integer noproducts;
    /**
     * Parallel arrays rebuilt by getproductdetials: index i of each holds the vid, name and link
     * of the i-th cached video, so the adapter and the click listener rely on the same position.
     */
    private String[] videoIds = null;
    private String[] name = null;
    private String[] link = null;
    public static ListView menulist = null;
    ArrayList<GetVideoId> itemlist = new ArrayList<GetVideoId>();
    /**
     * Holds the shared static video map taken from SubCategorySupportfile when the fragment is
     * constructed; getproductdetials reads from it, and parseJsonString stores results through
     * SubCategorySupportfile.addVideodata.
     */
    HashMap<String,ArrayList<GetVideoId>> temp=SubCategorySupportfile.videodetials;
    ProgressBar bannerProgressBar;
    String url,str1,str2,str3,str4,hashmapkeyname;
    SharedPreferences preferences;
    static final String category = "category";

    /**
     * Starts the download with an empty parameter table; the task has to be created while the
     * fragment is attached, because its ProgressDialog is built from getActivity().
     */
    private void executeAsyncTask() {
        Hashtable<String, String> parmsHashtable = new Hashtable<String, String>();
        new GetDeptAyncTask().execute(parmsHashtable);
    }

    /**
     * Binds the already cached list to the list view without a network call, using the same row
     * adapter and tap handling as onPostExecute; nothing is bound when the cached list is empty.
     */
    public void dataloadedfromhashmap() {

        final int size = getproductdetials();

        ListView videolist = (ListView) getActivity().findViewById(R.id.listviewcategory);

        // Each call to getproductdetials rebuilds the arrays from the map, so this second call
        // leaves them in the state the adapter reads.
        if (getproductdetials() > 0) {
            VideoAdatpter videoadapter = new VideoAdatpter(getActivity(), name) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = convertView;

                    if (v == null) {
                        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                        // A row is inflated only when no recycled view is passed in; a reused row
                        // just gets its text and font set again.
                        v = vi.inflate(R.layout.videoview, null);
                    }

                    TextView category = (TextView) v.findViewById(R.id.video_name);
                    category.setText(name[position]);
                    category.setTypeface(textfont);
                    return v;
                }

            };

            videolist.setAdapter(videoadapter);
            videolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {

                    String videolink= link[pos];

                    // A null or empty link is ignored; any other link is handed to whatever app
                    // handles ACTION_VIEW for that URI.
                    if (videolink == null || videolink.equalsIgnoreCase("")) {

                    }
                    else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link[pos]));
                        startActivity(intent);
                    }
                }


            });

        }

    }
    /**
     * Copies the cached list for hashmapkeyname into the name, link and videoIds arrays and
     * returns its size; for example, 3 cached videos give three-element arrays and a return of 3.
     * The arrays are cleared first, so if the map reference is null they stay null and 0 is
     * returned.
     */
    public int getproductdetials() {
        int ArrayListsize=0;
        name = null;
        link = null;
        videoIds = null;
        System.out.print(temp.get(hashmapkeyname));

        if(temp!=null )
        {

            // A missing key gives a null list here, and the size call throws; when called from
            // onPostExecute, that exception is caught and the not-found text is shown.
            ArrayList<GetVideoId> earlierlist=	temp.get(hashmapkeyname);
            ArrayListsize=earlierlist.size();
            Log.d("return size is ", "ArrayList size is "+ArrayListsize);
            name = new String[ArrayListsize];
            link = new String[ArrayListsize];
            videoIds =new String[ArrayListsize];


            for(int i=0;i<earlierlist.size();i++)
            {
                GetVideoId prolist=	earlierlist.get(i);
                name[i]=prolist.getName();
                link[i] = prolist.getLink();
                videoIds[i] = prolist.getVid();
            }


        }
        Log.i("Hashmap not set", "yes");
        return ArrayListsize;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.videosfragment, container, false);
        notfound = (TextView) rootView.findViewById(R.id.products_not_found);
        // Font loaded from the app's assets and applied to the not-found text and to every video
        // row.
        textfont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CAMBRIAI.TTF");
        notfound.setTypeface(textfont);
        notfound.setVisibility(View.GONE);
        listview = (ListView) rootView.findViewById(R.id.listviewcategory);
        // Each new view starts with an empty item list, which parseJsonString appends to.
        itemlist = new ArrayList<GetVideoId>();
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        url = getString(R.string.videoslink);

        // The download starts only when some network reports CONNECTED; otherwise the not-found
        // text is turned into a connection message.
        if(isNetworkAvailable())
        {
            executeAsyncTask();
        }
        if (!isNetworkAvailable())
        {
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
     * Scans every NetworkInfo entry and returns true at the first one in the CONNECTED state; a
     * missing ConnectivityManager or a null array gives false.
     */
    public boolean isNetworkAvailable() {
        boolean isAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        isAvailable = true;
                        break;
                    }

                }

            }
        }

        return isAvailable;
    }

    /**
     * Runs the download off the UI thread. onPreExecute shows a spinner, doInBackground fetches,
     * parses and stores the JSON, and onPostExecute binds the list or reports failure.
     */
    private class GetDeptAyncTask extends AsyncTask<Hashtable<String, String>, Void, String> {
        private final ProgressDialog progressDialog = new ProgressDialog(getActivity());

        @Override
        protected String doInBackground(Hashtable<String, String>[] params) {
            // Any non-null response counts as success even if parsing fails; the list shown then
            // depends only on what the map already holds.
            String resultBody = "SUCCESS";
            Hashtable<String, String> parmsHashtable = params[0];
            Log.d("url address", url);
            String jsonResponseString = HelperHttp.getJSONResponseFromURL(url, parmsHashtable);
            Log.d("json response", String.valueOf(jsonResponseString));

            if (jsonResponseString != null) {
                parseJsonString(jsonResponseString);
            } else {
                Log.d("not found","product not found  2");
                resultBody = "Invalid Company Id";
            }
            return resultBody;
        }

        @Override
        protected void onPostExecute(String result) {
            try
            {
                // The comparison is by reference and matches the literal returned from
                // doInBackground.
                if (result == "SUCCESS") {

                    final int size = getproductdetials();

                    // If the list is empty, control falls out of the try and the network-error
                    // toast is shown.
                    if (getproductdetials() > 0) {


                        // Finds the list through the activity rather than the fragment's root
                        // view, so the fragment must still be attached at this point.
                        ListView videolist = (ListView) getActivity().findViewById(R.id.listviewcategory);

                        VideoAdatpter videoadapter = new VideoAdatpter(getActivity(), name) {

                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View v = convertView;

                                if (v == null) {
                                    LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                                    v = vi.inflate(R.layout.videoview, null);
                                }

                                TextView category = (TextView) v.findViewById(R.id.video_name);
                                category.setText(name[position]);
                                category.setTypeface(textfont);
                                return v;
                            }

                        };

                        videolist.setAdapter(videoadapter);

                        videolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                                String videolink= link[pos];

                                if (videolink == null || videolink.equalsIgnoreCase("")) {

                                }
                                else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link[pos]));
                                    startActivity(intent);
                                }


                            }

                        });


                        // The dialog is dismissed on each exit path: here after binding, in the
                        // catch block, and before the final toast.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        return;
                    }

                }

            } catch (Exception e) {

                // Any exception while reading the cache or building the list, such as a missing
                // key, shows this message instead of the network toast.
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("Sorry, No Videos Found");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Reached when the result is not the success literal or the cached list is empty; the
            // check skips the toast if the fragment has been detached.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Check your network connection", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            // setCancelable lets the user dismiss the spinner with back, but nothing here cancels
            // the task, so it keeps running.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        /**
         * Expects a top-level JSON array of objects. Each object's vid, name and link, with
         * missing fields read as empty strings, become a GetVideoId appended to itemlist.
         */
        protected void parseJsonString(String jsonResponseString) {
            JSONArray jArray;
            try {
                jArray = new JSONArray(jsonResponseString);
                int i = 0;
                for (i = 0; i < jArray.length(); i++) {
                    JSONObject jsondataObject = jArray.getJSONObject(i);
                    GetVideoId itemObj = new GetVideoId();
                    itemObj.setVid(jsondataObject.optString("vid", ""));
                    itemObj.setName(jsondataObject.optString("name", ""));
                    itemObj.setLink(jsondataObject.optString("link", ""));
                    itemlist.add(itemObj);
                }
                // After a full loop, i equals the array length; for example, 3 entries leave i at
                // 3, and 3 >= 2 holds, so the list is stored under hashmapkeyname.
                if (i >= (jArray.length() - 1)) {
                    SubCategorySupportfile.addVideodata(hashmapkeyname,itemlist);
                    // addVideodata is called a second time, and only this second result decides
                    // the log line.
                    if (SubCategorySupportfile.addVideodata(hashmapkeyname,itemlist))
                    {
                        Log.d("Added to hash map ","added Ok");
                    }
                } else {
                    Log.d("Added to hash map ", "not add to hashmap ");
                }

            } catch (JSONException e) {
                // A malformed array stops parsing before the store, so the map keeps whatever it
                // held, while entries already read stay in itemlist.
                Log.d("exec5 ","executed5");
                e.printStackTrace();
            }

        }
    }
}
