/*
 * Loads all items from the manager when the fragment is created and shows them in a vertical
 * RecyclerView with dividers. A row click reaches the host activity's loadDetail only when the
 * host is a HaditsListActivity. select lets other code highlight a row and scroll to it, and the
 * fragment adds an options menu with a search item. The adapter holds this fragment's list object,
 * so flag changes made in select show after the redraw.
 */
package com.belbezo.android.hadisarbain.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbezo.android.hadisarbain.R;
import com.belbezo.android.hadisarbain.activity.HaditsListActivity;
import com.belbezo.android.hadisarbain.adapter.HadistArbainRecyclerAdapter;
import com.belbezo.android.hadisarbain.bussiness.HaditsArbainImpl;
import com.belbezo.android.hadisarbain.decorator.DividerItemDecoration;
import com.belbezo.android.hadisarbain.manager.HaditsArbainManagerImpl;
import com.fenvibex.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class HadisArbainListFragment extends Fragment {
    private View mView;
    private HaditsArbainManagerImpl manager;
    /**
     * The empty list is replaced in onCreate by the manager's result before any view is built.
     */
    private List<HaditsArbainImpl> listHadist = new ArrayList<HaditsArbainImpl>();
    private HadistArbainRecyclerAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The fragment is attached by onCreate, so getActivity is not null here.
        manager = new HaditsArbainManagerImpl(getActivity());
        listHadist = manager.findAllHadist();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.hadis_arbain_listview, container, false);
        recyclerView = (RecyclerView) mView.findViewById(R.id.hadis_recyclerview);
        // Passes the same list object, so select's flag changes reach the rows.
        adapter = new HadistArbainRecyclerAdapter(getActivity(), listHadist);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(new HadistArbainRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Under any other host activity a click only changes the adapter's highlight.
                if (getActivity() instanceof HaditsListActivity){
                    HaditsListActivity activity =((HaditsListActivity)getActivity());
                    Logger.log("fragment_position = "+position);
                    activity.loadDetail(position);
                }

            }

        });
        return mView;
    }

    /**
     * Needs onCreateView to have run and pos within the list: every flag is cleared, pos is
     * flagged, all rows are redrawn and the list scrolls to that row.
     */
    public void select(int pos){
        for (HaditsArbainImpl item : listHadist){
            item.setSelected(false);
        }
        listHadist.get(pos).setSelected(true);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(pos);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reached only because onCreate called setHasOptionsMenu(true).
        inflater.inflate(R.menu.catalog_menu,menu);
        SearchView searchView =(SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.searchview));
        super.onCreateOptionsMenu(menu, inflater);
    }
}
