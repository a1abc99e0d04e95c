/*
 * Checks how MainActivity handles the camera across its lifecycle under Robolectric. When opening
 * the camera fails, the activity finishes during creation and shows a toast. When opening
 * succeeds, destroying the activity releases the camera it keeps in its cameraObject field.
 */
package com.quasaro.magnifier.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraLifecycleTest {

    /** A camera that another app holds: opening it fails, as on a device. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        /**
         * Replaces the static open so that every call from the activity throws, as a busy camera
         * service does on a device.
         */
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void busyCameraFinishesWithMessage() {
        // Only create runs, so a finishing activity here shows that the decision is made while
        // onCreate opens the camera.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(controller.get().isFinishing());
        assertEquals("Camera Not Available", ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    @Test
    public void destroyReleasesCamera() {
        // setup drives the activity through resume, so the camera is open and held before destroy
        // runs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Camera camera = ReflectionHelpers.getField(controller.get(), "cameraObject");
        controller.destroy();
        assertTrue(shadowOf(camera).isReleased());
    }
}
