/*
 * Shows a purchase screen whose title and store product id come from two overridable methods, so a
 * subclass reuses the whole screen by changing only those. The buy button calls
 * InAppBilling.purchase on the UI thread and writes a status line from its boolean answer. The
 * header arrow and back both leave with a slide-down exit animation.
 */
package com.pelranex.apps.filmifilmy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;

/**
 * Purchase screen for more playlists, which also lets playlists be shared. The store's answer is
 * shown; paid status itself comes from the user's account on the server.
 */
public class SaveAndSharePlayList extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which fixes the window's features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.purchase);
		((TextView) findViewById(R.id.textview_purchase_title)).setText(getPurchaseTitle());

		findViewById(R.id.headerArrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean paid = InAppBilling.purchase(SaveAndSharePlayList.this, getProductId());
				((TextView) findViewById(R.id.textview_purchase_status)).setText(paid
						? "Purchase complete."
						: "Purchase not completed: the store reported no payment.");
			}
		});
	}

	protected String getProductId()
	{
		return "playlists";
	}

	protected String getPurchaseTitle()
	{
		return "Buy more playlists of 10 songs each, and share them with your friends.";
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Called after super.onBackPressed so that it replaces the exit transition of the
		// finishing activity.
		overridePendingTransition(0, R.anim.move_down_complete);
	}
}
