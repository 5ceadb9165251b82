/*
 * Shows the nearby card: a line about riders nearby, a NearByUserView of those users, and three
 * tappable areas for the nearby, find and new-moment screens. Each area forwards to its own
 * ItemInteract method, skipped when no callback was given. The constructor also passes the find
 * view and user view to notifyFindView once per created holder, before any data is bound. After
 * that, setData only updates the text line and the user view.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.NearByUserView;
import com.ralrarix.motorfans.ui.framework.InterceptTouchFrameLayout;
import com.ralrarix.motorfans.util.Check;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class NearByVH2 extends AbsViewHolder2<NearByVO2> {
    /**
     * Holds the value from the last setData call.
     */
    private NearByVO2 data;

    @BindView(R.id.tv_nums)
    TextView vNearUserNumsTV;
    @BindView(R.id.nearby)
    NearByUserView vNearByUserView;

    @BindView(R.id.fl_new)
    View newMomentView;
    @BindView(R.id.fm_nearby)
    InterceptTouchFrameLayout nearByView;

    @BindView(R.id.fl_find)
    View findView;

    private final ItemInteract itemInteract;

    public interface ItemInteract {
        void navigate2NearByActivity();

        void navigate2FindActivity();

        void navigate2NewMomentActivity();

        void notifyFindView(View find, NearByUserView nearByUserView);
    }


    public NearByVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;

        findView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemInteract) {
                    itemInteract.navigate2FindActivity();
                }
            }
        });
        newMomentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemInteract) {
                    itemInteract.navigate2NewMomentActivity();
                }
            }
        });
        nearByView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemInteract) {
                    itemInteract.navigate2NearByActivity();
                }
            }
        });
        // This runs once at creation, not on each bind, so a recycled holder does not call
        // notifyFindView again.
        if (null != itemInteract) {
            itemInteract.notifyFindView(findView, vNearByUserView);
        }


    }


    @Override
    public void setData(NearByVO2 data) {
        this.data = data;
        // A positive total gives a count line; for example, 12 becomes 12摩友在附近. Zero or a negative
        // total gives the fixed invitation text instead.
        if (data.getTotalNums() > 0) {
            vNearUserNumsTV.setText(data.getTotalNums() + "摩友在附近");
        } else {
            vNearUserNumsTV.setText("来看看附近都在玩的摩友吧");
        }
        // The user view is hidden with GONE when the list check reports it null or empty. It is
        // shown and filled only when users exist.
        if (!Check.isListNullOrEmpty(data.getList())) {
            vNearByUserView.setVisibility(View.VISIBLE);
            vNearByUserView.setData(data.getList());
        } else {
            vNearByUserView.setVisibility(View.GONE);
        }
    }


    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<NearByVO2> createViewHolder(ViewGroup parent) {
            // attachToRoot is false so the list adds the inflated card itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_moment_topic_near, parent, false);
            return new NearByVH2(itemView, itemInteract);
        }
    }


}
