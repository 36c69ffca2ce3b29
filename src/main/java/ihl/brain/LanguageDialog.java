/*
 * Presents a title-less language picker from the messagelang layout, exposing its Mandarin,
 * Cantonese and Back buttons so the calling screen can attach its own actions once the dialog is
 * shown.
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
 * Only Back dismisses. The language buttons do nothing here until the caller gives them its
 * own listener.
 */
class LanguageDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * These three stay null until onCreate runs on the first show().
	 */
	public Button mandarinButton;
	public Button backButton;
	public Button cantoneseButton;

	public LanguageDialog(Activity a) {
		super(a);
	}

	@Override
	public void onClick(View v) {
		// Any id other than Back matches no case and has no effect.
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
		this.setContentView(R.layout.messagelang);
		
		mandarinButton = findViewById(R.id.btn_dialog);
		backButton = findViewById(R.id.buttonBack);
		cantoneseButton = findViewById(R.id.btn_dialog2);
		mandarinButton.setOnClickListener(this);
		cantoneseButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

	}
}
