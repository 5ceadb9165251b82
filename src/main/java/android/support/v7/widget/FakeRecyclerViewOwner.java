/*
 * Declares a RecyclerView subclass whose getAdapterPositionFor answers from the holder itself.
 * Holders that implement FakeRecyclerViewHolder store their own adapter position and return it,
 * and any other holder gets NO_POSITION. ViewHolderHelper installs an instance of this class as a
 * holder's owner.
 */
package android.support.v7.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 *
 * 这是个假类，用于桥接继承关系。让FakeRecyclerViewHolder有正确的归属。
 *
 */
public class FakeRecyclerViewOwner extends RecyclerView {

    public FakeRecyclerViewOwner(Context context) {
        super(context);
    }

    public FakeRecyclerViewOwner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FakeRecyclerViewOwner(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getAdapterPositionFor(ViewHolder viewHolder) {
        // A holder outside this interface cannot report a stored position, so it falls through to
        // NO_POSITION.
        if (viewHolder instanceof FakeRecyclerViewHolder){
            FakeRecyclerViewHolder fakeViewHolder=(FakeRecyclerViewHolder)viewHolder;
            return fakeViewHolder.getFakeRecyclerAdapterPosition();
        }
        return NO_POSITION;
    }

    /**
     * Implementers keep the position given to the setter and return it unchanged from the getter.
     */
    public interface FakeRecyclerViewHolder{
        void setFakeRecyclerViewOwner(FakeRecyclerViewOwner recyclerView);
        void setFakeRecyclerAdapterPosition(int position);
        int getFakeRecyclerAdapterPosition();
    }
}
