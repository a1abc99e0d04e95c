/*
 * Drives MainActivity's buttons and back key against Robolectric's camera shadow and the ad stubs.
 * It checks the camera parameters, toasts, drawables, saved images and interstitials that each
 * action produces. Each test gets a fresh activity from Start.launch, which also creates the
 * preview surface. The activity's private cameraObject is read by reflection, so every check sees
 * the same Camera the activity uses.
 */
package com.quasaro.magnifier.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private Camera camera;

    @Before
    public void launch() {
        // clickCount is static and outlives each activity; without this reset, the interstitial
        // counts in later tests would depend on test order.
        MainActivity.clickCount = 0;
        activity = Start.launch();
        camera = ReflectionHelpers.getField(activity, "cameraObject");
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private int interstitialsShown() {
        // The InterstitialAd stub logs once per show() under this tag, so the log size is the
        // number of interstitials shown.
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void launchShowsPreviewBannerAndHiddenZoomControls() {
        ViewGroup preview = activity.findViewById(R.id.camera_preview);
        assertTrue(preview.getChildAt(0) instanceof ShowCamera);
        assertTrue(shadowOf(camera).isPreviewing());
        assertTrue(((ViewGroup) activity.findViewById(R.id.admob)).getChildAt(0) instanceof AdView);
        assertTrue(activity.interstitial.isLoaded());
        assertEquals(preview, activity.zoomControls.getParent());
        assertEquals(View.INVISIBLE, activity.zoomControls.getVisibility());
    }

    @Test
    public void zoomButtonTogglesZoomControls() {
        tap(R.id.button_zoomControl);
        assertEquals(View.VISIBLE, activity.zoomControls.getVisibility());
        tap(R.id.button_zoomControl);
        assertEquals(View.INVISIBLE, activity.zoomControls.getVisibility());
    }

    @Test
    public void zoomStepsStayWithinRangeAndNeedSupport() {
        View zoomIn = activity.zoomControls.getChildAt(1), zoomOut = activity.zoomControls.getChildAt(0);
        zoomIn.performClick();
        // The shadow's default parameters report no zoom support, so this tap only shows the
        // toast.
        assertEquals("Zoom Not Avaliable", ShadowToast.getTextOfLatestToast());

        Camera.Parameters parameters = camera.getParameters();
        // The test relies on the shadow handing out one shared Parameters object, so these raw
        // keys make the activity see zoom as supported with a maximum of 2.
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "2");
        // Three taps from 0 would reach 3, but the zoom must stop at max-zoom 2. Later, two taps
        // down from 1 must stop at 0, not -1.
        for (int i = 0; i < 3; i++) {
            zoomIn.performClick();
        }
        assertEquals(2, camera.getParameters().getZoom());
        zoomOut.performClick();
        assertEquals(1, camera.getParameters().getZoom());
        zoomOut.performClick();
        zoomOut.performClick();
        assertEquals(0, camera.getParameters().getZoom());
    }

    @Test
    public void flashButtonTurnsTorchOnAndOff() {
        tap(R.id.button_flashLight);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.flashon, shadowOf(activity.flashbtn.getBackground()).getCreatedFromResId());
        tap(R.id.button_flashLight);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.flashof, shadowOf(activity.flashbtn.getBackground()).getCreatedFromResId());
    }

    @Test
    public void everyThirdFlashTapShowsInterstitial() {
        // With clickCount at 0, taps 1 and 2 show nothing, tap 3 shows the first interstitial and
        // tap 6 the second.
        tap(R.id.button_flashLight);
        tap(R.id.button_flashLight);
        assertEquals(0, interstitialsShown());
        tap(R.id.button_flashLight);
        assertEquals(1, interstitialsShown());
        // The stub's show() clears loaded, so a loaded ad here means the activity loaded a new one
        // right after showing.
        assertTrue(activity.interstitial.isLoaded());
        tap(R.id.button_flashLight);
        tap(R.id.button_flashLight);
        assertEquals(1, interstitialsShown());
        tap(R.id.button_flashLight);
        assertEquals(2, interstitialsShown());
    }

    @Test
    public void colorEffectSwitchesMonoAndNone() {
        tap(R.id.colorEffect);
        assertEquals(Camera.Parameters.EFFECT_MONO, camera.getParameters().getColorEffect());
        tap(R.id.colorEffect);
        assertEquals(Camera.Parameters.EFFECT_NONE, camera.getParameters().getColorEffect());
    }

    @Test
    public void rotateSetsNinetyThenOneEighty() {
        tap(R.id.rotate);
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        tap(R.id.rotate);
        assertEquals(180, shadowOf(camera).getDisplayOrientation());
    }

    @Test
    public void snapSavesImageRestartsPreviewAndTellsFailure() {
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The test expects the resolver's first insert to yield id 1 and the second id 2, so each
        // registered stream receives one saved picture.
        Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        // A one-element array lets the anonymous stream record close() from inside its body.
        boolean[] closed = {false};
        resolver.registerOutputStream(image, new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        });
        // Preview is stopped first, so the isPreviewing check below can pass only if snapping
        // restarts it.
        camera.stopPreview();
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.eye).getParent();
        // The snap button is the last child in the row that holds the eye button.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();

        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertTrue(closed[0]);
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(camera).isPreviewing());

        image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2);
        // This stream throws on flush, so the save fails and the activity has to report it with a
        // toast rather than crash.
        resolver.registerOutputStream(image, new ByteArrayOutputStream() {
            @Override
            public void flush() throws IOException {
                throw new IOException("storage full");
            }
        });
        activity.snapIt(null);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesShowsInterstitialAndLoadsNext() {
        // The current ad is kept so the test can check that show() unloaded it and that the field
        // now holds a freshly loaded one.
        InterstitialAd shown = activity.interstitial;
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
        assertEquals(1, interstitialsShown());
        assertFalse(shown.isLoaded());
        assertNotSame(shown, activity.interstitial);
        assertTrue(activity.interstitial.isLoaded());
    }
}
