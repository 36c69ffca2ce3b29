/*
 * Runs the app's start-up under Robolectric. The first test checks the application object and the
 * service it starts, then builds the splash and advances the main looper four seconds. It then
 * hands the splash's recorded launch intent to a fresh MainActivity and reads its first question.
 * The second test backs out of the splash before those four seconds pass and checks that no launch
 * follows.
 */
package ihl.brain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

/**
 * Job 1, and the README's start command: Android (here Robolectric) creates the manifest's
 * application, launches Start, lets the splash run its 4 s and follows Start's intent to the quiz.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void startOpensTheQuiz() {
		// The device's decoder: it knows the length of the app's music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		// The cast holds only while the manifest names Variables as the application class;
		// otherwise the test fails here with a ClassCastException.
		Variables app = (Variables) RuntimeEnvironment.getApplication();
		assertEquals(3, (int) app.getLives());
		// Robolectric records started services instead of running them, so this reads the first
		// one queued, which must be TTSService.
		assertEquals(TTSService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		ActivityController<Start> splash = Robolectric.buildActivity(Start.class).setup();
		TextView loading = splash.get().findViewById(R.id.textView2);
		System.out.println("Start: " + loading.getText());
		// Simulated time: the splash's delayed work runs here without real waiting, and the
		// assertions below pin its state at exactly four seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		ProgressBar bar = splash.get().findViewById(R.id.progressBar);
		System.out.println("Start: " + loading.getText() + " " + bar.getProgress() + "/" + bar.getMax());
		assertEquals("載入中。。。。。。。。", loading.getText().toString());
		assertEquals(40, bar.getProgress());
		assertTrue(splash.get().isFinishing());

		// The shadow only records the launch, so the quiz is built separately from that same
		// intent.
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity quiz = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		String question = ((TextView) quiz.findViewById(R.id.textViewQ)).getText().toString();
		String counter = ((TextView) quiz.findViewById(R.id.textView)).getText().toString();
		System.out.println("MainActivity: " + counter + "  " + question);
		// The counter starts at 1, and its denominator is the size of the question array.
		assertEquals("1 / " + quiz.getResources().getStringArray(R.array.question).length, counter);
		assertTrue(question.endsWith("？"));
	}

	@Test
	public void backOnTheSplashOpensNothingLater() {
		ActivityController<Start> splash = Robolectric.buildActivity(Start.class).setup();
		// Backing out and destroying the splash before time advances means any pending launch
		// would fire during the idle below; null shows that none was left queued.
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
