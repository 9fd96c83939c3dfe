package reuben.android.hospitech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Before
	public void runTasksInPlace() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void opensOnTheCategories() throws Exception {
		try (CatalogueServer server = new CatalogueServer()) {
			server.answer(R.string.category, "", "[{\"catid\":\"1\",\"catname\":\"Beds\",\"cimg\":\"b.png\"}]");
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			GridView grid = (GridView) activity.findViewById(R.id.gridviewcategory);
			assertEquals(1, grid.getAdapter().getCount());
			TextView name = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.code);
			assertEquals("Beds", name.getText().toString());
		}
	}
}
