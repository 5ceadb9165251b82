/*
 * Draws a history entry that has pictures. setData first binds the text row's parts, then loads
 * the first picture and shows the picture count. The creator inflates a layout that has to hold
 * the text row's views as well as the picture views, because the parent constructor looks them up.
 */
package com.ralrarix.motorfans.modules.mine.history.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.global.vh.timeline.TimeLineDecor;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * History row of an entry with pictures: the text row plus its first picture and the count.
 */
public class HistoryImageVH2 extends HistoryTextVH2 {

    private final ImageView vPicIV;
    private final TextView vCountTV;

    public HistoryImageVH2(View itemView, ItemInteract interact, TimeLineDecor timeLineDecor) {
        super(itemView, interact, timeLineDecor);
        // Looked up after super, because the parent constructor has already set up the date, title
        // and checkbox views.
        vPicIV = itemView.findViewById(R.id.vh_history_pic);
        vCountTV = itemView.findViewById(R.id.vh_history_img_count);
    }

    @Override
    public void setData(HistoryItemVO2 vo) {
        // Binding the parent first sets the title, the checkbox and the timeline date before the
        // picture is loaded.
        super.setData(vo);
        // While the picture loads, the placeholder from DayNightDao is shown.
        ImageLoader.Factory.with(vPicIV).loadImg(vPicIV, vo.firstImageUrl(), DayNightDao.getPlaceHolderId());
        // The count shows only for more than one picture.
        vCountTV.setVisibility(vo.imageCount() > 1 ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden. For example, 3 gives a visible "3图", while
        // 1 gives "1图" but it stays hidden.
        vCountTV.setText(vo.imageCount() + "图");
    }

    public static final class Creator extends ViewHolderCreator<HistoryItemVO2> {
        private final ItemInteract interact;
        private final TimeLineDecor timeLineDecor;

        public Creator(ItemInteract interact, TimeLineDecor timeLineDecor) {
            this.interact = interact;
            this.timeLineDecor = timeLineDecor;
        }

        @Override
        public AbsViewHolder2<HistoryItemVO2> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_history_image, parent, false);
            return new HistoryImageVH2(itemView, interact, timeLineDecor);
        }
    }
}
