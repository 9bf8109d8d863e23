// Stand-in for the ad service's listener (not the real library): only the member the app overrides.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
