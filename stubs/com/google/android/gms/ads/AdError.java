// Stand-in for AdMob's AdError: why a load or show failed.
package com.google.android.gms.ads;

/**
 * Holds only a message here; AdMob's AdError also has a code and a domain.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
