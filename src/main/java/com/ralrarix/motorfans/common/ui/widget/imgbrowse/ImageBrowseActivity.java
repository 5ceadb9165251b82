/*
 * Full-screen pager for browsing a list of image items and toggling each one's selection flag.
 * startActivity passes the start position, list size and the list itself through the intent;
 * onCreate binds views first, then reads those extras, builds the adapter and shows the counter.
 * The shared position field tracks the current page and is read by the checkbox handlers, while
 * selectedCount is kept in step with the items' isSelect flags as they are toggled. Confirming, or
 * pressing the back key, posts the list with its updated flags on the default EventBus.
 */
package com.ralrarix.motorfans.common.ui.widget.imgbrowse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.selectimg.ImageItem;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.event.ImageSelectEntity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ImageBrowseActivity extends Activity implements View.OnClickListener{
    public static final String TAG = "ImageBrowseActivity";
    /**
     * Short extra keys shared by startActivity and initData; both sides must use the same
     * constants.
     */
    private static final String EXTRA_POSITION="c";
    private static final String EXTRA_COUNT="s";
    private static final String EXTRA_LIST="i";

    private PhotoViewPager photoViewPager;
    private TextView selectCountText;
    private ImageView checkboxView;
    private TextView confirmText;
    private int position;
    private MyViewPagerAdapter adapter;
    private ArrayList<ImageItem> imageItems;
    private int selectedCount = 0;
    private int totalCount =0 ;

    /**
     * The list is passed as a Serializable extra, and its size is sent separately as the count
     * shown after the slash.
     */
    public static void startActivity(Context context,int position,ArrayList<ImageItem> list){
        Intent intent=new Intent(context, ImageBrowseActivity.class);
        intent.putExtra(EXTRA_POSITION,position);
        intent.putExtra(EXTRA_COUNT,list.size());
        intent.putExtra(EXTRA_LIST,list);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        // initViews must run before initData, which writes to the views it looks up.
        initViews();
        initData();


    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.id_top_black_view).setOnClickListener(this);
        findViewById(R.id.id_bottom_black_view).setOnClickListener(this);
        photoViewPager= (PhotoViewPager)findViewById(R.id.imgs_viewpager);
        selectCountText= (TextView)findViewById(R.id.txt_select_photo_count);
        checkboxView= (ImageView)findViewById(R.id.img_checkbox);
        checkboxView.setOnClickListener(this);
        confirmText=(TextView)findViewById(R.id.txt_confirm);
        confirmText.setOnClickListener(this);
    }

    private void initData(){
        Intent intent=getIntent();
        position=intent.getIntExtra(EXTRA_POSITION,0);
        imageItems= (ArrayList<ImageItem>) intent.getSerializableExtra(EXTRA_LIST);
        // Falls back to 9 when the count extra is absent.
        totalCount=intent.getIntExtra(EXTRA_COUNT,9);
        adapter = new MyViewPagerAdapter(imageItems,this);
        photoViewPager.setAdapter(adapter);
        photoViewPager.setCurrentItem(position,false);
        // Page-number text such as 3/5 for position 2 of five; updateSelectInfo overwrites it with
        // the selected count when the list is not empty.
        selectCountText.setText((position+1)+"/"+totalCount);
        updateSelectInfo();
        photoViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                super.onPageSelected(position);
                // Keeps the outer position in step so the checkbox click acts on the visible item.
                ImageBrowseActivity.this.position=position;
                updateCheckbox();
            }
        });

    }

    private void updateCheckbox(){
        if(!Utility.isEmpty(imageItems)
                &&position>=0)
        {
            boolean selected=imageItems.get(position).isSelect;
            if(selected){
                checkboxView.setImageResource(R.mipmap.multiselect_image_checkbox_pressed);
            }else {
                checkboxView.setImageResource(R.mipmap.icon_checkbox);
            }
        }
    }

    private void updateSelectInfo(){
        if(!Utility.isEmpty(imageItems)
                &&position>=0)
        {
            boolean selected=imageItems.get(position).isSelect;
            if(selected){
                checkboxView.setImageResource(R.mipmap.multiselect_image_checkbox_pressed);
            }else {
                checkboxView.setImageResource(R.mipmap.icon_checkbox);
            }
            // Counts on from the current selectedCount, which is still 0 here because this runs
            // once from initData; e.g. two flagged items of five gives 2/5.
            for (int i=0;i<imageItems.size();i++){
                if(imageItems.get(i).isSelect){
                    selectedCount++;
                }
            }
            selectCountText.setText(selectedCount+"/"+totalCount);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.img_checkbox:
                if(position<0){
                    return;
                }
                // The count and icon are decided from the flag before it is flipped at the end, so
                // an item that was selected lowers the count and shows the empty box.
                if(imageItems.get(position).isSelect){
                    selectedCount--;
                }else {
                    //选中
                    selectedCount++;
                }

                selectCountText.setText(selectedCount+"/"+totalCount);
                int resId= imageItems.get(position).isSelect?
                        R.mipmap.icon_checkbox:
                        R.mipmap.multiselect_image_checkbox_pressed;
                checkboxView.setImageResource(resId);
                imageItems.get(position).isSelect=
                        !imageItems.get(position).isSelect;
                break;
            case R.id.txt_confirm:
                ImageSelectEntity imgSelectEntity = new ImageSelectEntity();
                imgSelectEntity.isComplete = true;
                imgSelectEntity.list = imageItems;
                // Receivers get the same list instance the adapter shows, with every isSelect flag
                // as toggled here.
                EventBus.getDefault().post(imgSelectEntity);
                finish();
                break;
        }
    }

    private void postResult(){
        //返回结果
        ImageSelectEntity imgSelectEntity = new ImageSelectEntity();
        imgSelectEntity.isComplete = true;
        imgSelectEntity.list = imageItems;
        EventBus.getDefault().post(imgSelectEntity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is posted on each back key press, then the key goes on to the normal
        // handling.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            postResult();
        }
        return super.onKeyDown(keyCode, event);
    }
}
