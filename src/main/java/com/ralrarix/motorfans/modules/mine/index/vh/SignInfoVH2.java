/*
 * Shows the energy check-in row: the energy count, a hint when no count is shown, and a nested
 * sign widget. Tapping the row or the widget's signed area runs a login check and, only if it
 * passes, logs two tracking events and opens the energy sign screen. Sign taps on the widget
 * itself go straight to ItemInteract; setData decides between the count and the hint from login
 * state and the count.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.app.Activity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.mine.EnergySignActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.ui.widget.SignView;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.CondensedTextView;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * {@link R.layout#app_vh_sign_info}
 */
@ViewHolder(alias = "能量签到模块",
        usage = "Mine_Index *我的-主页*",
        version = 2)
public class SignInfoVH2 extends AbsViewHolder2<SignInfoVO2> {

    /**
     * Read inside the click handler to tag whether today's sign-in is done.
     */
    private SignInfoVO2 data;
    private final ItemInteract interact;

    @BindView(R.id.fg_mine_tv_energy)
    CondensedTextView tvEnergy;
    @BindView(R.id.fg_mine_view_sign)
    SignView signView;
    /**
     * Shown in place of the count when the user is logged out or has no energy.
     */
    @BindView(R.id.fg_mine_ll_hint) View hint;

    public SignInfoVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        // The interact doubles as the widget's sign listener, since ItemInteract extends that
        // listener type.
        signView.setOnSignClickedListener(interact);

        // One listener shared by the whole row and the widget's signed area, so both lead to the
        // same screen.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks from views with no resolvable Activity do nothing.
                final Activity activity = ApplicationContext.getActivityContext(view);
                if (null != activity) {
                    // The navigation runs only after every queued check, here just the login
                    // check, reports legal.
                    CheckableJobs.getInstance()
                            .next(new HasLoginCheckJob(activity))
                            .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                                @Override
                                public void onAllCheckLegal() {
                                    // Any exception from tracking or launching, including a null
                                    // data if a tap comes before setData, is caught and printed
                                    // instead of crashing the click.
                                    try {
                                        MotorLogManager.track("A_501100305");
                                        MotorLogManager.track("A_50110000913", Pair.create("tag", data.signViewVo().hasSigned() ? "已签到" : "未签到"));
                                        EnergySignActivity.newInstance(activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .start();
                }
            }
        };

        signView.llSigned.setOnClickListener(onClickListener);
        itemView.setOnClickListener(onClickListener);

    }

    @Override
    public void setData(SignInfoVO2 data) {
        this.data = data;
        // A count of 0 or below, or a logged-out user, clears the text and shows the hint; only a
        // positive count for a logged-in user is shown, formatted through insertComma.
        if (IUserInfoHolder.userInfo.hasLogin() && data.energyCount() > 0) {
            hint.setVisibility(View.GONE);
            tvEnergy.setText(Transformation.insertComma(String.valueOf(data.energyCount())));
        } else {
            hint.setVisibility(View.VISIBLE);
            tvEnergy.setText(null);
        }

        // The sign widget is refreshed every time, whichever branch ran above.
        signView.setData(data.signViewVo());
    }

    /**
     * Adds nothing of its own; it exists so creators can pass one object typed for this holder.
     */
    public interface ItemInteract extends SignView.OnSignClickedListener {

    }

    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<SignInfoVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_sign_info, parent, false);

            return new SignInfoVH2(view, interact);
        }
    }
}
