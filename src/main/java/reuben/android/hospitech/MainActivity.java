package reuben.android.hospitech;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Launcher screen: shows one section at a time, the product categories first, and switches
 * between the sections from the options menu.
 */
public class MainActivity extends FragmentActivity {
	/** The sections in the order of R.array.sections. */
	private static final Class<?>[] SECTIONS = { ProductFragment.class, AboutUsFragment.class, VideosFragment.class,
			CertificateFragment.class, ClientFragment.class, ContactUsFragment.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the section already shown, so only a fresh
		// start adds the categories.
		if (savedInstanceState == null) {
			show(new ProductFragment());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		String[] sections = getResources().getStringArray(R.array.sections);
		for (int i = 0; i < sections.length; i++) {
			// The item id is the index into SECTIONS, so R.array.sections and SECTIONS must keep
			// the same length and order.
			menu.add(Menu.NONE, i, i, sections[i]);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The id comes from the loop in onCreateOptionsMenu and selects the fragment class at that
		// index.
		show(Fragment.instantiate(this, SECTIONS[item.getItemId()].getName()));
		return true;
	}

	private void show(Fragment section) {
		// replace, not add, keeps exactly one section in the content view, and with no back stack
		// Back leaves the activity.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, section).commit();
	}
}
