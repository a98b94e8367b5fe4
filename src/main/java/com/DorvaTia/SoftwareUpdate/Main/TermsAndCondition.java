/*
 * Shows terms with two buttons. Cancel and Back close this activity and those below it via
 * finishAffinity. Allow opens SoftwareUpdateHome and stores "clickedallow" as true through
 * AppContext.
 */
package com.DorvaTia.SoftwareUpdate.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.screens.PlayStoreActivity;

import common.util.AppContext;

import com.DorvaTia.SoftwareUpdate.R;

public class TermsAndCondition extends PlayStoreActivity {


    public Button allowButton;



    @Override
    public void onBackPressed() {
       // finishAffinity closes this activity and every activity below it in the task that shares
       // its affinity, instead of going back one screen.
       finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);


        allowButton = (Button) findViewById(R.id.terms_allow_button_id);
        Button cancel = (Button) findViewById(R.id.terms_cancel_button_id);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });

        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished here, so it stays in the back stack beneath
                // SoftwareUpdateHome.
                TermsAndCondition.this.startActivity(new Intent(TermsAndCondition.this, SoftwareUpdateHome.class));
                AppContext.saveBoolean(TermsAndCondition.this,"clickedallow",true);
            }
        });

    }
}
