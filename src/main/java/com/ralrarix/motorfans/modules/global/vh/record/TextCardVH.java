/*
 * Binds one text record card. The time-axis decor fills the month and day, the title may get a
 * leading icon, and the info line is set as given. The Creator inflates the text card layout and
 * shares one ItemInteract and one TimeLineDecor among every holder it makes. A card click forwards
 * the id and type of the last bound item.
 */
package com.ralrarix.motorfans.modules.global.vh.record;

import android.text.TextUtils;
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

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * Description: 发布记录-文本卡片，日期由时间轴装饰决定
 */
@ViewHolder(alias = "发布记录-文本", usage = "Records *发布记录*", version = 2)
public class TextCardVH extends AbsViewHolder2<TextCardVO> {

    /**
     * These fields are package-private so the binding class can assign the views it finds by id.
     */
    @BindView(R.id.item_tl_wrap_month)
    TextView tvMonth;
    @BindView(R.id.item_tl_wrap_day)
    TextView tvDay;
    @BindView(R.id.vh_record_text_item_tv_title)
    TextView tvTitle;
    @BindView(R.id.vh_record_text_item_tv_info)
    TextView tvInfo;

    private final ItemInteract itemInteract;
    private final TimeLineDecor timeLineDecor;
    /**
     * Holds the last bound item; it is null before the first setData, and until then clicks are
     * ignored.
     */
    private TextCardVO data;

    public TextCardVH(View itemView, ItemInteract itemInteract, TimeLineDecor timeLineDecor) {
        super(itemView);
        this.itemInteract = itemInteract;
        this.timeLineDecor = timeLineDecor;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextCardVH.this.itemInteract != null && data != null) {
                    // The item is read at click time, so a recycled holder reports what it shows
                    // now; the int id is sent as text, e.g. 7 becomes "7".
                    TextCardVH.this.itemInteract.navigate2Detail(String.valueOf(data.getId()), data.getType());
                }
            }
        });
    }

    @Override
    public void setData(TextCardVO data) {
        this.data = data;
        if (timeLineDecor != null) {
            // Runs before the title is set, with null payloads; the position may be
            // RecyclerView.NO_POSITION while the adapter has pending updates.
            timeLineDecor.onDecor(this, getAdapterPosition(), tvMonth, tvDay, null);
        }
        // 文章记录的标题前带“文”图标
        if (data.isShowSpanImg() && "2".equals(data.getVoType()) && !TextUtils.isEmpty(data.getTitle())) {
            // The title is converted to a String here, so spans in the original CharSequence are
            // dropped on the icon path.
            tvTitle.setText(SpanUtils.addFirstDrawableSpan(
                    ApplicationContext.getApplicationContext(),
                    data.getTitle().toString(),
                    R.drawable.guanzhu_wen));
        } else {
            // A null or empty title also lands here and leaves the view empty.
            tvTitle.setText(data.getTitle());
        }
        tvInfo.setText(data.getInfo());
    }

    public interface ItemInteract {
        void navigate2Detail(String id, String type);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;
        private final TimeLineDecor timeLineDecor;

        public Creator(ItemInteract itemInteract, TimeLineDecor timeLineDecor) {
            this.itemInteract = itemInteract;
            this.timeLineDecor = timeLineDecor;
        }

        @Override
        public AbsViewHolder2<TextCardVO> createViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_record_text_card, parent, false);
            return new TextCardVH(v, itemInteract, timeLineDecor);
        }
    }
}
