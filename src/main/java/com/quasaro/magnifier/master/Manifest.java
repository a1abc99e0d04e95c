package com.quasaro.magnifier.master;

/**
 * Holds the permission name as a constant, so code can use the constant instead of repeating the
 * string.
 */
public final class Manifest {
    public static final class permission {
        /** Allows access to the flashlight */
        public static final String FLASHLIGHT="android.permission.FLASHLIGHT";
    }
}
