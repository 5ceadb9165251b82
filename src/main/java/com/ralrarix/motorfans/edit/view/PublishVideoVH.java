/*
 * Shows a video block's cover and description, sends a tap on the cover to publishVideoClick and a
 * tap on the description to publishVideoDesClick, and routes the tool bar through PublishToolVH.
 * Its views are declared with ButterKnife annotations instead of findViewById lookups. The tool
 * buttons reach onToolClick through onViewClicked instead of setupToolClicks. Each handler reads
 * the adapter position at tap time.
 */
package com.ralrarix.motorfans.edit.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.global.vh.detailSet.VideoVO;

/**
 * Video row of the rich publisher: the cover (tap plays it) and its description.
 */
public class PublishVideoVH extends PublishToolVH<VideoVO> {

    public interface ItemInteract extends ToolInteract {
        void publishVideoClick(int position, VideoVO data);

        void publishVideoDesClick(int index, VideoVO data, TextView textView);
    }

    @BindView(R.id.iv_image)
    ImageView mImageView;
    @BindView(R.id.tv_desc)
    TextView mTextDes;
    @BindView(R.id.view_tool)
    LinearLayout mViewTool;
    @BindView(R.id.iv_expand)
    ImageView mImageExpand;

    private final ItemInteract interact;
    private VideoVO data;

    public PublishVideoVH(View itemView, ItemInteract interact) {
        super(itemView, interact);
        this.interact = interact;
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until setData stores a record, or while the row has no adapter position.
                if (PublishVideoVH.this.interact != null && PublishVideoVH.this.data != null
                        && getAdapterPosition() >= 0) {
                    PublishVideoVH.this.interact.publishVideoClick(getAdapterPosition(), PublishVideoVH.this.data);
                }
            }
        });
        mTextDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PublishVideoVH.this.interact != null && PublishVideoVH.this.data != null
                        && getAdapterPosition() >= 0) {
                    PublishVideoVH.this.interact.publishVideoDesClick(getAdapterPosition(),
                            PublishVideoVH.this.data, mTextDes);
                }
            }
        });
    }

    @Override
    public void setData(VideoVO data) {
        this.data = data;
        // The cover URL is what gets loaded into the image view, not a video path.
        loadImage(mImageView, data.getCoverUrl());
        mTextDes.setText(data.getDesc());
        bindToolState(data);
    }

    /**
     * Gives the annotated buttons the same behaviour as in the other rows: expand, up, down and
     * delete get this row's position, and the add buttons get position + 1. For example, a video
     * at 3 tapping add text calls onAddContentClick(4), so the new text follows the video.
     */
    @OnClick({R.id.iv_expand, R.id.ib_down, R.id.ib_up, R.id.ib_delete, R.id.tv_add_text,
            R.id.tv_add_paragraph, R.id.tv_add_picture, R.id.tv_add_trace})
    public void onViewClicked(View view) {
        onToolClick(view);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            return new PublishVideoVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_publish_video, parent, false), interact);
        }
    }
}
