/*
 * Shows one video cell in the media grid: cover image, duration and an overlay marking the video
 * as unavailable. Binding casts the item to SelectVideoVO, so only video items may be bound here.
 * When no cover file exists yet, it shows a placeholder and asks the ItemInteract to load one for
 * this adapter position. Whether videos can be selected is also asked of the ItemInteract, and
 * taps are reported through onVideoClick.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;

import java.io.File;

public class SelectVideoVH extends AbsViewHolder<ISelectMediaVO> {
  @BindView(R.id.iv_cover)
  ImageView mIVCover;
  @BindView(R.id.view_folder)
  View mViewFolder;
  @BindView(R.id.tv_time)
  TextView mTVTime;

  private ItemInteract interact;
  private SelectVideoVO video;

  public SelectVideoVH(View view, ItemInteract interact) {
    super(view);
    this.interact = interact;
    ButterKnife.bind(this, view);
  }

  @Override
  public void setData(ISelectMediaVO msg) {
    video = (SelectVideoVO) msg;

    // 显示封面
    if (video.isLoadingCover()) {
      mIVCover.setImageResource(R.drawable.place_holder);
    } else {
      if (!TextUtils.isEmpty(msg.getCover()) && new File(msg.getCover()).exists()) {
        ImageLoader.Factory.with(getContext()).file(mIVCover, msg.getCover());
      } else {
        // 获取封面
        mIVCover.setImageResource(R.drawable.place_holder);
        if (null != this.interact) {
          this.interact.loadVideoCover(getAdapterPosition(), video);
        }
      }
    }

    // 显示时长
    int duration = 1;
    if (msg.getVideoTime() > 1000) {
      duration = (int) (msg.getVideoTime() / 1000);
    }
    mTVTime.setText(TimeUtils.secToTime(duration));

    if (null != this.interact) {
      boolean isSelectShow = this.interact.isVideoSelectedEnable();
      // When selection is enabled, only videos longer than 300000 ms get the overlay; when it is
      // disabled, every video gets it.
      if (isSelectShow) {
        if (msg.getVideoTime() > 300000) {
          // 视频长于5分钟不可选
          mViewFolder.setVisibility(View.VISIBLE);
        } else {
          mViewFolder.setVisibility(View.GONE);
        }
      } else {
        // 不显示视频选择
        mViewFolder.setVisibility(View.VISIBLE);
      }
    }


    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (interact != null) interact.onVideoClick(video);
      }
    });
  }

  public interface ItemInteract {
    void onVideoClick(ISelectMediaVO data);

    void loadVideoCover(int position, SelectVideoVO itemVideo);

    boolean isVideoSelectedEnable();

  }


  public static class Creator extends ViewHolderCreator {
    private ItemInteract interact;

    public Creator(ItemInteract interact) {
      this.interact = interact;
    }

    @Override
    public AbsViewHolder createViewHolder(ViewGroup parent) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_select_video, parent, false);
      return new SelectVideoVH(itemView, interact);
    }
  }
}
