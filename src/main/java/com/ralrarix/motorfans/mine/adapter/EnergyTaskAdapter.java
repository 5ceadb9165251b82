/*
 * Shows each energy task as a list row and lets the user act on it according to its status. onBind
 * fills in the texts and progress, then picks one of three looks and click behaviours. An open
 * task hands its type to the presenter, a finished task gets an EarnTaskClickListener, and a
 * claimed task is restyled and made unclickable. A claim goes through WebApi.earnEnergy. On
 * success the task becomes status 2, the score view may pulse, and rewardMission credits the
 * energy through the presenter and moves the task to the end of the data. The presenter, not this
 * adapter, is then asked to refresh the display.
 */
package com.ralrarix.motorfans.mine.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.entity.energy.EnergyEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.mine.mvp.EnergySignContract;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.view.CondensedTextView;
import com.ralrarix.motorfans.view.PictureProgressBar;

public class EnergyTaskAdapter extends BaseRecyclerViewAdapter<EnergyEntity.Energy> {
    /**
     * Receives mission actions, earned energy and refresh requests; rewardMission and
     * moveTaskToEnd skip their presenter calls when it is null.
     */
    EnergySignContract.Presenter presenter;
    /**
     * Progress bar gradient colours, resolved once in the constructor. The gray pair is used for
     * claimed tasks and the other pair for open and finished ones.
     */
    int grayGradientStart;
    int grayGradientEnd;
    int gradientStart;
    int gradientEnd;

    public EnergyTaskAdapter(Context context, EnergySignContract.Presenter presenter) {
        super(R.layout.item_energy);
        this.presenter = presenter;

        grayGradientStart = ContextCompat.getColor(context, R.color.colorEnergyTaskOverGradientStart);
        grayGradientEnd = ContextCompat.getColor(context, R.color.colorEnergyTaskOverGradientEnd);
        gradientEnd = ContextCompat.getColor(context, R.color.cf4501e);
        gradientStart = ContextCompat.getColor(context, R.color.cfad53f);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Needs either a layout id or a ready-made itemView from the base adapter. If both are
        // set, the itemView wins, because it is assigned after inflating.
        if (layoutResId <= 0 && itemView == null) {
            throw new IllegalArgumentException("can not find a valid item view");
        }

        View itemV = null;
        if (layoutResId > 0) {
            itemV = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        }
        if (itemView != null) {
            itemV = itemView;
        }
        // Always builds MyViewHolder, so onBind can cast to it and use the bound fields.
        return new MyViewHolder(itemV);
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, int position, EnergyEntity.Energy energy) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.textName.setText(energy.taskName);
        // Shows finished over required, e.g. finished 3 and required 5 give "3/5".
        viewHolder.textCount.setText(String.format("%1$s/%2$s", energy.finished, energy.required));
        viewHolder.textScore.setText(String.valueOf(energy.earn));

        // The task id is stored as the score view's tag, so a later claim response can tell
        // whether this row still shows the same task after recycling.
        viewHolder.viewScore.setTag(energy.taskId);
        // Status 0 shows the go action, 1 offers the claim and 2 marks the task claimed. Any other
        // value leaves the action text, style and listener as the recycled row had them.
        switch (energy.status) {
            case 0:
                viewHolder.textAction.setText(R.string.mf_energy_mission_go);
                viewHolder.applyOpenStyle();
                // Setting a click listener also makes the view clickable again, which undoes
                // applyGotStyle's setClickable(false) when a claimed row is reused for an open or
                // finished task.
                viewHolder.textAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MotorLogManager.getInstance().updateLog("A_501270370", new String[]{"id", "type"}, new String[]{energy.taskId, "task_detail"});
                        // The click passes the task type, not its id, to the presenter; the id is
                        // only logged.
                        presenter.doMissionAction(energy.type);
                    }
                });
                break;
            case 1:
                viewHolder.textAction.setText(R.string.mf_energy_mission_complete);
                viewHolder.applyCompleteStyle();
                viewHolder.textAction.setOnClickListener(new EarnTaskClickListener(energy, viewHolder.viewScore));
                break;
            case 2:
                viewHolder.textAction.setText(R.string.mf_energy_mission_got);
                viewHolder.applyGotStyle();
                break;
        }

        viewHolder.progressBar.setMax(energy.required);
        viewHolder.progressBar.setProgress(energy.finished);
    }

    /**
     * Holder whose fields are filled by the binding that ButterKnife.bind runs in the constructor.
     * The three apply methods set colours and drawables on the same set of views, so switching
     * status fully replaces the previous look.
     */
    class MyViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.tv_task_name)
        TextView textName;
        @BindView(R.id.iv_score)
        ImageView imageScore;
        @BindView(R.id.tv_plus)
        TextView textPlus;
        @BindView(R.id.tv_score)
        CondensedTextView textScore;
        @BindView(R.id.tv_progress)
        TextView textProgress;
        @BindView(R.id.tv_count)
        TextView textCount;
        @BindView(R.id.view_progress)
        PictureProgressBar progressBar;
        @BindView(R.id.tv_action)
        TextView textAction;
        @BindView(R.id.view_score)
        View viewScore;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void applyOpenStyle() {
            viewLine.setBackgroundResource(R.drawable.shape_ff8400_radius_45);
            imageScore.setImageResource(R.drawable.icon_energy);
            textName.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextFirst));
            textScore.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.ce5332c));
            textPlus.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.ce5332c));
            textProgress.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextThird));
            textCount.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextThird));
            textAction.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextFirst));

            textAction.setBackgroundResource(R.drawable.bg_1b1b1e_radius_max);

            progressBar.setGradientStartColor(gradientStart);
            progressBar.setGradientEndColor(gradientEnd);
            progressBar.resetGradient();
        }

        /**
         * Differs from the open style only in the white action text and the orange gradient button
         * background.
         */
        void applyCompleteStyle() {
            viewLine.setBackgroundResource(R.drawable.shape_ff8400_radius_45);
            imageScore.setImageResource(R.drawable.icon_energy);
            textName.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextFirst));
            textScore.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.ce5332c));
            textPlus.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.ce5332c));
            textProgress.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextThird));
            textCount.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextThird));
            textAction.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.cffffff));

            textAction.setBackgroundResource(R.drawable.shape_btn_orange_gradient_radius_90);

            progressBar.setGradientStartColor(gradientStart);
            progressBar.setGradientEndColor(gradientEnd);
            progressBar.resetGradient();
        }

        void applyGotStyle() {
            viewLine.setBackgroundResource(R.drawable.bg_444444_radius_45);
            imageScore.setImageResource(R.drawable.icon_energy_gray);
            textName.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextHint));
            textScore.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextHint));
            textPlus.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextHint));
            textAction.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextHint));

            textProgress.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextHint));
            textCount.setTextColor(ContextCompat.getColor(EnergyTaskAdapter.this.getContext(), R.color.colorTextHint));

            textAction.setBackgroundResource(R.drawable.bg_1b1b1e_radius_max);
            // Only this style turns clicking off, and the previous listener stays attached, so the
            // disabled state is what keeps a claimed row from being claimed again.
            textAction.setClickable(false);

            progressBar.setGradientStartColor(grayGradientStart);
            progressBar.setGradientEndColor(grayGradientEnd);
            progressBar.resetGradient();
        }
    }

    /**
     * Credits the task's earn value through the presenter, then reorders. It runs after a
     * successful claim, either at once or after the score pulse ends.
     */
    private void rewardMission(EnergyEntity.Energy task) {
        if (presenter != null) {
            presenter.addEnergyByMissionGet(task.earn);
        }
        moveTaskToEnd(task);
    }

    private void moveTaskToEnd(EnergyEntity.Energy task) {
        // Compares by reference. If the task is already last, nothing moves; otherwise it is
        // removed and appended, e.g. claiming A in [A, B, C] gives [B, C, A]. The header refresh
        // runs either way.
        if (getItem(getItemCount() - 1) != task) {
            getData().remove(task);
            getData().add(task);
        }

        if (presenter != null) {
            presenter.headerAdapterNotifyChanged();
        }
    }

    /**
     * Claims one finished task. It keeps the score view and that view's tag as they were at bind
     * time, so when the server answers it can tell whether the row has since been rebound to
     * another task.
     */
    class EarnTaskClickListener implements View.OnClickListener {
        private EnergyEntity.Energy task;
        private String tag;
        private View actionView;

        EarnTaskClickListener(EnergyEntity.Energy task, View actionView) {
            this.task = task;
            this.actionView = actionView;
            // onBind sets this tag to the task id just before constructing the listener, so the
            // text read here is that id.
            this.tag = actionView.getTag().toString();
        }

        /**
         * withEndAction on the view animator needs API 16, hence the JELLY_BEAN requirement.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v) {

            MotorLogManager.getInstance().updateLog("A_501270369", new String[]{"id", "type"}, new String[]{task.taskId, "task_detail"});
            // Disabled while the request is in flight to stop repeat claims; only onError turns it
            // back on.
            v.setClickable(false);
            WebApi.earnEnergy(task.taskId, new MyCallBack() {
                @Override
                public void onSuccess(String data) {
                    // Only when analyzeResult accepts the response is the task marked status 2;
                    // otherwise this callback does nothing more.
                    if (analyzeResult(data, "领取失败", true)) {
                        task.status = 2;

                        // If the row now shows a different task, the pulse is skipped and the
                        // reward is applied at once, so another task's score view is not animated.
                        if (actionView == null ||
                                !tag.equals(actionView.getTag())) {
                            rewardMission(task);
                        } else {

                            // Scales the score view up to 1.2 over 200 ms, then back to 1.0 over
                            // another 200 ms, and only then rewards, so the list reorders after
                            // the pulse ends.
                            actionView.animate()
                                    .scaleX(1.2f)
                                    .scaleY(1.2f)
                                    .withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            actionView.animate()
                                                    .scaleX(1.0f)
                                                    .scaleY(1.0f)
                                                    .withEndAction(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            rewardMission(task);
                                                        }
                                                    })
                                                    .setDuration(200);
                                        }
                                    })
                                    .setDuration(200);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // Shows the server message and re-enables the button so the user can retry.
                    OrangeToast.showToast(msg);
                    if (v != null) {
                        v.setClickable(true);
                    }
                }
            });
        }
    }
}
