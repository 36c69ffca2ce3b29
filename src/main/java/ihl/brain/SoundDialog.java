package ihl.brain;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Speed and pitch controls exposed for the caller. Only Back dismisses. Clicks on the other
 * buttons do nothing unless the caller sets its own listener.
 */
class SoundDialog extends Dialog implements android.view.View.OnClickListener {

	public Button okButton;
	
	public TextView speedText;
	
	public Button thirdButton;
	
	public Button speedPlusButton;
	
	public Button pitchPlusButton;
	
	public Button speedMinusButton;
	
	public TextView pitchText;
	
	public Button pitchMinusButton;
	
	public Button extraButton;
	
	public SoundDialog(Activity a) {
		super(a);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonBack:
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, otherwise the feature request is rejected.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.messagesound);
		
		// All public views are null until show() runs onCreate.
		okButton = (Button) findViewById(R.id.btn_dialog);
		thirdButton = (Button) findViewById(R.id.btn_dialog3);
		extraButton = (Button) findViewById(R.id.button3);
		Button backButton = (Button) findViewById(R.id.buttonBack);
		speedPlusButton = (Button) findViewById(R.id.buttonSpeedA);
		speedMinusButton = (Button) findViewById(R.id.buttonSpeedM);
		pitchPlusButton = (Button) findViewById(R.id.buttonPitchA);
		pitchMinusButton = (Button) findViewById(R.id.buttonPitchM);
		pitchText = (TextView) findViewById(R.id.textViewPitch);
		speedText  = (TextView) findViewById(R.id.textViewSpeed);
		
		
		// A view holds one click listener, so a caller's setOnClickListener replaces this one.
		// That includes any Back handling, if set on backButton.
		okButton.setOnClickListener(this);
		thirdButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		speedPlusButton.setOnClickListener(this);
		speedMinusButton.setOnClickListener(this);
		pitchPlusButton.setOnClickListener(this);
		pitchMinusButton.setOnClickListener(this);
		
		ImageView imageView = (ImageView) findViewById(R.id.imageView2);
		TextView firstMessage = (TextView) findViewById(R.id.text_dialog3);
		TextView firstText = (TextView) findViewById(R.id.text_dialog1);
		TextView secondText = (TextView) findViewById(R.id.text_dialog2);
		TextView marksText = (TextView) findViewById(R.id.textViewMarks);

		TextView headerText = (TextView) findViewById(R.id.textViewHeader);
		
	}
}
