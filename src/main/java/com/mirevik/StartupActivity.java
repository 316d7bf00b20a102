/*
 * Adds StartupFragment only on a fresh start. After recreation the fragment manager restores the
 * earlier fragment, and adding again would stack a second copy.
 */
package com.mirevik;

import android.app.Activity;
import android.os.Bundle;

/**
 * The startup manager's screen, which holds StartupFragment.
 */
public class StartupActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(android.R.id.content, new StartupFragment()).commit();
		}
	}
}
