/*
 * Stand-in for the RecyclerView swipe-menu library (osp.leobert.android.rvswipeitem), written for
 * this project from its callers; not the library's own code.
 */
package osp.leobert.android.rvswipeitem.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Wraps item views of an adapter into {@link SwipeMenuLayout}s with the menus its
 * {@link SwipeMenuCreator} makes, and reports taps on the menu items to its
 * {@link OnSwipeMenuItemClickListener}.
 */
public class SwipeMenuAdapterHelper {
    private static final int DIRECTION_LEFT = 1;
    private static final int DIRECTION_RIGHT = -1;

    private SwipeMenuCreator swipeMenuCreator;
    private OnSwipeMenuItemClickListener swipeMenuItemClickListener;

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
    }

    /**
     * @return a SwipeMenuLayout holding contentView and the menus made for viewType
     */
    public View helpCreateSwipeView(ViewGroup parent, View contentView, int viewType) {
        Context context = parent.getContext();
        SwipeMenuLayout layout = new SwipeMenuLayout(context);
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                contentParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : contentParams.height));

        SwipeMenu leftMenu = new SwipeMenu();
        SwipeMenu rightMenu = new SwipeMenu();
        if (swipeMenuCreator != null) {
            swipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
        }
        layout.setViews(contentView,
                buildMenuView(context, layout, leftMenu, DIRECTION_LEFT),
                buildMenuView(context, layout, rightMenu, DIRECTION_RIGHT));
        return layout;
    }

    /**
     * Remembers which holder (and position) the swipe item shows, for the menu taps.
     */
    public void helpOnBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder.itemView instanceof SwipeMenuLayout) {
            SwipeMenuLayout layout = (SwipeMenuLayout) holder.itemView;
            layout.boundHolder = holder;
            layout.boundPosition = position;
            layout.scrollTo(0, 0);
        }
    }

    private View buildMenuView(Context context, final SwipeMenuLayout layout, SwipeMenu menu, final int direction) {
        if (menu.getItems().isEmpty()) return null;
        LinearLayout menuView = new LinearLayout(context);
        menuView.setOrientation(menu.getOrientation());
        for (int i = 0; i < menu.getItems().size(); i++) {
            SwipeMenuItem item = menu.getItems().get(i);
            ImageView button = new ImageView(context);
            button.setScaleType(ImageView.ScaleType.CENTER);
            if (item.getBackground() != null) {
                button.setBackground(item.getBackground());
            }
            button.setImageDrawable(item.getImage());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item.getWidth(), item.getHeight());
            params.gravity = Gravity.CENTER;
            menuView.addView(button, params);
            final int menuPosition = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (swipeMenuItemClickListener == null) return;
                    int adapterPosition = layout.boundPosition;
                    if (layout.boundHolder != null
                            && layout.boundHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        adapterPosition = layout.boundHolder.getAdapterPosition();
                    }
                    swipeMenuItemClickListener.onItemClick(layout, adapterPosition, menuPosition, direction);
                }
            });
        }
        return menuView;
    }
}
