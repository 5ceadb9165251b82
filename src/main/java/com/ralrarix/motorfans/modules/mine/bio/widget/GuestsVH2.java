/*
 * Shows a titled horizontal row of guest avatars inside a profile list. The constructor builds the
 * adapter, layout and overlap decoration once. setData sets the title, hands the adapter a
 * reversed copy of the guests and hides the row when there are none. A tap on a guest opens that
 * user's profile, and a tap on the item view calls navigate2Guests.
 */
package com.ralrarix.motorfans.modules.mine.bio.widget;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.modules.mine.index.SimpleGuestsAdapter;
import com.ralrarix.motorfans.modules.mine.index.bean.GuestBean;

import java.util.ArrayList;
import java.util.Collections;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class GuestsVH2 extends AbsViewHolder2<GuestsVO2> {

    @BindView(R.id.vh_guest_tv_section)
    TextView tvSection;
    @BindView(R.id.vh_guest_rv)
    RecyclerView rvGuest;
    SimpleGuestsAdapter adapter;

    public interface ItemInteract{
        void navigate2Guests();
    }

    private final ItemInteract interact;

    private GuestsVO2 voData;

    public GuestsVH2(View view, ItemInteract interact) {
        super(view);
        this.interact = interact;

        adapter = new SimpleGuestsAdapter();
        rvGuest.setAdapter(adapter);

        // reverseLayout true lays items out from the right. Together with the reversed list in
        // setData, a list [A, B, C] becomes adapter order [C, B, A], shown right to left, so A
        // sits at the left end.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL,true);

        rvGuest.setLayoutManager(layoutManager);
        rvGuest.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item except adapter position 0 gets a right offset of minus 7dp, so it
                // overlaps its neighbour on the right. With three guests, positions 1 and 2 each
                // overlap by 7dp. A position of -1 is not 0, so it gets the overlap too.
                int pos =parent.getChildAdapterPosition(view);
                if ( pos!=0 ){
                    outRect.right = -Utility.dip2px(7);
                }else {
                    outRect.right = 0;
                }
            }
        });

        adapter.setItemInteract(new SimpleGuestsAdapter.ItemInteract(){

            @Override
            public void navigate2Profile(GuestBean bean) {
                UserBio2Activity.startActivity(getContext(),bean.getUid());
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( interact!= null )interact.navigate2Guests();
            }
        });
    }

    @Override
    public void setData(GuestsVO2 data) {
        this.voData = data;

        tvSection.setText(data.getTitle());
        if ( data.getData() != null ){
            // Reverses a copy, so the VO's own list keeps its order. A null list leaves the
            // adapter with its previous data, which stays hidden by the check below.
            ArrayList<GuestBean> sortList = new ArrayList<>(data.getData());
            Collections.reverse(sortList);
            adapter.setData(sortList);
        }

        if ( data.getData()==null || data.getData().isEmpty() ) {
            rvGuest.setVisibility(View.GONE);
        } else rvGuest.setVisibility(View.VISIBLE);
    }

    /**
     * 一个 ViewHolder 的创建类
     */
    public final static class Creator extends ViewHolderCreator {
        private final ItemInteract interact;
        public Creator(ItemInteract interact){
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<GuestsVO2> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_guests,parent,false);
            return new GuestsVH2(itemView,interact);
        }
    }

}
