/*
 * Binds one editable configuration row made of a column label, an EditText and a toggle icon, all
 * driven by an ErrorCorrectionPlugin. The plugin reports text and state changes to ChangeListener,
 * which writes them back into the bound item as a temporary value and a modify state. setData can
 * then restore an unfinished edit when a recycled holder is bound to that item again. When the
 * plugin enters Edit, ItemInteract.onModify receives the position, the item, a CancelModify handle
 * and the EditText, and the host can later use cancelByCheckPos to return the row to PRE_EDIT.
 */
package com.ralrarix.motorfans.modules.carbarn.config.vh;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.ui.widget.edit.ErrorCorrectionPlugin;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class MotorConfigItemVH2 extends AbsViewHolder2<MotorConfigItemVO2> {

    @BindView(R.id.vh_motor_config_item_column)
    TextView tvColumn;

    @BindView(R.id.vh_motor_config_item_ecet)
    EditText tvEdit;

    @BindView(R.id.vh_motor_config_item_img_modify)
    ImageView imgOperateSwitcher;

    private MotorConfigItemVO2 currentItem;
    private final ItemInteract interact;

    private final CancelModify cancelModify;
    private ChangeListener listener;
    ErrorCorrectionPlugin plugin;

    /**
     * There is one listener per holder, and setData points it at the newly bound item.
     */
    private final class ChangeListener implements ErrorCorrectionPlugin.OnChangedListener {
        MotorConfigItemVO2 item;

        public MotorConfigItemVO2 getItem() {
            return item;
        }

        public void setItem(MotorConfigItemVO2 item) {
            this.item = item;
        }

        @Override
        public void onTextReSame(String title, String reSameNotice) {
            // Events whose title differs from the bound item's config name are dropped. Callbacks
            // fired during setOriginText in setData still carry the previous title, because
            // setTitle runs after it.
            if (getItem() != null && isSameName(title)) {
                // The re-same notice text is stored as the item's unsaved value.
                getItem().setModifiedTmpValue(reSameNotice);
            }
        }

        @Override
        public void onTextChanged(String title, String old, String current) {
            if (getItem() != null && isSameName(title)) {
                getItem().setModifiedTmpValue(current);
            }
        }

        /**
         * Every state change is recorded on a matching item, so setData can restore it.
         */
        @Override
        public void onInternalStateChanged(String title, int state) {
            if (getItem() != null && isSameName(title)) {
                getItem().setModifyState(state);
            }

            // Unlike the writes above, this call does not check the title. It fires on every
            // switch into Edit.
            if (interact != null && (state == ErrorCorrectionPlugin.Edit)) {
                interact.onModify(getAdapterPosition(), getItem(), cancelModify, tvEdit);
            }
        }

        /**
         * Returns false when no item is bound.
         */
        private boolean isSameName(String title) {
            if (getItem() == null) return false;
            return CommonUtil.equals(title, getItem().getConfigName());
        }
    }

    /**
     * The order matters here. The listener exists before the plugin is given it, and CancelModify
     * is built after the plugin it wraps. tvEdit and imgOperateSwitcher must be bound once super
     * returns.
     */
    public MotorConfigItemVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        listener = new ChangeListener();
        plugin = ErrorCorrectionPlugin.plugin(tvEdit, imgOperateSwitcher).setListener(listener);

        cancelModify = new CancelModify(plugin);
    }

    @Override
    public void setData(MotorConfigItemVO2 item) {
        this.currentItem = item;
        // The listener is re-pointed first, so callbacks fired while the plugin below is updated
        // write into the new item and not the previous one.
        listener.setItem(this.currentItem);
        // The position is recorded here so cancelByCheckPos can match it later.
        cancelModify.setPosition(getAdapterPosition());

        plugin.setOriginText(item.getConfigValue());
        plugin.setTitle(item.getConfigName());
        tvColumn.setText(item.getConfigName());

        // An item in the middle of an edit gets its saved state and unsaved text back. Any other
        // item shows the committed value in NORMAL state.
        if (item.onModify()) {
            plugin.setState(item.getModifyState());
            plugin.setCurrentText(item.getModifiedTmpValue());
        } else {
            plugin.setState(ErrorCorrectionPlugin.NORMAL);
            plugin.setCurrentText(item.getConfigValue());
        }
    }

    /**
     * position stays -1 until the first setData. cancelByCheckPos acts only when its argument
     * equals the position bound last. For example, a handle recorded at position 3 whose holder is
     * rebound to position 7 ignores cancelByCheckPos(3).
     */
    public class CancelModify {
        int position = -1;
        @NonNull
        final ErrorCorrectionPlugin plugin;

        public CancelModify(@NonNull ErrorCorrectionPlugin plugin) {
            this.plugin = plugin;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void cancelByCheckPos(int pos) {
            if (pos == position) {
                plugin.setState(ErrorCorrectionPlugin.PRE_EDIT);
            }
        }
    }

    public interface ItemInteract {

        /**
         * The host gets the EditText and a CancelModify handle that it can call to leave editing.
         */
        void onModify(int position, MotorConfigItemVO2 item, CancelModify cancelModifyCallable, EditText tvEdit);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MotorConfigItemVO2> createViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_motor_config_item, parent, false);
            return new MotorConfigItemVH2(itemView, this.interact);
        }
    }

}
