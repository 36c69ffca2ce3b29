/*
 * Drives the quiz screen through Robolectric, starting each test from a fresh MainActivity and
 * tapping its views or its options menu. It then checks what the app changed: views, the
 * 'myPrefsKey' preferences, commands sent to TTSService, MusicPlayer's static player and the
 * Variables application object. The helpers below read those places. service() and menu() rely on
 * Robolectric recording started services and the latest dialog.
 */
package ihl.brain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 2, 3 and 5 to 10 (job 4 is in TTSServiceTest) through the quiz screen, as a user taps it and chooses from its menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Shared application object; its counter, level, lives and ad persist across the activities
	 * built within one test.
	 */
	private Variables app;
	private MainActivity activity;
	/**
	 * Each entry is 'question;answer', the format that answerOf splits.
	 */
	private String[] entries;

	/**
	 * Without a media-info provider ShadowMediaPlayer has no data for the music the screen starts;
	 * here every source lasts 1000 ms and prepares with no delay.
	 */
	@Before
	public void launch() {
		// The device's decoder: it knows the length of the app's music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		app = (Variables) RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		entries = activity.getResources().getStringArray(R.array.question);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Meaningful only for items that open a dialog; for items that start an activity it returns
	 * whatever dialog was shown last, which the callers ignore.
	 */
	private Dialog menu(int id) {
		shadowOf(activity).clickMenuItem(id);
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The last command the app sent to TTSService. */
	private Intent service() {
		// Throws IndexOutOfBoundsException if nothing has been started yet.
		List<Intent> started = shadowOf(app).getAllStartedServices();
		return started.get(started.size() - 1);
	}

	/**
	 * Robolectric remembers which resource a drawable came from, so backgrounds and icons are
	 * compared by resource id.
	 */
	private static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	private SharedPreferences prefs() {
		// The app's own preference file, separate from the default preferences that the Prefs
		// screen writes.
		return app.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
	}

	private String answerOf(String question) {
		for (String entry : entries) {
			// Matching on the question plus ';' keeps a question that is a prefix of another from
			// matching the longer entry.
			if (entry.startsWith(question + ";")) {
				return entry.split(";")[1];
			}
		}
		throw new AssertionError("not a question: " + question);
	}

	@Test
	public void nextDrawsEachQuestionOnceAndWrapsTheBar() {
		// With n entries the bar's maximum is n. For example, with n = 10 the first Next gives '2
		// / 10' and the loop's seven Nexts give '9 / 10'. Three more give '12 / 10', with the bar
		// back at 0.
		int n = entries.length;
		ProgressBar bar = activity.findViewById(R.id.progressBar);
		assertEquals(n, bar.getMax());
		Set<String> shown = new HashSet<>();
		shown.add(text(R.id.textViewQ));
		// Revealing the answer first lets the assertion below check that Next resets the answer
		// button's background.
		click(R.id.buttonAns);
		click(R.id.buttonNext);
		assertEquals("2 / " + n, text(R.id.textView));
		assertEquals(1, bar.getProgress());
		assertEquals(R.drawable.btntest, resId(activity.findViewById(R.id.buttonAns).getBackground()));
		// Each Next logs one event; the FirebaseAnalytics stub writes it to Log, where ShadowLog
		// collects it.
		assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
		// The pool refills when two entries are left, so a cycle shows n - 1 questions.
		for (int i = 2; i < n - 1; i++) {
			// Set.add returns false on a repeat, so this fails if a question shows twice within
			// one cycle.
			assertTrue(shown.add(text(R.id.textViewQ)));
			click(R.id.buttonNext);
		}
		assertTrue(shown.add(text(R.id.textViewQ)));
		for (int i = n - 1; i <= n + 1; i++) {
			click(R.id.buttonNext);
		}
		assertEquals(0, bar.getProgress());
		assertEquals((n + 2) + " / " + n, text(R.id.textView));
	}

	@Test
	public void answerButtonRevealsHidesAndPulses() {
		Button button = activity.findViewById(R.id.buttonAns);
		TextView answer = activity.findViewById(R.id.textViewA);
		// A click shows the answer in red and restyles the button.
		button.performClick();
		assertEquals(answerOf(text(R.id.textViewQ)), answer.getText().toString());
		assertEquals(Color.RED, answer.getCurrentTextColor());
		assertEquals(R.drawable.btntest4, resId(button.getBackground()));
		assertEquals(Color.parseColor("#FF303F9F"), button.getCurrentTextColor());

		// Tapping a shown answer pulses it with a ScaleAnimation.
		answer.performClick();
		assertTrue(answer.getAnimation() instanceof ScaleAnimation);

		// A long click on the button hides the answer and restores the button's white look.
		button.performLongClick();
		assertEquals("", answer.getText().toString());
		assertEquals(R.drawable.btntest, resId(button.getBackground()));
		assertEquals(Color.WHITE, button.getCurrentTextColor());

		button.performClick();
		// A long click on the answer itself hides it too, and an empty answer does not animate
		// when tapped.
		answer.performLongClick();
		assertEquals("", answer.getText().toString());
		answer.performClick();
		assertNull(answer.getAnimation());
	}

	@Test
	public void languageChoiceIsSavedSpokenAndLoaded() {
		// langItem is private, so it is read by reflection; its icon shows which language is
		// active.
		MenuItem lang = ReflectionHelpers.getField(activity, "langItem");
		assertEquals(R.drawable.ptoy, resId(lang.getIcon()));
		Dialog dialog = menu(R.id.lang);
		dialog.findViewById(R.id.btn_dialog2).performClick();
		assertFalse(dialog.isShowing());
		// For this choice the saved preference and the service command both use 'yue'.
		assertEquals("yue", prefs().getString("language", null));
		assertEquals(R.drawable.ytop, resId(lang.getIcon()));
		assertEquals("yue", service().getStringExtra("langType"));
		// The spoken word is the question with every '。' removed.
		assertEquals(text(R.id.textViewQ).replace("。", ""), service().getStringExtra("word"));

		dialog = menu(R.id.lang);
		dialog.findViewById(R.id.buttonBack).performClick();
		assertFalse(dialog.isShowing());

		// A fresh activity must load the saved language by itself: the icon and the next question
		// tap both follow it.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		lang = ReflectionHelpers.getField(activity, "langItem");
		assertEquals(R.drawable.ytop, resId(lang.getIcon()));
		click(R.id.textViewQ);
		assertEquals("yue", service().getStringExtra("langType"));

		menu(R.id.lang).findViewById(R.id.btn_dialog).performClick();
		// For the other choice the preference stores 'zh-TW', but the command carries 'CH'.
		assertEquals("zh-TW", prefs().getString("language", null));
		assertEquals(R.drawable.ptoy, resId(lang.getIcon()));
		assertEquals("CH", service().getStringExtra("langType"));
	}

	@Test
	public void soundStepsStayInBoundsAndAreSaved() {
		Dialog dialog = menu(R.id.setting);
		assertEquals("1.0", text(dialog, R.id.textViewPitch));
		// Pressing far past the top checks that every value stays at or below 5.0 and that it ends
		// there.
		for (int i = 0; i < 45; i++) {
			dialog.findViewById(R.id.buttonPitchA).performClick();
			assertTrue(Float.parseFloat(text(dialog, R.id.textViewPitch)) <= 5.0f);
		}
		assertEquals("5.0", text(dialog, R.id.textViewPitch));
		// Likewise, speed falls to 0.2 and no lower.
		for (int i = 0; i < 10; i++) {
			dialog.findViewById(R.id.buttonSpeedM).performClick();
			assertTrue(Float.parseFloat(text(dialog, R.id.textViewSpeed)) >= 0.2f);
		}
		assertEquals("0.2", text(dialog, R.id.textViewSpeed));
		assertEquals(5.0f, prefs().getFloat("pitchFloat", 0), 0.001f);
		assertEquals(0.2f, prefs().getFloat("speedFloat", 0), 0.001f);
		// The command's extras are keyed by the literal strings '0.8' for pitch and '1.0' for
		// speed.
		assertEquals(5.0f, Float.parseFloat(service().getStringExtra("0.8")), 0.001f);
		assertEquals(0.2f, Float.parseFloat(service().getStringExtra("1.0")), 0.001f);

		// btn_dialog speaks the current question with langType 'CH', and btn_dialog3 sends an
		// empty word.
		dialog.findViewById(R.id.btn_dialog).performClick();
		assertEquals(text(R.id.textViewQ).replace("。", ""), service().getStringExtra("word"));
		assertEquals("CH", service().getStringExtra("langType"));
		dialog.findViewById(R.id.btn_dialog3).performClick();
		assertEquals("", service().getStringExtra("word"));

		// Saved values are loaded by the next start.
		app.setPitch(1.0f);
		app.setSpeed(1.0f);
		// Pitch and speed in Variables were just reset to 1.0, so the 5.0 and 0.2 shown next can
		// only come from the saved preferences.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		dialog = menu(R.id.setting);
		assertEquals("5.0", text(dialog, R.id.textViewPitch));
		assertEquals("0.2", text(dialog, R.id.textViewSpeed));
		// button3 restores both values to 1.0 and saves them.
		dialog.findViewById(R.id.button3).performClick();
		assertEquals("1.0", text(dialog, R.id.textViewPitch));
		assertEquals("1.0", text(dialog, R.id.textViewSpeed));
		assertEquals(1.0f, prefs().getFloat("pitchFloat", 0), 0.001f);
		assertEquals(1.0f, prefs().getFloat("speedFloat", 0), 0.001f);
	}

	private MediaPlayer player() {
		// MusicPlayer keeps its MediaPlayer in a private static field, which is null while music
		// is off.
		return ReflectionHelpers.getStaticField(MusicPlayer.class, "player");
	}

	@Test
	public void musicFollowsTheDialogAndThePrefsSwitch() {
		assertTrue(player().isPlaying());
		// While music plays, the dialog offers to stop it. Its second button clears the player and
		// saves false under 'musicPlay'.
		Dialog dialog = menu(R.id.music);
		assertEquals(activity.getString(R.string.musicOnMsg), text(dialog, R.id.text_dialog2));
		dialog.findViewById(R.id.btn_dialog2).performClick();
		assertNull(player());
		assertFalse(prefs().getBoolean("musicPlay", true));
		menu(R.id.music).findViewById(R.id.btn_dialog).performClick();
		assertTrue(player().isPlaying());
		assertTrue(prefs().getBoolean("musicPlay", false));

		// The Prefs screen's 'music' switch is stored in the default preferences, and turning it
		// off makes playMusic leave the player null.
		Prefs screen = Robolectric.buildActivity(Prefs.class).setup().get();
		SwitchPreference music = (SwitchPreference) screen.getPreferenceScreen().findPreference("music");
		assertTrue(music.isChecked());
		music.setChecked(false);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("music", true));
		MusicPlayer.playMusic(activity, R.raw.game);
		assertNull(player());
	}

	@Test
	public void functionAndAboutShowTheirTexts() {
		Dialog dialog = menu(R.id.function);
		assertEquals(activity.getString(R.string.function), text(dialog, R.id.textViewHeader));
		assertEquals(activity.getString(R.string.functionMsg), text(dialog, R.id.text_dialog1));
		dialog.findViewById(R.id.btn_dialog).performClick();
		assertFalse(dialog.isShowing());

		dialog = menu(R.id.about);
		assertEquals(activity.getString(R.string.about), text(dialog, R.id.textViewHeader));
		// The About text is built from the entry count.
		assertEquals("總共 " + entries.length + " 條腦筋急轉彎題目。", text(dialog, R.id.text_dialog1));
		assertEquals(activity.getString(R.string.aboutMsg), text(dialog, R.id.text_dialog2));
	}

	@Test
	public void askShareAndRatingHandIntentsToAndroid() {
		String appName = activity.getString(R.string.app_name);
		// These items start activities instead of opening dialogs, so each intent is read from the
		// shadow's record in turn.
		menu(R.id.ask);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent ask = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// Ask wraps a send intent in a chooser, whose text is the app name followed by the
		// question.
		assertEquals(appName + text(R.id.textViewQ), ask.getStringExtra(Intent.EXTRA_TEXT));

		menu(R.id.share);
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=ihl.brain"));

		menu(R.id.rating);
		Intent rating = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rating.getAction());
		assertEquals("market://details?id=ihl.brain", rating.getDataString());
	}

	@Test
	public void levelsRiseWithAShownAdAndWrap() {
		// The counter is 1 after launch, and a rise needs counter ≥ level × lives + 5. With lives
		// at 3, as LaunchTest checks, the six thresholds are 5, 8, 11, 14, 17 and 20. The Next
		// taken at a threshold with an ad loaded resets the counter to 0 and raises the level,
		// with 5 wrapping to 1.
		assertEquals(1, (int) app.getCounter());
		int level = 0;
		for (int rise = 0; rise < 6; rise++) {
			while (app.getCounter() < level * app.getLives() + 5) {
				click(R.id.buttonNext);
				assertEquals(level, (int) app.getLevel());
			}
			Object ad = app.getInterstitialAd();
			click(R.id.buttonNext);
			level = level == 5 ? 1 : level + 1;
			assertEquals(0, (int) app.getCounter());
			assertEquals(level, (int) app.getLevel());
			// Each rise shows the ad and replaces it with a new object.
			assertNotSame(ad, app.getInterstitialAd());
		}

		// With no ad loaded the level and the counter stay, and another ad is requested.
		while (app.getCounter() < level * app.getLives() + 5) {
			// This loop ends only if tapping the question raises the counter, which the test
			// relies on.
			click(R.id.textViewQ);
		}
		// In the stub, b() shows the ad and marks it used, so the next Next finds none loaded.
		app.getInterstitialAd().b();
		Object used = app.getInterstitialAd();
		click(R.id.buttonNext);
		assertEquals(level, (int) app.getLevel());
		// Without an ad Next just counts on: the counter passes the threshold by one, and a new ad
		// is made, which the stub loads at once.
		assertEquals(level * app.getLives() + 6, (int) app.getCounter());
		assertNotSame(used, app.getInterstitialAd());
		assertTrue(app.getInterstitialAd().a());
	}
}
