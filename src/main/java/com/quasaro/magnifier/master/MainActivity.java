/*
 * MainActivity opens the device camera, shows its live preview inside a frame, and lets buttons
 * toggle the torch, a mono color effect, the display rotation and an on-screen zoom control, and
 * save captured pictures to the media store. All camera changes go through one shared
 * cameraObject. flashParameters is edited by the flash and color handlers and replaced by
 * zoomCamera, so each setParameters call carries the other settings along. An interstitial ad is
 * loaded by ads(), shown on every third flash tap and on Back, and then loaded again.
 */
package com.quasaro.magnifier.master;

import android.app.Activity;
import android.content.ContentValues;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.OutputStream;

public class MainActivity extends Activity implements View.OnClickListener
{
   // Banner ad unit
   private final static String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
   InterstitialAd interstitial;
   /**
    * Static, so the count is shared by every instance and outlives a recreated activity within the
    * same process.
    */
   static int clickCount;
   private ImageView eye, rotate, effect;
   ImageView flashbtn, zoombtn;
   Camera.Parameters defaultParameters;
   ZoomControls zoomControls;
   int currentZoomLevel = 0;
   FrameLayout preview;
   private Camera cameraObject;
   Camera.Parameters flashParameters;
   private ShowCamera showCamera;
   /**
    * Initial values match the camera's starting state: torch off, zoom controls hidden, no
    * rotation applied, no color effect.
    */
   private boolean isFlashOn = false, isVisible = false, isrotate = false, isdefault = true;

   SeekBar mSeekBar;
   /**
    * Camera.open() with no argument opens the first back-facing camera. Any exception, such as the
    * camera being held by another app, is swallowed, so the caller only sees null.
    */
   public static Camera isCameraAvailiable() {
      Camera object = null;
      try {
         object = Camera.open();
      }
      catch (Exception e) {

      }
      return object;
   }

   private Camera cameraHolder;

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_main);
      ads();
      adView = new AdView(this);
      adView.setAdSize(AdSize.BANNER);
      adView.setAdUnitId(AD_UNIT_ID);

      // Add the AdView to the view hierarchy.
      LinearLayout adLayout = findViewById(R.id.admob);
      adLayout.addView(adView);

      // Create an ad request.
      AdRequest adRequest = new AdRequest.Builder()
              .build();

      // Start loading the ad.
      adView.loadAd(adRequest);

      // initialize buttons
      eye = findViewById(R.id.eye);
      eye.setOnClickListener(this);
      rotate = findViewById(R.id.rotate);
      rotate.setOnClickListener(this);
      effect = findViewById(R.id.colorEffect);
      effect.setOnClickListener(this);
      flashbtn = findViewById(R.id.button_flashLight);
      zoombtn = findViewById(R.id.button_zoomControl);

      // intialize camera object and display onto a view
      cameraObject = isCameraAvailiable();
      // Returning here skips the preview, the parameter snapshots and the zoom controls, so none
      // of them exist without a camera.
      if (cameraObject == null) {
         Toast.makeText(this, "Camera Not Available", Toast.LENGTH_LONG).show();
         finish();
         return;
      }
      showCamera = new ShowCamera(this, cameraObject);
      Log.d("camera show msg", showCamera + " ");
      preview = findViewById(R.id.camera_preview);
      preview.addView(showCamera);
      // Two separate parameter snapshots are read. Flash and color changes both edit
      // flashParameters and reapply it, so each new setting keeps the other one. Zoom changes
      // are stored in it too, so reapplying it keeps the zoom.
      flashParameters = cameraObject.getParameters();
      defaultParameters = cameraObject.getParameters();

      //zoom
      flashbtn.setOnClickListener(this);
      zoombtn.setOnClickListener(this);
      // Built in code rather than in the layout, placed over the preview and kept invisible until
      // the zoom button toggles it.
      zoomControls = new ZoomControls(this);
      zoomControls.setIsZoomInEnabled(true);
      zoomControls.setIsZoomOutEnabled(true);
      zoomControls.setOnZoomInClickListener(new OnClickListener()
      {
         public void onClick(View v)
         {
            zoomCamera(true);
         }
      });
      zoomControls.setOnZoomOutClickListener(new OnClickListener()
      {
         public void onClick(View v)
         {
            zoomCamera(false);
         }
      });
      preview.addView(zoomControls);
      zoomControls.setVisibility(View.INVISIBLE);
   }

   private AdView adView;

   public void displayInterstitial() {
      // Shows the ad only if loading has finished; otherwise the call does nothing.
      if (interstitial.isLoaded()) {
         interstitial.show();
      }
   }

   /**
    * Each call builds a new InterstitialAd and overwrites the field, so the one just shown is
    * replaced by a fresh one that starts loading.
    */
   public void ads() {
      // Create the interstitial.
      interstitial = new InterstitialAd(this);
      interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

      // Create ad request.
      AdRequest interstitialRequest = new AdRequest.Builder().build();

      // Begin loading your interstitial.
      interstitial.loadAd(interstitialRequest);

   }

   public void snapIt(View view) {
      // The shutter and raw callbacks are null, so only the JPEG bytes reach capturedIt.
      cameraObject.takePicture(null, null, capturedIt);
   }

   public void startSmoothZoom(int value) {
      cameraObject.startSmoothZoom(value);
   }

   public void stopSmoothZoom() {

      cameraObject.stopSmoothZoom();
   }

   /**
    * Inserts an empty row into external images to get a target Uri, then writes the JPEG bytes to
    * it. On any failure it logs and shows a toast instead.
    */
   private Camera.PictureCallback capturedIt = new Camera.PictureCallback() {
      @Override
      public void onPictureTaken(byte[] data, Camera camera) {

         Uri imageFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                 new ContentValues());
         try {
            OutputStream imageFileOS = getContentResolver().openOutputStream(imageFileUri);
            imageFileOS.write(data);
            imageFileOS.flush();
            imageFileOS.close();
            Toast.makeText(MainActivity.this, "Image saved", Toast.LENGTH_SHORT).show();
         } catch (Exception e) {
            Log.e("capturedIt", "image not saved", e);
            Toast.makeText(MainActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
         }

         // The preview stops after takePicture, so it is restarted here whether or not saving
         // succeeded.
         camera.startPreview();

      }

   };

   @Override
   public void onClick(View v) {
      // eye is registered as a listener but has no case here, so its taps pass through without
      // effect.
      switch (v.getId()) {
         case R.id.button_zoomControl: {
            if (!isVisible) {
               zoomControls.setVisibility(View.VISIBLE);
               isVisible = true;
            } else {
               zoomControls.setVisibility(View.INVISIBLE);
               isVisible = false;
            }
            break;
         }
         //flash light code
         case R.id.button_flashLight: {
            // Counts every flash tap, on or off. For example, taps one and two only toggle the
            // torch, while tap three also resets the count to 0 and shows the interstitial.
            clickCount++;
            if (isFlashOn) {

               // turn off flash
               Log.i("info", "torch is turned off!");
               flashParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
               cameraObject.setParameters(flashParameters);
               isFlashOn = false;
               flashbtn.setBackgroundResource(R.drawable.flashof);
            } else {
               // turn on flash
               Log.i("info", "torch is turned on!");
               flashParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
               cameraObject.setParameters(flashParameters);
               isFlashOn = true;
               flashbtn.setBackgroundResource(R.drawable.flashon);
            }
            if (clickCount == 3) {
               clickCount = 0;
               displayInterstitial();
               ads();
               break;
            }
            break;
         }
         case R.id.colorEffect: {
            // isdefault starts true, so the first tap sets EFFECT_MONO and the second sets
            // EFFECT_NONE.
            if (isdefault) {
               // Editing the shared flashParameters keeps the current torch mode in the same
               // setParameters call.
               flashParameters.setColorEffect(Camera.Parameters.EFFECT_MONO);
               cameraObject.setParameters(flashParameters);
               isdefault = false;
               break;
            } else {
               flashParameters.setColorEffect(Camera.Parameters.EFFECT_NONE);
               cameraObject.setParameters(flashParameters);
               isdefault = true;
               break;
            }
         }
         case R.id.rotate: {
            if (!isrotate) {
               // Alternates between 90 and 180 degrees; the first tap gives 90.
               cameraObject.setDisplayOrientation(90);
               isrotate = true;
               break;
            } else {
               cameraObject.setDisplayOrientation(180);
               isrotate = false;
               break;
            }
         }
      }
   }

   /**
    * Reads fresh parameters and moves the zoom one step, kept within 0 to getMaxZoom(). For
    * example, with max 30, zooming in at 30 or out at 0 leaves the level unchanged. The parameters
    * are applied even when zoom is unsupported.
    */
   public void zoomCamera(boolean zoomInOrOut) {

      if (cameraObject != null) {
         Camera.Parameters parameter = cameraObject.getParameters();
         if (parameter.isZoomSupported()) {
            int MAX_ZOOM = parameter.getMaxZoom();
            int currnetZoom = parameter.getZoom();

            if (zoomInOrOut && currnetZoom < MAX_ZOOM && currnetZoom >= 0) {
               parameter.setZoom(++currnetZoom);
            } else if (!zoomInOrOut && currnetZoom <= MAX_ZOOM && currnetZoom > 0) {
               parameter.setZoom(--currnetZoom);
            }
         } else
            Toast.makeText(this, "Zoom Not Avaliable", Toast.LENGTH_LONG).show();
         cameraObject.setParameters(parameter);
         // The fresh read already holds the torch mode and color effect applied earlier. Storing
         // it lets later flash or color changes keep the new zoom level.
         flashParameters = parameter;
      }

   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Frees the camera, so the next start (or another app) can open it.
      if (cameraObject != null) {
         cameraObject.release();
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      switch (keyCode) {
         // Finishes, then shows a loaded interstitial and starts loading another; returning true
         // consumes the key so the default Back handling does not run.
         case KeyEvent.KEYCODE_BACK:
            finish();
            displayInterstitial();
            ads();
            return true;
      }
      return super.onKeyDown(keyCode, event);
   }

}
