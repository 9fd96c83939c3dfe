package reuben.android.hospitech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {
	private static final String[] SECTIONS = { "Products", "About us", "Videos", "Certificates", "Clients", "Contact us" };

	@Test
	public void withoutNetworkEverySectionSaysSo() {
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
		MainActivity activity = App.start();
		for (String section : SECTIONS) {
			ShadowToast.reset();
			App.open(activity, section);
			assertEquals(section, "Check your network connection", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aBodyThatIsNotAJsonArrayFindsNothing() throws Exception {
		int[] links = { R.string.category, R.string.aboutuslink, R.string.videoslink, R.string.certificatelink,
				R.string.clientlink, R.string.contactuslink, R.string.enquirydetailslink };
		String[] notFound = { "Sorry, No Products Found", "No Profile Found", "Sorry, No Videos Found",
				"Sorry, No Certificate's Found", "Sorry, No Clientele Found", "No Contact Found" };
		try (CatalogueServer server = new CatalogueServer()) {
			for (int link : links) {
				server.answer(link, "", "<html>Service Unavailable</html>");
			}
			server.answer(R.string.subcategory, "7", "<html>Service Unavailable</html>");
			MainActivity activity = App.start();
			for (int i = 0; i < SECTIONS.length; i++) {
				App.open(activity, SECTIONS[i]);
				assertEquals(notFound[i], App.text(activity, R.id.products_not_found));
			}
			Intent category = new Intent(RuntimeEnvironment.getApplication(), ProductList.class)
					.putExtra("name", "Beds").putExtra("id", "7");
			ProductList products = Robolectric.buildActivity(ProductList.class, category).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("Sorry, No Products Found", App.text(products, R.id.products_not_found));
		}
	}
}
