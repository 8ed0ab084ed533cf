/*
 * Dialog fragment showing a text message in an inflated header view, with a title and two buttons
 * whose labels come from string resources. The Callback and message are only set through the
 * two-argument constructor. The no-argument one leaves message at its default and the callback
 * null.
 */
package com.cytevan.ui.base;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cytevan.activity.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class TutorDialogFragment extends SimpleDialogFragment {
	public String dialogTag = "robin";
	private TextView tutorText ;
	private View headView = null;
	private String message = "0";
	Callback buttonListener;
	public interface Callback{
		void onConfirm();
		void onCancel();
	}
	
	public TutorDialogFragment() {
		super();
	}
	
	public TutorDialogFragment(String message, Callback actionListener) {
		super();
		this.message = message;
		this.buttonListener = actionListener;
	}

	public void show(FragmentActivity context) {
		// Nothing is shown for a finishing activity; otherwise the fragment is added under
		// dialogTag.
		if (context.isFinishing())
			return;
		show(context.getSupportFragmentManager(), dialogTag);
	}

	@Override
	public BaseDialogFragment.a_2 a(BaseDialogFragment.a_2 builder) {
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.phototutorialactivity_headview, null);
		tutorText = (TextView) headView.findViewById(R.id.toturtext) ;
		// Concatenating with "" turns a null message into the text "null" instead of passing null.
		tutorText.setText(message+"");
		builder.a(getResources().getString(R.string.dialog_tutortitle));
		builder.a(headView);
		builder.b(getResources().getString(R.string.dialog_tutornegative),
				new TutorNegativeClickListener(this));
		builder.a(getResources().getString(R.string.dialog_tutorpositive),
				new TutorPositiveClickListener(this));
		return builder;
	}
}
