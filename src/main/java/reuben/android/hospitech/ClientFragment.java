/*
 * Fetches a list of clients as a JSON array from the URL in the clientlink string resource and
 * shows their names in the listviewcategory list. A background task shows a spinner, downloads and
 * parses the response into GetClientId items, and stores them in SubCategorySupportfile under
 * hashmapkeyname. Its onPostExecute then reads that list back through getproductdetials into the
 * parallel name and ids arrays, and the adapter draws rows from name. With no connected network no
 * request is made and the not-found text explains why instead.
 */
package reuben.android.hospitech;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import reuben.android.hospitech.util.GetClientId;
import reuben.android.hospitech.util.HelperHttp;
import reuben.android.hospitech.util.SubCategorySupportfile;
import reuben.android.hospitech.util.VideoAdatpter;

public class ClientFragment extends Fragment
{
    /**
     * Endpoint read from the clientlink string resource in onCreateView; the background task logs
     * and requests it.
     */
    String url;
    TextView notfound;
    ListView listview;
    /**
     * Key under which parsed clients are stored in, and read back from, the client map;
     * parseJsonString and getproductdetials must use the same key for the list to appear.
     */
    String hashmapkeyname;
    ArrayList<GetClientId> itemlist;
    /**
     * Map taken from SubCategorySupportfile.clientdetials when the fragment is built;
     * getproductdetials reads the client list for hashmapkeyname from it.
     */
    HashMap<String, ArrayList<GetClientId>> temp;
    SharedPreferences preferences;
    static final String category = "category";
    /**
     * Parallel arrays rebuilt by getproductdetials: index i of name and of ids come from the same
     * GetClientId, and name supplies the adapter rows.
     */
    private String[] ids = null;
    private String[] name = null;
    Integer noproducts;
    Typeface textfont;
    Typeface titlefont;
    String str1;
    String str2;
    String str3;
    String str4;
    public static String title;
    ListView list;
    public static ListView menulist = null;

    public ClientFragment()
    {
        itemlist = new ArrayList<GetClientId>();
        temp = SubCategorySupportfile.clientdetials;
    }

    /**
     * Starts the download with an empty parameter table, so HelperHttp gets only the url.
     */
    private void executeAsyncTask()
    {
        Hashtable<String, String> dataTable = new Hashtable<String, String>();
        new GetDeptAyncTask().execute(dataTable);
    }

    /**
     * Fills listviewcategory from whatever the map already holds for hashmapkeyname, with no
     * network call. The list view is found through the activity, so the fragment view must already
     * be attached; nothing is set when the stored list is empty.
     */
    public void dataloadedfromhashmap()
    {
        int count = getproductdetials();

        ListView categorylist = (ListView) getActivity().findViewById(R.id.listviewcategory);
        count = getproductdetials();
        if (count > 0)
        {
            categorylist.setAdapter(new VideoAdatpter(getActivity(), name)
            {
                @Override
                public View getView(int position, View convertView, ViewGroup parent)
                {
                    // Reuses a recycled row when the list offers one and inflates videoview only
                    // otherwise; the thumbnail is hidden because these rows show text only.
                    View rowview = convertView;
                    if (rowview == null)
                    {
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        rowview = inflater.inflate(R.layout.videoview, null);
                    }
                    TextView subcategorytext = (TextView) rowview.findViewById(R.id.video_name);
                    ImageView youtubevideoimage = (ImageView) rowview.findViewById(R.id.youtube_image);
                    subcategorytext.setText(name[position]);
                    subcategorytext.setTypeface(textfont);
                    youtubevideoimage.setVisibility(View.GONE);
                    return rowview;
                }
            });
        }

    }


    /**
     * Clears both arrays, then copies the names and ids of the list stored under hashmapkeyname
     * into new arrays of the same size and returns that size. Example: a stored list of three
     * clients gives name and ids of length 3 and a return of 3; an empty list gives empty arrays
     * and 0.
     */
    public int getproductdetials()
    {
        name = null;
        ids = null;
        System.out.print(temp.get(hashmapkeyname));
        int length = 0;
        if (temp != null)
        {
            ArrayList<GetClientId> clientlist = temp.get(hashmapkeyname);
            length = clientlist.size();
            Log.d("return size is ", "ArrayList size is " + length);
            name = new String[length];
            ids = new String[length];
            for (int i = 0; i < clientlist.size(); i++)
            {
                GetClientId item = clientlist.get(i);
                name[i] = item.getName();
                ids[i] = item.getId();
            }

        }
        Log.i("Hashmap not set", "yes");
        return length;
    }

    /**
     * Hides the not-found text first, then either starts the download or, with no connected
     * network, shows a toast and puts the no-connection message in that text view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View v = inflater.inflate(R.layout.videosfragment, container, false);
        notfound = (TextView) v.findViewById(R.id.products_not_found);
        textfont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CAMBRIAI.TTF");
        notfound.setTypeface(textfont);
        notfound.setVisibility(View.GONE);
        listview = (ListView) v.findViewById(R.id.listviewcategory);
        // A fresh list each time the view is created, so parseJsonString appends to an empty list.
        itemlist = new ArrayList<GetClientId>();
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        url = getString(R.string.clientlink);
        if (isNetworkAvailable())
        {
            executeAsyncTask();
        }
        if (!isNetworkAvailable())
        {
            showToast("No Network Connection!!!");
            notfound.setVisibility(View.VISIBLE);
            notfound.setText("Sorry, No Internet Connection, Please check your internet connection");
        }
        return v;
    }

    public void showToast(String text)
    {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Scans every network the ConnectivityManager reports and returns true at the first one in the
     * CONNECTED state; a missing manager, a null array or no connected entry gives false.
     */
    public boolean isNetworkAvailable()
    {
        boolean available = false;
        /** Getting the system's connectivity service */
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        /** Checking every network interface for a connected one */
        if (connectivityManager != null)
        {
            NetworkInfo[] networkInfoArray = connectivityManager.getAllNetworkInfo();
            if (networkInfoArray != null)
            {
                for (int i = 0; i < networkInfoArray.length; i++)
                {
                    if (networkInfoArray[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        available = true;
                        break;
                    }

                }
            }
        }
        return available;
    }


    /**
     * Runs the download on a worker thread and the view updates on the main thread: onPreExecute
     * shows the spinner, doInBackground fetches and parses into the map, and onPostExecute reads
     * the map back and fills the list.
     */
    private class GetDeptAyncTask extends AsyncTask<Hashtable<String, String>, Void, String>
    {
        /**
         * Built when the task is constructed, so getActivity() must be non-null at that point.
         */
        private final ProgressDialog dialog = new ProgressDialog(getActivity());

        /**
         * Returns SUCCESS for any non-null response, even if parsing stores nothing; a null
         * response returns Invalid Company Id, which onPostExecute handles like an empty list.
         */
        @Override
        protected String doInBackground(Hashtable<String, String>... params)
        {
            String jsonResponse = "";
            Hashtable<String, String> paramsTable = params[0];
            Log.d("url address", url);
            jsonResponse = HelperHttp.getJSONResponseFromURL(url, paramsTable);
            Log.d("json response", String.valueOf(jsonResponse));
            if (jsonResponse != null)
            {
                parseJsonString(jsonResponse);
                return "SUCCESS";

            }
            else
            {

                Log.d("not found", "product not found  2");
                return "Invalid Company Id";
            }

        }

        @Override
        protected void onPostExecute(String result)
        {

            try
            {
                if (result == "SUCCESS")
                {
                    // The list is shown and the spinner dismissed only when the stored list is
                    // non-empty; otherwise control falls through to the toast below.
                    int count = getproductdetials();
                    if (count > 0)
                    {
                        ListView categorylist = (ListView) getActivity().findViewById(R.id.listviewcategory);
                        count = getproductdetials();
                        categorylist.setAdapter(new VideoAdatpter(getActivity(), name)
                        {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent)
                            {
                                View rowview = convertView;
                                if (rowview == null)
                                {
                                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    rowview = inflater.inflate(R.layout.videoview, null);
                                }
                                TextView subcategorytext = (TextView) rowview.findViewById(R.id.video_name);
                                ImageView youtubevideoimage = (ImageView) rowview.findViewById(R.id.youtube_image);
                                subcategorytext.setText(name[position]);
                                subcategorytext.setTypeface(textfont);
                                youtubevideoimage.setVisibility(View.GONE);
                                return rowview;
                            }
                        });

                        if (dialog.isShowing())
                        {
                            dialog.dismiss();
                        }
                        return;
                    }
                }
            }
            catch (Exception exc)
            {
                // Any exception while reading the map or setting the adapter lands here and shows
                // the no-clientele text instead of the network toast.
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("Sorry, No Clientele Found");
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
                return;

            }
            // Reached on a failed request or an empty list.
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }
            // The fragment may have been detached by the time the task ends, so the toast is shown
            // only while an activity is attached.
            if (getActivity() != null)
            {
                Toast.makeText(getActivity(), "Check your network connection", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute()
        {
            // The spinner can be cancelled by the user; that only closes the dialog, and the
            // download carries on.
            dialog.setCancelable(true);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setIndeterminate(true);
            dialog.setMessage("Loading...");
            dialog.show();
        }

        /**
         * Turns a JSON array of objects into GetClientId items appended to itemlist, then stores
         * the list under hashmapkeyname. A missing id or name becomes an empty string:
         * [{"id":"7","name":"Alpha"},{"name":"Beta"}] gives (7, Alpha) and ("", Beta). A response
         * that is not a JSON array, or an element that is not an object, throws JSONException,
         * which is logged, and this call stores nothing.
         */
        protected void parseJsonString(String jsonResponse)
        {
            try
            {
                JSONArray clientJsonArray = new JSONArray(jsonResponse);
                int loop = 0;
                for (loop = 0; loop < clientJsonArray.length(); loop++)
                {
                    JSONObject clientObject = clientJsonArray.getJSONObject(loop);
                    GetClientId item = new GetClientId();
                    item.setId(clientObject.optString("id", ""));
                    item.setName(clientObject.optString("name", ""));

                    itemlist.add(item);
                }
                if (loop >= clientJsonArray.length() - 1)
                {
                    SubCategorySupportfile.addclientdata(hashmapkeyname, itemlist);
                    if (SubCategorySupportfile.addclientdata(hashmapkeyname, itemlist))
                    {
                        Log.d("Added to hash map ", "added Ok");
                    }
                }
                else
                {
                    Log.d("Added to hash map ", "not add to hashmap ");
                }
            }
            catch (JSONException e)
            {
                Log.d("exec5 ", "executed5");
                e.printStackTrace();
            }

        }
    }


}
