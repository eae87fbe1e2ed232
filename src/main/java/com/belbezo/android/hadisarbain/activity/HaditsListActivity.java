/*
 * Hosts the hadith list and, on wide layouts, a detail fragment beside it. The loaded layout
 * decides the mode. With no detail fragment, the activity sets up its own toolbar and sends
 * selections to HaditsDetailActivity. Otherwise it updates the detail fragment in place and
 * listens for its page changes, so the list selection follows swiping.
 */
package com.belbezo.android.hadisarbain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

import com.belbezo.android.hadisarbain.R;
import com.belbezo.android.hadisarbain.fragment.HadisArbainDetailFragment;
import com.belbezo.android.hadisarbain.fragment.HadisArbainListFragment;

public class HaditsListActivity extends ActionBarActivity implements HadisArbainDetailFragment.OnPageChangeListener {

    private Toolbar toolbar;
    private HadisArbainListFragment hadisArbainListFragment;
    private HadisArbainDetailFragment hadisArbainDetailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hadis_arbain_layout);
        hadisArbainListFragment = (HadisArbainListFragment) getSupportFragmentManager().findFragmentById(R.id.list_fragment);
        hadisArbainDetailFragment = (HadisArbainDetailFragment) getSupportFragmentManager().findFragmentById(R.id.detail_fragment);
        // A null detail fragment means the single-pane layout, which is the only case that needs
        // the activity toolbar as action bar.
        if (hadisArbainDetailFragment == null) {
            toolbar = (Toolbar) findViewById(R.id.app_bar);
            setSupportActionBar(toolbar);
        } else
            hadisArbainDetailFragment.setOnPageChangeListener(this);
    }

    public void loadDetail(int position) {
        // isInLayout also requires the fragment to have been inflated from the layout XML; in
        // every other case the intent path is taken.
        if (hadisArbainDetailFragment != null && hadisArbainDetailFragment.isInLayout()) {
            hadisArbainDetailFragment.updateDetail(position);
        } else {
            // This executes when our detail fragment is not visible.
            // So I'd launch a new activity for the detail view here.
            Intent detailIntent = new Intent(this, HaditsDetailActivity.class);
            detailIntent.putExtra(HaditsDetailActivity.PAGE_INDEX, position);
            startActivity(detailIntent);
        }
    }

    @Override
    public void onPageChange(int position) {
        // Guarded because the list fragment may be absent from the loaded layout.
        if (hadisArbainListFragment != null)
            hadisArbainListFragment.select(position);
    }
}
