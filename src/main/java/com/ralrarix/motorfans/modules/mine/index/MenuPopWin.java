/*
 * A popup menu with two entries: show my QR code, and open the scanner. Each tap forwards to the
 * ItemInteract set on the popup, if there is one, and then dismisses the popup. The constructor
 * inflates the layout and sets a wrap-content size, outside-touch and focus behaviour, and a
 * transparent background.
 */
package com.ralrarix.motorfans.modules.mine.index;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralrarix.motorfans.R;

@Deprecated
class MenuPopWin extends PopupWindow{

    private View barView;
    private View myQrCodeView;
    private View scanQrCodeView;

    /**
     * Can be set directly or through setItemInteract; the click handlers read it at tap time.
     */
    public ItemInteract itemInteract;


    public interface ItemInteract{

        /**
         * 点击二维码
         * */
        void navigate2MyQrCode();

        /***
         * 打开扫码界面
         */
        void navigate2QrCodeScanActivity();
    }

    public MenuPopWin(Context context) {
        super(context);
        this.initView(context);
    }

    private void initView(final Context context){
        // Inflated with no parent, so the layout's root size attributes are not applied; the popup
        // size is set below instead.
        this.barView = LayoutInflater.from(context).inflate(R.layout.app_menu_fg_mine_bar,null);
        setContentView(barView);

        myQrCodeView = barView.findViewById(R.id.menu_my_qrcode);
        scanQrCodeView = barView.findViewById(R.id.menu_scan_qrcode);

        myQrCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击二维码
                if(itemInteract!=null)itemInteract.navigate2MyQrCode();
                // The popup closes even when no listener is set.
                dismiss();
            }
        });

        scanQrCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开始扫码
                if(itemInteract!=null)itemInteract.navigate2QrCodeScanActivity();
                dismiss();
            }
        });

        // 设置POPWIDow可以使用
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Outside touches and focus work together with the non-null background set below.
        setOutsideTouchable(true);
        setFocusable(true);

        // Before LOLLIPOP the background comes from a bitmap resource; from LOLLIPOP on it is a
        // colour with zero alpha.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.transparent);
            setBackgroundDrawable(new BitmapDrawable(context.getResources(), bmp));
        } else {
            setBackgroundDrawable(new ColorDrawable(0x00000000));
        }


    }

    public void setItemInteract(ItemInteract itemInteract) {
        this.itemInteract = itemInteract;
    }
}
