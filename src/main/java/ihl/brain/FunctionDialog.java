/*
 * Shows a title-less dialog from the messagefunction layout whose two buttons both close it, with
 * a header text that the caller fills in after the dialog is shown.
 */
package ihl.brain;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class FunctionDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * This is assigned in onCreate, which runs on the first show(), so it stays null until then.
	 */
	public TextView headerText;


	public FunctionDialog(Activity a) {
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
		this.setContentView(R.layout.messagefunction);
		
		Button okButton = findViewById(R.id.btn_dialog);
		Button quitButton = findViewById(R.id.buttonBack);
		okButton.setOnClickListener(this);
		quitButton.setOnClickListener(this);

		headerText = findViewById(R.id.textViewHeader);
		

	}
}
