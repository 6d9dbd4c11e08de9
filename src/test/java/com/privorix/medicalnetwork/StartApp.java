/*
 * Walks the app from its launcher screen to MainActivity under Robolectric with native graphics,
 * saving a numbered PNG of each screen shown. start makes the server, then follows each screen to
 * the activity it starts, tapping the guide's start button when GuideActivity shows, and calls
 * shot once per screen.
 */
package com.privorix.medicalnetwork;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.privorix.medicalnetwork.view.GuideActivity;
import com.privorix.medicalnetwork.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The start (README): the back-end stand-in, then the launcher SplashActivity in Robolectric with the real
 * manifest and AppController, run on until MainActivity shows; a PNG of each screen goes to target/screens/.
 * Run it alone with: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = AppTestSupport.freshServer();
        System.out.println("back-end stand-in at " + server.baseUrl());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Numbers start at 1, so files read 1-SplashActivity.png, 2-… in the order shown.
        int n = 1;
        shot(screen, n++);
        while (!(screen instanceof com.privorix.medicalnetwork.view.MainActivity)) {
            if (screen instanceof GuideActivity) {
                AppTestSupport.click(screen, R.id.bt_guide_start);
            }
            screen = AppTestSupport.follow(screen);
            shot(screen, n++);
        }
    }

    static void shot(Activity activity, int n) throws Exception {
        // The screen gets 500 ms of queued work and layout before it is drawn.
        AppTestSupport.idleFor(500);
        View root = activity.getWindow().getDecorView();
        // Math.max(1, …) keeps a screen that has no size yet from making createBitmap throw, since
        // a bitmap needs a width and height of at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen " + n + ": " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
