/*
 * Follows a buyer from the category grid into a category's products and on to one product, online
 * and offline. A local server serves the categories, the products of category 7 and the enquiry
 * contact. Going offline afterwards shows that a category opened before is listed again from the
 * shared cache, and that a category never loaded gets no grid adapter.
 */
package reuben.android.hospitech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
	/**
	 * Two products of category 7: the first has a specification file, the second an empty
	 * specification, so its details get the bare specification link.
	 */
	private static final String PRODUCTS = "[{\"category\":\"7\",\"pid\":\"1\",\"img\":\"icu.png\",\"specification\":\"icu-spec.png\","
			+ "\"proname\":\"ICU Bed\",\"dsc\":\"Five functions\"},{\"category\":\"7\",\"pid\":\"2\",\"img\":\"fowler.png\","
			+ "\"specification\":\"\",\"proname\":\"Fowler Bed\",\"dsc\":\"Manual\"}]";

	private final String images = RuntimeEnvironment.getApplication().getString(R.string.productimagelink);

	/** Taps the category in the launcher's grid and opens the products screen with the intent it builds. */
	private ProductList openCategory(MainActivity activity, int position) {
		GridView categories = (GridView) activity.findViewById(R.id.gridviewcategory);
		// The click only records the intent; the test starts ProductList from it, because
		// Robolectric records started activities without launching them.
		categories.performItemClick(null, position, position);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ProductList products = Robolectric.buildActivity(ProductList.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return products;
	}

	@Test
	public void categoriesOpenTheTappedCategory() throws Exception {
		try (CatalogueServer server = new CatalogueServer()) {
			server.answer(R.string.category, "", "[{\"catid\":\"3\",\"catname\":\"Beds\",\"cimg\":\"b.png\"},"
					+ "{\"catid\":\"7\",\"catname\":\"Trolleys\",\"cimg\":\"t.png\"}]");
			MainActivity activity = App.start();
			assertEquals(Arrays.asList("Beds", "Trolleys"),
					App.rows((GridView) activity.findViewById(R.id.gridviewcategory), R.id.code));
			((GridView) activity.findViewById(R.id.gridviewcategory)).performItemClick(null, 1, 1);
			// Tapping the second cell passes that category's catname as name and its catid as id.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(ProductList.class.getName(), intent.getComponent().getClassName());
			assertEquals("Trolleys", intent.getStringExtra("name"));
			assertEquals("7", intent.getStringExtra("id"));
		}
	}

	@Test
	public void productListShowsTheCategorysProductsAndOpensOne() throws Exception {
		try (CatalogueServer server = new CatalogueServer()) {
			server.answer(R.string.category, "", "[{\"catid\":\"7\",\"catname\":\"Beds\",\"cimg\":\"b.png\"}]")
					.answer(R.string.subcategory, "7", PRODUCTS)
					.answer(R.string.enquirydetailslink, "", "[{\"email\":\"sales@example.com\",\"contactno\":\"5550100\"}]");
			ProductList products = openCategory(App.start(), 0);
			// ProductList takes its title from the name extra.
			assertEquals("Beds", products.getTitle().toString());
			GridView grid = (GridView) products.findViewById(R.id.gridviewcategory);
			assertEquals(Arrays.asList("ICU Bed", "Fowler Bed"), App.rows(grid, R.id.code));

			grid.performItemClick(null, 1, 1);
			Intent details = shadowOf(products).getNextStartedActivity();
			assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
			// The image extra is the product image link plus the img value, the description comes
			// from dsc, and the email and phone come from the enquiry details link.
			assertEquals(images + "fowler.png", details.getStringExtra("image"));
			assertEquals("Fowler Bed", details.getStringExtra("proname"));
			assertEquals("Manual", details.getStringExtra("description"));
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.specificationimagelink),
					details.getStringExtra("speci"));
			assertEquals("sales@example.com", details.getStringExtra("email"));
			assertEquals("5550100", details.getStringExtra("phonenumber"));

			// The home (up) item finishes the list.
			products.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
			assertTrue(products.isFinishing());
		}
	}

	@Test
	public void offlineACategoryLoadedBeforeShowsFromTheCache() throws Exception {
		MainActivity activity;
		try (CatalogueServer server = new CatalogueServer()) {
			server.answer(R.string.category, "", "[{\"catid\":\"7\",\"catname\":\"Beds\",\"cimg\":\"b.png\"}]")
					.answer(R.string.subcategory, "7", PRODUCTS)
					.answer(R.string.enquirydetailslink, "", "[{\"email\":\"sales@example.com\",\"contactno\":\"5550100\"}]");
			activity = App.start();
			// This online visit fills the cache for category 7 and the enquiry contact before the
			// server closes.
			openCategory(activity, 0);
		}
		App.goOffline();
		// Offline, the same category shows the no-network toast but still lists both products from
		// the cache, and the cached enquiry phone still reaches the details.
		ProductList products = openCategory(activity, 0);
		assertEquals("No Network Connection!!!", ShadowToast.getTextOfLatestToast());
		GridView grid = (GridView) products.findViewById(R.id.gridviewcategory);
		assertEquals(Arrays.asList("ICU Bed", "Fowler Bed"), App.rows(grid, R.id.code));
		grid.performItemClick(null, 0, 0);
		assertEquals("5550100", shadowOf(products).getNextStartedActivity().getStringExtra("phonenumber"));
	}

	@Test
	public void withoutTheEnquiryContactTheProductsStillOpenOnlineAndOffline() throws Exception {
		MainActivity activity;
		try (CatalogueServer server = new CatalogueServer()) {
			// The enquiry details link is not answered, so that request gets a 404 and fails while
			// the products still load.
			server.answer(R.string.category, "", "[{\"catid\":\"7\",\"catname\":\"Beds\",\"cimg\":\"b.png\"},"
					+ "{\"catid\":\"8\",\"catname\":\"Trolleys\",\"cimg\":\"t.png\"}]")
					.answer(R.string.subcategory, "7", PRODUCTS);
			activity = App.start();
			ProductList products = openCategory(activity, 0);
			GridView grid = (GridView) products.findViewById(R.id.gridviewcategory);
			assertEquals(Arrays.asList("ICU Bed", "Fowler Bed"), App.rows(grid, R.id.code));
			grid.performItemClick(null, 0, 0);
			// Without an enquiry contact, the email extra is an empty string, not null.
			assertEquals("", shadowOf(products).getNextStartedActivity().getStringExtra("email"));
		}
		App.goOffline();
		ProductList products = openCategory(activity, 0);
		GridView grid = (GridView) products.findViewById(R.id.gridviewcategory);
		assertEquals(Arrays.asList("ICU Bed", "Fowler Bed"), App.rows(grid, R.id.code));
		grid.performItemClick(null, 1, 1);
		// Offline, from the cache, the phone extra is likewise empty.
		assertEquals("", shadowOf(products).getNextStartedActivity().getStringExtra("phonenumber"));

		// Category 8 was never opened online, so offline its grid gets no adapter at all.
		ProductList neverLoaded = openCategory(activity, 1);
		assertNull(((GridView) neverLoaded.findViewById(R.id.gridviewcategory)).getAdapter());
	}
}
