/*
 * Takes whatever the user typed into edt_user and starts Main5Activity with it. Before that,
 * onCreate loads the layout and checks the package name. btn_go reads the field when it is
 * clicked, so the text in the box at that moment is what gets sent, even if it is empty.
 */
package com.prilara.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for a username and hands it to Main5Activity as the "username" extra.
 */
public class Main4Activity extends AppCompatActivity {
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
        setContentView(R.layout.activity_main4);

        // Deliberately crash when running under a different package name
        if (!this.getPackageName().equals(packageNamePart1 + packageNamePart2 + packageNamePart3 + packageNamePart4 + packageNamePart5 +
                packageNamePart6 + packageNamePart7 + packageNamePart8 + packageNamePart9 + packageNamePart10)){
            // Calling getBytes on null throws NullPointerException, which ends onCreate after the
            // layout is already set. ScreensTest expects the exception's top frame to be this
            // onCreate.
            String x = null;
            x.getBytes();
        }

    }

    /**
     * The View parameter lets the layout bind this method through android:onClick; it is not read.
     */
    public void btn_go(View view) {
        EditText usernameField = (EditText) findViewById(R.id.edt_user);
        Intent intent = new Intent(this,Main5Activity.class);
        intent.putExtra("username", usernameField.getText().toString());
        startActivity(intent);
    }
}
