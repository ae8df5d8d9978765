package com.prilara.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Shows the "username" extra and loads ads. Ten seconds after the interstitial loads, it moves on
 * to Main6Activity.
 */
public class Main5Activity extends AppCompatActivity {

    private InterstitialAd interstitial;
    private AdView mAdView;
    /** The wait before the next screen; onDestroy interrupts it. */
    private Thread timer;
    /**
     * Parts 1 to 10, joined in that order, must equal getPackageName(), or onCreate throws.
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
        setContentView(R.layout.activity_main5);

        TextView usernameView = (TextView) findViewById(R.id.smm);
        // The starting intent must carry extras: getExtras() returns null otherwise, and the next
        // line would throw. A missing key only yields null.
        Bundle extras = getIntent().getExtras();
        usernameView.setText(extras.getString("username"));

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
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

    }

    private void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }


        mAdView = (AdView) findViewById(R.id.adView5);
        AdRequest mAdRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(mAdRequest);


        NativeExpressAdView nativeAdView = (NativeExpressAdView) findViewById(R.id.adView);

        AdRequest adReq = new AdRequest.Builder().build();
        nativeAdView.loadAd(adReq);



        // Started from the ad-loaded callback, so the 10000 ms counts from the interstitial
        // loading, not from onCreate. Each further load callback starts another timer.
        timer = new Thread()
        {

            @Override
            public void run() {

                try {
                    sleep(10000);
                    Intent intent = new Intent(Main5Activity.this,Main6Activity.class);
                    startActivity(intent);
                    // finish() drops this screen, so Back from Main6Activity does not return here.
                    finish();
                } catch (InterruptedException e) {
                    // Interrupted by onDestroy: the user left this screen, so nothing opens.
                    e.printStackTrace();
                }

            }
        };

        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.interrupt();
        }
    }
}
