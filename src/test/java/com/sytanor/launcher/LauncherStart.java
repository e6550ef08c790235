/*
 * Boots the launcher as a home activity inside a single Robolectric test, with native graphics on
 * a 360 x 640 dp mdpi screen. It starts the local server first and stops it at the end. After
 * setup it alternates sleeps with main-looper idles so that background loading can post its binds.
 * It then draws the decor view into a bitmap, writes it as a PNG and prints the view hierarchy.
 */
package com.sytanor.launcher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start with Robolectric as its host: Android starts the Launcher with MAIN + HOME.
 * The local server in stubs/ stands in for the maker's servers. Saves the window as target/launcher.png and prints the view tree. Not a test (no *Test name);
 * run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LauncherStart {

    @Test
    public void start() throws Exception {
        server.LocalServer.start();
        // A device creates the provider as the process starts; Robolectric on first use.
        HomeTestSupport.storedCount(RuntimeEnvironment.getApplication(), null);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Thirty rounds of 100 ms give loading about three seconds; anything that finishes later
        // is missing from the picture.
        for (int i = 0; i < 30; i++) { // the desktop loads on a worker thread and binds on the main one
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        View root = launcher.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so setup must already have measured it;
        // a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(root, "");
        System.out.println("window saved to " + png.getAbsolutePath());
        server.LocalServer.stop();
    }

    private static void print(View view, String indent) {
        // Ids are printed in hex, and a view without an id prints none.
        String id = view.getId() == View.NO_ID ? "" : " #" + Integer.toHexString(view.getId());
        System.out.println(indent + view.getClass().getName() + id
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        // Each level of recursion adds two spaces, so the indent shows the view's depth in the
        // tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
