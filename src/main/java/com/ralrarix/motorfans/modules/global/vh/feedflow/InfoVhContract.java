/*
 * Pairs a data interface with the holder that shows it. InfoVhDigest reads the cover URL, title
 * and hint line from any InfoVO and writes them into its three views. Title and hint are
 * CharSequences, so styled text reaches the TextViews unchanged.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.spdao.DayNightDao;

/**
 * 资讯卡片：摘要样式（封面、标题、浏览信息）
 */
public interface InfoVhContract {

    interface InfoVO {
        String getCoverUrl();

        CharSequence getTitle();

        CharSequence getHintInfo();
    }

    class InfoVhDigest extends AbsViewHolder2<InfoVO> {
        @BindView(R.id.vh_info_digest_item_pic)
        ImageView imgCover;
        @BindView(R.id.vh_info_digest_item_tv_title)
        TextView tvTitle;
        @BindView(R.id.vh_info_digest_item_tv_info)
        TextView tvInfo;

        public InfoVhDigest(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(InfoVO data) {
            // The loader is scoped to imgCover rather than to a context. The cover is fetched as
            // webp, and fallback and error share one DayNightDao image.
            ImageLoader.Factory.with(imgCover).custom(imgCover)
                    .load(GlideUrlFactory.webp(data.getCoverUrl()))
                    .placeholder(DayNightDao.getPlaceHolderId())
                    .fallback(DayNightDao.getLoadFailedLargeImageId())
                    .error(DayNightDao.getLoadFailedLargeImageId())
                    .into(imgCover);
            tvTitle.setText(data.getTitle());
            tvInfo.setText(data.getHintInfo());
        }
    }
}
