/*
 * Holds game state for the whole process: level, counter and lives, speech pitch and speed, the
 * speech service intent, and one interstitial ad that screens fetch through getInterstitialAd. Its
 * onCreate sets the starting values, starts the speech service once per process, and begins
 * loading the first ad.
 */
package ihl.brain;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Variables extends Application {
	
	private Integer level;
	
	private Integer counter;
	
	private Integer lives;
	
	private Intent ttsIntent;
	
	private Float pitch;
	
	private Float speed;
	
private InterstitialAd interstitialAd;
	
	public InterstitialAd getInterstitialAd(){
		return interstitialAd;
	}

	/**
	 * Each call builds a new ad and starts loading it, replacing both the stored ad and the one
	 * passed in, so callers must read getInterstitialAd afterwards to get it.
	 */
	public void loadInterstitialAd(InterstitialAd oldInterstitialAd){
		
		interstitialAd = oldInterstitialAd;
	    // Create an ad request.
	    AdRequest adRequest = new AdRequest.Builder()
	        .a();

	    // Start loading the ad in the background.
	    interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId(this.getString(R.string.admob_interstitial_id));
	    interstitialAd.loadAd(adRequest);
		
	}
	
	public void setPitch(Float pitch) {
		this.pitch = pitch;
	}
	
	public void setCounter(Integer counter) {
		this.counter = counter;
	}
	
	public Float getPitch() {
		return pitch;
	}
	
	public void setSpeed(Float speed) {
		this.speed = speed;
	}
	
	public void setLevel(Integer level) {
		this.level = level;
	}

	public Float getSpeed() {
		return speed;
	}

	public Intent getTtsIntent() {
		return ttsIntent;
	}
	
	public Integer getCounter() {
		return counter;
	}

	public Integer getLevel() {
		return level;
	}
	
	public Integer getLives() {
		return lives;
	}

	@Override
	public void onCreate() {
		
		super.onCreate();
		
		counter = 0;
		
		level = 0;
		
		// New games start with 3 lives and zero level and counter.
		lives = 3;
		
		ttsIntent = new Intent(this, TTSService.class);
		
		this.startService(ttsIntent);
		
		// Pitch and speed here are held at application level, while the speech service starts at
		// pitch 1 and rate 0.8 until a command sets its own values.
		pitch = 1.0f;
		
		speed = 1.0f;
		
		
		 // Create an ad request.
	    AdRequest adRequest = new AdRequest.Builder()
	        .a();

	    // Start loading the ad in the background.
	    interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId(this.getString(R.string.admob_interstitial_id));
	    interstitialAd.loadAd(adRequest);
		
	}
}
