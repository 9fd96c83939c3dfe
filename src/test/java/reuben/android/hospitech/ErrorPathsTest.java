/*
 * Checks what each section and the product list show when loading fails: with no network at all,
 * with the server unreachable, with sections left before their loads run, and with a reply that is
 * not JSON. App.start clears the shared caches and runs loading tasks in place, so each test
 * starts empty.
 */
package reuben.android.hospitech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {
	/**
	 * Menu titles in the order of R.array.sections; the tests choose sections by these titles.
	 */
	private static final String[] SECTIONS = { "Products", "About us", "Videos", "Certificates", "Clients", "Contact us" };

	/**
	 * Starts ProductList directly with the name and id a category tap would pass, then runs
	 * pending main-looper work so that its load finishes.
	 */
	private static ProductList openCategory(String id) {
		Intent category = new Intent(RuntimeEnvironment.getApplication(), ProductList.class)
				.putExtra("name", "Beds").putExtra("id", id);
		ProductList products = Robolectric.buildActivity(ProductList.class, category).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return products;
	}

	@Test
	public void withoutNetworkEverySectionSaysSo() {
		// Going offline before start means even the first Products load sees no network.
		App.goOffline();
		MainActivity activity = App.start();
		for (String section : SECTIONS) {
			App.open(activity, section);
			assertEquals(section, "Sorry, No Internet Connection, Please check your internet connection",
					App.text(activity, R.id.products_not_found));
			assertEquals("No Network Connection!!!", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void withTheServerDownEverySectionAsksToCheckTheConnection() {
		// No CatalogueServer runs here, so every request fails; each section must show the toast
		// and close its progress dialog.
		MainActivity activity = App.start();
		for (String section : SECTIONS) {
			ShadowToast.reset();
			App.open(activity, section);
			assertEquals(section, "Check your network connection", ShadowToast.getTextOfLatestToast());
			assertFalse(section, ShadowDialog.getLatestDialog().isShowing());
		}
		ShadowToast.reset();
		openCategory("7");
		assertEquals("Check your network connection", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sectionsLeftWhileTheyLoadLetTheLastOneShow() throws Exception {
		try (CatalogueServer server = new CatalogueServer()) {
			server.answer(R.string.category, "", "[{\"catid\":\"7\",\"catname\":\"Beds\",\"cimg\":\"b.png\"}]")
					.answer(R.string.certificatelink, "", "[{\"id\":\"1\",\"img\":\"iso.png\",\"cname\":\"ISO 9001\"}]");
			MainActivity activity = App.start();
			List<Runnable> loads = new ArrayList<>();
			// From here on, loads are queued instead of run, so every section and then Products
			// again is opened before any load completes.
			ShadowPausedAsyncTask.overrideExecutor(loads::add);
			for (String section : SECTIONS) {
				App.open(activity, section);
			}
			App.open(activity, "Products");
			// Running the queued loads after their fragments have been replaced must leave the
			// last grid showing and no dialog open.
			for (Runnable load : loads) {
				load.run();
			}
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Arrays.asList("Beds"), App.rows((GridView) activity.findViewById(R.id.gridviewcategory), R.id.code));
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				assertFalse(dialog.isShowing());
			}
		}
	}

	@Test
	public void aBodyThatIsNotAJsonArrayFindsNothing() throws Exception {
		int[] links = { R.string.category, R.string.aboutuslink, R.string.videoslink, R.string.certificatelink,
				R.string.clientlink, R.string.contactuslink, R.string.enquirydetailslink };
		String[] notFound = { "Sorry, No Products Found", "No Profile Found", "Sorry, No Videos Found",
				"Sorry, No Certificate's Found", "Sorry, No Clientele Found", "No Contact Found" };
		try (CatalogueServer server = new CatalogueServer()) {
			// Every link answers with HTML, the enquiry details link included; links has one entry
			// more than notFound, whose six texts pair with SECTIONS.
			for (int link : links) {
				server.answer(link, "", "<html>Service Unavailable</html>");
			}
			// The subcategory link with suffix 7 is what openCategory("7") requests.
			server.answer(R.string.subcategory, "7", "<html>Service Unavailable</html>");
			MainActivity activity = App.start();
			for (int i = 0; i < SECTIONS.length; i++) {
				App.open(activity, SECTIONS[i]);
				assertEquals(notFound[i], App.text(activity, R.id.products_not_found));
			}
			assertEquals("Sorry, No Products Found", App.text(openCategory("7"), R.id.products_not_found));
		}
	}
}
