// Stand-in for the ad service's banner view: an empty View that takes the calls and loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads nothing here, unlike the library, which requests and displays a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
