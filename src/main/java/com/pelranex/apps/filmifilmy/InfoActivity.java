/*
 * Info screen with a back arrow and three image links that open store pages. onCreate hides the
 * title bar, inflates app_info, wires the arrow to finish with a slide-down exit animation, then
 * moreAppsclick attaches ACTION_VIEW intents to the three images. Hardware back uses the same exit
 * animation, so both ways out look alike.
 */
package com.pelranex.apps.filmifilmy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class InfoActivity extends FragmentActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android accepts window features only before the
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_info);

        ImageView back_button = (ImageView) findViewById(R.id.headerArrow);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish so it applies to this exit: 0 gives the screen underneath no
                // entering animation, and this screen leaves with move_down_complete.
                overridePendingTransition(0, R.anim.move_down_complete);
            }
        });

        moreAppsclick();
    }

    @Override
    protected void onResume() { super.onResume(); }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() { super.onStart(); }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Each listener builds an ACTION_VIEW intent from a fixed store URL, and the system chooses
     * the app that handles it.
     */
    private void moreAppsclick(){

        ImageView intube = (ImageView) findViewById(R.id.intube);
        intube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String intube_url = "https://play.google.com/store/apps/details?id=com.intube";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intube_url)));
            }
        });
        ImageView innews = (ImageView) findViewById(R.id.innews);
        innews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String innews_url = "https://play.google.com/store/apps/details?id=com.innews";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(innews_url)));
            }
        });

        ImageView thotofu = (ImageView) findViewById(R.id.thouofu);
        thotofu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String thotofu_url = "https://play.google.com/store/apps/details?id=com.thotofu&hl=en";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(thotofu_url)));
            }
        });

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Placed after super.onBackPressed, which finishes the activity, so a back press animates
        // the same way as the arrow.
        overridePendingTransition(0, R.anim.move_down_complete);
    }

}
