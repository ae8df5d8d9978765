package com.prilara.tracker;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
 * Screen whose button posts a notification and opens Main7Activity, but only while mobile or Wi-Fi
 * is connected.
 */
public class Main6Activity extends AppCompatActivity {

    private InterstitialAd interstitial;
    private AdView mAdView;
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
        setContentView(R.layout.activity_main6);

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

    /**
     * Runs from onAdLoaded, so the banner and native ad load only after the interstitial has
     * loaded.
     */
    private void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }


        mAdView = (AdView) findViewById(R.id.adView6);
        AdRequest mAdRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(mAdRequest);


        NativeExpressAdView nativeAdView = (NativeExpressAdView) findViewById(R.id.adView);

        AdRequest adReq = new AdRequest.Builder().build();
        nativeAdView.loadAd(adReq);

    }

    /**
     * With a connection, this posts the notification, opens Main7Activity and shows a toast.
     * Without one, it only shows a toast.
     */
    public void btn_down(View view) {


        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Devices without a mobile or Wi-Fi radio return null for that network type
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Either network being CONNECTED is enough. States such as CONNECTING or DISCONNECTED
        // count as offline.
        if((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)){


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.notif);
        NotificationCompat.Builder builder = (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.app_name) + " Processing...")
                .setContentText("Please wait...")
                .setSmallIcon(R.drawable.notif)
                .setLargeIcon(bmp)
                .setAutoCancel(false)
                .setNumber(1);

        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        builder.setVibrate(new long[]{500, 1000, 500, 1000, 500});

        // Id 1 is shared with Main10Activity, so a later post from either screen replaces this
        // one.
        notificationManager.notify(1, builder.build());

        // This screen is not finished, so Back from Main7Activity returns here.
        Intent intent = new Intent(this,Main7Activity.class);
        startActivity(intent);

        Toast.makeText(this, "Processing...", Toast.LENGTH_LONG).show();

        }else{

            // Nothing is posted or opened on this path.
            Toast.makeText(this, "check Your Network", Toast.LENGTH_SHORT).show();
        }

    }
}
