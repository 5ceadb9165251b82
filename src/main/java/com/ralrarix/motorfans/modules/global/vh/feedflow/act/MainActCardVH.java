/*
 * Shows one activity from a MainActCardVO: image, name, begin time, a status label and a joined
 * mark. A tap on the whole card turns the last bound item into a ContentBean and passes it to
 * ItemInteract.navigate2Detail, which decides how to open it. data is replaced on each setData, so
 * a tap always uses the most recent bind.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.act;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 活动卡片：活动图、名称、开始时间、状态与是否已报名；点击打开活动
 */
@ViewHolder(alias = "活动-卡片", usage = "HomeAct *活动列表*", version = 1)
public class MainActCardVH extends AbsViewHolder<MainActCardVO> {

    @BindView(R.id.vh_act_item_pic)
    ImageView imgCover;
    @BindView(R.id.vh_act_item_tv_name)
    TextView tvName;
    @BindView(R.id.vh_act_item_tv_time)
    TextView tvTime;
    @BindView(R.id.vh_act_item_tv_status)
    TextView tvStatus;
    @BindView(R.id.vh_act_item_tv_join)
    TextView tvJoin;

    /**
     * May be null; taps are then ignored.
     */
    private final ItemInteract interact;
    private MainActCardVO data;

    public MainActCardVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips taps that come before the first bind and taps on holders built without a
                // host.
                if (MainActCardVH.this.interact != null && data != null) {
                    MainActCardVH.this.interact.navigate2Detail(toContentBean(data));
                }
            }
        });
    }

    /**
     * The activity as a link: its type says how it opens, the link or id what.
     */
    private static ContentBean toContentBean(MainActCardVO vo) {
        // A new bean is built on each tap, and the fields are copied one to one. An empty or null
        // type falls back to "activity", so a VO with type null gives relationType "activity".
        ContentBean bean = new ContentBean();
        bean.id = vo.getActivityId();
        bean.content = vo.getActivityName();
        bean.img = vo.getImg();
        bean.link = vo.getLink();
        bean.relationType = TextUtils.isEmpty(vo.getType()) ? "activity" : vo.getType();
        bean.relatedId = vo.getRelatedId();
        return bean;
    }

    @Override
    public void setData(MainActCardVO data) {
        this.data = data;
        // The image is loaded as webp with ImageLoader's default rounded center crop. Fallback and
        // error share one DayNightDao image.
        ImageLoader.Factory.with(getContext()).custom(imgCover)
                .load(GlideUrlFactory.webp(data.getImg()))
                .apply(ImageLoader.newDefaultCenterCropRoundConner())
                .placeholder(DayNightDao.getPlaceHolderId())
                .fallback(DayNightDao.getLoadFailedLargeImageId())
                .error(DayNightDao.getLoadFailedLargeImageId())
                .into(imgCover);
        tvName.setText(data.getActivityName());
        tvTime.setText(data.getBeginTime());

        String status;
        // Codes "1", "2" and "3" map to not started, ongoing and ended. Any other string gives no
        // label and hides the view. Switching on a String needs a non-null status; null throws
        // NullPointerException.
        switch (data.getStatus()) {
            case "1":
                status = "未开始";
                break;
            case "2":
                status = "进行中";
                break;
            case "3":
                status = "已结束";
                break;
            default:
                status = "";
                break;
        }
        tvStatus.setText(status);
        tvStatus.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
        // The mark is shown only when isJoin is true. Otherwise it is hidden, so a recycled holder
        // drops an earlier item's mark.
        tvJoin.setVisibility(data.isJoin() ? View.VISIBLE : View.GONE);
    }

    public interface ItemInteract {
        void navigate2Detail(ContentBean contentBean);
    }

    /**
     * Inflates app_vh_main_act_card without attaching it to parent, and gives every holder the
     * same ItemInteract.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_main_act_card, parent, false);
            return new MainActCardVH(view, interact);
        }
    }
}
