/*
 * Shows a section title row with an optional divider line. The Creator fixes once whether the line
 * shows and passes that choice and the interact to each holder. setData then applies the choice,
 * writes the section name, and lets ItemInteract set the title text size. It is built on
 * AbsViewHolder2 and the pandora ViewHolderCreator.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "模块标题", usage = "CarBarn_Index *车库-主页*", version = 2)
public class SectionVH extends AbsViewHolder2<SectionVO> {
    @BindView(R.id.tv_section)
    TextView tvSection;
    @BindView(R.id.line)
    View line; //顶部第二条分界线

    private SectionVO data;
    private final ItemInteract interact;
    private Boolean lineVisible = true; //默认显示分割条

    /**
     * lineVisible must not be null, since setData unboxes it to choose the visibility.
     */
    public SectionVH(View itemView, Boolean lineVisible, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        this.lineVisible = lineVisible;
    }

    @Override
    public void setData(SectionVO data) {
        this.data = data;
        line.setVisibility(lineVisible?View.VISIBLE:View.GONE);
        tvSection.setText(this.data.sectionName);

        //由外部设置标题的文本大小
        if(this.interact != null){
            // Called after the text is set on every bind, so the size chosen by the caller
            // replaces any size from the layout.
            this.interact.setSectionTextSize(tvSection);
        }
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;
        //是否需要显示分界线
        Boolean lineVisible = true;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        //可以修改是否需要显示分界线
        public Creator(Boolean lineVisible, ItemInteract interact) {
            this.interact = interact;
            this.lineVisible = lineVisible;
        }

        @Override
        public AbsViewHolder2<SectionVO> createViewHolder(ViewGroup parent) {
            // Inflating with the parent and false gives the root the parent's layout params
            // without attaching it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailse_comment_section, parent, false);
            return new SectionVH(view, lineVisible, interact);
        }
    }

    public interface ItemInteract {
        void setSectionTextSize(TextView tvSection);
    }
}
