/*
 * Exercises TTSService under Robolectric. Each test creates the service, reads its two private
 * TextToSpeech engines by reflection, delivers start commands carrying 'word' and 'langType', and
 * checks what ShadowTextToSpeech recorded as spoken. The engines say nothing until engineReady()
 * registers both locales and fires an init success. A command for one language speaks on that
 * engine and sends empty text to the other.
 */
package ihl.brain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** Job 4: the quiz's taps reach TTSService, which speaks on the engine of the chosen language. */
@RunWith(RobolectricTestRunner.class)
public class TTSServiceTest {

	/**
	 * JUnit makes a new instance per test, so every test gets its own freshly created service.
	 */
	private ServiceController<TTSService> service = Robolectric.buildService(TTSService.class).create();

	private TextToSpeech engine(String field) {
		return ReflectionHelpers.getField(service.get(), field);
	}

	private List<String> spoken(String field) {
		return shadowOf(engine(field)).getSpokenTextList();
	}

	/** The engines' part: both languages are installed and the engine reports ready. */
	private void engineReady() {
		ShadowTextToSpeech.addLanguageAvailability(new Locale("yue"));
		ShadowTextToSpeech.addLanguageAvailability(Locale.TRADITIONAL_CHINESE);
		// Only the Cantonese engine's listener is fired, yet the tests expect both engines to
		// speak afterwards.
		shadowOf(engine("cantoneseTts")).getOnInitListener().onInit(TextToSpeech.SUCCESS);
	}

	private void command(String word, String langType) {
		service.withIntent(new Intent().putExtra("word", word).putExtra("langType", langType)).startCommand(0, 1);
	}

	@Test
	public void questionTapsAreSpokenInMandarinThenSilenced() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		MainActivity quiz = Robolectric.buildActivity(MainActivity.class).setup().get();
		engineReady();
		quiz.findViewById(R.id.textViewQ).performClick();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
		Intent intent = sent.get(sent.size() - 1);
		String question = ((TextView) quiz.findViewById(R.id.textViewQ)).getText().toString().replace("。", "");
		assertEquals(question, intent.getStringExtra("word"));
		// The intent captured from the quiz is delivered by hand, since Robolectric only records
		// the start.
		service.withIntent(intent).startCommand(0, 1);
		assertEquals(Collections.singletonList(question), spoken("traditionalChineseTts"));
		assertEquals(Collections.singletonList(""), spoken("cantoneseTts"));

		quiz.findViewById(R.id.textViewQ).performClick();
		// Delivering the same command again adds an empty utterance instead of repeating the
		// question.
		service.withIntent(intent).startCommand(0, 2);
		assertEquals(Arrays.asList(question, ""), spoken("traditionalChineseTts"));
	}

	@Test
	public void nothingIsSpokenBeforeAnEngineIsReady() {
		// Before init succeeds the command is dropped, not queued: only the later command is
		// spoken.
		command("你好", "yue");
		assertTrue(spoken("cantoneseTts").isEmpty());
		engineReady();
		command("你好", "yue");
		assertEquals(Collections.singletonList("你好"), spoken("cantoneseTts"));
		assertEquals(Collections.singletonList(""), spoken("traditionalChineseTts"));
	}

	@Test
	public void longTextIsSpokenInChunksSplitAtSpaces() {
		engineReady();
		StringBuilder text = new StringBuilder();
		// 800 units of nine characters and a space make exactly 8000 characters.
		while (text.length() < 8000) {
			text.append("一二三四五六七八九 ");
		}
		command(text.toString(), "yue");
		List<String> chunks = spoken("cantoneseTts");
		assertEquals(3, chunks.size());
		assertEquals(text.toString(), String.join("", chunks));
		// Joining the chunks gives back the text, so the split drops nothing; each later chunk
		// starts with the space at which it was cut.
		assertTrue(chunks.get(0).length() >= 3900 && chunks.get(1).startsWith(" "));

		// Chinese text often has no space at all: it is cut at 3900 characters.
		String noSpaces = text.toString().replace(" ", "");
		// Without spaces 7200 characters remain, cut into 3900 and 3300; with the earlier empty
		// entry that makes three.
		command(noSpaces, "CH");
		List<String> cut = spoken("traditionalChineseTts"); // after the "" that silenced it above
		assertEquals(3, cut.size());
		assertTrue(cut.get(1).length() == 3900 && String.join("", cut).equals(noSpaces));
	}

	@Test
	public void twentyIdleMinutesStopTheService() {
		command("", "CH");
		// Each command restarts a 20-minute idle timer. Nineteen minutes, a command and nineteen
		// more keep the service running, and the twentieth minute after the last command stops it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
		command("", "CH");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
		assertFalse(shadowOf(service.get()).isStoppedBySelf());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}
}
