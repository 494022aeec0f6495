/*
 * Keeps two flags in a private SharedPreferences file, one for whether ads are shown and one for
 * whether premium is active, and maps purchase outcomes onto them. The outer methods turn a
 * RemoveAdsOption into a pair of flag writes and turn the stored flags back into booleans. The
 * inner PremiumPrefs does every read and write and stores each FlagState as its ordinal int.
 * Calling restoreDefaults and then applyPurchase once per owned item rebuilds the stored state
 * from scratch.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

public class AdRemovalManager {

    /**
     * The file name and the premium key are the same string, but one names the preferences file
     * and the other a key inside it, so they do not clash.
     */
    private static final String PREMIUM_PREFS_NAME = "PREF_BILLING_PREMIUM";
    private static final String PREF_BILLING_ADS_FLAG = "PREF_BILLING_ADVERTS";
    private static final String PREF_BILLING_PREMIUM_FLAG = "PREF_BILLING_PREMIUM";

    public enum RemoveAdsOption {
        NO_ADS, NO_ADS_PREMIUM_OPTION;
    }

    private final PremiumPrefs store;

    public AdRemovalManager(Context context) {
        this.store = new PremiumPrefs(context);
    }

    /**
     * Writes the state of a user with no purchases: ads on, premium off.
     */
    public void restoreDefaults() {
        if (this.store == null) {
            return;
        }
        this.store.setPremiumState(FlagState.DISABLED);
        this.store.setAdsState(FlagState.ENABLED);
    }

    /**
     * NO_ADS writes ads off and premium off, and NO_ADS_PREMIUM_OPTION writes ads off and premium
     * on. Each call overwrites both flags, so when several options are applied in a row, the last
     * one decides the stored premium flag.
     */
    public void applyPurchase(RemoveAdsOption option) {
        if (this.store == null) {
            return;
        }
        if (option == RemoveAdsOption.NO_ADS) {
            this.store.setAdsState(FlagState.DISABLED);
            this.store.setPremiumState(FlagState.DISABLED);
            return;
        }
        if (option != RemoveAdsOption.NO_ADS_PREMIUM_OPTION) {
            return;
        }
        this.store.setAdsState(FlagState.DISABLED);
        this.store.setPremiumState(FlagState.ENABLED);

    }

    public boolean areAdsEnabled() {
        if (this.store == null) {
            return true;
        }
        return this.store.getAdsState() == FlagState.ENABLED;
    }

    public boolean isPremiumInactive() {
        if (this.store == null) {
            return true;
        }
        return this.store.getPremiumState() == FlagState.DISABLED;
    }

    private class PremiumPrefs {

        private final Context context;

        PremiumPrefs(Context context) {
            this.context = context;
        }

        private FlagState getAdsState() {
            SharedPreferences preferences = this.context.getSharedPreferences(
                    PREMIUM_PREFS_NAME, Context.MODE_PRIVATE);
            // A missing key falls back to ENABLED (ordinal 0), so a fresh install reports ads on.
            // The stored int indexes values() directly, so reordering the FlagState constants
            // would flip the meaning of values already saved.
            int stateValue = preferences.getInt(PREF_BILLING_ADS_FLAG, FlagState.ENABLED.ordinal());
            return FlagState.values()[stateValue];
        }

        private void setAdsState(FlagState state) {
            int stateValue = state.ordinal();
            SharedPreferences preferences = this.context.getSharedPreferences(
                    PREMIUM_PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(PREF_BILLING_ADS_FLAG, stateValue);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after this sees the new value.
            editor.apply();
        }

        private FlagState getPremiumState() {
            SharedPreferences preferences = this.context.getSharedPreferences(
                    PREMIUM_PREFS_NAME, Context.MODE_PRIVATE);
            // A missing key falls back to DISABLED (ordinal 1), so premium stays off until a
            // purchase writes ENABLED.
            int stateValue = preferences.getInt(PREF_BILLING_PREMIUM_FLAG, FlagState.DISABLED.ordinal());
            return FlagState.values()[stateValue];
        }

        private void setPremiumState(FlagState state) {
            int stateValue = state.ordinal();
            SharedPreferences preferences = this.context.getSharedPreferences(
                    PREMIUM_PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(PREF_BILLING_PREMIUM_FLAG, stateValue);
            editor.apply();
        }
    }

    /**
     * Persisted by ordinal: ENABLED is stored as 0 and DISABLED as 1.
     */
    private enum FlagState {
        ENABLED,
        DISABLED;
    }

}
