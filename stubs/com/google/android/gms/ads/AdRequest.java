// Stand-in for the ad SDK's AdRequest: an empty request, built the way BaseActivity builds it.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
