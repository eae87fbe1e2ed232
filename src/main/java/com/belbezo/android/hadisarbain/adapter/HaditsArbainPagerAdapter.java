/*
 * Builds one ViewPager page per item, showing its tema, content and terjemah inside a scroll view.
 * The toolbar passed in is shared by all pages, and its background alpha follows the vertical
 * scroll of a page: transparent at the top, fully opaque after 86 pixels. Each page view is also
 * the key object handed back to the pager, which is why isViewFromObject compares by identity.
 */
package com.belbezo.android.hadisarbain.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbezo.android.hadisarbain.R;
import com.belbezo.android.hadisarbain.bussiness.HaditsArbainImpl;
import com.belbezo.android.hadisarbain.view.ScrollViewX;

import java.util.List;

public class HaditsArbainPagerAdapter extends PagerAdapter {

    private List<HaditsArbainImpl> listHadis;
    private Context context;
    private Toolbar toolbar;

    public HaditsArbainPagerAdapter(Context context,Toolbar toolbar, List<HaditsArbainImpl> listHadis) {
        this.context = context;
        this.listHadis = listHadis;
        this.toolbar =toolbar;
    }

    @Override
    public int getCount() {
        return listHadis.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent so the page can be added to the container below; the page is
        // the view with id haditsContentLayout in that layout.
        View itemView = View.inflate(context,R.layout.hadis_arbain_content_layout, null)
                .findViewById(R.id.haditsContentLayout);
        ScrollViewX scrollView = (ScrollViewX)itemView.findViewById(R.id.content_scrollview);

        // Every page created, including pages built ahead of being shown, resets the shared
        // toolbar alpha from its own scroll offset.
        toolbar.getBackground().setAlpha(getAlphaforActionBar(scrollView.getScrollY()));
        scrollView.setOnScrollViewListener(new ScrollViewX.OnScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollViewX v, int l, int t, int oldl, int oldt) {
                toolbar.getBackground().setAlpha(getAlphaforActionBar(v.getScrollY()));
            }
        });

        TextView title = (TextView)itemView.findViewById(R.id.detailsTextTitle);
        TextView content = (TextView)itemView.findViewById(R.id.detailsTextContent);
        TextView terjemah = (TextView)itemView.findViewById(R.id.detailsTextTerjemah);

        title.setText(listHadis.get(position).getTema());
        content.setText(listHadis.get(position).getContent());
        terjemah.setText(listHadis.get(position).getTerjemah());
        // The returned view is the key that isViewFromObject and destroyItem receive back.
        container.addView(itemView, 0);
        return itemView;
    }

    /**
     * Maps the scroll offset linearly from 0..86 onto alpha 0..255, for example 43 gives 255/86*43
     * = 127.5, truncated to 127; offsets above 86 give 255 and negative ones give 0.
     */
    private int getAlphaforActionBar(int scrollY) {
        int minDist = 0, maxDist = 86;
        if (scrollY > maxDist){
            return 255;
        } else if(scrollY < minDist){
            return 0;
        } else {
            return (int) ((255.0 / maxDist) * scrollY);
        }
    }
    /**
     * The object passed here is the page view that instantiateItem returned, so it can be removed
     * directly.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page view from ViewPager
        container.removeView((View) object);
    }
}
