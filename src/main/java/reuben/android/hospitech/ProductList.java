/*
 * Shows the products of one category in a grid and opens ProductDetails for a tapped item.
 * onCreate takes the category id from the "id" extra, which serves both as the suffix of the
 * product URL and as the key into the shared caches in SubCategorySupportfile. With a connection,
 * GetDeptAyncTask downloads the product and contact JSON and parses each into a list stored under
 * that key. onPostExecute then copies the lists into parallel arrays that the grid adapter and
 * click handler index by position. Without a connection, dataloadedfromhashmap builds the same
 * grid from whatever was cached earlier under the key.
 */
package reuben.android.hospitech;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import reuben.android.hospitech.util.GetEnquiryId;
import reuben.android.hospitech.util.GetProductsListId;
import reuben.android.hospitech.util.GridviewAdapter;
import reuben.android.hospitech.util.HelperHttp;
import reuben.android.hospitech.util.SubCategorySupportfile;

public class ProductList extends ActionBarActivity {

	GridView gridview;
	ActionBar actionbar;
	String catID;
	String str1, str2, str3, str4;
	Typeface titlefont;
	TextView notfound;
	Integer noproducts;
	public static String title;
	/**
	 * Parallel arrays indexed by grid position, refilled by getproductdetials and
	 * getcontactdetails before each adapter is set; entry i of the four product arrays describes
	 * the same product.
	 */
	private String[] imageIds = null;
	private String[] itemName = null;
	private String[] itemdesc = null;
	private String[] videolink = null;
	private String[] itemspeci = null;
	private String[] phonenumber =null;
	private String[] email = null;
	ImageView in, tw;
	GridView list;
	/**
	 * Filled by the background parse and then stored in the cache under hashmapkeyname; onCreate
	 * replaces it, so each screen starts with an empty list.
	 */
	ArrayList<GetProductsListId> itemlist = new ArrayList<GetProductsListId>();
	ArrayList<GetEnquiryId> contactinfo = new ArrayList<GetEnquiryId>();
	static final String category = "category";
	String url,url2;
	SharedPreferences preferences;
	DisplayImageOptions options;
	/**
	 * References to the shared maps that SubCategorySupportfile holds when this activity is
	 * constructed, keyed by category id; the grid is built by reading back from these rather than
	 * from itemlist directly.
	 */
	HashMap<String,ArrayList<GetProductsListId>> temp=SubCategorySupportfile.Productslistdata;
	HashMap<String,ArrayList<GetEnquiryId>> temp2=SubCategorySupportfile.contactdata;		
	/**
	 * Set once in onCreate and used for both maps, so the product and contact data for a category
	 * share one key.
	 */
	String hashmapkeyname;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public static GridView menulist = null;
	
	/**
	 * Passes an empty parameter table, so the URLs built in onCreate decide what both requests
	 * fetch.
	 */
	private void executeAsyncTask() {
		Hashtable<String, String> params = new Hashtable<String, String>();
		new GetDeptAyncTask().execute(params);
	}

	/**
	 * Builds the grid from the cache alone and runs only when no network is found; it needs a
	 * product entry for the key but tolerates a missing contact entry.
	 */
	public void dataloadedfromhashmap(){
		// A category never loaded in this process has nothing cached to show.
		if(!temp.containsKey(hashmapkeyname)){
			return;
		}
		// The size of the cached list decides whether a grid is built, so an empty cached list
		// leaves the grid unset.
		int length=getproductdetials();
		GridView customCityList = (GridView) findViewById(R.id.gridviewcategory);

		getproductdetials();
		// Must run before any click, because the click handler reads email and phonenumber.
		getcontactdetails();

		if(length>0){
			// Each cell shows itemName[position] in the title font and loads imageIds[position]
			// through the shared ImageLoader. The cell's progress bar is shown while loading and
			// hidden on success or failure.
			customCityList.setAdapter(new GridviewAdapter(this, itemName, imageIds) {
				public View getView(int position, View convertView, ViewGroup parent) {
					View row = convertView;
					if (row == null) 
					{
						// inflate the layout
						LayoutInflater inflater = (LayoutInflater) ProductList.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						row = inflater.inflate(R.layout.categoryview, null);
					}

					TextView subcategorytext = (TextView) row.findViewById(R.id.code);
					ImageView imageView= (ImageView) row.findViewById(R.id.imagetodisplay);
					final ProgressBar progressBar = (ProgressBar) row.findViewById(R.id.progressBarcategory);
					subcategorytext.setText(itemName[position]);
					subcategorytext.setTypeface(titlefont);
					imageLoader.displayImage(imageIds[position], imageView, options,
							new SimpleImageLoadingListener() {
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
							// Converts the amount loaded to a percentage, e.g. 512 of 2048 gives
							// 25.
							progressBar.setProgress(Math.round(100.0f * current / total));
						}
					});
					return row;
				}
			});

			customCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {         
					// Items without an image URL are not opened.
					if(imageIds[position]==null||imageIds[position].equalsIgnoreCase("")){
					}else{
						Intent in =new Intent(getApplicationContext(),ProductDetails.class);
						in.putExtra("image", imageIds[position]);
						in.putExtra("proname",itemName[position]);
						in.putExtra("description", itemdesc[position]);
						in.putExtra("speci",itemspeci[position]);
						// Every product uses the first contact entry, or "" when none is cached.
						in.putExtra("email", email.length > 0 ? email[0] : "");
						in.putExtra("phonenumber", phonenumber.length > 0 ? phonenumber[0] : "");
						startActivity(in);
					}
				}
			});
		}
	}
	/**
	 * Rebuilds the four product arrays from the cached list for hashmapkeyname and returns its
	 * length. If temp has no entry for the key, companies is null and size() throws.
	 * dataloadedfromhashmap avoids this with containsKey, while in onPostExecute the catch turns
	 * it into the not-found message.
	 */
	public int getproductdetials()
	{	
		int size = 0;
		itemName=null;	   
		itemdesc=null;	    
		itemspeci=null;	   
		imageIds=null;	

		System.out.print(temp.get(hashmapkeyname));

		if(temp!=null)
		{  
			ArrayList<GetProductsListId> companies = temp.get(hashmapkeyname);
			size = companies.size();

			Log.d("return size is ","ArrayList size is "+size);

			itemName= new String[size];
			imageIds= new String[size];    	  
			itemdesc= new String[size];
			itemspeci=new String[size];

			for (int i = 0; i < companies.size(); i++) {
				GetProductsListId company = companies.get(i);
				itemName[i] = company.getProname();
				imageIds[i] = company.getImg();
				itemdesc[i]=company.getDsc();
				itemspeci[i]=company.getSpecification();
				Log.i("Product Details", "product "+i+" Inserted");
			}
		}
		Log.i("Hashmap not set", "yes");
		return size;
	}
	/**
	 * Same pattern as getproductdetials, filling email and phonenumber from the cached contact
	 * list for hashmapkeyname; both stay empty when no contact is cached for it.
	 */
	public int getcontactdetails()
	{
		int size = 0;
		email=new String[0];
		phonenumber=new String[0];

		System.out.print(temp2.get(hashmapkeyname));
		if(temp2.containsKey(hashmapkeyname)){  
			ArrayList<GetEnquiryId> companies = temp2.get(hashmapkeyname);
			size = companies.size();
			Log.d("return size is ","ArrayList size is "+size);
			email=new String[size];
			phonenumber=new String[size];

			for (int i = 0; i < companies.size(); i++) {
				GetEnquiryId company = companies.get(i);
				email[i]=company.getEmail();
				phonenumber[i]=company.getContactno();
			}
		}
		Log.i("Hashmap not set", "yes");
		return size;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list);

		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.splash)
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		notfound = (TextView) findViewById(R.id.products_not_found);
		titlefont = Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/CAMBRIAI.TTF");
		notfound.setTypeface(titlefont);
		notfound.setVisibility(View.GONE);

		gridview = (GridView) findViewById(R.id.gridviewcategory);
		// The loader must be initialised before the scroll listener and any displayImage call use
		// it; PauseOnScrollListener pauses image loading while the grid scrolls or flings.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		gridview.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		itemlist = new ArrayList<GetProductsListId>();   
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		Intent in = getIntent();
		str1 = in.getStringExtra("name");
		str2 = in.getStringExtra("id");

		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.splash)
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		hashmapkeyname=str2;//key used to look up cached data in the hashmap
		actionbar=getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setBackgroundDrawable(new ColorDrawable(getBaseContext().getResources().getColor(R.color.list_background)));
		actionbar.setTitle(str1);
		url=getString(R.string.subcategory)+str2;	 			//get the url for fetching the data	
		// The contact URL carries no category id, yet its parsed result is cached under the
		// category's key.
		url2=getString(R.string.enquirydetailslink);
		if(isNetworkAvailable())							//			checknetwork availablity
		{
			executeAsyncTask();								//fetch data from response	
		}

		// The network is checked again rather than using an else, so the cached grid appears only
		// when this second check also finds no connection.
		if (!isNetworkAvailable()) {
			showToast("No Network Connection!!!");
			dataloadedfromhashmap();
		}
	} 

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. It returns
	 * false when the service or the array is missing or when no network is connected.
	 */
	public boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager;
		boolean connected = false;
		connectivityManager =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivityManager!=null) {
			NetworkInfo[] netInfoArray = connectivityManager.getAllNetworkInfo();
			if(netInfoArray != null)  {
				for(int i =0; i<netInfoArray.length; i++) {
					if (netInfoArray[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}	
		return connected;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {    	// Handle item selection

		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			// app icon in action bar clicked; close this screen
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	@Override
	public void onBackPressed() {

		// finish is called before the default back handling, which also finishes the activity.
		finish();
		super.onBackPressed();
	}

	/**
	 * Runs both downloads and the parsing off the UI thread, then builds the grid on the UI thread
	 * in onPostExecute; the dialog shown in onPreExecute is dismissed on every path out of
	 * onPostExecute.
	 */
	private class GetDeptAyncTask extends AsyncTask<Hashtable<String, String>, Void, String> {
		private final ProgressDialog progressDialog = new ProgressDialog(ProductList.this);

		@Override
		protected String doInBackground(Hashtable<String, String>...hashtables) {
			String jsonResponse = null;
			Hashtable<String, String> passedHashParams = hashtables[0];
			Log.d("url address", url);

			jsonResponse= HelperHttp.getJSONResponseFromURL(url, passedHashParams);
			// The contact request is sent even when the product request fails, but its result is
			// only parsed when both responses exist.
			String jsonResponse2 = HelperHttp.getJSONResponseFromURL(url2, passedHashParams);

			Log.d("json response", String.valueOf(jsonResponse));
			Log.d("json response", String.valueOf(jsonResponse2));
			// A product response that is not valid JSON still returns SUCCESS, since
			// parseJsonString catches the JSONException; onPostExecute then works from whatever is
			// already cached.
			if (jsonResponse != null) {
				parseJsonString(jsonResponse);
				if (jsonResponse2 != null)
					parseJsonString2(jsonResponse2);
				return "SUCCESS";            	
			}
			else
			{
				Log.d("not found", "product not found  2");
				Log.d("not found", "product not found 3");
			}
			return "Invalid Company Id";
		}
		@Override
		protected void onPostExecute(String result) {
			try{
				// Only SUCCESS with a non-empty list builds the grid and returns early; a failed
				// download or an empty list reaches the network toast at the end.
				if (result == "SUCCESS") 
				{
					int length=getproductdetials();
					// When the list is empty the code falls through to the network toast below.
					if(length>0){
						GridView customCityList = (GridView) findViewById(R.id.gridviewcategory);

						getproductdetials();
						getcontactdetails();
						// Same cell binding and progress handling as the offline grid in
						// dataloadedfromhashmap.
						customCityList.setAdapter(new GridviewAdapter(ProductList.this, itemName, imageIds) {
							public View getView(int position, View convertView, ViewGroup parent) {
								View row = convertView;
								if (row == null) 
								{
									// inflate the layout
									LayoutInflater inflater = (LayoutInflater) ProductList.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
									row = inflater.inflate(R.layout.categoryview, null);
								}

								TextView subcategorytext = (TextView) row.findViewById(R.id.code);
								ImageView imageView= (ImageView) row.findViewById(R.id.imagetodisplay);
								final ProgressBar progressBar = (ProgressBar) row.findViewById(R.id.progressBarcategory);
								subcategorytext.setText(itemName[position]);
								subcategorytext.setTypeface(titlefont);

								imageLoader.displayImage(imageIds[position], imageView, options,
										new SimpleImageLoadingListener() {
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
										progressBar
										.setProgress(Math.round(100.0f * current / total));
									}
								});
								return row;
							}
						});

						// Click event for single list row
						customCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {         
								Log.d("exec1 ", " "+position);
								if(imageIds[position]==null||imageIds[position].equalsIgnoreCase("")){ 
								}else{
									Intent in =new Intent(getApplicationContext(),ProductDetails.class);
									in.putExtra("image", imageIds[position]);
									in.putExtra("proname",itemName[position]);
									in.putExtra("description", itemdesc[position]);
									in.putExtra("speci",itemspeci[position]);
									in.putExtra("email", email.length > 0 ? email[0] : "");
									in.putExtra("phonenumber", phonenumber.length > 0 ? phonenumber[0] : "");
									startActivity(in);
								}
							}
						});

						if (progressDialog.isShowing())
							progressDialog.dismiss();
						return;
					}
				}
			}
			catch(Exception e){
				// Any exception while building the grid, such as a missing cache entry for the key
				// after a failed parse, shows the not-found text instead of the toast.
				notfound.setVisibility(View.VISIBLE);
				notfound.setText("Sorry, No Products Found");
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				return;
			}
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			Toast.makeText(ProductList.this, "Check your network connection", Toast.LENGTH_SHORT).show();
		}
		@Override
		protected void onPreExecute() {
			// Cancelling only dismisses the dialog; no cancel listener is set, so the task keeps
			// running and onPostExecute still binds the grid.
			progressDialog.setCancelable(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("Loading...");
			progressDialog.show();

		}
		/**
		 * Turns the product JSON array into GetProductsListId entries and prefixes img and
		 * specification with base URLs from resources, e.g. img "a.jpg" becomes productimagelink
		 * followed by "a.jpg". Fields that are absent become empty strings through optString.
		 */
		protected void parseJsonString(String jsonResponse)
		{
			JSONArray companyArray = null;

			try {
				companyArray=new JSONArray(jsonResponse);
				Log.d("exec1 ", "executed1");

				JSONObject jsonObject = null;
				Log.d("exec2 ", "executed2");
				GetProductsListId company;
				Log.d("exec4 ", "executed4");
				int i;
				for (i = 0; i < companyArray.length(); i++) {
					jsonObject = companyArray.getJSONObject(i);

					company = new GetProductsListId();
					company.setCategory(jsonObject.optString("category",""));
					company.setPid(jsonObject.optString("pid", ""));
					company.setImg(getBaseContext().getResources().getString(R.string.productimagelink)+jsonObject.optString("img", ""));
					company.setSpecification(getBaseContext().getResources().getString(R.string.specificationimagelink) + jsonObject.optString("specification", ""));

					company.setProname(jsonObject.optString("proname", ""));
					company.setDsc(jsonObject.optString("dsc", ""));
					itemlist.add(company);

				}
				// After the loop, i equals the array length, so the list is stored whenever the
				// whole array parsed. A JSONException part-way jumps to the catch and skips
				// storing, leaving any earlier cache entry in place.
				if(i>=(companyArray.length()-1)){
					SubCategorySupportfile.addProductslistdata(hashmapkeyname, itemlist);
					if(SubCategorySupportfile.addProductslistdata(hashmapkeyname, itemlist)){
						Log.d("Added to hash map ","added Ok");
					}
				}else{
					Log.d("Added to hash map ","not add to hashmap ");
				}
			}
			catch (JSONException e) {
				Log.d("exec5 ", "executed5");
				e.printStackTrace();
			}
		}

		/**
		 * Follows the same steps as parseJsonString for the contact array, keeping only email and
		 * contactno from each entry and caching contactinfo under the same key.
		 */
		protected void parseJsonString2(String jsonResponse)
		{
			JSONArray companyArray = null;

			try {
				companyArray=new JSONArray(jsonResponse);
				Log.d("exec1 ", "executed1");

				JSONObject jsonObject = null;
				Log.d("exec2 ", "executed2");
				GetEnquiryId company;
				Log.d("exec4 ", "executed4");
				int i;
				for (i = 0; i < companyArray.length(); i++) {
					jsonObject = companyArray.getJSONObject(i);
					company = new GetEnquiryId();
					company.setEmail(jsonObject.optString("email",""));
					company.setContactno(jsonObject.optString("contactno", ""));
					contactinfo.add(company);
				}
				if(i>=(companyArray.length()-1)){
					SubCategorySupportfile.addcontactdata(hashmapkeyname, contactinfo);
					if(SubCategorySupportfile.addcontactdata(hashmapkeyname, contactinfo)){
						Log.d("Added to hash map ","added Ok");
					}
				}else{
					Log.d("Added to hash map ","not add to hashmap ");
				}
			}
			catch (JSONException e) {
				Log.d("exec5 ", "executed5");
				e.printStackTrace();
			}
		}
	}
}
