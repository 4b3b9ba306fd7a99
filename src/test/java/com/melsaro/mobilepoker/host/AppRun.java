package com.melsaro.mobilepoker.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melsaro.mobilepoker.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program here, as the README says: Robolectric is the phone and the stand-in its server. The launcher
 * runs until it opens the login screen, the user given by -Dapp.user (an account the stand-in makes at its first
 * login, password "secret") logs in there, and the screen the login opens (the lobby) comes up. Both screens are
 * drawn to target/app-run/ at 1080x1920. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        StandInHost host = new StandInHost();
        host.start();
        try {
            LoginActivity login = HostLogin.submitLogin(host, System.getProperty("app.user", "player"), "secret");
            draw(login, "1-login");
            host.waitFor("the lobby", () -> shadowOf(login).peekNextStartedActivity() != null);
            Intent lobby = shadowOf(login).getNextStartedActivity();
            Class<? extends Activity> screen = Class.forName(lobby.getComponent().getClassName()).asSubclass(Activity.class);
            Activity shown = Robolectric.buildActivity(screen, lobby).setup().get();
            host.waitFor("the lobby's data", () -> host.getService().getPokerData().hasData());
            draw(shown, "2-" + screen.getSimpleName());
        } finally {
            host.stop();
        }
    }

    private static void draw(Activity activity, String name) throws Exception {
        View root = UiSteps.layOut(activity.getWindow().getDecorView());
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/app-run", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("App run: " + activity.getClass().getSimpleName() + " drawn to " + file.getAbsolutePath());
    }
}
