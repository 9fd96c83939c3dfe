/*
 * Robolectric tests for the app's sections. Each test sets canned JSON on the server for one
 * section's link, starts the main activity and opens the section by its label, then checks the
 * views it fills and the intents its taps start. Every server is opened in try-with-resources, so
 * it is closed even when an assertion fails.
 */
package reuben.android.hospitech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {
	/**
	 * Clicks the view with the given id, then takes the next intent from Robolectric's queue of
	 * started activities. The queue is consumed as it is read, so back-to-back calls each see the
	 * intent of their own click, or null if that click started nothing.
	 */
	private static Intent click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Sections that show rows use the listviewcategory list view, so it is looked up again on each
	 * call, after App.open has switched to the section.
	 */
	private static ListView list(MainActivity activity) {
		return (ListView) activity.findViewById(R.id.listviewcategory);
	}

	@Test
	public void aboutUsShowsTheProfileAndItsVideo() throws Exception {
		try (CatalogueServer server = new CatalogueServer()) {
			server.answer(R.string.aboutuslink, "", "[{\"id\":\"1\",\"profile\":\"We make beds.\",\"video\":\"https://video.example/v1\"}]");
			MainActivity activity = App.start();
			App.open(activity, "About us");
			assertEquals("We make beds.", App.text(activity, R.id.aboutustext));
			Intent video = click(activity, R.id.videolayout);
			assertEquals(Intent.ACTION_VIEW, video.getAction());
			assertEquals("https://video.example/v1", video.getDataString());

			// A second answer with an empty video string is opened on the same activity, so the
			// video row must now be hidden.
			server.answer(R.string.aboutuslink, "", "[{\"id\":\"1\",\"profile\":\"We make beds.\",\"video\":\"\"}]");
			App.open(activity, "About us");
			assertEquals(View.GONE, activity.findViewById(R.id.videolayout).getVisibility());
		}
	}

	@Test
	public void videosListTheNamesAndOpenTheTappedLink() throws Exception {
		try (CatalogueServer server = new CatalogueServer()) {
			server.answer(R.string.videoslink, "", "[{\"vid\":\"1\",\"name\":\"Beds\",\"link\":\"https://video.example/1\"},"
					+ "{\"vid\":\"2\",\"name\":\"Factory\",\"link\":\"https://video.example/2\"}]");
			MainActivity activity = App.start();
			App.open(activity, "Videos");
			assertEquals(Arrays.asList("Beds", "Factory"), App.rows(list(activity), R.id.video_name));
			list(activity).performItemClick(null, 1, 1);
			Intent video = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, video.getAction());
			assertEquals("https://video.example/2", video.getDataString());
		}
	}

	@Test
	public void certificatesListTheNamesAndOpenTheImageFullScreen() throws Exception {
		try (CatalogueServer server = new CatalogueServer()) {
			server.answer(R.string.certificatelink, "", "[{\"id\":\"1\",\"img\":\"iso.png\",\"cname\":\"ISO 9001\"},"
					+ "{\"id\":\"2\",\"img\":\"ce.png\",\"cname\":\"CE\"}]");
			MainActivity activity = App.start();
			App.open(activity, "Certificates");
			assertEquals(Arrays.asList("ISO 9001", "CE"), App.rows(list(activity), R.id.certificate_name));
			// Tapping position 1 (CE) must start Fullscreen. Its image extra is the
			// bannerimagelink string followed by that row's img value, ce.png.
			list(activity).performItemClick(null, 1, 1);
			Intent fullscreen = shadowOf(activity).getNextStartedActivity();
			assertEquals(Fullscreen.class.getName(), fullscreen.getComponent().getClassName());
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bannerimagelink) + "ce.png",
					fullscreen.getStringExtra("image"));
		}
	}

	@Test
	public void clientsListTheNames() throws Exception {
		try (CatalogueServer server = new CatalogueServer()) {
			server.answer(R.string.clientlink, "", "[{\"id\":\"1\",\"name\":\"City Hospital\"},{\"id\":\"2\",\"name\":\"Lakeside Clinic\"}]");
			MainActivity activity = App.start();
			App.open(activity, "Clients");
			// Client rows are read through the video_name text view id, the same row id that the
			// videos list uses.
			assertEquals(Arrays.asList("City Hospital", "Lakeside Clinic"), App.rows(list(activity), R.id.video_name));
		}
	}

	@Test
	public void contactUsHidesEmptyRowsAndOpensDirectionsAndLinks() throws Exception {
		try (CatalogueServer server = new CatalogueServer()) {
			// The empty strings for telephone, telefax, mobile1, email and email1 drive the GONE
			// checks below, while filled fields must show as text.
			server.answer(R.string.contactuslink, "", "[{\"contactid\":\"1\",\"address\":\"12 Estate Road\",\"telephone\":\"\","
					+ "\"telephone1\":\"5550100\",\"telefax\":\"\",\"mobile\":\"5550102\",\"mobile1\":\"\",\"email\":\"\","
					+ "\"email1\":\"\",\"website\":\"http://medical.example\",\"website1\":\"\",\"lat\":\"12.5\","
					+ "\"long1\":\"77.25\",\"fb\":\"https://facebook.example/h\",\"g+\":\"https://plus.example/h\"}]");
			MainActivity activity = App.start();
			App.open(activity, "Contact us");
			assertEquals("12 Estate Road", App.text(activity, R.id.address));
			assertEquals(View.GONE, activity.findViewById(R.id.telephone1).getVisibility());
			assertEquals("5550100", App.text(activity, R.id.telephone2));
			assertEquals(View.GONE, activity.findViewById(R.id.faxtitle).getVisibility());
			assertEquals("5550102", App.text(activity, R.id.mobile1));
			assertEquals(View.GONE, activity.findViewById(R.id.mobile2).getVisibility());
			assertEquals(View.GONE, activity.findViewById(R.id.emailtitle).getVisibility());
			assertEquals("http://medical.example", App.text(activity, R.id.web1));

			// Clicking the address must open directions to lat 12.5 and long1 77.25, written with
			// six decimals as 12.500000,77.250000. The intent is aimed at the maps app's package.
			Intent map = click(activity, R.id.address);
			assertEquals("http://maps.google.com/maps?daddr=12.500000,77.250000 (Catalogue)", map.getDataString());
			assertEquals("com.google.android.apps.maps", map.getComponent().getPackageName());
			// The fb and g+ values are opened exactly as given, through the facebook and google
			// views.
			assertEquals("https://facebook.example/h", click(activity, R.id.facebook).getDataString());
			assertEquals("https://plus.example/h", click(activity, R.id.google).getDataString());
		}
	}
}
