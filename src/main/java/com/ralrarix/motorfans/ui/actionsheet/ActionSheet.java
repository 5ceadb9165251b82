/*
 * Shows a list of text actions in a dialog pinned to the bottom of the screen, with an optional
 * extra button under the list. The constructor inflates the layout, binds the list view and
 * button, creates the dialog, then builds the data set and adapter and runs a customizer that
 * registers the row type and loads the actions. A row click goes from SheetActionVH2 through the
 * customizer's ItemInteract to the current OnActionTriggeredListener. The extra button dismisses
 * the dialog and then calls brokenCallback. Instances come from Builder, and show and dismiss
 * drive the dialog.
 */
package com.ralrarix.motorfans.ui.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.CheckResult;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.domain.Closure2;

import java.util.Arrays;
import java.util.Collection;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class ActionSheet {

    private View contentView;

    @BindView(R.id.action_sheet_rv_actions)
    RecyclerView actionSheetRvActions;
    @BindView(R.id.action_sheet_btn_broken)
    Button btnBroken;
    private final Activity activity;
    private Dialog dialog;


    /**
     * Kept so the default customizer can load it once dataSet exists; each setActions call
     * replaces it.
     */
    private Collection<? extends SheetActionVO2> actions;

    /**
     * Default customizer, used when the builder gives none: it maps SheetActionVO2.Impl items to
     * SheetActionVH2 rows and loads the stored actions. A supplied customizer replaces it
     * entirely. Nothing else calls setActions during construction, so a supplied customizer must
     * register its own rows and load the actions itself.
     */
    private Closure2<PandoraRealRvDataSet<SheetActionVO2>> customizer = new Closure2<PandoraRealRvDataSet<SheetActionVO2>>() {
        @Override
        public void invoke(PandoraRealRvDataSet<SheetActionVO2> sheetActionVO2PandoraRealRvDataSet) {
            bindActions(sheetActionVO2PandoraRealRvDataSet);
        }

        public void bindActions(PandoraRealRvDataSet<SheetActionVO2> dataSet) {
            dataSet.registerDVRelation(
                    SheetActionVO2.Impl.class,
                    new SheetActionVH2.Creator(new SheetActionVH2.ItemInteract() {
                        @Override
                        public void onActionTriggered(int pos, SheetActionVO2 action) {
                            // The listener is read at click time, so one set after construction
                            // still receives clicks.
                            if(null!=actionListener){
                                actionListener.onActionTriggered(ActionSheet.this,pos,action);
                            }
                        }
                    })
            );
            // Runs inside initViews after dataSet has been created, which is why the constructor
            // stores actions before it calls initViews.
            setActions(actions);
        }
    };

    private PandoraRealRvDataSet<SheetActionVO2> dataSet;

    @Nullable
    private Closure2<ActionSheet> brokenCallback;
    
    private OnActionTriggeredListener actionListener;

    private ActionSheet(Activity activity,
                        Closure2<PandoraRealRvDataSet<SheetActionVO2>> customizer,
                        Collection<? extends SheetActionVO2> actions) {
        this.activity = activity;
        this.actions = actions;
        // Inflated without a parent; the dialog becomes its container in initViews.
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_action_sheet, null, false);
        // Must come before initViews, which uses actionSheetRvActions and btnBroken as filled in
        // here.
        ButterKnife.bind(this, contentView);
        if (null != customizer) {
            this.customizer = customizer;
        }

        dialog = new Dialog(activity, R.style.Dialog);
        initViews();
    }

    private ActionSheet(Builder builder) {
        this(builder.activity, builder.customizer, builder.actions);
        // Assigned after the delegated constructor has already run initViews. This works because
        // the button's click handler reads brokenCallback only when it is clicked.
        this.brokenCallback = builder.brokenCallback;
        this.setOnActionTriggeredListener(builder.actionListener);
    }

    public static Builder newBuilder(Activity activity){
        return new Builder(activity);
    }

    public Button getBtnBroken() {
        return btnBroken;
    }

    private void initViews() {
        dialog.setContentView(contentView);

        // Must exist before the customizer runs below, because the default customizer registers on
        // it and calls setActions.
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        RvAdapter2 adapter2 = new RvAdapter2(dataSet);
        actionSheetRvActions.setAdapter(adapter2);
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter2);
        actionSheetRvActions.setLayoutManager(new LinearLayoutManager(activity));

        // Stays hidden until one of the enableBroken methods makes it visible.
        btnBroken.setVisibility(View.GONE);
        btnBroken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first, so it is already dismissed when brokenCallback runs.
                if(null!=dialog){
                    dialog.dismiss();
                }

                if(null!=brokenCallback){
                    brokenCallback.invoke(ActionSheet.this);
                }
            }
        });

        if (null != customizer) {
            customizer.invoke(dataSet);
        }

        Window win = dialog.getWindow();

        if (null != win) {
            WindowManager.LayoutParams attributes = win.getAttributes();

            /*设置对话框模式*/
            win.setWindowAnimations(R.style.AnimBottom);
            win.setGravity(Gravity.START | Gravity.BOTTOM);

            // Full width and content height at the bottom edge give the sheet its panel shape
            // along the bottom of the screen.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.alpha = 1;

            win.setAttributes(attributes);
            // Back press and taps outside close the dialog, but these are set only when a window
            // exists.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }


    /**
     * Needs dataSet, so it works only after construction has finished initViews. The unchecked
     * cast lets a collection of any SheetActionVO2 subtype be handed to the data set.
     */
    public void setActions(Collection<? extends SheetActionVO2> actions){
        this.actions = actions;
        dataSet.setData((Collection<SheetActionVO2>) actions);
    }

    public void enableBroken(){
        btnBroken.setVisibility(View.VISIBLE);
    }

    public void enableBroken(String text){
        btnBroken.setVisibility(View.VISIBLE);
        btnBroken.setText(text);
    }

    /**
     * Replaces any callback set through the builder or an earlier call.
     */
    public void enableBroken(String text,Closure2<ActionSheet> listener){
        btnBroken.setVisibility(View.VISIBLE);
        btnBroken.setText(text);
        this.brokenCallback = listener;
    }

    public OnActionTriggeredListener getOnActionTriggeredListener() {
        return actionListener;
    }

    public void setOnActionTriggeredListener(OnActionTriggeredListener actionListener) {
        this.actionListener = actionListener;
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }


    public interface OnActionTriggeredListener{
        /**
         * pos is the row's adapter position at the moment of the click, as reported by
         * SheetActionVH2.
         */
        void onActionTriggered(ActionSheet as,@IntRange(from = 0) int pos, SheetActionVO2 action);
    }

    public static final class Builder {

        private final Activity activity;
        private Collection<? extends SheetActionVO2> actions;
        private Closure2<PandoraRealRvDataSet<SheetActionVO2>> customizer;
        private Closure2<ActionSheet> brokenCallback;
        private OnActionTriggeredListener actionListener;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Arrays.asList wraps the varargs array in a fixed-size list backed by that array, and the
         * sheet keeps that list.
         */
        public Builder actions(@NonNull @Size(min = 1) SheetActionVO2... actions){
            this.actions = Arrays.asList(actions);
            return this;
        }

        public Builder brokenListener(Closure2<ActionSheet> listener){
            this.brokenCallback = listener;
            return this;
        }

        public Builder custom(Closure2<PandoraRealRvDataSet<SheetActionVO2>> customizer){
            this.customizer = customizer;
            return this;
        }

        public Builder actionListener(OnActionTriggeredListener listener){
            this.actionListener = listener;
            return this;
        }


        /**
         * Each call creates a new sheet with its own inflated views and dialog.
         */
        @CheckResult
        public ActionSheet build(){
            return new ActionSheet(this);
        }

    }
}
