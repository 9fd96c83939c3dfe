package reuben.android.hospitech;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, run by the README's start command and kept out of the test run: launches the
 * launcher activity under Robolectric against the catalogue server's stand-in and prints the
 * category names that its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void launch() throws Exception {
		// setup() runs create, start and resume, which builds the first screen.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView categories = (GridView) activity.findViewById(R.id.gridviewcategory);
		// The grid has no adapter until the categories arrive, so rows are read only after one is
		// set.
		App.await(() -> categories.getAdapter() != null);
		System.out.println("\nProduct categories:");
		for (String name : App.rows(categories, R.id.code)) {
			System.out.println("  " + name);
		}
	}
}
