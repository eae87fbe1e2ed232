/*
 * Checks the main menu under Robolectric with a local server that serves the daily text. It covers
 * the stored hadith the menu shows, the download of the daily file, the toast when no network is
 * active, and which buttons start an activity.
 */
package com.belbezo.android.hadisarbain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.belbezo.android.hadisarbain.R;
import com.belbezo.android.hadisarbain.TestSupport;
import com.belbezo.android.hadisarbain.bussiness.HaditsArbainImpl;
import com.belbezo.android.hadisarbain.utils.HadisArbainUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    private HttpServer server;
    private File daily;

    @Before
    public void serveDailyText() throws Exception {
        server = TestSupport.serveDailyText("Hadis hari ini");
        // The file the menu is expected to download into, under the daily hadith directory.
        daily = new File(HadisArbainUtils.getDailyHadisDirectory(), "tes_hadis_daily.txt");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private MainMenuActivity open() {
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    @Test
    public void showsOneStoredHadithContentThenTerjemah() throws Exception {
        List<String> shown = new ArrayList<String>();
        for (HaditsArbainImpl hadith : TestSupport.importContent()) {
            // Each hadith would be shown as its content, a blank line, then its translation; the
            // displayed text must equal one of these strings.
            shown.add(hadith.getContent() + "\n\n" + hadith.getTerjemah());
        }
        TextView text = (TextView) open().findViewById(R.id.textView1);
        // The text is filled in after background work, so the looper runs until it appears.
        TestSupport.waitFor(() -> text.getText().length() > 0);
        assertTrue(shown.contains(text.getText().toString()));
    }

    @Test
    public void downloadsTheMissingDailyTextAndShowsNothingWithNoHadiths() throws Exception {
        // No hadiths are imported here, so only the download has anything to do.
        TextView text = (TextView) open().findViewById(R.id.textView1);
        TestSupport.waitFor(() -> daily.length() > 0);
        assertEquals("Hadis hari ini", new String(Files.readAllBytes(daily.toPath()), "UTF-8"));
        // Gives any late result a chance to reach the main thread before asserting that the text
        // stayed empty.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text.getText().toString());
    }

    @Test
    public void withoutNetworkToastsAndStillShowsTheHadith() throws Exception {
        TestSupport.importContent();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the download is skipped, but the stored hadith is still shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainMenuActivity menu = open();
        TextView text = (TextView) menu.findViewById(R.id.textView1);
        TestSupport.waitFor(() -> text.getText().length() > 0);
        assertEquals("no internet connetion!", ShadowToast.getTextOfLatestToast());
        // The daily file must not be created while offline, and the menu must stay open.
        assertFalse(daily.exists());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void onlyReadOpensTheList() {
        MainMenuActivity menu = open();
        menu.findViewById(R.id.HelpButton).performClick();
        menu.findViewById(R.id.DonasiButton).performClick();
        // The Help and Donasi buttons start no activity.
        assertNull(shadowOf(menu).getNextStartedActivity());
        menu.findViewById(R.id.ReadButton).performClick();
        Intent list = shadowOf(menu).getNextStartedActivity();
        assertEquals(HaditsListActivity.class.getName(), list.getComponent().getClassName());
        // The list is opened with CLEAR_TOP as its only flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, list.getFlags());
    }
}
