/*
 * Shows a live preview from a camera the caller has already opened. The constructor registers this
 * view as its holder's callback, and once the surface exists the camera is pointed at it and
 * started.
 */
package com.quasaro.magnifier.master;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Live camera preview: once the surface is created, the camera draws its preview onto it.
 */
public class ShowCamera extends SurfaceView implements SurfaceHolder.Callback
{
   private Camera theCamera;

   public ShowCamera(Context context, Camera camera) {
      super(context);
      theCamera = camera;
      getHolder().addCallback(this);
   }

   @Override
   public void surfaceCreated(SurfaceHolder holder) {
      try {
         // The display has to be set before startPreview. A failure here is only logged, so the
         // view stays blank.
         theCamera.setPreviewDisplay(holder);
         theCamera.startPreview();
      } catch (IOException e) {
         Log.e("ShowCamera", "preview failed", e);
      }
   }

   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
   }

   @Override
   public void surfaceDestroyed(SurfaceHolder holder) {
   }
}
