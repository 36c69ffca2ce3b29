/*
 * Builds a title-less music on/off dialog from the messagemusic layout, exposing its two choice
 * buttons and two text views for the caller to fill and wire after show().
 */
package ihl.brain;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Only Back is wired here. The on and off buttons get no listener, so the caller must attach
 * one after show().
 */
class MusicDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * This stays null until onCreate runs on the first show(), and onClick never sees it because
	 * the dialog is not set as its listener.
	 */
	public Button onButton;
	
	public Button offButton;
	
	public TextView headerText;
	
	public TextView secondText;

	public MusicDialog(Activity a) {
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
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.messagemusic);
		
		onButton = findViewById(R.id.btn_dialog);
		offButton = findViewById(R.id.btn_dialog2);
		Button backButton = findViewById(R.id.buttonBack);
		backButton.setOnClickListener(this);

		secondText = findViewById(R.id.text_dialog2);

		headerText = findViewById(R.id.textViewHeader);
		
	}
}
