/*
 * Shows every item from the manager in a ViewPager, one page per item. The starting page comes
 * from saved state or, failing that, from the activity's intent extras under the same key. After
 * that the toolbar title always matches the current page's title, and each page change, including
 * the first one, is passed to an optional OnPageChangeListener. Other code moves the pager with
 * updateDetail once the view exists.
 */
package com.belbezo.android.hadisarbain.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbezo.android.hadisarbain.R;
import com.belbezo.android.hadisarbain.adapter.HaditsArbainPagerAdapter;
import com.belbezo.android.hadisarbain.bussiness.HaditsArbainImpl;
import com.belbezo.android.hadisarbain.manager.HaditsArbainManagerImpl;
import com.fenvibex.android.log.Logger;

import java.util.List;

public class HadisArbainDetailFragment extends Fragment {
    /**
     * The key read from both the saved-state bundle and the activity's intent extras.
     */
    public static final String PAGE_INDEX = "page_index";
    private View mView;
    private List<HaditsArbainImpl> listHadis;
    private HaditsArbainManagerImpl manager;
    private ViewPager viewPager;
    /**
     * It only hears the initial page if it is set before onCreateView runs; after that it hears
     * every page selection.
     */
    private OnPageChangeListener onPageChangeListener;
    private Toolbar toolbar;
    public OnPageChangeListener getOnPageChangeListener() {
        return onPageChangeListener;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so this replaces the manager created there; either way
        // one exists before onCreateView loads the list.
        manager = new HaditsArbainManagerImpl(getActivity());
    }

    public interface OnPageChangeListener{
        public void onPageChange(int page);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        manager = new HaditsArbainManagerImpl(activity);
    }

    /**
     * Needs onCreateView to have run so viewPager exists; a change of page runs onPageSelected,
     * which updates the title and the listener.
     */
    public void updateDetail(int pos){
        viewPager.setCurrentItem(pos, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.hadis_arbain_detail_layout,container,false);
        toolbar = (Toolbar)mView.findViewById(R.id.app_bar);
        listHadis = manager.findAllHadist();
        viewPager = (ViewPager) mView.findViewById(R.id.hadistArbainPager);
        HaditsArbainPagerAdapter adapter = new HaditsArbainPagerAdapter(getActivity(),toolbar,listHadis);
        viewPager.setAdapter(adapter);
        int page = 1;
        // Restores the page from saved state; with no saved state it starts as 1.
        if (savedInstanceState!=null){
            // getInt returns 0 when the key is absent.
            page = savedInstanceState.getInt(PAGE_INDEX);
        }
        // A page of 1, as with no saved state, makes the activity's intent extras decide the page;
        // missing extras fall back to 0.
        if (page==1){
            Bundle bundle = getActivity().getIntent().getExtras();
            if (bundle!=null){
                // Also yields 0 when the extras lack the key.
                page = bundle.getInt(PAGE_INDEX);
            }else{
                page =0;
            }
        }
        Logger.log(this,"page bundle=>"+page);
        // The page listener is attached only further down, so for this first page the title and
        // the listener call are done by hand; page must be a valid index or listHadis.get throws.
        viewPager.setCurrentItem(page,true);
        toolbar.setTitle(listHadis.get(page).getTitle());
        if (onPageChangeListener!=null){
            onPageChangeListener.onPageChange(page);
        }
        // Replaces any page listener set before, and from here on handles both swipes and
        // updateDetail calls.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                toolbar.setTitle(listHadis.get(position).getTitle());
                if (onPageChangeListener!=null){
                    onPageChangeListener.onPageChange(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return mView;
    }
}
