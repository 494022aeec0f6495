/*
 * Defines the consent choices used across the package and a fixed map from upper-case two-letter
 * country codes to country names, filled once by the static block. getCountryNames gives out a
 * read-only view, and ConsentStorage only tests whether a code is a key with a non-empty name.
 */
package app.consent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Country codes and names of the countries where consent is asked.
 */

public class EuCountries
{
    /**
     * Written only by the static block; callers reach it through the read-only view.
     */
    private static final Map<String, String> countryNames = new HashMap<>();

    /**
     * Names are stored in preferences and ordinals are written to parcels by ConsentInfo, so
     * renaming or reordering constants changes how saved and parcelled values read back.
     */
    public enum ConsentChoice
    {
        PERSONALIZED_ADS,
        NON_PERSONALIZED_ADS,
        NO_ADS,
        UNKNOWN;

        /**
         * valueOf throws on null and on unknown names, and both cases yield UNKNOWN; matching is
         * case-sensitive, so "NO_ADS" gives NO_ADS but "no_ads" gives UNKNOWN.
         */
        public static ConsentChoice parse(String consentChoiceName)
        {
            try
            {
                return ConsentChoice.valueOf(consentChoiceName);
            }
            catch (Exception ex)
            {
                return UNKNOWN;
            }
        }
    }

    /**
     * The raw Map type hands values out as Object, hence the toString call in ConsentStorage; any
     * attempt to write through the view throws UnsupportedOperationException.
     */
    public static Map getCountryNames()
    {
        return Collections.unmodifiableMap(countryNames);
    }

    /**
     * Runs once when the class is first initialized, so the map is full before any call to
     * getCountryNames.
     */
    static
    {
        countryNames.put("AT", "Austria");
        countryNames.put("AZ", "Azerbaijan");
        countryNames.put("BA", "Bosnia-Herzegovina");
        countryNames.put("BE", "Belgium");
        countryNames.put("BG", "Bulgaria");
        countryNames.put("BY", "Belarus");
        countryNames.put("CH", "Switzerland");
        countryNames.put("CS", "Serbia and Montenegro");
        countryNames.put("CY", "Cyprus");
        countryNames.put("CZ", "Czech Republic");
        countryNames.put("DE", "Germany");
        countryNames.put("DK", "Denmark");
        countryNames.put("EE", "Estonia");
        countryNames.put("ES", "Spain");
        countryNames.put("FI", "Finland");
        countryNames.put("FR", "France");
        countryNames.put("GB", "Great Britain");
        countryNames.put("GI", "Gibraltar");
        countryNames.put("GR", "Greece");
        countryNames.put("HR", "Croatia");
        countryNames.put("HU", "Hungary");
        countryNames.put("IE", "Ireland, Republic of");
        countryNames.put("IS", "Iceland");
        countryNames.put("IT", "Italy");
        countryNames.put("KZ", "Kazakhstan");
        countryNames.put("LI", "Liechtenstein");
        countryNames.put("LT", "Lithuania");
        countryNames.put("LU", "Luxembourg");
        countryNames.put("LV", "Latvia");
        countryNames.put("MC", "Monaco");
        countryNames.put("MD", "Moldova");
        countryNames.put("MK", "Macedonia");
        countryNames.put("NL", "Netherlands");
        countryNames.put("NO", "Norway");
        countryNames.put("PL", "Poland");
        countryNames.put("PT", "Portugal");
        countryNames.put("RO", "Romania");
        countryNames.put("SE", "Sweden");
        countryNames.put("SI", "Slovenia");
        countryNames.put("SK", "Slovak Republic");
        countryNames.put("TR", "Turkey");
        countryNames.put("UA", "Ukraine");
        countryNames.put("UZ", "Uzbekistan");
    }

}
