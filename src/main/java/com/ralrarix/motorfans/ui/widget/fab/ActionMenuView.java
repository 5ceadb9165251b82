/*
 * Shows a list of menu actions inside a frame as a two-column grid, 262 dp wide and aligned right.
 * The grid's data set maps MenuActionVO2.MenuActionData items to MenuActionVH2 holders, and each
 * holder click is forwarded with its position to an optional OnActionClickedListener. Callers can
 * register more item-to-holder mappings through apply and replace the contents through
 * setActionsData. FloatActionButton places this view on its dim overlay.
 */
package com.ralrarix.motorfans.ui.widget.fab;

import android.content.Context;
import android.support.annotation.Dimension;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Collection;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class ActionMenuView extends FrameLayout {

    public interface OnActionClickedListener{
        void onActionClicked(@IntRange(from = 0) int position, MenuActionVO2 action);
    }

    /**
     * Created once in initView. The same set backs the adapter, so setActionsData and apply change
     * what the grid shows.
     */
    PandoraRealRvDataSet<MenuActionVO2> dataSet;

    @BindView(R.id.view_actions_menu_rv)
    RecyclerView rvActionsMenu;

    public ActionMenuView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ActionMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ActionMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private OnActionClickedListener actionClickedListener;

    private void initView(){
        // Inflated without a parent so that the params built below decide its size and position.
        View root = inflate(getContext(), R.layout.app_view_actions_menu, null);

        FrameLayout.LayoutParams params = new LayoutParams(
                DisplayUtils.convertDpToPx(getContext(), 262),
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        addView(root, params);
        // Assigns rvActionsMenu through ActionMenuView_ViewBinding; it must run before the
        // RecyclerView is used below.
        ButterKnife.bind(this, root);

        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        RvAdapter2 adapter = new RvAdapter2(dataSet);
        // Ties the underlying data set to the adapter.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        dataSet.registerDVRelation(MenuActionVO2.MenuActionData.class, new MenuActionVH2.Creator(new MenuActionVH2.ItemInteract() {
            @Override
            public void onActionEmitted(int pos, MenuActionVO2 vo) {
                // Clicks that arrive before a listener is set are dropped.
                if(null!=actionClickedListener){
                    actionClickedListener.onActionClicked(pos,vo);
                }
            }
        }));

        rvActionsMenu.setAdapter(adapter);

        rvActionsMenu.setLayoutManager(new GridLayoutManager(getContext(),2));
    }

    public <T extends MenuActionVO2>void apply(DateVhMappingPool.DVRelation<T> itemRelation) {
        dataSet.registerDVRelation(itemRelation);
    }

    public void setActionsData(Collection<? extends MenuActionVO2> data){
        // Copies the caller's collection, so later changes to it do not reach the list; a null
        // collection throws here.
        dataSet.setData(new ArrayList<>(data));
    }

    public void setOnActionClickedListener(OnActionClickedListener clickedListener){
        this.actionClickedListener = clickedListener;
    }

    /**
     * 向下偏移37dp（已换算为px），由父容器计算
     * @return 偏移量（px）
     */
    @Dimension(unit = Dimension.PX)
    public int getBaselineBottomMargin(){
        // FloatActionButton passes this to the overlay, which keeps this distance between the
        // menu's bottom edge and the button's vertical centre.
        return DisplayUtils.convertDpToPx(getContext(),37);
    }
}
