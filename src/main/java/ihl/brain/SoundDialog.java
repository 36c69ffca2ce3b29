/*
 * Builds a title-less speech-test dialog from the messagesound layout, exposing test, stop and
 * reset buttons, speed and pitch step buttons, and two value labels for the caller. The dialog
 * registers itself as the listener on most of these buttons but acts only on Back, so the caller
 * must replace those listeners to give the buttons any behaviour.
 */
package ihl.brain;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class SoundDialog extends Dialog implements android.view.View.OnClickListener {

	public Button testButton;
	
	public TextView speedText;
	
	public Button stopButton;
	
	public Button speedPlusButton;
	
	public Button pitchPlusButton;
	
	public Button speedMinusButton;
	
	public TextView pitchText;
	
	public Button pitchMinusButton;
	
	public Button resetButton;
	
	public SoundDialog(Activity a) {
		super(a);
	}

	@Override
	public void onClick(View v) {
		// Test, stop and the step buttons also reach this method, but they match no case, so they
		// do nothing until the caller reassigns their listeners.
		switch (v.getId()) {
		case R.id.buttonBack:
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.messagesound);
		
		testButton = findViewById(R.id.btn_dialog);
		stopButton = findViewById(R.id.btn_dialog3);
		// The reset button gets no listener here at all.
		resetButton = findViewById(R.id.button3);
		Button backButton = findViewById(R.id.buttonBack);
		speedPlusButton = findViewById(R.id.buttonSpeedA);
		speedMinusButton = findViewById(R.id.buttonSpeedM);
		pitchPlusButton = findViewById(R.id.buttonPitchA);
		pitchMinusButton = findViewById(R.id.buttonPitchM);
		pitchText = findViewById(R.id.textViewPitch);
		speedText  = findViewById(R.id.textViewSpeed);
		
		
		testButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		speedPlusButton.setOnClickListener(this);
		speedMinusButton.setOnClickListener(this);
		pitchPlusButton.setOnClickListener(this);
		pitchMinusButton.setOnClickListener(this);
		

		
	}
}
