/*
 * Tests the launcher splash screen as a fresh start would run it. It covers the image for each
 * orientation, the sound, the one-time import that sets the firstRun preference, and the timed or
 * touched hand-over to the main menu. It also checks that later starts skip the import and that a
 * second launch goes straight on. The activity's static flags are reset before each test so each
 * one begins like a new process.
 */
package com.belbezo.android.hadisarbain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbezo.android.hadisarbain.R;
import com.belbezo.android.hadisarbain.TestSupport;
import com.belbezo.android.hadisarbain.manager.HaditsArbainManagerImpl;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void newProcess() throws Exception {
        SplashScreenActivity.firstTimeLaunch = false;
        SplashScreenActivity.canLaunchMainMenu = false;
        // Gives every data source a 1000 ms duration so the splash sound can be prepared and
        // played.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server = TestSupport.serveDailyText("Hadis hari ini");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Starts the app as its host does: the manifest's launcher activity, built from its intent. */
    private Activity launch() throws Exception {
        // The launcher class comes from the manifest's launch intent, so the test also checks that
        // the splash is what the system starts.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, start).setup().get();
    }

    private int stored() {
        // Counts the hadiths in the database through a fresh manager.
        return new HaditsArbainManagerImpl(app).findAllHadist().size();
    }

    /**
     * Requires exactly one start of the main menu. After another 3000 ms of main-looper time no
     * second start may appear, and the splash must be finishing.
     */
    private void assertOpensMainMenuOnce(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartShowsSplashPlaysSoundImportsAndHandsOverToMainMenu() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashScreenActivity);
        ImageView image = (ImageView) splash.findViewById(R.id.splashview);
        // Robolectric records which resource a bitmap was created from, so the portrait splash
        // drawable can be checked by id.
        assertEquals(R.drawable.splash, shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId());
        // The player is read by reflection, and get(null) works because the field is static.
        Field player = SplashScreenActivity.class.getDeclaredField("mp");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(null)).isPlaying());
        // The import runs in the background; four is the number of hadiths in the bundled asset.
        TestSupport.waitFor(() -> stored() == 4);

        // The hand-over is timed: nothing has started at 2800 ms, and by 3100 ms the main menu has
        // been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Peeking keeps the intent queued for assertOpensMainMenuOnce, while saving it to build
        // the menu from.
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertOpensMainMenuOnce(splash);
        // The firstRun preference is true afterwards, which later starts read in order to skip the
        // import.
        assertTrue(app.getSharedPreferences("hadis_setting", Context.MODE_PRIVATE).getBoolean("firstRun", false));

        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
        TextView text = (TextView) menu.findViewById(R.id.textView1);
        TestSupport.waitFor(() -> text.getText().length() > 0);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTheLandscapeSplash() throws Exception {
        ImageView image = (ImageView) launch().findViewById(R.id.splashview);
        assertEquals(R.drawable.splash_land, shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId());
    }

    @Test
    public void touchOpensMainMenuAtOnceAndOnlyOnce() throws Exception {
        List<Activity> destroyed = new ArrayList<Activity>();
        // A dynamic proxy implements the lifecycle callbacks and records only the activities that
        // are destroyed.
        app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onActivityDestroyed"))
                        destroyed.add((Activity) args[0]);
                    return null;
                }));
        Activity splash = launch();
        // A bare ACTION_DOWN at the origin is enough to trigger the hand-over.
        splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // the touch also takes back the pending 3000 ms timer
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertOpensMainMenuOnce(splash);
        // finishing leaves the teardown to the system
        assertTrue(destroyed.isEmpty());
    }

    @Test
    public void laterStartsSkipTheImportAndSecondLaunchGoesStraightToMainMenu() throws Exception {
        // Presets firstRun as an earlier start would have left it.
        app.getSharedPreferences("hadis_setting", Context.MODE_PRIVATE).edit().putBoolean("firstRun", true).commit();
        Activity splash = launch();
        // Leaves time for any background import to run, so zero stored hadiths shows that none was
        // started.
        Thread.sleep(300);
        assertEquals(0, stored());

        Activity second = launch();
        // The second instance finishes straight away without setting its splash layout.
        assertTrue(second.isFinishing());
        assertEquals(null, second.findViewById(R.id.splashview));
        // the first splash's timer then only finishes it: the menu is already open
        assertOpensMainMenuOnce(second);
        assertTrue(splash.isFinishing());
    }
}
