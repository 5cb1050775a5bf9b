package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's AdRequest, which is not served here. It carries nothing: no ad
 * service is reached.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
