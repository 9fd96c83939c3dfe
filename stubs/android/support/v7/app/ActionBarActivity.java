/*
 * Stand-in for appcompat-v7's ActionBarActivity, which no registry serves: only the member that
 * this app calls.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

	/**
	 * New and never null here; appcompat may return null.
	 */
	public ActionBar getSupportActionBar() {
		return new ActionBar(this);
	}
}
