package reuben.android.hospitech;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import reuben.android.hospitech.util.SubCategorySupportfile;

/** The app as a user meets it: started fresh, sections chosen from the menu, lists read off the screen. */
class App {
	/** Empty caches, loading tasks run in place; returns the launcher activity, started. */
	static MainActivity start() {
		// These lists are static and outlive a test, so clearing them keeps one test's loaded data
		// out of the next.
		SubCategorySupportfile.Categorydata.clear();
		SubCategorySupportfile.Productslistdata.clear();
		SubCategorySupportfile.contactdata.clear();
		SubCategorySupportfile.aboutdetials.clear();
		SubCategorySupportfile.contactdetials.clear();
		SubCategorySupportfile.videodetials.clear();
		SubCategorySupportfile.certificatedetials.clear();
		SubCategorySupportfile.clientdetials.clear();
		// AsyncTasks run inline on the calling thread, so each section's load has finished when
		// the activity is returned.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the work the finished tasks posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static void goOffline() {
		// Makes the connectivity manager report no active default network.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
	}

	/** Chooses the section from the launcher's options menu and returns the fragment it shows. */
	static Fragment open(MainActivity activity, String section) {
		// Builds the menu the way the activity does and selects by title; an unknown title selects
		// nothing, and the current fragment is returned.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle().toString().equals(section)) {
				activity.onOptionsItemSelected(item);
			}
		}
		// The fragment transaction is committed asynchronously, so the looper must run before the
		// fragment can be looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/** The texts of a list's or grid's rows, from the view with textId in each row. */
	static List<String> rows(AbsListView list, int textId) {
		List<String> texts = new ArrayList<>();
		// A list without an adapter yields no rows instead of throwing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until condition holds, while background work (images, tasks) goes on. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// Gives up after 100 polls of 50 ms, about five seconds.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
