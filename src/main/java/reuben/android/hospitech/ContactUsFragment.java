/*
 * A fragment that fetches contact details from a URL held in string resources and shows the first
 * record in a set of labelled text rows. onCreateView binds the views and checks connectivity,
 * then starts GetDeptAyncTask, or shows an offline message. The task downloads JSON off the main
 * thread and parses each array element into a GetContactId. It stores the list in the shared
 * SubCategorySupportfile map under hashmapkeyname. Back on the main thread, getproductdetials
 * copies that map entry into parallel String arrays, and the display code shows or hides each row
 * depending on whether its string is empty.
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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import reuben.android.hospitech.util.GetContactId;
import reuben.android.hospitech.util.HelperHttp;
import reuben.android.hospitech.util.SubCategorySupportfile;

public class ContactUsFragment extends Fragment {
	/**
	 * Parallel arrays filled by getproductdetials: index j of every array belongs to the j-th
	 * GetContactId in the cached list, but only index 0 is ever rendered or used by the click
	 * handlers.
	 */
	public static GridView menulist=null;
	private String []contactid=null;
	private String[] address = null;
	private String[] telephone = null;
	private String[] telephone1 = null;
	private String[] telefax = null;
	private String[] mobile = null;
	private String[] mobile1= null;
	private String[] email=null;
	private String[] email1=null;
	private String[] website=null;
	private String[] website1=null;
	private String[] lat=null;
	private String[] long1=null;
	private String[] fb=null;
	private String[] gplus=null;


	String hashmapkeyname;
	Integer noproducts;
	Typeface textfont,titlefont;
	String str1;
	String str2;
	String str3;
	String str4;
	String catID;
	String url;
	SharedPreferences preferences;
	ArrayList<GetContactId> itemlist = new ArrayList<GetContactId>();
	/**
	 * Captures the map object that the static field refers to when the fragment is built; if that
	 * static field is later pointed at another map, this field still reads the old one.
	 */
	HashMap<String,ArrayList<GetContactId>> temp = SubCategorySupportfile.contactdetials;
	TextView notfound,addresstext,telephonetext,addresstitletext,telephonetitletext,telefaxtitletext,mobiletitletext,
	mobiletext,emailtitletext,emailtext,webtitletext,webtext,mobile1text,telephone1text,telefaxtext,web1text,email1text,line1,line2,line3,line4,line5,line6,line7;
	ImageView tw;
	static final String category = "category";
	RelativeLayout facebook,googleplus;

	/**
	 * The parameter table is empty, so HelperHttp receives no request parameters beyond what the
	 * url itself carries.
	 */
	private void executeAsyncTask() {
		Hashtable<String,String> params = new Hashtable<String,String>(); 
		new GetDeptAyncTask().execute(params);
	}
	/**
	 * Renders the cached contact without a network request, using the same show/hide rules as
	 * onPostExecute. Nothing is drawn when the cached list is empty.
	 */
	public void dataloadedfromhashmap(){
		int cont=getproductdetials();


		// This repeat call rebuilds every array from the same map entry, so the arrays end up
		// holding the same values the first call produced.
		getproductdetials();

		if(cont > 0){
			// Fields come from optString with an empty default, so a missing JSON key arrives here
			// as "" rather than null and length() is safe.
			if(address[0].length()==0){
				addresstitletext.setVisibility(View.GONE);
				addresstext.setVisibility(View.GONE);
				addresstext.setClickable(false);
			}
			else{
				addresstitletext.setVisibility(View.VISIBLE);
				addresstext.setVisibility(View.VISIBLE);
				addresstext.setText(address[0]);
				addresstext.setClickable(true);
			}
			// A group title stays visible when at least one of its two values is non-empty; each
			// value row is then shown only if its own string is non-empty. For example, telephone
			// "" and telephone1 "0123" shows the title and the second row only.
			if(telephone[0].length()==0&&telephone1[0].length()==0){
				telephonetitletext.setVisibility(View.GONE);
				telephonetext.setVisibility(View.GONE);
				telephone1text.setVisibility(View.GONE);
			}
			else{
				telephonetitletext.setVisibility(View.VISIBLE);
				telephone1text.setVisibility(View.VISIBLE);
				telephonetext.setVisibility(View.VISIBLE);

				if(telephone[0].length()==0){
					telephonetext.setVisibility(View.GONE);
				}
				else{
					telephonetext.setVisibility(View.VISIBLE);
					telephonetext.setText(telephone[0]);
				}
				if(telephone1[0].length()==0){
					telephone1text.setVisibility(View.GONE);
					Log.d("telephone1","in if");
				}
				else{
					Log.d("telephone1","hey"+telephone1[0]);
					telephone1text.setVisibility(View.VISIBLE);
					telephone1text.setText(telephone1[0]);
				}
			}
			if(telefax[0].length()==0){
				telefaxtitletext.setVisibility(View.GONE);
				telefaxtext.setVisibility(View.GONE);
			}
			else{
				telefaxtitletext.setVisibility(View.VISIBLE);
				telefaxtext.setVisibility(View.VISIBLE);
				telefaxtext.setText(telefax[0]);
			}
			if(mobile[0].length()==0&&mobile1[0].length()==0){
				mobiletitletext.setVisibility(View.GONE);
				mobiletext.setVisibility(View.GONE);
				mobile1text.setVisibility(View.GONE);
			}
			else{
				mobiletitletext.setVisibility(View.VISIBLE);
				mobile1text.setVisibility(View.VISIBLE);
				mobiletext.setVisibility(View.VISIBLE);

				if(mobile[0].length()==0){
					mobiletext.setVisibility(View.GONE);
				}
				else{
					mobiletext.setVisibility(View.VISIBLE);
					mobiletext.setText(mobile[0]);
				}
				if(mobile1[0].length()==0){
					mobile1text.setVisibility(View.GONE);
				}
				else{
					mobile1text.setVisibility(View.VISIBLE);
					mobile1text.setText(mobile1[0]);
				}
			}

			if(email[0].length()==0&&email1[0].length()==0){
				emailtitletext.setVisibility(View.GONE);
				emailtext.setVisibility(View.GONE);
				email1text.setVisibility(View.GONE);
			}
			else{
				emailtitletext.setVisibility(View.VISIBLE);
				email1text.setVisibility(View.VISIBLE);
				emailtext.setVisibility(View.VISIBLE);

				if(email[0].length()==0){
					emailtext.setVisibility(View.GONE);
				}
				else{
					emailtext.setVisibility(View.VISIBLE);
					emailtext.setText(email[0]);
				}
				if(email1[0].length()==0){
					email1text.setVisibility(View.GONE);
				}
				else{
					email1text.setVisibility(View.VISIBLE);
					email1text.setText(email1[0]);
				}
			}
			if(website[0].length()==0&&website1[0].length()==0){
				webtitletext.setVisibility(View.GONE);
				webtext.setVisibility(View.GONE);
				web1text.setVisibility(View.GONE);
			}
			else{
				webtitletext.setVisibility(View.VISIBLE);
				web1text.setVisibility(View.VISIBLE);
				webtext.setVisibility(View.VISIBLE);

				if(website[0].length()==0){
					webtext.setVisibility(View.GONE);
				}
				else{
					webtext.setVisibility(View.VISIBLE);
					webtext.setText(website[0]);
				}
				if(website1[0].length()==0){
					web1text.setVisibility(View.GONE);
				}
				else{
					web1text.setVisibility(View.VISIBLE);
					web1text.setText(website1[0]);
				}
			}
			// Directions need both coordinates; if either string is empty the address is not
			// clickable, so the click handler never tries to parse an empty coordinate.
			if(lat[0].length()==0 || long1[0].length() ==0){
				addresstext.setClickable(false);
			}
			else
			{
				addresstext.setClickable(true);
				Toast.makeText(getActivity(),"Click On Address for directions", Toast.LENGTH_SHORT).show();
			}
			// The social rows are hidden and made unclickable when their link is empty, which
			// keeps the click handlers from building an intent with an empty URI.
			if(fb[0].length()==0){
				facebook.setVisibility(View.GONE);
				facebook.setClickable(false);
			}
			else{
				facebook.setVisibility(View.VISIBLE);
				facebook.setClickable(true);
			}
			if(gplus[0].length()==0){
				googleplus.setVisibility(View.GONE);
				googleplus.setClickable(false);
			}
			else{
				googleplus.setVisibility(View.VISIBLE);
				googleplus.setClickable(true);
			}}

	}
	/**
	 * Clears the arrays, then reads the list stored under hashmapkeyname and copies each
	 * GetContactId field into the matching array slot. Returns the list size, or 0 when the shared
	 * map is null. If the map holds no entry for the key, values is null and size() throws; a
	 * caller inside onPostExecute then lands in its catch block.
	 */
	public int getproductdetials(){
		int cont = 0 ;
		contactid=null;
		address=null;
		telephone=null;
		telephone1=null;
		telefax=null;
		mobile=null;
		mobile1=null;

		website=null;
		website1=null;
		lat=null;
		long1=null;
		fb=null;
		gplus=null;

		// Printed before the null check on temp, so it reads the map before its existence is
		// confirmed.
		System.out.print(temp.get(hashmapkeyname));
		if(temp!=null){
			ArrayList<GetContactId> values = temp.get(hashmapkeyname);
			cont=values.size();
			Log.d("return size is ", "ArrayList size is " +cont);
			// All arrays are sized to the list length so index j lines up across them; an empty
			// list gives zero-length arrays and a return of 0, which callers treat as nothing to
			// show.
			contactid = new String[cont];
			address = new String[cont];
			telephone = new String[cont];
			telephone1 = new String[cont];
			telefax = new String[cont];
			mobile = new String[cont];
			mobile1 = new String[cont];
			email = new String[cont];
			email1 = new String[cont];
			website= new String[cont];
			website1= new String[cont];
			lat= new String[cont];
			long1= new String[cont];
			fb=new String[cont];
			gplus=new String[cont];

			for(int j=0;j<values.size();j++){
				GetContactId item = values.get(j);
				contactid[j] = item.getContactid();
				address[j] = item.getAddress();
				telephone[j] = item.getTelephone();
				telephone1[j] = item.getTelephone1();
				telefax[j] = item.getTelefax();
				mobile[j] = item.getMobile();
				mobile1[j] = item.getMobile1();
				email[j] = item.getEmail();
				email1[j] = item.getEmail1();
				website[j] = item.getWebsite();
				website1[j] = item.getWebsite1();
				lat[j] = item.getLat();
				long1[j] = item.getLong1();
				fb[j] = item.getFb();
				gplus[j] = item.getGplus();
			}

		}
		Log.i("Hashmap not set", "yes");
		return cont;


	}  
	@Override 
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The views must be bound here before any listener or the task touches them, because
		// onPostExecute writes straight into these fields.
		final View v = inflater.inflate(R.layout.contactusfragment, container, false);
		notfound = (TextView) v.findViewById(R.id.products_not_found);
		addresstitletext=(TextView) v.findViewById(R.id.addresstitle);
		addresstext=(TextView) v.findViewById(R.id.address);
		telephonetitletext=(TextView) v.findViewById(R.id.telephonetitle);
		telephonetext=(TextView) v.findViewById(R.id.telephone1);
		telephone1text=(TextView) v.findViewById(R.id.telephone2);
		telefaxtitletext=(TextView) v.findViewById(R.id.faxtitle);
		telefaxtext=(TextView) v.findViewById(R.id.fax);
		mobiletitletext=(TextView) v.findViewById(R.id.mobiletitle);
		mobiletext=(TextView) v.findViewById(R.id.mobile1);
		mobile1text=(TextView) v.findViewById(R.id.mobile2);
		emailtitletext=(TextView) v.findViewById(R.id.emailtitle);
		emailtext=(TextView) v.findViewById(R.id.email1);
		email1text=(TextView) v.findViewById(R.id.email2);
		webtitletext=(TextView) v.findViewById(R.id.webtitle);
		webtext=(TextView) v.findViewById(R.id.web1);
		web1text=(TextView) v.findViewById(R.id.web2);
		facebook=(RelativeLayout) v.findViewById(R.id.facebook);
		googleplus=(RelativeLayout) v.findViewById(R.id.google);
		line1=(TextView) v.findViewById(R.id.line1);
		line2=(TextView) v.findViewById(R.id.line2);
		line3=(TextView) v.findViewById(R.id.line3);
		line4=(TextView) v.findViewById(R.id.line4);
		line5=(TextView) v.findViewById(R.id.line5);
		line6=(TextView) v.findViewById(R.id.line6);
		line7=(TextView) v.findViewById(R.id.line7);
		// The divider lines start visible and are hidden only on the offline path further down.
		line1.setVisibility(View.VISIBLE);
		line2.setVisibility(View.VISIBLE);
		line3.setVisibility(View.VISIBLE);
		line4.setVisibility(View.VISIBLE);
		line5.setVisibility(View.VISIBLE);
		line6.setVisibility(View.VISIBLE);
		line7.setVisibility(View.VISIBLE);

		// One typeface loaded from assets is shared by every text row; the divider lines keep
		// their layout font.
		textfont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/CAMBRIAI.TTF");
		notfound.setTypeface(textfont);
		addresstitletext.setTypeface(textfont);
		addresstext.setTypeface(textfont);
		telephonetitletext.setTypeface(textfont);
		telephonetext.setTypeface(textfont);
		telephone1text.setTypeface(textfont);
		telefaxtitletext.setTypeface(textfont);
		telefaxtext.setTypeface(textfont);
		mobiletitletext.setTypeface(textfont);
		mobiletext.setTypeface(textfont);
		mobile1text.setTypeface(textfont);
		emailtitletext.setTypeface(textfont);
		emailtext.setTypeface(textfont);
		email1text.setTypeface(textfont);
		webtitletext.setTypeface(textfont);
		webtext.setTypeface(textfont);
		web1text.setTypeface(textfont);
		notfound.setVisibility(View.GONE);

		// A fresh list for each view creation; parseJsonString appends to this same list before
		// handing it to the shared map.
		itemlist = new ArrayList<GetContactId>();
		preferences = PreferenceManager  .getDefaultSharedPreferences(getActivity()); 
		url = getString(R.string.contactuslink);
		// fb[0] is read at click time, not at setup, so the handler uses whatever the latest
		// getproductdetials call stored. The row is only clickable once a non-empty link was
		// loaded.
		facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(fb[0]));
				startActivity(marketIntent);
			}
		});
		googleplus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(gplus[0]));
				startActivity(marketIntent);
			}
		});
		// opens driving directions to the contact's coordinates in Google Maps
		addresstext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				double dlatitude=Double.parseDouble(lat[0]);
				double dlongitude=Double.parseDouble(long1[0]);
				String label = getActivity().getResources().getString(R.string.app_name);
				String uriBegin = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)",
						dlatitude, dlongitude, label);
				Intent mapIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(uriBegin));
				mapIntent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
				startActivity(mapIntent);
			}
		});
		// Connectivity is queried twice, once for each branch; when online the task starts and the
		// rows keep their layout visibility until onPostExecute decides.
		if(isNetworkAvailable()){
			executeAsyncTask();}
		// Offline path: every contact row, the social rows and the divider lines are hidden, so
		// only the not-found text remains on screen.
		if(isNetworkAvailable()==false){
			showToast("No Network Connection!!!");
			notfound.setVisibility(View.VISIBLE);
			notfound.setText("Sorry, No Internet Connection, Please check your internet connection");
			addresstitletext.setVisibility(View.GONE);
			addresstext.setVisibility(View.GONE);
			telephonetitletext.setVisibility(View.GONE);
			telephonetext.setVisibility(View.GONE);
			telephone1text.setVisibility(View.GONE);
			telefaxtitletext.setVisibility(View.GONE);
			telefaxtext.setVisibility(View.GONE);
			mobiletitletext.setVisibility(View.GONE);
			mobiletext.setVisibility(View.GONE);
			mobile1text.setVisibility(View.GONE);
			emailtitletext.setVisibility(View.GONE);
			emailtext.setVisibility(View.GONE);
			email1text.setVisibility(View.GONE);
			webtitletext.setVisibility(View.GONE);
			webtext.setVisibility(View.GONE);
			web1text.setVisibility(View.GONE);
			facebook.setVisibility(View.GONE);
			googleplus.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
			line4.setVisibility(View.GONE);
			line5.setVisibility(View.GONE);
			line6.setVisibility(View.GONE);
			line7.setVisibility(View.GONE);
		}

		return v;
		
	}
	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Walks every network the ConnectivityManager reports and returns true on the first one in the
	 * CONNECTED state. A null manager or a null list leaves the result false.
	 */
	public boolean isNetworkAvailable() {
		boolean connectionStatus = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] netInfoList = connectivityManager.getAllNetworkInfo();
			if (netInfoList != null) {
				for (int i = 0; i < netInfoList.length; i++) {

					if (netInfoList[i].getState() == NetworkInfo.State.CONNECTED) {
						connectionStatus = true;
						break;
					}
				}
			}
		}
		return connectionStatus;
	}	
	/**
	 * Runs the download and parse on a worker thread and the display on the main thread. The
	 * ProgressDialog is built from getActivity() when the task object is created, so the task must
	 * be created while the fragment is attached.
	 */
	private class GetDeptAyncTask extends
	AsyncTask<Hashtable<String, String>, Void, String> {
		private final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		@Override
		protected String doInBackground(Hashtable<String, String>... params) {
			// The returned string is what onPostExecute checks: "SUCCESS" only when the HTTP
			// helper returned a non-null body.
			String resultString = "";
			Hashtable<String, String> parameters = params[0];
			Log.d("url address",url);	
			String jsonResponse = HelperHttp.getJSONResponseFromURL(url,parameters);  // calling Helper class to get Json response
			Log.d("json response",String.valueOf(jsonResponse));			
			if (jsonResponse != null) {	
				// Parsing, including the write into the shared map, happens here on the worker
				// thread, so it finishes before onPostExecute reads the map through
				// getproductdetials.
				parseJsonString(jsonResponse);
				resultString = "SUCCESS";

			} else {
				Log.d("not found","product not found  2" );
				resultString = "Invalid Company Id";		
			}
			return resultString;
		}

		@Override
		protected void onPreExecute() {
			progressDialog.setCancelable(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}
		@Override
		protected void onPostExecute(String resultString) {
			try {		
				// Both sides here are the same string literal, the one doInBackground assigns on
				// success, so the check matches exactly that return value.
				if (resultString == "SUCCESS") {
					// A response that parsed to an empty array gives cont 0. Control then skips
					// the rendering and reaches the network toast below.
					int cont=getproductdetials();
					if(cont > 0){
						// This repeat call rebuilds the arrays from the same map entry, so they
						// hold the same values as after the first call.
						getproductdetials();
						if(address[0].length()==0){
							addresstitletext.setVisibility(View.GONE);
							addresstext.setVisibility(View.GONE);
							addresstext.setClickable(false);
						}
						else{
							addresstitletext.setVisibility(View.VISIBLE);
							addresstext.setVisibility(View.VISIBLE);
							addresstext.setText(address[0]);
							addresstext.setClickable(true);
						}
						// Same two-value rule as in dataloadedfromhashmap: the title shows if
						// either value is non-empty, and each value row needs its own non-empty
						// string.
						if(telephone[0].length()==0&&telephone1[0].length()==0){
							telephonetitletext.setVisibility(View.GONE);
							telephonetext.setVisibility(View.GONE);
							telephone1text.setVisibility(View.GONE);
						}
						else{
							telephonetitletext.setVisibility(View.VISIBLE);
							telephone1text.setVisibility(View.VISIBLE);
							telephonetext.setVisibility(View.VISIBLE);

							if(telephone[0].length()==0){
								telephonetext.setVisibility(View.GONE);
							}
							else{
								telephonetext.setVisibility(View.VISIBLE);
								telephonetext.setText(telephone[0]);
							}
							if(telephone1[0].length()==0){
								telephone1text.setVisibility(View.GONE);
								Log.d("telephone1","in if");
							}
							else{
								Log.d("telephone1","hey"+telephone1[0]);
								telephone1text.setVisibility(View.VISIBLE);
								telephone1text.setText(telephone1[0]);
							}
						}
						if(telefax[0].length()==0){
							telefaxtitletext.setVisibility(View.GONE);
							telefaxtext.setVisibility(View.GONE);
						}
						else{
							telefaxtitletext.setVisibility(View.VISIBLE);
							telefaxtext.setVisibility(View.VISIBLE);
							telefaxtext.setText(telefax[0]);
						}
						if(mobile[0].length()==0&&mobile1[0].length()==0){
							mobiletitletext.setVisibility(View.GONE);
							mobiletext.setVisibility(View.GONE);
							mobile1text.setVisibility(View.GONE);
						}
						else{
							mobiletitletext.setVisibility(View.VISIBLE);
							mobile1text.setVisibility(View.VISIBLE);
							mobiletext.setVisibility(View.VISIBLE);

							if(mobile[0].length()==0){
								mobiletext.setVisibility(View.GONE);
							}
							else{
								mobiletext.setVisibility(View.VISIBLE);
								mobiletext.setText(mobile[0]);
							}
							if(mobile1[0].length()==0){
								mobile1text.setVisibility(View.GONE);
							}
							else{
								mobile1text.setVisibility(View.VISIBLE);
								mobile1text.setText(mobile1[0]);
							}
						}

						if(email[0].length()==0&&email1[0].length()==0){
							emailtitletext.setVisibility(View.GONE);
							emailtext.setVisibility(View.GONE);
							email1text.setVisibility(View.GONE);
						}
						else{
							emailtitletext.setVisibility(View.VISIBLE);
							email1text.setVisibility(View.VISIBLE);
							emailtext.setVisibility(View.VISIBLE);

							if(email[0].length()==0){
								emailtext.setVisibility(View.GONE);
							}
							else{
								emailtext.setVisibility(View.VISIBLE);
								emailtext.setText(email[0]);
							}
							if(email1[0].length()==0){
								email1text.setVisibility(View.GONE);
							}
							else{
								email1text.setVisibility(View.VISIBLE);
								email1text.setText(email1[0]);
							}
						}
						if(website[0].length()==0&&website1[0].length()==0){
							webtitletext.setVisibility(View.GONE);
							webtext.setVisibility(View.GONE);
							web1text.setVisibility(View.GONE);
						}
						else{
							webtitletext.setVisibility(View.VISIBLE);
							web1text.setVisibility(View.VISIBLE);
							webtext.setVisibility(View.VISIBLE);

							if(website[0].length()==0){
								webtext.setVisibility(View.GONE);
							}
							else{
								webtext.setVisibility(View.VISIBLE);
								webtext.setText(website[0]);
							}
							if(website1[0].length()==0){
								web1text.setVisibility(View.GONE);
							}
							else{
								web1text.setVisibility(View.VISIBLE);
								web1text.setText(website1[0]);
							}
						}
						// The directions toast appears only when both coordinates are present,
						// matching the clickable state of the address row.
						if(lat[0].length()==0 || long1[0].length() ==0){
							addresstext.setClickable(false);
						}
						else
						{
							addresstext.setClickable(true);
							Toast.makeText(getActivity(), "Click On Address for directions", Toast.LENGTH_SHORT).show();
						}
						if(fb[0].length()==0){
							facebook.setVisibility(View.GONE);
							facebook.setClickable(false);
						}
						else{
							facebook.setVisibility(View.VISIBLE);
							facebook.setClickable(true);
						}
						if(gplus[0].length()==0){
							googleplus.setVisibility(View.GONE);
							googleplus.setClickable(false);
						}
						else{
							googleplus.setVisibility(View.VISIBLE);
							googleplus.setClickable(true);
						}
						// The dialog is dismissed on each exit path (this success return, the
						// catch block, and the fall-through below), and isShowing guards against
						// dismissing it twice.
						if (progressDialog.isShowing()){
							progressDialog.dismiss();
						}
						return;
					}

				}

			} catch (Exception e) {
				notfound.setVisibility(View.VISIBLE);
				notfound.setText("No Contact Found");
				if (progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				return;
			}
			// Reached when the result was not "SUCCESS" or the list was empty. The getActivity()
			// check avoids building a toast after the fragment has been detached.
			if (progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			if (getActivity() != null){
				Toast.makeText(getActivity(), "Check your network connection",
						Toast.LENGTH_SHORT).show();
			}

		}  
		/**
		 * Turns the response into GetContactId objects, one per array element, and appends them to
		 * itemlist. A non-array response throws JSONException at the first line, and nothing
		 * reaches the shared map. The same happens if an element is not an object: items parsed
		 * before it stay in itemlist but are not stored.
		 */
		protected void parseJsonString(String resultString) {
			try {

				JSONArray jsonArray1 = new JSONArray(resultString);
				int q = 0;				
				for (q = 0; q < jsonArray1.length(); q++) {
					JSONObject jsonObject = jsonArray1.getJSONObject(q);					
					GetContactId theproductinstance = new GetContactId();

					// optString with an empty default keeps every field non-null, which the
					// length() checks in the display code rely on.
					theproductinstance.setContactid(jsonObject.optString("contactid", ""));
					theproductinstance.setAddress(jsonObject.optString("address", ""));
					theproductinstance.setTelephone(jsonObject.optString("telephone", ""));
					theproductinstance.setTelephone1(jsonObject.optString("telephone1", ""));
					theproductinstance.setTelefax(jsonObject.optString("telefax", ""));
					theproductinstance.setMobile(jsonObject.optString("mobile",""));
					theproductinstance.setMobile1(jsonObject.optString("mobile1",""));
					theproductinstance.setEmail(jsonObject.optString("email",""));
					theproductinstance.setEmail1(jsonObject.optString("email1",""));
					theproductinstance.setWebsite(jsonObject.optString("website",""));
					theproductinstance.setWebsite1(jsonObject.optString("website1",""));
					theproductinstance.setLat(jsonObject.optString("lat",""));
					theproductinstance.setLong1(jsonObject.optString("long1",""));
					theproductinstance.setFb(jsonObject.optString("fb",""));
					// The JSON key for this field is "g+", unlike the other fields, whose keys
					// match their setter names.
					theproductinstance.setGplus(jsonObject.optString("g+",""));

					itemlist.add(theproductinstance);

				}

				// The loop exits with q equal to the array length, so this condition holds
				// whenever parsing gets past the loop, even for an empty array.
				if (q >= jsonArray1.length() - 1){
					// addContactdata is called twice with the same key and list; the boolean from
					// the second call is what gets logged.
					SubCategorySupportfile.addContactdata(hashmapkeyname, itemlist);
					if(SubCategorySupportfile.addContactdata(hashmapkeyname, itemlist)){
						Log.d("Added to hash map ", "added Ok");
					}
				}
				else
					Log.d("Added to hash map ", "not add to hashmap ");




			} catch (JSONException e) {
				Log.d("exec5 ", "executed5");
				e.printStackTrace();
			}

		}
	}

}
