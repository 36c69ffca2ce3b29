/*
 * Shows the settings screen from the settings XML and offers a static check of the music switch
 * that other classes read.
 */
package ihl.brain;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class Prefs extends PreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.settings);
	}

	public static boolean isMusicEnabled(Context ctxt) {
		// A user who has never opened the settings gets true, so music plays by default.
		return (PreferenceManager.getDefaultSharedPreferences(ctxt)
				.getBoolean("music", true));
	}
}
