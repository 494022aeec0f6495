/*
 * Asks the user to choose between personalized and non-personalized ads and to set analytics
 * consent, then reports the answer to the hosting activity through ConsentListener. newInstance
 * stores the prior ConsentInfo and whether the app shows ads in the fragment arguments;
 * onCreateDialog reads them back, builds an AlertDialog from the consent layout, hides the ad
 * choices and notice when ads are off, and pre-checks the widgets. Confirm turns the widget states
 * into a new ConsentInfo for onConsentChoice, and Cancel calls onConsentDeclined. A static flag,
 * set in show and cleared in onDismiss, keeps a second instance from appearing while one is on
 * screen.
 */
package app.consent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.consent.EuCountries.ConsentChoice;

import com.calrovik.pianochords.R;

import java.util.Locale;

public class ConsentDialog extends DialogFragment implements View.OnClickListener
{
    /**
     * This flag is static, so it is shared by all instances: while one dialog is showing, show(...)
     * shows no other. onDismiss clears it.
     */
    private static boolean isShowing = false;
    private RadioButton personalizedRadio;
    private RadioButton nonPersonalizedRadio;
    /**
     * Taken from the hosting activity in onCreateDialog; onClick ignores every click while this is
     * still null.
     */
    private ConsentListener listener;
    private ConsentInfo consent;
    private CheckBox analyticsCheckBox;
    /**
     * Read from the arguments; when false the radio buttons and the notice are hidden and Confirm
     * accepts an UNKNOWN ad choice.
     */
    private boolean appShowingAds;
    private AlertDialog alertDialog;

    public ConsentDialog() {}

    /**
     * Implemented by the hosting activity; each method is called only after the dialog has
     * dismissed itself.
     */
    public interface ConsentListener
    {
        void onConsentChoice(ConsentInfo choice);
        void onConsentDeclined();
    }

    /**
     * Returns UNKNOWN when neither radio button is checked; while ads show, onClick rejects that
     * with a toast.
     */
    private ConsentInfo buildConsentInfo()
    {
        ConsentInfo consentInfo = new ConsentInfo();
        // The personalized button is tested first, so it wins if both report checked; with neither
        // checked the choice is UNKNOWN.
        consentInfo.setChoice(personalizedRadio.isChecked() ? ConsentChoice.PERSONALIZED_ADS :
                                      nonPersonalizedRadio.isChecked() ? ConsentChoice.NON_PERSONALIZED_ADS :
                                      ConsentChoice.UNKNOWN);

        consentInfo.setAnalyticsEnabled(analyticsCheckBox.isChecked());

        return consentInfo;
    }

    /**
     * A tablet here means a smallest width of at least 800dp. When getActivity() is null the width stays 0,
     * so the dialog is treated as a phone.
     */
    private boolean isTablet()
    {
        try
        {
            int smallestScreenWidth = 0;
            if (getActivity() != null)
                smallestScreenWidth = getActivity().getResources().getConfiguration().smallestScreenWidthDp;
            return smallestScreenWidth >= 800;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Any failure reading the configuration counts as a phone, so onStart then makes the
            // dialog full screen.
            return false;
        }
    }

    public static ConsentDialog newInstance(ConsentInfo consent, boolean appShowingAds)
    {
        // Fragment arguments are restored when the system recreates the fragment, so the dialog
        // rebuilds its state from them and not from constructor fields.
        Bundle args = new Bundle();
        args.putBoolean("APP_SHOWING_ADS", appShowingAds);
        args.putParcelable("USER_CONSENT", consent);
        ConsentDialog fragment = new ConsentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds a click listener to the text that matches.
     * @param toMatch The string to make clickable.
     * @param textView The label to parse for linkification.
     * @param url      The URL to open when the link is clicked.
     */
    private void linkifyText(String toMatch, TextView textView, final String url)
    {
        String text = textView.getText().toString();
        SpannableString ss = new SpannableString(text);

        // Both strings are lower-cased so the match ignores case, while the span is placed on the
        // original-case text; e.g. text "See Partners" with "partners" gives start 4 and end 12.
        toMatch = toMatch.toLowerCase(Locale.getDefault());
        text = text.toLowerCase(Locale.getDefault());

        final int start = text.indexOf(toMatch);
        // Only the first occurrence becomes clickable; with no match the label keeps plain text
        // and no movement method.
        if (start == -1) return;  // not found
        final int end = start + toMatch.length();

        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openUrl(url);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the underline a ClickableSpan draws by default; the colour comes from the
                // link text colour set in onCreateDialog.
                ds.setUnderlineText(false);
            }
        };

        ss.setSpan(cs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(ss);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not open.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openUrl(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        // The flag is static, so this guard also blocks a show call on a new instance while
        // another instance is still on screen.
        if (!isShowing)
        {
            super.show(manager, tag);
            isShowing = true;
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The window exists only after super.onStart, so it is resized here; phones get a
        // full-screen dialog, tablets keep the default size.
        if ((getDialog() != null) && (getDialog().getWindow() != null) && !isTablet())
        {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Get the arguments.
        if (getArguments() != null)
        {
            appShowingAds = getArguments().getBoolean("APP_SHOWING_ADS");
            // The dialog reads the choice and analytics setting from this value further down.
            consent = getArguments().getParcelable("USER_CONSENT");
        }

        // This throws ClassCastException if getActivity() does not implement ConsentListener.
        listener = (ConsentListener) getActivity();


        // Inflated with no parent; the AlertDialog becomes the view's container through setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_consent, null);

        alertDialog = new AlertDialog.Builder(requireContext(),
                                             R.style.AlertDialogConsent).create();

        alertDialog.setView(view);
        personalizedRadio = view.findViewById(R.id.rbtnPersonal);
        nonPersonalizedRadio = view.findViewById(R.id.rbtnNonPersonal);
        if (!appShowingAds)
        {
            nonPersonalizedRadio.setVisibility(View.GONE);
            personalizedRadio.setVisibility(View.GONE);
        }
        else
        {
            nonPersonalizedRadio.setVisibility(View.VISIBLE);
            personalizedRadio.setVisibility(View.VISIBLE);
        }

        analyticsCheckBox = view.findViewById(R.id.chkAnalytics);

        // A stored NO_ADS or UNKNOWN matches neither button, so both stay unchecked and the user
        // has to pick again.
        if (consent.getChoice() != null)
        {
            // set the default choice for radio buttons
            personalizedRadio.setChecked(consent.getChoice() == ConsentChoice.PERSONALIZED_ADS);
            nonPersonalizedRadio.setChecked(consent.getChoice() == ConsentChoice.NON_PERSONALIZED_ADS);
        }

        analyticsCheckBox.setChecked(consent.isAnalyticsEnabled());

        view.findViewById(R.id.buttonCancel).setOnClickListener(this);
        view.findViewById(R.id.buttonConfirm).setOnClickListener(this);

        // Back presses and touches outside cannot close the dialog; only the two buttons can.
        setCancelable(false);
        TextView tvNotice = view.findViewById(R.id.tvNotice);
        if (appShowingAds)
        {
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setLinkTextColor(getResources().getColor(R.color.colorHyperlink));
            // Makes the matching phrase in the notice open the configured web page.
            linkifyText(getString(R.string.GDPR_TechProvider_GoogleClickableLink), tvNotice, getString(R.string.GDPR_TechProvider_GoogleWebsite));
        }
        else
            tvNotice.setVisibility(View.GONE);

        return alertDialog;
    }

    @Override
    public void onClick(View v)
    {
        // Without a listener no result could be delivered, so the dialog stays open.
        if (listener == null) return;

        // Confirm button clicked
        if (v.getId()==R.id.buttonConfirm)
        {
            ConsentInfo consentInfo = buildConsentInfo();
            // While ads show, the dialog stays open until an ad choice is made; without ads the
            // choices are hidden and only the analytics setting is asked.
            if (appShowingAds && consentInfo.getChoice() == ConsentChoice.UNKNOWN)
            {
                Toast.makeText(getActivity(), getString(R.string.GDPR_MissingSelection), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            else
                alertDialog.dismiss();

            // Runs only when a choice was accepted; the early return above skips it.
            listener.onConsentChoice(consentInfo);
        }

        // Cancel button clicked
        if (v.getId()==R.id.buttonCancel)
        {
            // Cancel dismisses first, so onDismiss clears the shared flag before the activity
            // reacts.
            alertDialog.dismiss();
            listener.onConsentDeclined();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Cleared before the superclass call so a later show on any instance is allowed again.
        isShowing = false;
        super.onDismiss(dialog);
    }
}
