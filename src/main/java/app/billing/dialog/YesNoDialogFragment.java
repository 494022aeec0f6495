package app.billing.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.c_2;

import com.calrovik.pianochords.R;

public class YesNoDialogFragment extends c_2 implements DialogInterface.OnClickListener {

	private YesNoListener listener;
	private androidx.appcompat.app.c_2 dialog;
	private String message;
	private String caption;

	public interface YesNoListener {
		void onResult(boolean result);
	}

	/**
	 * Caption and message are stored under caption_msg and dialog_msg and read back when the
	 * dialog is built.
	 */
	public static YesNoDialogFragment newInstance(String message, String caption) {
		YesNoDialogFragment frag = new YesNoDialogFragment();
		Bundle args = new Bundle();
		args.putString("caption_msg", caption);
		args.putString("dialog_msg", message);
		frag.m(args);
		return frag;
	}

	@Override
	public Dialog n(Bundle savedInstanceState) {
		if (v() != null) {
			caption = v().getString("caption_msg");
			message = v().getString("dialog_msg");
		}
		// Whatever q() returns must implement YesNoListener, or this cast throws.
		listener = (YesNoListener) q();
		androidx.appcompat.app.c_2.a_2 builder = new
				androidx.appcompat.app.c_2.a_2(x0(), R.style.YesNoAlertDialogStyle);
		builder.b(caption);
		builder.a(message);
		builder.b(android.R.string.yes, this);
		builder.a(android.R.string.no, this);
		dialog = builder.a();
		l(false);
		return dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before the listener runs. Any button other than positive reports
		// false.
		this.dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE)
			listener.onResult(true);
		else
			listener.onResult(false);
	}
}
