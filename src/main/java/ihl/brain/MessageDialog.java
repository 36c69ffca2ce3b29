/*
 * Displays a title-less message dialog from the message layout, with a header and two lines of
 * text that the caller sets, and closes it from either of its two buttons.
 */
package ihl.brain;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class MessageDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * All three text views are looked up in onCreate, so they are null until the dialog has been
	 * shown once.
	 */
	public TextView headerText;

	public TextView firstText;

	public TextView secondText;


	public MessageDialog(Activity a) {
		super(a);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog:
			dismiss();
			break;
		case R.id.buttonBack:
			dismiss();
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.message);
		
		Button okButton = findViewById(R.id.btn_dialog);
		Button quitButton = findViewById(R.id.buttonBack);
		okButton.setOnClickListener(this);
		quitButton.setOnClickListener(this);

		firstText = findViewById(R.id.text_dialog1);
		secondText = findViewById(R.id.text_dialog2);
		headerText = findViewById(R.id.textViewHeader);

	}
}
