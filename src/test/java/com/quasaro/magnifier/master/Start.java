/*
 * Gives the other tests a resumed, visible MainActivity whose camera preview is running. As a test
 * of its own, it renders the whole window with native graphics into a PNG file.
 */
package com.quasaro.magnifier.master;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app as its host would and writes what the screen shows to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Launches MainActivity and creates the preview's surface, which Robolectric never does. */
    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
        ShowCamera showCamera = (ShowCamera) ((FrameLayout) activity.findViewById(R.id.camera_preview)).getChildAt(0);
        // Calling the callback by hand with the view's own holder makes the camera set its display
        // and start the preview.
        showCamera.surfaceCreated(showCamera.getHolder());
        return activity;
    }

    @Test
    public void run() throws Exception {
        View screen = launch().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which depends on visible() in launch. A
        // view with no size gives 0 by 0, and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }
}
