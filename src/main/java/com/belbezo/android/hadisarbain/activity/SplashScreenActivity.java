/*
 * Full-screen splash that plays a bundled sound and shows an orientation-specific image. It then
 * hands over to MainMenuActivity after 3000 ms or on the first touch. Settings are loaded from the
 * hadis_setting preferences first. While the stored first-run flag is still false, the bundled
 * JSON content is decoded on a background thread. Static flags limit the splash to one showing per
 * process and make sure the main menu is launched only once.
 */
package com.belbezo.android.hadisarbain.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belbezo.android.hadisarbain.R;
import com.belbezo.android.hadisarbain.common.ApplicationConstant;
import com.belbezo.android.hadisarbain.manager.HaditsArbainManagerImpl;
import com.belbezo.android.hadisarbain.utils.HadisSetting;
import com.fenvibex.android.log.Logger;

import java.io.IOException;

public class SplashScreenActivity extends Activity {

    protected Handler splashHandler = null;
    protected Runnable splashRunner = null;
    /**
     * Delay in milliseconds before the posted runnable calls runMainActivity.
     */
    protected int _splashTime = 3000;
    /**
     * Static, so it survives new instances within the same process; later launches skip straight
     * to the main menu.
     */
    public static boolean firstTimeLaunch = false;
    /**
     * Launch guard read by runMainActivity: true lets the next call start the main menu, and that
     * call then clears it.
     */
    public static boolean canLaunchMainMenu = false;
    /**
     * Shared across instances; showSplashScreen reuses it and onTouchEvent stops it. It is
     * released once its sound is stopped or complete.
     */
    private static MediaPlayer mp;
    private static int SPLASH_TIME_OUT = 1000;
    private int heightPhone, widthPhone;
    protected ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        HadisSetting.instance.setContext(this);

        // load setting from shared preferences
        HadisSetting.load(getSharedPreferences(ApplicationConstant.PREFERNCES, MODE_PRIVATE));
        // Set before the branch so that any path (timer, touch or the direct call below) can
        // launch the main menu once.
        canLaunchMainMenu = true;
        if (!firstTimeLaunch) {
            firstTimeLaunch = true;
            setContentView(R.layout.splash_screen_layout);
            img = (ImageView) findViewById(R.id.splashview);
            splashHandler = new Handler();
            splashHandler.postDelayed(splashRunner = new Runnable() {
                @Override
                public void run() {
                    runMainActivity();
                }
            }, _splashTime);
            showSplashScreen();
            setImageView();
            // Content is decoded only while the stored first-run flag is false; runMainActivity
            // writes true to the same preferences.
            if(!HadisSetting.getInstance().isFirstRun()){
                initializeHadisContent();
            }
        } else {
            runMainActivity();
        }
    }

    @SuppressLint("NewApi")
    public void getHeightWidhtDevice() {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        Display dm = wm.getDefaultDisplay();

        Point size = new Point();
        // getSize fills in the display size in pixels, with x as width and y as height.
        dm.getSize(size);
        widthPhone = size.x;
        heightPhone = size.y;
    }

    /**
     * Runs the main activity
     */
    protected void runMainActivity() {
        // The activity finishes first; the menu is then started only if canLaunchMainMenu is set.
        // Any later call while it is false only finishes, so the timer and a touch cannot open two
        // menus.
        finish();
        if (canLaunchMainMenu) {
            HadisSetting.updateFirstRun(getSharedPreferences(ApplicationConstant.PREFERNCES, MODE_PRIVATE), true);
            Intent i = new Intent(this, MainMenuActivity.class);
            startActivityForResult(i, 0);
            canLaunchMainMenu = false;
        }
    }

    public void setImageView() {
        try {
            // Portrait uses splash and any other orientation uses splash_land. An OutOfMemoryError
            // is caught, so the splash continues without an image.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                img.setImageBitmap(decodeSampledBitmapFromResource(getResources(), R.drawable.splash, widthPhone, heightPhone));
            }else
                img.setImageBitmap(decodeSampledBitmapFromResource(getResources(), R.drawable.splash_land, widthPhone, heightPhone));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN reacts: it stops the sound and leaves at once. All events are consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            splashHandler.postDelayed(splashRunner, _splashTime);
            splashHandler.removeCallbacks(splashRunner);
            if (mp != null) {
                mp.stop();
                mp.release();
                mp = null;
            }
            runMainActivity();
        }
        return true;
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads only outWidth and outHeight, without allocating pixels.
        BitmapFactory.decodeResource(res, resId, options);
        // Calculate inSampleSize
        if (options.outWidth > 3000 || options.outHeight > 2000) {
            options.inSampleSize = 4;
        } else if (options.outWidth > 2000 || options.outHeight > 1500) {
            options.inSampleSize = 3;
        } else if (options.outWidth > 1000 || options.outHeight > 1000) {
            options.inSampleSize = 2;
        }
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    private void showSplashScreen() {
        try {

            if (mp == null) {
                mp = new MediaPlayer();

            }

            AssetFileDescriptor afd = null;
            try {
                afd = getAssets().openFd("mfx/bismillah.mp3");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                    mp = null;
                }
            });

            // reset returns the reused player to the idle state, the only state where
            // setDataSource is allowed. prepare is synchronous, so start plays at once.
            mp.reset();
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mp.prepare();
            mp.start();


        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected void initializeHadisContent(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                HaditsArbainManagerImpl arbainManagerImpl = new HaditsArbainManagerImpl(getBaseContext());
                try {
                    // Opens json/main_content.json from assets and passes the stream to decoded.
                    // Any exception is logged by its message only, and the thread ends.
                    arbainManagerImpl.decoded(getResources().getAssets().open("json/main_content.json"));
                } catch (Exception ex) {
                    Logger.log(ex.getMessage());
                }
            }
        }).start();
    }
}
