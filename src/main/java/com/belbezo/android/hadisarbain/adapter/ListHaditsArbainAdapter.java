/*
 * Feeds the same HaditsArbainImpl rows as the recycler adapter to an AdapterView such as a
 * ListView, using the hadis_arbain_item_layout row. A new row inflates the layout and stores its
 * three text views in a ListViewHolder set as the view's tag. A recycled row reads that tag back,
 * so each call to getView only sets the texts.
 */
package com.belbezo.android.hadisarbain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbezo.android.hadisarbain.R;
import com.belbezo.android.hadisarbain.bussiness.HaditsArbainImpl;
import com.belbezo.android.hadisarbain.view.holder.ListViewHolder;

import java.util.List;

public class ListHaditsArbainAdapter extends BaseAdapter {
    private List<HaditsArbainImpl> listHaditsArbain;
    /**
     * Reassigned on every getView call, so it only refers to the row currently being filled.
     */
    private ListViewHolder holder;
    private Context ctx;
    private LayoutInflater mInflater;
    public ListHaditsArbainAdapter(Context context, List<HaditsArbainImpl> listHaditsArbain){
        this.ctx = context;
        this.mInflater = LayoutInflater.from(context);
        this.listHaditsArbain = listHaditsArbain;
    }
    @Override
    public int getCount() {
        return listHaditsArbain.size();
    }

    @Override
    public Object getItem(int position) {
        return listHaditsArbain.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a newly inflated row looks up its text views; recycled rows skip the lookups by
        // reusing the holder stored in their tag.
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.hadis_arbain_item_layout, null);
            TextView tv1 = (TextView) convertView.findViewById(R.id.title);
            TextView tv2 = (TextView) convertView.findViewById(R.id.tema);
            TextView tv3 = (TextView) convertView.findViewById(R.id.number);
            holder = new ListViewHolder();
            holder.setText1(tv1);
            holder.setText2(tv2);
            holder.setText3(tv3);
            convertView.setTag(holder);
        }else{
            holder = (ListViewHolder)convertView.getTag();
        }

        // String.valueOf turns whatever the getters return, such as the number, into text.
        holder.getText1().setText(String.valueOf(listHaditsArbain.get(position).getTitle()));
        holder.getText2().setText(String.valueOf(listHaditsArbain.get(position).getTema()));
        holder.getText3().setText(String.valueOf(listHaditsArbain.get(position).getNumber()));
        return convertView;
    }
}
