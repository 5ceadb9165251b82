/*
 * Recycler view holder for a collected text post, showing the title, summary and timeline month
 * and day labels and forwarding taps to an ItemInteract. Its Creator inflates the text-card layout
 * and hands the same ItemInteract and TimeLineDecor to each holder. A tap on the root opens the
 * detail, and a tap on the delete container asks to remove the favorite. Both use the item last
 * passed to setData.
 */
package com.ralrarix.motorfans.modules.mine.collect.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.SpanUtils;
import com.ralrarix.motorfans.modules.global.vh.timeline.TimeLineDecor;
import com.ralrarix.motorfans.modules.mine.collect.bean.CollectionDto;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class CollectionTextCardVH2 extends AbsViewHolder2<CollectionTextCardVO2> {

    @BindView(R.id.item_tl_wrap_month)
    TextView tvMonth;
    @BindView(R.id.item_tl_wrap_day)
    TextView tvDay;
    @BindView(R.id.vh_record_text_item_tv_title)
    TextView tvTitle;
    @BindView(R.id.vh_record_text_item_tv_info)
    TextView tvInfo;
    @BindView(R.id.container)
    View vDeleteView;
    @BindView(R.id.root_main)
    View vRootMainView;
    /**
     * May be null, and taps are then ignored.
     */
    private final ItemInteract itemInteract;
    final TimeLineDecor timeLineDecor;
    private CollectionTextCardVO2 data;

    public interface ItemInteract {
        void actionDelete(String targetId,String targetType);

        void navigate2Detail(String targetId,String targetType);
    }

    public CollectionTextCardVH2(View itemView,
                                 ItemInteract itemInteract,
                                 TimeLineDecor timeLineDecor) {
        super(itemView);
        this.itemInteract = itemInteract;
        this.timeLineDecor = timeLineDecor;

        // The bound view fields are used right after super(itemView), so they must already be
        // bound by then.
        vRootMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemInteract != null) {
                    // data is read at tap time, so setData must run before the first tap. The id
                    // is sent as text along with the item's type.
                    itemInteract.navigate2Detail(String.valueOf(data.getId()),data.getType());
                }
            }
        });

        vDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemInteract != null) {
                    itemInteract.actionDelete(String.valueOf(data.getId()),data.getType());
                }
            }
        });
    }

    @Override
    public void setData(CollectionTextCardVO2 data) {
        this.data = data;
        if (timeLineDecor != null) {
            timeLineDecor.onDecor(this, getAdapterPosition(), tvMonth, tvDay, null);
        }

        // Status 1 shows the summary line. Any other status hides it and shows the delete
        // container.
        if (data.getStatus() == CollectionDto.STATUS_DELETE.STATUS_NOT_DELETE) {
            tvInfo.setVisibility(View.VISIBLE);
            vDeleteView.setVisibility(View.GONE);
            tvInfo.setText(data.getInfo());
        } else {
            tvInfo.setVisibility(View.GONE);
            vDeleteView.setVisibility(View.VISIBLE);
        }

        // The drawable prefix appears only when the item allows it and its VO type is "2".
        // getTitle() must then be non-null, because toString is called on it.
        if(data.isShowSpanImg() && "2".equals(data.getVoType())){
            tvTitle.setText(SpanUtils.addFirstDrawableSpan(
                    ApplicationContext.getApplicationContext(),
                    data.getTitle().toString(),
                    R.drawable.guanzhu_wen));
        }else{
            // Otherwise the title is set as it is, with no placeholder for an empty title.
            tvTitle.setText(data.getTitle());
        }

    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;
        TimeLineDecor timeLineDecor;

        public Creator(ItemInteract itemInteract,
                       TimeLineDecor timeLineDecor) {
            this.itemInteract = itemInteract;
            this.timeLineDecor = timeLineDecor;
        }

        @Override
        public AbsViewHolder2<CollectionTextCardVO2> createViewHolder(ViewGroup viewGroup) {
            // Inflated without attaching, so the RecyclerView adds the view itself.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.app_vh_collection_text_card, viewGroup, false);
            return new CollectionTextCardVH2(v,
                    itemInteract,
                    timeLineDecor);
        }
    }
}
