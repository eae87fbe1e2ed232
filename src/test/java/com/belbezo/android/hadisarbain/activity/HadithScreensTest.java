/*
 * Drives the hadith list and detail screens under Robolectric against the four hadiths imported
 * before each test. It covers the phone list that opens a detail screen, the detail pager with its
 * fading toolbar, the wide two-pane layout where list and pager follow each other, and the
 * ListView adapter's reuse of rows.
 */
package com.belbezo.android.hadisarbain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belbezo.android.hadisarbain.R;
import com.belbezo.android.hadisarbain.TestSupport;
import com.belbezo.android.hadisarbain.adapter.ListHaditsArbainAdapter;
import com.belbezo.android.hadisarbain.bussiness.HaditsArbainImpl;
import com.belbezo.android.hadisarbain.fragment.HadisArbainDetailFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HadithScreensTest {

    /**
     * The imported hadiths in stored order, numbered 1, 5, 7 and 13.
     */
    private List<HaditsArbainImpl> hadiths;

    @Before
    public void importContent() throws Exception {
        hadiths = TestSupport.importContent();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(HaditsListActivity list, int position) {
        // the fragment's root, the RecyclerView, takes the <fragment> tag's id
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.list_fragment);
        // Works only for a row that is laid out; for any other position the holder is null and
        // this line throws.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsEveryHadithAndTapOpensItsDetail() {
        HaditsListActivity list = Robolectric.buildActivity(HaditsListActivity.class).setup().get();
        assertEquals(4, ((RecyclerView) list.findViewById(R.id.list_fragment)).getAdapter().getItemCount());
        View third = row(list, 2);
        // Position 2 is the third stored hadith, number 7.
        assertEquals("7", text(third, R.id.number));
        assertEquals("Hadits Nasihat", text(third, R.id.title));
        assertEquals("Agama adalah nasihat", text(third, R.id.tema));
        assertNotNull(((Toolbar) list.findViewById(R.id.app_bar)).getMenu().findItem(R.id.searchview));

        third.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(HaditsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The page index passed on is the adapter position 2, not the hadith's number 7.
        assertEquals(2, detail.getIntExtra(HaditsDetailActivity.PAGE_INDEX, -1));
    }

    /**
     * The short 320 by 180 dp screen leaves the page content taller than its scroll view, so the
     * scroll below actually moves it.
     */
    @Test
    @Config(qualifiers = "w320dp-h180dp")
    public void detailPagesThroughAllHadithsFadesInTheBarAndClosesOnUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HaditsDetailActivity.class)
                .putExtra(HaditsDetailActivity.PAGE_INDEX, 2);
        HaditsDetailActivity detail = Robolectric.buildActivity(HaditsDetailActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.hadistArbainPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertEquals(3, pager.getCurrentItem());

        Toolbar bar = (Toolbar) detail.findViewById(R.id.app_bar);
        // The toolbar background starts fully transparent; scrolling the visible page by 43 pixels
        // must give a partial alpha, strictly between 0 and 255.
        assertEquals(0, bar.getBackground().getAlpha());
        View page = pager.getChildAt(0);
        page.findViewById(R.id.content_scrollview).scrollTo(0, 43);
        int alpha = bar.getBackground().getAlpha();
        assertTrue(alpha > 0 && alpha < 255);

        // The home item acts as up and must finish the detail activity.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    /**
     * The sw600dp configuration lays out the list and the pager side by side inside
     * HaditsListActivity.
     */
    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp")
    public void widePaneOpensAtTheAskedPageFollowsTapsAndListFollowsSwipes() {
        // The wide layout reads the fragment's PAGE_INDEX extra, not the detail activity's.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HaditsListActivity.class)
                .putExtra(HadisArbainDetailFragment.PAGE_INDEX, 3);
        HaditsListActivity list = Robolectric.buildActivity(HaditsListActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) list.findViewById(R.id.hadistArbainPager);
        assertEquals(3, pager.getCurrentItem());
        row(list, 2).performClick();
        // With two panes, a tap moves the pager instead of starting an activity.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(1);
        // The list's selection is updated through the main looper, so queued work is run before
        // the rows are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row(list, 1).isSelected());
        assertFalse(row(list, 2).isSelected());
    }

    @Test
    public void listViewAdapterBindsRowsAndReusesThem() {
        ListHaditsArbainAdapter adapter = new ListHaditsArbainAdapter(RuntimeEnvironment.getApplication(), hadiths);
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, parent);
        assertEquals("Hadits Niat", text(row, R.id.title));
        // Passing the first row as convertView must return that same view, rebound to position 3,
        // which is hadith 13.
        assertSame(row, adapter.getView(3, row, parent));
        assertEquals("13", text(row, R.id.number));
        assertEquals("Mencintai saudara seperti diri sendiri", text(row, R.id.tema));
    }
}
