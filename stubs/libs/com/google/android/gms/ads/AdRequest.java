/* Stand-in for play-services ads' AdRequest: an empty request, as no ad network is behind the stand-in; no registry serves the library. */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
