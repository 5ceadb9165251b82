/*
 * Sits in the RecyclerView package so it can read and write ViewHolder's mOwnerRecyclerView, and
 * the setter accepts only a FakeRecyclerViewOwner as the new owner.
 */
package android.support.v7.widget;

import android.support.annotation.NonNull;

/**
 * 读写RecyclerView.ViewHolder的包内字段mOwnerRecyclerView
 */
public class ViewHolderHelper {

    public static RecyclerView getOwnerRecyclerView(RecyclerView.ViewHolder holder){
        return holder.mOwnerRecyclerView;
    }

    public static void setFakeRecyclerView2ViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                                      @NonNull FakeRecyclerViewOwner mOwnerRecyclerView ){
        holder. mOwnerRecyclerView=mOwnerRecyclerView;
    }

}
