package com.admob.android.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's view: the ad service is not rebuilt here, so this plain, empty
 * view only takes the ad's place in the layouts.
 */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}
}
