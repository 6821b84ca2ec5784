/*
 * Application subclass that keeps app-wide state in static fields and runs two ad paths, one
 * through the single-letter classes and one through Facebook Audience Network. onCreate runs once
 * at startup: it stores the instance and context, builds the AdSource, creates both interstitial
 * objects and starts their loads, so the static helpers rely on it having run first.
 * showInterstitialThenStart tries the admobInterstitial path, then the Facebook interstitial, and
 * otherwise starts the activity at once. showBannerAd builds an h banner for a layout and falls
 * back to a Facebook banner from a listener callback.
 */
package com.brarovio.vadivelu.telugusticker.stickers.wasticker.Universal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.multidex.MultiDex;

import c.d.b.a.a.c_2;
import c.d.b.a.a.e_2;
import c.d.b.a.a.f;
import c.d.b.a.a.h;
import c.d.b.a.a.k;
import c.d.b.a.a.l;
import c.d.b.a.a.n;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.brarovio.vadivelu.telugusticker.stickers.wasticker.R;
import com.viapps.applibrery.Activity.AdSource;

public class Global extends Application {

    /**
     * Both are null until onCreate assigns them.
     */
    public static Global instance;
    public static Context appContext;


    public static String message = "";
    public static int selectedPackPosition;

    public static AdSource adSource;



    /**
     * Each showBannerAd call replaces admobBanner, and facebookBannerView on the fallback path, so
     * these fields refer only to the most recent banner.
     */
    public static AdView facebookBannerView;
    public static h admobBanner;
    public static com.facebook.ads.InterstitialAd interstitialAd;
    public static k admobInterstitial;



    public static synchronized Global getInstance() {
        return instance;
    }

    public static void showInterstitialThenStart(Activity activity, Intent intent) {
        // The admobInterstitial path wins when both are ready; it is taken only if the object
        // exists and a() returns true.
        if (admobInterstitial != null && admobInterstitial.a()) {
            admobInterstitial.b();
            // The activity starts from this listener's a() callback, not right after b(), and a
            // fresh e_2 request goes to admobInterstitial before navigation.
            admobInterstitial.a(new c_2() {
                @Override
                public void a() {
                    admobInterstitial.a(new e_2.a().a());
                    activity.startActivity(intent);
                }
            });
        } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            // Only onInterstitialDismissed starts the activity; it reloads the ad first so a later
            // call can find it loaded again. The other callbacks do nothing.
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    interstitialAd.loadAd();
                    activity.startActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        } else {
            // Reached when neither interstitial exists or is ready, for example before onCreate,
            // when both fields are null.
            activity.startActivity(intent);
        }
    }

    /**
     * The layout gains a child only from a callback: the h banner when d() runs, or the Facebook
     * banner after a(l) runs and that banner then loads.
     */
    public static void showBannerAd(final Activity activity, final LinearLayout layout)
    {
        admobBanner = new h(activity);
        admobBanner.setAdSize(f.f);
        admobBanner.setAdUnitId(activity.getResources().getString(R.string.banner_admob));
        e_2 adRequest = new e_2.a().a();
        admobBanner.a(adRequest);

        if (admobBanner != null)
        {
            admobBanner.setAdListener(new c_2() {
                @Override
                public void a(l loadAdError) {

                    // A 50dp-high Facebook banner using the fb_banner placement; it joins the
                    // layout only in onAdLoaded, so if it fails to load the layout stays
                    // unchanged.
                    facebookBannerView = new com.facebook.ads.AdView(activity, activity.getResources().getString(R.string.fb_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    facebookBannerView.loadAd();
                    if (facebookBannerView != null)
                    {
                        facebookBannerView.setAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                                layout.addView(facebookBannerView);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                    }
                }

                @Override
                public void d() {
                    layout.addView(admobBanner);
                }

            });
        }
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes in secondary dex files load on Android
        // versions without native multidex support.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();

        adSource = new AdSource(appContext);

        // Audience Network is initialized before any Facebook ad object is created below.
        AudienceNetworkAds.initialize(this);

        // The callback is empty, so the interstitial setup below goes ahead without waiting for
        // it.
        n.a(this, new c.d.b.a.a.x.c_2() {
            @Override
            public void a(c.d.b.a.a.x.b initializationStatus) {
            }
        });

        // The first load is requested at startup so showInterstitialThenStart can later find an ad
        // ready; later reloads come from its dismissal callbacks.
        admobInterstitial = new k(this);
        admobInterstitial.a(getResources().getString(R.string.interstitial_admob));
        admobInterstitial.a(new e_2.a().a());

        interstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAd.loadAd();
    }


}
