package com.syneza.syneza.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syneza.syneza.AppDriver;
import com.syneza.syneza.TestProcess;
import com.syneza.syneza.TestServer;
import com.syneza.syneza.activity.MainActivity;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import merchant.MerchantServer;

/**
 * Starts the program under Robolectric (its host here): the stand-in server, the base-URL setting,
 * then MainActivity through the real application. Prints the texts the screen shows and saves a
 * screenshot to target/screenshot.png.
 * With -Dsyneza.signedIn=<e-mail> that user first signs in through the app's deep-link code, and
 * the app then starts afresh with what the sign-in left. Run by the README's start command, not by
 * the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        MerchantServer server = TestServer.get();
        System.out.println("Stand-in server: " + server.baseUrl());
        String user = System.getProperty("syneza.signedIn");
        if (user != null && !user.isEmpty()) {
            AppDriver signIn = AppDriver.signIn(user);
            signIn.waitForBranchesStored();
            signIn.activity.finish();
        }
        TestProcess.fresh();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getSupportFragmentManager().findFragmentById(com.syneza.syneza.R.id.content_frame).getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Files.createDirectories(Paths.get("target"));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
