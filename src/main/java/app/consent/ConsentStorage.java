/*
 * Keeps the ad choice and the analytics setting in two private preference files, each holding one
 * key of the same name, and reads the device's network country to decide where consent must be
 * asked. Every getter rereads the preferences, and apply updates the in-memory copy at once, so a
 * value saved here is seen by the next read in the same process.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import app.consent.EuCountries.ConsentChoice;

/**
 * Stores the user's consent to ads and analytics in shared preferences.
 */
class ConsentStorage
{
    private final Context context;

    public ConsentStorage(Context context)
    {
        this.context = context;
    }

    private boolean isEuCountry(String countryCode)
    {
        Object countryName = EuCountries.getCountryNames().get(countryCode);
        // True only for a non-null code listed with a non-empty name; e.g. "de" from telephony
        // becomes "DE", maps to "Germany", and gives true, while "US" maps to null and gives
        // false.
        return (countryCode != null) && (countryName != null) && (countryName.toString().length() > 0);
    }

    private String getNetworkCountryCode()
    {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // An empty string stands for no telephony service, and hasNetworkCountry then reports no
        // country.
        String code = (tm != null) ? tm.getNetworkCountryIso() : "";
        if ((code != null) && (code.length() > 0))
        {
            // Upper-cased because the keys in the country map are upper-case.
            code = code.toUpperCase();
        }

        return code;
    }

    public void saveConsent(ConsentChoice choice)
    {
        SharedPreferences prefs = context.getSharedPreferences("PREF_CONSENT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored by enum name; getConsent turns it back with ConsentChoice.parse.
        editor.putString("PREF_CONSENT", choice.name());
        editor.apply();
    }

    public void saveAnalyticsConsent(boolean consent)
    {
        SharedPreferences prefs = context.getSharedPreferences("PREF_ANALYTICS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("PREF_ANALYTICS", consent);
        editor.apply();
    }

    public boolean isPersonalized()
    {
        return (getConsent() == ConsentChoice.PERSONALIZED_ADS);
    }

    public boolean isAnalyticsEnabled()
    {
        SharedPreferences prefs = context.getSharedPreferences("PREF_ANALYTICS", Context.MODE_PRIVATE);
        // Analytics counts as refused until a value has been saved.
        return prefs.getBoolean("PREF_ANALYTICS", false );
    }

    public ConsentChoice getConsent()
    {
        SharedPreferences prefs = context.getSharedPreferences("PREF_CONSENT", Context.MODE_PRIVATE);
        String choiceName = prefs.getString("PREF_CONSENT", null);

        // if there is no choice saved yet or the choiceName is null, then the user has not yet made a decision.
        // so the choice is UNKNOWN
        if (choiceName == null) return ConsentChoice.UNKNOWN;

        // finds the ConsentChoice option that the choiceName refers to
        return ConsentChoice.parse(choiceName);
    }

    public boolean hasAnswered()
    {
        // Only the two ad choices count as an answer; NO_ADS and UNKNOWN both return false.
        return ((getConsent() == ConsentChoice.PERSONALIZED_ADS) ||
                (getConsent() == ConsentChoice.NON_PERSONALIZED_ADS));
    }

    public boolean isNoAdsOrUnknown()
    {
        return ((getConsent() == ConsentChoice.NO_ADS) ||
                (getConsent() == ConsentChoice.UNKNOWN) ||
                (getConsent() == null));
    }

    public boolean isInEu()
    {
        return isEuCountry(getNetworkCountryCode());
    }

    public boolean hasNetworkCountry()
    {
        // Trimmed, so a code made only of spaces counts as no country.
        return getNetworkCountryCode().trim().length() > 0;
    }

    public void acceptAll()
    {
        // Used when consent need not be asked: personalized ads plus analytics.
        saveConsent(ConsentChoice.PERSONALIZED_ADS);
        saveAnalyticsConsent(true);
    }

    public boolean isNoAds()
    {
        return (getConsent() == ConsentChoice.NO_ADS);
    }

}
