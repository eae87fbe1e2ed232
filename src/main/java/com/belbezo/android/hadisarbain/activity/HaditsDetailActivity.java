/*
 * Shows every hadith in a swipeable pager under a transparent toolbar, opened at a requested page.
 * All hadiths are loaded once through the manager and handed, with the toolbar, to the pager
 * adapter. The start page comes from restored state or the launching intent, and the home arrow
 * closes the screen.
 */
package com.belbezo.android.hadisarbain.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belbezo.android.hadisarbain.R;
import com.belbezo.android.hadisarbain.adapter.HaditsArbainPagerAdapter;
import com.belbezo.android.hadisarbain.bussiness.HaditsArbainImpl;
import com.belbezo.android.hadisarbain.manager.HaditsArbainManagerImpl;
import com.fenvibex.android.log.Logger;

import java.util.List;

public class HaditsDetailActivity extends ActionBarActivity {

    public static final String PAGE_INDEX = "page_index";
    private Toolbar toolbar;
    private List<HaditsArbainImpl> listHadis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hadis_arbain_detail_layout);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // Alpha 0 makes only the toolbar's background transparent; its up arrow stays usable over
        // the pager.
        toolbar.getBackground().setAlpha(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        HaditsArbainManagerImpl haditsArbainManagerImpl = new HaditsArbainManagerImpl(HaditsDetailActivity.this);
        listHadis = haditsArbainManagerImpl.findAllHadist();
        final ViewPager viewPager = (ViewPager) findViewById(R.id.hadistArbainPager);
        final HaditsArbainPagerAdapter haditsArbainPagerAdapter = new HaditsArbainPagerAdapter(HaditsDetailActivity.this, toolbar, listHadis);
        viewPager.setAdapter(haditsArbainPagerAdapter);
        // A restored value wins unless it is 1, in which case the intent extra is tried. Example:
        // a fresh launch with extra 5 gives 1, then 5; a restored 3 stays 3. Bundle.getInt returns
        // 0 when the key is absent.
        int pageBundle = (savedInstanceState != null) ? savedInstanceState.getInt(PAGE_INDEX) : 1;
        if (pageBundle == 1) {
            Bundle bundle = getIntent().getExtras();
            pageBundle = bundle != null ? bundle.getInt(PAGE_INDEX) : 1;
        }
        Logger.log(this, "page bundle=>" + pageBundle);
        viewPager.setCurrentItem(pageBundle, true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }
}
