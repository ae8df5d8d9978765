package com.prilara.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Launch screen that opens MainActivity after a fixed 11 second wait. No ads are loaded here.
 */
public class Pervie extends AppCompatActivity {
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
        setContentView(R.layout.activity_pervie);

        timer = new Thread()
        {

            @Override
            public void run() {

                try {
                    // The 11000 ms counts from onCreate and does not depend on any ad loading.
                    sleep(11000);
                    Intent intent = new Intent(Pervie.this,MainActivity.class);
                    startActivity(intent);
                    // finish() drops this screen, so Back from MainActivity does not return here.
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        timer.start();

        // Deliberately crash when running under a different package name
        if (!this.getPackageName().equals(packageNamePart1 + packageNamePart2 + packageNamePart3 + packageNamePart4 + packageNamePart5 +
                packageNamePart6 + packageNamePart7 + packageNamePart8 + packageNamePart9 + packageNamePart10)){
            String x = null;
            x.getBytes();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.interrupt();
    }
}
