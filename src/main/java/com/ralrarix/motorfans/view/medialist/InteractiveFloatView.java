/*
 * Floating interaction layer drawn over a media item: it inflates its layout into itself, keeps
 * references to the child views, and sends each tap to the matching action on the current
 * InteractiveFloatController. initController builds that controller from a bean, this view and the
 * host Activity. The view holds at most one controller, and taps do nothing while it holds none.
 * The package-private setters below only change text, selection, icons and visibility, and make no
 * decisions of their own.
 */
package com.ralrarix.motorfans.view.medialist;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.zenderen.android.util.OnSingleClickListener;

/**
 * 看图、看小视频时浮在内容上的互动层：右侧作者头像、关注、点赞、评论、收藏、分享，
 * 底部位置/圈子、描述和“查看详情”。数据与行为由 initController 建出的 InteractiveFloatController 负责。
 */
public class InteractiveFloatView extends FrameLayout {

    private MotorGenderView avatarView;
    private TextView followView;
    private TextView praiseView;
    private TextView commentView;
    private TextView collectView;
    private TextView shareView;
    private View sideBar;
    private TextView locationView;
    private TextView descriptionView;
    private TextView detailView;

    /**
     * Null before the first initController call, and again after a call that finds no Activity;
     * every click handler checks it for that reason.
     */
    @Nullable
    private InteractiveFloatController controller;

    public InteractiveFloatView(@NonNull Context context) {
        this(context, null);
    }

    public InteractiveFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InteractiveFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.app_view_interactive_float, this);
        avatarView = findViewById(R.id.float_avatar);
        followView = findViewById(R.id.float_tv_follow);
        praiseView = findViewById(R.id.float_tv_praise);
        commentView = findViewById(R.id.float_tv_comment);
        collectView = findViewById(R.id.float_tv_collect);
        shareView = findViewById(R.id.float_tv_share);
        sideBar = findViewById(R.id.float_side_bar);
        locationView = findViewById(R.id.float_tv_location);
        descriptionView = findViewById(R.id.float_tv_description);
        detailView = findViewById(R.id.float_tv_detail);
        bindClicks();
    }

    /**
     * 为新数据建一个控制器；之前的控制器随之销毁
     *
     * @return 新的控制器，不在 Activity 中时为 null
     */
    @Nullable
    public InteractiveFloatController initController(@NonNull InteractiveFloatBean bean) {
        // The old controller is destroyed before the Activity lookup. If the lookup then fails,
        // the view is left with no controller rather than a stale one, and taps do nothing.
        if (controller != null) {
            controller.onDestroy();
            controller = null;
        }
        // A controller is only built when an Activity can be reached through the context's wrapper
        // chain.
        Activity activity = findActivity(getContext());
        if (activity == null) {
            return null;
        }
        controller = new InteractiveFloatController(activity, this, bean);
        return controller;
    }

    @Nullable
    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears. If the chain ends at a context
        // that is not a ContextWrapper, the result is null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void bindClicks() {
        avatarView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // The same null guard is repeated in every listener below, so taps before
                // initController are dropped instead of throwing.
                if (controller != null) controller.openAuthorProfile();
            }
        });
        followView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (controller != null) controller.toggleFollow();
            }
        });
        praiseView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // Passes false to startPraise for a tap on the praise button.
                if (controller != null) controller.startPraise(false);
            }
        });
        commentView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (controller != null) controller.openComments();
            }
        });
        collectView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (controller != null) controller.onCollectClick();
            }
        });
        shareView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (controller != null) controller.showMore();
            }
        });
        locationView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (controller != null) controller.openCircle();
            }
        });
        detailView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (controller != null) controller.openDetail();
            }
        });
    }

    void setAvatar(String gender, String avatar) {
        avatarView.setData(gender, avatar);
    }

    /**
     * 位置与圈子共用一行
     */
    void setLocation(String location) {
        // Writes the same TextView as setCircle, so whichever of the two is called last decides
        // the text shown.
        locationView.setText(location);
    }

    void setCircle(String circle) {
        locationView.setText(circle);
    }

    void setDetailVisibility(int visibility) {
        detailView.setVisibility(visibility);
    }

    /**
     * Asks for a new layout pass after changes that alter sizes, such as visibility toggles made
     * through the setters.
     */
    void refreshLayout() {
        requestLayout();
    }

    void setSideBarVisibility(int visibility) {
        sideBar.setVisibility(visibility);
    }

    void setLocationVisibility(int visibility) {
        locationView.setVisibility(visibility);
    }

    /**
     * Selection state, label and top icon all follow the one flag. For example, true gives
     * selected, "已收藏" and the filled icon.
     */
    void enableCollect(boolean collect) {
        collectView.setSelected(collect);
        collectView.setText(collect ? "已收藏" : "收藏");
        collectView.setCompoundDrawablesWithIntrinsicBounds(0,
                collect ? R.drawable.bar_shoucang_pre : R.drawable.bar_shoucang, 0, 0);
    }

    /**
     * 收藏请求有了结果，收藏按钮恢复可点
     */
    void onCollectResponse() {
        // Only re-enables the button. The text and icon are left to enableCollect.
        collectView.setEnabled(true);
    }

    void setFollowButtonVisibility(int visibility) {
        followView.setVisibility(visibility);
    }

    /**
     * @param followState 0 已关注，1 相互关注，2 未关注
     */
    void setFollowState(int followState) {
        switch (followState) {
            case 0:
                followView.setText("已关注");
                followView.setSelected(true);
                break;
            case 1:
                followView.setText("相互关注");
                followView.setSelected(true);
                break;
            // Any value other than 0 or 1 lands here. For example, 2 or -1 both show "+ 关注"
            // unselected.
            default:
                followView.setText("+ 关注");
                followView.setSelected(false);
                break;
        }
    }

    void setPraiseState(int praiseState) {
        // Only PraiseState.PRAISED counts as praised. Every other value shows the plain icon and
        // unselected state.
        praiseView.setSelected(praiseState == PraiseState.PRAISED);
        praiseView.setCompoundDrawablesWithIntrinsicBounds(0,
                praiseState == PraiseState.PRAISED ? R.drawable.bar_zan_pre : R.drawable.bar_zan, 0, 0);
    }

    /**
     * 点赞后的一次缩放反馈
     */
    void onPraiseToggled() {
        // Cancelling first stops an animation that is still running from overriding the new start
        // scale. Each call restarts at 1.3 and shrinks back to 1 over 200 ms.
        praiseView.animate().cancel();
        praiseView.setScaleX(1.3f);
        praiseView.setScaleY(1.3f);
        praiseView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
    }

    void setPraiseNumbers(String numbers) {
        praiseView.setText(numbers);
    }

    void setPraiseVisibility(int visibility) {
        praiseView.setVisibility(visibility);
    }

    void setCommentVisibility(int visibility) {
        commentView.setVisibility(visibility);
    }

    void setCommentNumbers(String numbers) {
        commentView.setText(numbers);
    }

    void setDescription(String description) {
        descriptionView.setText(description);
        // A null or empty description hides the view with GONE, so it takes no space in the
        // layout.
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
    }
}
