package com.quasaro.magnifier.master;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
