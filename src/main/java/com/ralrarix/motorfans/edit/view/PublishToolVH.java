package com.ralrarix.motorfans.edit.view;

import android.view.View;
import android.widget.ImageView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

/**
 * Base of the rich-publish rows that carry a tool bar (view_tool, opened by iv_expand): move up,
 * move down, delete, and add text / paragraph / picture / trace after this row.
 * The open state lives in the row's ContentBean.isSelect, which RichPublishDataSet toggles.
 */
public abstract class PublishToolVH<T> extends AbsViewHolder<T> {

    /**
     * Callbacks of the tool bar. Positions are adapter positions; the add callbacks get the
     * position the new item is inserted at.
     */
    public interface ToolInteract {
        void onToolExpand(int position);

        void onUpClick(int position);

        void onDownClick(int position);

        void onDeleteClick(int position);

        void onAddContentClick(int position);

        void onAddParagraphClick(int position);

        void onAddPhotoClick(int position);

        void onAddRouteClick(int position);
    }

    private final ToolInteract toolInteract;

    public PublishToolVH(View itemView, ToolInteract toolInteract) {
        super(itemView);
        this.toolInteract = toolInteract;
    }

    /**
     * For rows without a ButterKnife binding: looks the tool views up and routes their clicks to
     * onToolClick.
     */
    protected void setupToolClicks() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolClick(v);
            }
        };
        int[] ids = {R.id.iv_expand, R.id.ib_up, R.id.ib_down, R.id.ib_delete,
                R.id.tv_add_text, R.id.tv_add_paragraph, R.id.tv_add_picture, R.id.tv_add_trace};
        for (int id : ids) {
            itemView.findViewById(id).setOnClickListener(listener);
        }
    }

    protected void onToolClick(View v) {
        int position = getAdapterPosition();
        if (position < 0 || toolInteract == null) return;
        switch (v.getId()) {
            case R.id.iv_expand:
                toolInteract.onToolExpand(position);
                break;
            case R.id.ib_up:
                toolInteract.onUpClick(position);
                break;
            case R.id.ib_down:
                toolInteract.onDownClick(position);
                break;
            case R.id.ib_delete:
                toolInteract.onDeleteClick(position);
                break;
            case R.id.tv_add_text:
                toolInteract.onAddContentClick(position + 1);
                break;
            case R.id.tv_add_paragraph:
                toolInteract.onAddParagraphClick(position + 1);
                break;
            case R.id.tv_add_picture:
                toolInteract.onAddPhotoClick(position + 1);
                break;
            case R.id.tv_add_trace:
                toolInteract.onAddRouteClick(position + 1);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the tool bar when the row's bean is marked open, and turns the expand arrow with it.
     */
    protected void bindToolState(Object data) {
        boolean expanded = data instanceof ContentBean && ((ContentBean) data).isSelect;
        itemView.findViewById(R.id.view_tool).setVisibility(expanded ? View.VISIBLE : View.GONE);
        ImageView expand = (ImageView) itemView.findViewById(R.id.iv_expand);
        expand.setRotation(expanded ? 180 : 0);
    }

    protected static void loadImage(ImageView imageView, String path) {
        com.ralrarix.motorfans.common.utils.ImageLoader.Factory.with(imageView.getContext()).lazy(imageView, path);
    }
}
