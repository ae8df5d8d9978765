package com.prilara.tracker;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Screen that loads an interstitial, then the banner and native ad once that interstitial has
 * loaded. Its button posts a notification.
 */
public class Main10Activity extends AppCompatActivity {

    private InterstitialAd interstitial;
    private AdView mAdView;
    /**
     * Parts 1 to 10, joined in that order, form the name that onCreate compares with
     * getPackageName(). Editing or reordering any part makes onCreate throw on every launch.
     */
    String packageNamePart1 = "com.w";
    String packageNamePart2 = "hats";
    String packageNamePart3 = "on";
    String packageNamePart4 = "lin";
    String packageNamePart5 = "e.";
    String packageNamePart6 = "t";
    String packageNamePart7 = "r";
    String packageNamePart8 = "a";
    String packageNamePart9 = "cke";
    String packageNamePart10 = "r";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main10);

        // Deliberately crash when running under a different package name
        if (!this.getPackageName().equals(packageNamePart1 + packageNamePart2 + packageNamePart3 + packageNamePart4 + packageNamePart5 +
                packageNamePart6 + packageNamePart7 + packageNamePart8 + packageNamePart9 + packageNamePart10)){
            String x = null;
            x.getBytes();
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_native_large));
        interstitial.loadAd(adRequest);
        // The banner and native ad load only from this callback, so both stay empty if the
        // interstitial never loads.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

    }

    /**
     * Runs from onAdLoaded. Each call starts a fresh load of both views as well as showing the
     * interstitial.
     */
    private void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }


        mAdView = (AdView) findViewById(R.id.adView10);
        AdRequest mAdRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(mAdRequest);


        // findViewById resolves R.id.adView within activity_main10 only.
        NativeExpressAdView nativeAdView = (NativeExpressAdView) findViewById(R.id.adView);

        AdRequest adReq = new AdRequest.Builder().build();
        nativeAdView.loadAd(adReq);

    }

    public void btn_fin(View view) {


        // Posts with id 1, so pressing again replaces the same notification instead of stacking
        // new ones.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.notif);
        NotificationCompat.Builder builder = (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.app_name) + " will be Activated...")
                .setContentText("We are processing, Please wait...")
                .setSmallIcon(R.drawable.notif)
                .setLargeIcon(bmp)
                .setAutoCancel(false)
                .setNumber(1);

        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        builder.setVibrate(new long[]{500, 1000, 500, 1000, 500});

        // Main6Activity also uses id 1, so whichever screen posts last replaces the other's
        // notification.
        notificationManager.notify(1, builder.build());

        Toast.makeText(this, "Activating...", Toast.LENGTH_SHORT).show();

    }
}
