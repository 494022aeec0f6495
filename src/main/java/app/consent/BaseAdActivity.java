package app.consent;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.AdRemovalManager;
import app.consent.EuCountries.ConsentChoice;

import com.crashlytics.android.Crashlytics;
import com.calrovik.pianochords.R;
import com.facebook.FacebookSdk;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Base activity that asks for ad and analytics consent, then loads a banner and an interstitial
 * with it. Subclasses with a banner in their layout call setBannerId before startConsentFlow or
 * loadAds.
 */
public abstract class BaseAdActivity extends AppCompatActivity implements ConsentDialog.ConsentListener
{
    public AdRemovalManager adRemovalManager;
    /**
     * This is fixed at false, so the test ad ids and the analytics switch-off tied to it are never
     * used.
     */
    private final Boolean isTestMode = false;
    private PublisherInterstitialAd interstitialAd;
    private boolean isDialogShowing = false;
    private boolean isAdLayoutDeclared = false;
    private ConsentStorage consentStorage;
    private FirebaseAnalytics mFirebaseAnalytics = null;
    private int bannerViewId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        adRemovalManager = new AdRemovalManager(getApplicationContext());
        consentStorage = new ConsentStorage(getApplicationContext());

        // These values are restored so that after recreation the dialog is not shown a second time
        // and the banner id set earlier is still known.
        if (savedInstanceState != null)
        {
            isDialogShowing = savedInstanceState.getBoolean("DIALOG_ON_DISPLAY");
            bannerViewId = savedInstanceState.getInt("BANNER_ID");
            isAdLayoutDeclared = savedInstanceState.getBoolean("AD_VIEW_SET");
        }

        printKeyHashes();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read back in onCreate.
        outState.putBoolean("DIALOG_ON_DISPLAY", isDialogShowing);
        outState.putInt("BANNER_ID", bannerViewId);
        outState.putBoolean("AD_VIEW_SET", isAdLayoutDeclared);
    }
    /**
     * Computes a SHA digest of each signing signature of the app; the digest is not used.
     */
    private void printKeyHashes()
    {
        try
        {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures)
            {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
    }

    private void initializeAds()
    {
        if (isTestMode)
        {
            MobileAds.initialize(this.getApplicationContext(), getString(R.string.Ads_mobileAdId_TEST));
        }
        else
        {
            MobileAds.initialize(this.getApplicationContext(), getString(R.string.Ads_mobileAdId));
        }
    }

    private void loadBannerAd(final PublisherAdView ad, boolean isPersonalised)
    {
        // only if a layout element for ad was set
        if (isAdLayoutDeclared)
        {
            PublisherAdRequest adRequest = createAdRequest(isPersonalised);
            ad.loadAd(adRequest);
            ad.setAdListener(new AdListener()
            {
                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    // nothing to do when the ad fails to load
                }

                @Override
                public void onAdLoaded()
                {
                    ad.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void showConsentDialog(ConsentInfo consent)
    {
        // This flag keeps this activity from opening a second dialog. It is cleared in
        // onConsentChoice and onConsentDeclined.
        if (!isDialogShowing)
        {
            ConsentDialog cd = ConsentDialog.newInstance(consent, adRemovalManager.areAdsEnabled());
            cd.setCancelable(false);
            cd.show(getSupportFragmentManager(), "dialog");
            // The flag is saved in onSaveInstanceState, so it survives recreation.
            isDialogShowing = true;
        }
    }

    /**
     * Any exception from the SDK calls is printed and swallowed, so the consent handling goes on.
     */
    private void setFacebookAdsEnabled(boolean setting)
    {
        try
        {
            if (setting)
            {
                FacebookSdk.setAutoInitEnabled(true);
                FacebookSdk.fullyInitialize();
                FacebookSdk.setAutoLogAppEventsEnabled(true);
            }
            else
            {
                FacebookSdk.setAutoInitEnabled(false);
                FacebookSdk.setAutoLogAppEventsEnabled(false);
            }
            FacebookSdk.setAdvertiserIDCollectionEnabled(setting);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * A non-personalised request carries the extra "npa" = "1" for the AdMob adapter. A
     * personalised request carries no extras.
     */
    private PublisherAdRequest createAdRequest(boolean isPersonalised)
    {
        PublisherAdRequest adRequest;
        if (isPersonalised)
        {
            adRequest = new PublisherAdRequest.Builder().build();
        }
        else
        {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new PublisherAdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        return adRequest;
    }

    /**
     * Every call replaces the previous interstitial with a new one and starts a fresh load.
     */
    private void loadInterstitialAd(boolean isPersonalised)
    {
        PublisherAdRequest adRequest = createAdRequest(isPersonalised);
        interstitialAd = new PublisherInterstitialAd(getApplicationContext());

        if (isTestMode)
        {
            interstitialAd.setAdUnitId(getString(R.string.Ads_Interstitial_TEST));
        }
        else
        {
            interstitialAd.setAdUnitId(getString(R.string.Ads_Interstitial));
        }

        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                super.onAdClosed();
                // close the activity
                finish();
            }
        });
    }

    /**
     * Crashlytics start-up and the Facebook switches follow the analytics consent. In test mode
     * analytics is off whatever the user chose.
     */
    private void configureAnalytics(boolean isAnalyticsEnabled)
    {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        if (isTestMode || !isAnalyticsEnabled)
        {
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(false);
            setFacebookAdsEnabled(false);
        }
        else
        {
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

            Fabric.with(this, new Crashlytics());
            setFacebookAdsEnabled(true);

        }
    }

    /**
     * Starts the process of informed consent, only when ads are enabled.
     * If no ad consent is stored yet, or the stored choice is no ads, it shows the consent dialog
     * when the user is in a listed country, chose no ads before, or no network country is known,
     * and returns; otherwise it stores consent to personalized ads and analytics.
     * Then it loads the ads and configures analytics with the stored consent.
     */
    protected void startConsentFlow()
    {
        // With ads disabled nothing is asked, loaded or configured, and mFirebaseAnalytics stays
        // null until logSelectContent sets it.
        if (!adRemovalManager.areAdsEnabled())
            return;

        if (consentStorage.isNoAdsOrUnknown())
        {
            // user is in a listed country, chose no ads before, or the country was not obtained
            if (consentStorage.isInEu() || consentStorage.isNoAds() || !consentStorage.hasNetworkCountry())
            {
                // Ads and analytics wait for onConsentChoice, so the method stops here.
                presentConsentDialog();
                return;
            }
            else
            {
                // consent defaults to personalized ads, since collection of consent was not required
                consentStorage.acceptAll();
            }
        }
        // if the user already answered, ads load with the stored consent
        loadAds();
        configureAnalytics(consentStorage.isAnalyticsEnabled());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void exitApp()
    {
        // finishAffinity needs API 16 (JELLY_BEAN). Older devices only finish this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            this.finishAffinity();
        else
            finish();

        // The process ends here, so no code after a call to exitApp runs.
        System.exit(0);
    }

    /**
     * Loads ads only when ads are enabled and the user has consented to personalized or
     * non-personalized ads.
     * The banner is loaded only if its layout element was set (call to {@link BaseAdActivity#setBannerId});
     * the interstitial is always loaded.
     */
    public void loadAds()
    {
        // hasAnswered is true only for personalized or non-personalized ads, so a stored NO_ADS or
        // UNKNOWN loads nothing.
        if (adRemovalManager.areAdsEnabled() && consentStorage.hasAnswered())
        {
            initializeAds();
            boolean isPersonalised = consentStorage.isPersonalized();

            if (isAdLayoutDeclared)
            {
                // bannerViewId must name a PublisherAdView in the current content view, or the cast
                // throws ClassCastException.
                loadBannerAd((PublisherAdView) findViewById(bannerViewId), isPersonalised);
            }

            loadInterstitialAd(isPersonalised);
        }
    }

    protected void presentConsentDialog()
    {
        // The dialog is pre-filled from storage. With nothing stored, the choice is UNKNOWN and
        // analytics is false.
        ConsentInfo consentInfo = new ConsentInfo();
        consentInfo.setChoice(consentStorage.getConsent());
        consentInfo.setAnalyticsEnabled(consentStorage.isAnalyticsEnabled());
        showConsentDialog(consentInfo);
    }

    public boolean showInterstitialIfLoaded()
    {
        // interstitialAd stays null until loadAds has run with consent.
        if (adRemovalManager.areAdsEnabled() && interstitialAd != null && interstitialAd.isLoaded())
        {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    protected void openPaidVersionStore()
    {
        // open the store page of the paid version
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.GDPR_PaidVersionPlayStoreLink)));
        startActivity(intent);
    }

    @Override
    public void onConsentChoice(ConsentInfo consent)
    {
        isDialogShowing = false;
        // The answer is stored before acting on it, so a later startConsentFlow sees it.
        consentStorage.saveConsent(consent.getChoice());
        consentStorage.saveAnalyticsConsent(consent.isAnalyticsEnabled());
        // Choosing no ads opens the store page of the paid version and ends the process.
        if (consent.getChoice() == ConsentChoice.NO_ADS)
        {
            openPaidVersionStore();
            exitApp();
        }
        else
        {
            loadAds();
            configureAnalytics(consentStorage.isAnalyticsEnabled());
        }
    }


    @Override
    public void onConsentDeclined()
    {
        isDialogShowing = false;

        // exit when ads are enabled and no consent to ads was stored
        if (!consentStorage.hasAnswered() && adRemovalManager.areAdsEnabled())
            exitApp();
    }

    public void logSelectContent(String itemId, String itemName, String contentType)
    {
        if (itemId != null &&
                itemName != null &&
                contentType != null &&
                !itemName.isEmpty() &&
                !itemId.isEmpty() &&
                !contentType.isEmpty())
        {
            // get the Firebase Analytics instance if not set yet
            if (mFirebaseAnalytics == null) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            }

            try {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,
                        bundle);
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * This must be called before loadAds, since the banner is only requested there.
     */
    public void setBannerId(int bannerId)
    {
        bannerViewId = bannerId;
        isAdLayoutDeclared = true;
    }
}
