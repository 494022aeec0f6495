/*
 * Shows a yes/no alert that cannot be cancelled and reports the choice to the hosting activity.
 * newInstance stores the caption and message in the fragment arguments, and onCreateDialog reads
 * them back when it builds the dialog. Both buttons share onClick, which dismisses the dialog and
 * passes true for yes and false for no.
 */
package app.billing.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.calrovik.pianochords.R;

public class YesNoDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	private YesNoListener listener;
	private AlertDialog dialog;
	private String message;
	private String caption;

	public interface YesNoListener {
		void onResult(boolean result);
	}

	/**
	 * The texts go into the arguments Bundle rather than into fields, so the framework can restore
	 * them when it re-creates the fragment.
	 */
	public static YesNoDialogFragment newInstance(String message, String caption) {
		YesNoDialogFragment frag = new YesNoDialogFragment();
		Bundle args = new Bundle();
		args.putString("caption_msg", caption);
		args.putString("dialog_msg", message);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (getArguments() != null) {
			caption = getArguments().getString("caption_msg");
			message = getArguments().getString("dialog_msg");
		}
		// Whatever getActivity() returns must implement YesNoListener, or this cast throws.
		listener = (YesNoListener) getActivity();
		AlertDialog.Builder builder = new
				AlertDialog.Builder(requireContext(), R.style.YesNoAlertDialogStyle);
		builder.setTitle(caption);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.yes, this);
		builder.setNegativeButton(android.R.string.no, this);
		dialog = builder.create();
		// With cancelling turned off, back presses and outside taps do not close the dialog, so
		// the two buttons are the way out.
		setCancelable(false);
		return dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE)
			listener.onResult(true);
		else
			listener.onResult(false);
	}
}
