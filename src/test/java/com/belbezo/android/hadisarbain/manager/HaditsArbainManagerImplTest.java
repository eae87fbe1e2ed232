/*
 * Tests the hadith manager under Robolectric. It covers importing the bundled JSON asset, reading
 * it back in order with every field, searching titles by substring, decoding the asset as UTF-8,
 * and ignoring data whose session flag is false.
 */
package com.belbezo.android.hadisarbain.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbezo.android.hadisarbain.TestSupport;
import com.belbezo.android.hadisarbain.bussiness.HaditsArbainImpl;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HaditsArbainManagerImplTest {

    /**
     * The expected Arabic text of hadith 1, compared exactly to check the UTF-8 round trip.
     */
    private static final String NIAT = "إنما الأعمال بالنيات، وإنما لكل امرئ ما نوى";

    private final HaditsArbainManagerImpl manager = new HaditsArbainManagerImpl(RuntimeEnvironment.getApplication());

    /**
     * Joins the hadith numbers with single spaces, so an empty list gives an empty string.
     */
    private static String numbers(List<HaditsArbainImpl> hadiths) {
        StringBuilder text = new StringBuilder();
        for (HaditsArbainImpl hadith : hadiths) {
            text.append(hadith.getNumber()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void importedContentComesBackInOrderWithEveryField() throws Exception {
        List<HaditsArbainImpl> hadiths = TestSupport.importContent();
        // The four imported hadiths come back as 1, 5, 7 and 13, in that order.
        assertEquals("1 5 7 13", numbers(hadiths));
        HaditsArbainImpl first = hadiths.get(0);
        assertEquals("Hadits Niat", first.getTitle());
        assertEquals("Setiap amal tergantung niatnya", first.getTema());
        assertEquals(NIAT, first.getContent());
        assertTrue(first.getTerjemah().startsWith("Sesungguhnya setiap amal"));
    }

    @Test
    public void findsByPartOfTitleAndKeepsQuotesInsideTheQuery() throws Exception {
        TestSupport.importContent();
        assertEquals("7", numbers(manager.findHadisByTitle("Nasihat")));
        // A title containing an apostrophe is found, and a lone quote matches it too.
        assertEquals("5", numbers(manager.findHadisByTitle("Bid'ah")));
        assertEquals("5", numbers(manager.findHadisByTitle("'")));
        // Text that reads as SQL is matched literally as part of a title, so it finds nothing.
        assertEquals("", numbers(manager.findHadisByTitle("' OR 1=1 --")));
    }

    @Test
    public void decodeReadsTheAssetAsUtf8() {
        // decode reads the bundled asset itself, without a stream from the caller.
        manager.decode();
        List<HaditsArbainImpl> hadiths = manager.findAllHadist();
        assertEquals("1 5 7 13", numbers(hadiths));
        assertEquals("Hadits Niat", hadiths.get(0).getTitle());
        assertEquals(NIAT, hadiths.get(0).getContent());
    }

    @Test
    public void loadJSONFromAssetGivesTheAssetText() throws Exception {
        InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("json/main_content.json");
        assertEquals(new String(asset.readAllBytes(), StandardCharsets.UTF_8), manager.loadJSONFromAsset());
    }

    @Test
    public void closedSessionSavesNothing() throws Exception {
        // A well-formed entry under session false must not be saved.
        String closed = "{\"session\": false, \"data\": [{\"id\": \"2\", \"title\": \"t\", \"tema\": \"t\", \"content\": \"c\", \"terjemah\": \"t\"}]}";
        manager.decoded(new ByteArrayInputStream(closed.getBytes(StandardCharsets.UTF_8)));
        assertTrue(manager.findAllHadist().isEmpty());
    }
}
