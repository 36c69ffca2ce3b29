/*
 * Runs the splash screen: it plays a title animation with the orientation locked and fills a
 * progress bar from a four-second timer. When the timer ends, it either shows the shared
 * interstitial or goes straight to the main screen. The ad comes from the application object, and
 * the main screen is opened either directly or from the ad listener's c callback.
 */
package ihl.brain;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class Start extends Activity {
	
	
	private TextView loadingText;
	
	private ProgressBar progressBar;
	
	private InterstitialAd interstitialAd;
	
	/**
	 * Ticks arrive every 500 ms across 4000 ms and each adds 5, so the bar ends at about 40 just
	 * as the timer finishes.
	 */
	private final Integer maxProgress = 40;
	
	private int progress = 0;
	
	private CountDownTimer timer;
	
	// Shows the interstitial if it is ready, otherwise goes straight to the main screen.
	private void showAdOrMain(){
		if (interstitialAd.a()) {
		    interstitialAd.b();
	   }
	   else {
		   // Five is added to the shared counter only on this path, not when the ad is shown.
		   addToCounter(5);
		   openMainActivity();
	   }
	}
	
	private void addToCounter(int add){
		Variables gv = (Variables) getApplicationContext();
		gv.setCounter(gv.getCounter()+add);
	}
	
	private void openMainActivity(){
		MusicPlayer.stopMusic(Start.this);
		Intent i = new Intent();
		i.setClass(Start.this, MainActivity.class);
		Start.this.startActivity(i);
		// finish() removes the splash screen, so pressing Back on the main screen does not return
		// here.
		finish();
	}
	
	//called when activity is first created
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		

		
	    super.onCreate(savedInstanceState);
	    						
		setContentView(R.layout.start);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		}

		
		loadingText = findViewById(R.id.textView2);
		TextView titleText = findViewById(R.id.textView3);
		
		Resources resources = getResources();
		progressBar = findViewById(R.id.progressBar);
		loadingText.setText(resources.getString(R.string.loading));
		Animation slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidertl);
		titleText.startAnimation(slide);
		progressBar.setMax(maxProgress);
		progress = 0;
		progressBar.setProgress(progress);
		Variables gv = (Variables) getApplicationContext();
		// The field is still null at this point. The call builds a fresh ad and starts loading it,
		// and the ad is then read back so that the listener below is attached to that same
		// instance.
		gv.loadInterstitialAd(interstitialAd);
		interstitialAd = gv.getInterstitialAd();
		timer = new CountDownTimer(4000, 500) {

			   public void onTick(long millisUntilFinished) {
				   	  loadingText.append("。");
					  progress += 5;
					  progressBar.setProgress(progress);
			   }

			   public void onFinish() {
				   // This forces a full bar even if fewer ticks arrived.
				   progress = maxProgress;
				   progressBar.setProgress(progress);
				   showAdOrMain();
			   }
		};
		timer.start();
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void a() {}
			@Override
			public void c() {
				openMainActivity();
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {}
			});
	}
	
	// Leaving the splash early must not open the quiz or show the ad later.
	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
	
	
	
}
