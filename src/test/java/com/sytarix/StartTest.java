/*
 * Follows the app's start as a phone would: the launcher activity is resolved from the manifest,
 * WelcomeMain's delay elapses on the main looper, then HomeMain is built from the intent
 * WelcomeMain started and its drawer header and first fragment are checked. The visible texts are
 * printed and the decor view is drawn to a PNG; the fixed qualifiers give a 360x640 dp screen,
 * 720x1280 pixels at xhdpi's factor of two.
 */
package com.sytarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytarix.view.activity.HomeMain;
import com.sytarix.view.activity.WelcomeMain;
import com.sytarix.view.fragment.FragmentIntelligentControl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as the phone starts the app: the manifest's launcher, its splash time passed,
 * then HomeMain with its drawer, header and control fragment. Prints what the screen shows and
 * saves a screenshot as target/screenshots/HomeMain.png (the README's start command runs this).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void launcherShowsHomeWithDrawerHeaderAndControls() throws Exception {
        // Limiting the intent to this package keeps other launchers out of the resolution.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(WelcomeMain.class.getName(), info.activityInfo.name);

        WelcomeMain welcome = Robolectric.buildActivity(WelcomeMain.class).setup().get();
        // Advances the fake clock by one second, running posts due within it, which must include
        // WelcomeMain's start of HomeMain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeMain.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        HomeMain home = Robolectric.buildActivity(HomeMain.class, next).setup().get();
        // Runs what setup left queued, such as fragment transactions, before the views are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        assertNotNull(drawer);
        android.support.design.widget.NavigationView nav = home.findViewById(R.id.nav_view);
        TextView signIn = nav.getHeaderView(0).findViewById(R.id.sign_in);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        // HomeMain.fragments is static and read without an instance; its first entry must also be
        // added to the activity.
        assertTrue(HomeMain.fragments.get(0) instanceof FragmentIntelligentControl);
        assertTrue(HomeMain.fragments.get(0).isAdded());

        View root = home.getWindow().getDecorView();
        StringBuilder screen = new StringBuilder();
        texts(root, screen);
        System.out.println("HomeMain shows:" + screen);
        // Sized from the laid-out decor view, so the image matches the configured screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        // mkdirs returns false when the directory already exists; the result is ignored, as either
        // case will do.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "HomeMain.png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth first, skipping views that are not VISIBLE together with their children, and text
     * views with empty text, so only what shows is listed.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
