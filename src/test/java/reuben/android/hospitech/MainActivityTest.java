/*
 * Starts the launcher against a server listing one category and checks the category grid, then
 * picks each other section from the menu, Products last. After each choice the content frame must
 * hold exactly one child, showing that the chosen section replaces the previous one instead of
 * stacking on it.
 */
package reuben.android.hospitech;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.GridView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void opensOnTheCategoriesAndSwitchesToEachSection() throws Exception {
		try (CatalogueServer server = new CatalogueServer()) {
			server.answer(R.string.category, "", "[{\"catid\":\"1\",\"catname\":\"Beds\",\"cimg\":\"b.png\"}]");
			MainActivity activity = App.start();
			assertEquals(Arrays.asList("Beds"), App.rows((GridView) activity.findViewById(R.id.gridviewcategory), R.id.code));

			String[] sections = { "About us", "Videos", "Certificates", "Clients", "Contact us", "Products" };
			Class<?>[] fragments = { AboutUsFragment.class, VideosFragment.class, CertificateFragment.class,
					ClientFragment.class, ContactUsFragment.class, ProductFragment.class };
			for (int i = 0; i < sections.length; i++) {
				assertEquals(fragments[i], App.open(activity, sections[i]).getClass());
				assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
			}
		}
	}
}
