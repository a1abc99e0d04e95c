// Stand-in for the ad service's AdSize: the real ad library is not served here.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * BANNER carries no width or height here, unlike the library's 320x50 banner size.
     */
    public static final AdSize BANNER = new AdSize();
}
