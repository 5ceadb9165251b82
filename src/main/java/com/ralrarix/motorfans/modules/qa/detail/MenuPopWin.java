/*
 * Shows a small popup with two answer sort options, outstanding and newest. A click on either
 * calls the matching ItemInteract method if a listener is set, then closes the popup. The window
 * sizes to its content, closes on outside touches and gets a transparent background on every API
 * level.
 */
package com.ralrarix.motorfans.modules.qa.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralrarix.motorfans.R;

class MenuPopWin extends PopupWindow {
    private View contentView;
    private View outstandingButton;
    private View newestButton;
    /**
     * This listener is optional, and clicks still dismiss the popup while it is null. It can be
     * set directly or through setItemInteract.
     */
    public ItemInteract itemInteract;

    public MenuPopWin(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated without a parent, so the XML root's layout params are not
        // applied. The popup size is set below instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.app_menu_order_funtion, null);
        setContentView(contentView);

        outstandingButton = contentView.findViewById(R.id.menu_order_outstanding);
        newestButton = contentView.findViewById(R.id.menu_order_newest);

        outstandingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemInteract != null) {
                    itemInteract.onOrderOutstanding();
                }
                dismiss();
            }
        });

        newestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemInteract != null) {
                    itemInteract.onOrderNewest();
                }
                dismiss();
            }
        });

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可以获取集点
        setOutsideTouchable(true);
        this.setFocusable(true);

        //设置背景透明
        if (Build.VERSION.SDK_INT < 21) {
            // Below API 21 the background is a bitmap decoded from a drawable resource. From API
            // 21 on it is a transparent ColorDrawable, so a background exists in both branches.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.transparent);
            setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        } else {
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public interface ItemInteract {
        void onOrderOutstanding();

        void onOrderNewest();
    }

    public void setItemInteract(ItemInteract itemInteract) {
        this.itemInteract = itemInteract;
    }
}
