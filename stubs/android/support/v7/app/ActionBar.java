/*
 * Stand-in for appcompat-v7's ActionBar, which no registry serves: only the members that this app
 * calls. The title goes to the activity; the rest goes to the window's platform action bar, when
 * the window has one.
 */
package android.support.v7.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public class ActionBar {
	private final Activity activity;

	ActionBar(Activity activity) {
		this.activity = activity;
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		if (activity.getActionBar() != null) {
			activity.getActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
		}
	}

	public void setBackgroundDrawable(Drawable background) {
		if (activity.getActionBar() != null) {
			activity.getActionBar().setBackgroundDrawable(background);
		}
	}

	/**
	 * Titles the activity itself; appcompat's bar keeps its own title.
	 */
	public void setTitle(CharSequence title) {
		activity.setTitle(title);
	}
}
