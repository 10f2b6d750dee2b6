package com.obvarix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.obvarix.utilis.Utils;
import com.vintexsoftware.obvarix.R;

/**
 * "More apps" screen, opened by Back on the entry screen: its button opens the publisher's apps in
 * the store; Back leaves it.
 */
public class GetMoreActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getmore);
		// onClick ignores which view it was given, since iv_more is the only view that gets this
		// listener.
		findViewById(R.id.iv_more).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intentG = new Intent(Intent.ACTION_VIEW);
		// The publisher name goes in unencoded, space included; the test expects exactly this
		// string.
		intentG.setData(Uri.parse("market://search?q=pub:"
				+ Utils.DEV_ACC_NAME));
		startActivity(intentG);
	}
}
