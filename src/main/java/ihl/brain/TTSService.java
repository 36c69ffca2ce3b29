/*
 * Speaks a word passed in a start intent through one of two text-to-speech engines, one set to
 * Cantonese and one to Traditional Chinese, chosen by the intent's langType. Both engines are
 * created in onCreate and share one init callback, which sets their languages and marks the
 * service ready; until then commands speak nothing. Each command applies the optional speed and
 * pitch, speaks, silences the other engine, and restarts a timer that stops the service after
 * twenty minutes without commands. Text of 3900 characters or more is split into chunks and
 * queued.
 */
package ihl.brain;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TTSService extends Service implements TextToSpeech.OnInitListener {
	private TextToSpeech cantoneseTts;
	private TextToSpeech traditionalChineseTts;
	private String text;
	private Handler handler;
	
	/**
	 * This becomes true once either engine accepts its language, and it is never set back to
	 * false.
	 */
	private boolean ready;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		cantoneseTts = new TextToSpeech(getApplicationContext(), this);
		traditionalChineseTts = new TextToSpeech(getApplicationContext(), this);
		handler = new Handler();
	}

	@Override
	public void onDestroy() {
		if (cantoneseTts != null) {
			cantoneseTts.stop();
			cantoneseTts.shutdown();
		}
		if (traditionalChineseTts != null) {
			traditionalChineseTts.stop();
			traditionalChineseTts.shutdown();
		}
		super.onDestroy();
	}
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Clearing the previous command's pending stop callback makes the twenty-minute countdown
		// restart from this command.
		handler.removeCallbacksAndMessages(null);
		try{
			text = intent.getStringExtra("word");
			String display_lang = intent.getStringExtra("langType");
			// Speed and pitch are read from extras whose keys are the strings 1.0 and 0.8. A
			// missing or unparsable value throws inside the inner try and is ignored, so the
			// engines keep their earlier rate and pitch.
			String speed = intent.getStringExtra("1.0");
			String pitch = intent.getStringExtra("0.8");
			
			try{
				float s = Float.parseFloat(speed);
				cantoneseTts.setSpeechRate(s);
				traditionalChineseTts.setSpeechRate(s);
			}catch(Exception f){
				
			}
			
			try{
				float s = Float.parseFloat(pitch);
				cantoneseTts.setPitch(s);
				traditionalChineseTts.setPitch(s);
			}catch(Exception f){
				
			}
			
			
			// If onInit has not yet succeeded, or neither language is available, nothing is
			// spoken, but the stop timer below is still set.
			if(ready){
			switch(display_lang){
			case "CH":
				speakTraditionalChinese();
				// Speaking an empty string with QUEUE_FLUSH cuts off whatever the other engine was
				// still saying.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					cantoneseTts.speak("", TextToSpeech.QUEUE_FLUSH, null, null);
				}
				else {
					cantoneseTts.speak("", TextToSpeech.QUEUE_FLUSH, null);
				}
				break;
			case "yue":
				speakCantonese();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					traditionalChineseTts.speak("", TextToSpeech.QUEUE_FLUSH, null, null);
				}
				else {
					traditionalChineseTts.speak("", TextToSpeech.QUEUE_FLUSH, null);
				}
				break;
			}
		}
		}catch(Exception e){
			// Any exception in the command, including a missing word or langType extra, is logged
			// here, and the stop timer below is still scheduled.
			Log.e("TTSService", "Command not spoken", e);
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				TTSService.this.stopSelf();
			}
		}, 1200000);

		// START_NOT_STICKY keeps the system from recreating the service after it has been killed.
		return START_NOT_STICKY;
		
	}
	
	@Override
	public void onInit(int status) {
			// Both engines call this same method, and each successful call configures both
			// engines, because the status is not tied to either one.
			if (status == TextToSpeech.SUCCESS) {
				try{
					Locale locale = new Locale("yue");
					int result = cantoneseTts.setLanguage(locale);
					cantoneseTts.setPitch(1);
					// Pitch 1 and rate 0.8 stay in effect until a command supplies values it can
					// parse.
					cantoneseTts.setSpeechRate(0.8f);
					if (!(result == TextToSpeech.LANG_MISSING_DATA
							|| result == TextToSpeech.LANG_NOT_SUPPORTED)) {
						ready = true;
					}
				}catch(Exception e){
					
				}
				try{
					int result = traditionalChineseTts.setLanguage(Locale.TRADITIONAL_CHINESE );
					traditionalChineseTts.setPitch(1);
					traditionalChineseTts.setSpeechRate(0.8f);
					if (!(result == TextToSpeech.LANG_MISSING_DATA
							|| result == TextToSpeech.LANG_NOT_SUPPORTED)) {
						ready = true;
					}
				}catch(Exception e){
					
				}
			}
	}

	@SuppressWarnings("deprecation")
	private void speakTraditionalChinese() {
		if (traditionalChineseTts != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				// Short text replaces anything already queued by using QUEUE_FLUSH, while chunks
				// use QUEUE_ADD so they play in order after what is already queued.
				if (text.length() < 3900){
					traditionalChineseTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
				}
				else{
					// Long text is split at spaces into chunks of at least 3900 characters, or cut
					// at 3900 characters where no space follows.
					int length = text.length();
					List<String> sentences;
					sentences = new ArrayList<String>();
					// The chunk count is fixed in advance. For example, 8000 chars gives 8000/3900
					// = 2, remainder 200, so 3 chunks. A chunk after a split at a space starts with
					// that space.
					int number_of_sentences = length/3900;
					if (length%3900 != 0){
						number_of_sentences += 1;
					}
					int beginning = 0;
					int next_space = text.indexOf(" ", 3900);
					for(int i = 1; i <= number_of_sentences; i ++){
						if (next_space < 0) next_space = beginning + 3900;
						sentences.add(text.substring(beginning, next_space));
						beginning = next_space;
						if (beginning+3900 < length) {
						next_space = text.indexOf(" ", beginning+3900);
						}
						else{
							next_space = length;
						}
					}
					for (int x = 0; x < sentences.size(); x++) {
						traditionalChineseTts.speak(sentences.get(x),
								TextToSpeech.QUEUE_ADD, null, null);
					}

				}
			}
			else {
				// Before Lollipop the same chunking runs with the older three-argument speak call.
				if (text.length() < 3900){
					traditionalChineseTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
				}
				else{
					int length = text.length();
					List<String> sentences;
					sentences = new ArrayList<String>();
					int number_of_sentences = length/3900;
					if (length%3900 != 0){
						number_of_sentences += 1;
					}
					int beginning = 0;
					int next_space = text.indexOf(" ", 3900);
					for(int i = 1; i <= number_of_sentences; i ++){
						if (next_space < 0) next_space = beginning + 3900;
						sentences.add(text.substring(beginning, next_space));
						beginning = next_space;
						if (beginning+3900 < length) {
						next_space = text.indexOf(" ", beginning+3900);
						}
						else{
							next_space = length;
						}
					}
					for (int x = 0; x < sentences.size(); x++) {
						traditionalChineseTts.speak(sentences.get(x),
								TextToSpeech.QUEUE_ADD, null);
					}

				}
				
			}
		}

	}
	
	@SuppressWarnings("deprecation")
	private void speakCantonese() {
		// Here text must be non-null, or length() throws and the catch in onStartCommand logs the
		// failure.
		if (cantoneseTts != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				if (text.length() < 3900){
					cantoneseTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
				}
				else{
					// Long text is split at spaces into chunks of at least 3900 characters, or cut
					// at 3900 characters where no space follows.
					int length = text.length();
					List<String> sentences;
					sentences = new ArrayList<String>();
					int number_of_sentences = length/3900;
					if (length%3900 != 0){
						number_of_sentences += 1;
					}
					int beginning = 0;
					// Take 8000 characters with a space at 4000 and none after 7900. The chunks
					// are 0 to 4000, then 4000 to 7900 by a hard cut, then 7900 to 8000, because
					// 7900 plus 3900 passes the end.
					int next_space = text.indexOf(" ", 3900);
					for(int i = 1; i <= number_of_sentences; i ++){
						if (next_space < 0) next_space = beginning + 3900;
						sentences.add(text.substring(beginning, next_space));
						beginning = next_space;
						if (beginning+3900 < length) {
						next_space = text.indexOf(" ", beginning+3900);
						}
						else{
							next_space = length;
						}
					}
					for (int x = 0; x < sentences.size(); x++) {
						cantoneseTts.speak(sentences.get(x),
								TextToSpeech.QUEUE_ADD, null, null);
					}

				}
			}
			else {
				if (text.length() < 3900){
					cantoneseTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
				}
				else{
					int length = text.length();
					List<String> sentences;
					sentences = new ArrayList<String>();
					int number_of_sentences = length/3900;
					if (length%3900 != 0){
						number_of_sentences += 1;
					}
					int beginning = 0;
					int next_space = text.indexOf(" ", 3900);
					for(int i = 1; i <= number_of_sentences; i ++){
						if (next_space < 0) next_space = beginning + 3900;
						sentences.add(text.substring(beginning, next_space));
						beginning = next_space;
						if (beginning+3900 < length) {
						next_space = text.indexOf(" ", beginning+3900);
						}
						else{
							next_space = length;
						}
					}
					for (int x = 0; x < sentences.size(); x++) {
						cantoneseTts.speak(sentences.get(x),
								TextToSpeech.QUEUE_ADD, null);
					}

				}
			}
		}
	}

}
