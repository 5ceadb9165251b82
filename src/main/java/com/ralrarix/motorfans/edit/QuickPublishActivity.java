/*
 * Hosts the screen for composing a quick post: text content, an optional title, a three-column
 * picture grid with drag-to-reorder and drag-to-delete, a location line and label groups. The
 * static launchers check login, pack a PublishParams (plus a draft id when resuming a draft) into
 * the intent and start the activity. On creation, saved state is copied back into that intent, and
 * initPresenter picks a presenter from the params type. The presenter owns the publish logic: the
 * activity forwards clicks, back presses, activity results and drag events to it, and exposes its
 * views back through the QuickPublishContract.View methods.
 */
package com.ralrarix.motorfans.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.base.RecyclerViewItemClickSupport;
import com.google.android.flexbox.FlexboxLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.draft.DraftEntity;
import com.ralrarix.motorfans.edit.adapter.QuickPubPicAdapter;
import com.ralrarix.motorfans.edit.mvp.AskPublishPresenter;
import com.ralrarix.motorfans.edit.mvp.BaseQuickPublishPresenter;
import com.ralrarix.motorfans.edit.mvp.MotionPublishPresenter;
import com.ralrarix.motorfans.edit.mvp.QuickPublishContract;
import com.ralrarix.motorfans.edit.po.ActivityPublishData;
import com.ralrarix.motorfans.edit.po.MotionPublishData;
import com.ralrarix.motorfans.edit.po.MotorAskPublishData;
import com.ralrarix.motorfans.edit.po.MotorMomentPublishData;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.edit.po.RidePublishData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
public class QuickPublishActivity extends CommonActivity implements QuickPublishContract.View {

    /**
     * Intent extra and saved-state key under which the PublishParams travel; initPresenter reads
     * it back from the intent.
     */
    private static final String PARAMS_KEY = "d";
    /**
     * Key for the id of the draft being edited; it is present only for draft launches or when a
     * non-empty draft id was saved.
     */
    private static final String DRAFT_ID_KEY = "i";

    /**
     * Starts a motion post from an empty MotionPublishData.
     */
    public static void newMotionPublish(@NonNull Context context) {
        newMotionPublish(context, new MotionPublishData());
    }

    public static void newMotionPublish(@NonNull Context context, @NonNull MotionPublishData data) {
        newPublish(context, data.convertToPublishParams());
    }

    /**
     * Each typed launcher below converts its data to PublishParams and leaves the login check and
     * intent building to newPublish.
     */
    public static void newMotorPublish(@NonNull Context context, @NonNull MotorMomentPublishData data) {
        newPublish(context, data.convertToPublishParams());
    }

    public static void newActivityPublish(@NonNull Context context, @NonNull ActivityPublishData data) {
        newPublish(context, data.convertToPublishParams());
    }

    public static void newRidePublish(@NonNull Context context, @NonNull RidePublishData data) {
        newPublish(context, data.convertToPublishParams());
    }


    /**
     * The type "ask_self" is what makes initPresenter pick AskPublishPresenter; the labels ride
     * along in the params.
     */
    public static void newAskPublish(@NonNull Context context,@NonNull String labels) {
        PublishParams publishParams = new PublishParams();
        publishParams.type = "ask_self";
        publishParams.labels = labels;
        newPublish(context, publishParams);
    }

    public static void newMotorAskPublish(@NonNull Context context,@NonNull String labels,@NonNull MotorAskPublishData data){
        PublishParams publishParams = data.convertToPublishParams();
        // Overwrites whatever labels convertToPublishParams produced with the caller's labels.
        publishParams.labels = labels;
        newPublish(context, publishParams);
    }

    public static void newPublish(@NonNull Context context, PublishParams publishParams) {
        // Without a login, the login screen opens instead and nothing else happens.
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(context);
            return;
        }

        Intent intent = new Intent(context, QuickPublishActivity.class);
        // The cast selects the Parcelable overload of putExtra, so initPresenter can read the
        // value back with getParcelableExtra.
        intent.putExtra(PARAMS_KEY, (Parcelable) publishParams);
        context.startActivity(intent);
    }

    public static void newPublish(@NonNull Context context, DraftEntity draftEntity) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(context);
            return;
        }

        // The draft payload is cast to PublishParams; passing the draft id as well lets the
        // presenter know which draft it continues.
        PublishParams publishParams = (PublishParams) draftEntity.getData();
        Intent intent = new Intent(context, QuickPublishActivity.class);
        intent.putExtra(DRAFT_ID_KEY, draftEntity.getId());
        intent.putExtra(PARAMS_KEY, (Parcelable) publishParams);
        context.startActivity(intent);
    }

    /**
     * View fields are bound by ButterKnife from the layout given in setContentViewId.
     */
    @BindView(R.id.tv_toolbar_title)
    TextView mToolbarText;

    @BindView(R.id.iv_delete)
    ImageView mImageDelete;

    @BindView(R.id.tv_delete)
    TextView mTextDelete;

    @BindView(R.id.layout_group)
    View mLayoutGroup;

    @BindView(R.id.flex_wait)
    FlexboxLayout mFlexWait;

    @BindView(R.id.flex_selected)
    FlexboxLayout mFlexSelected;

    @BindView(R.id.layout_delete)
    LinearLayout mLayoutDelete;

    @BindView(R.id.view_title)
    FrameLayout mLayoutTitle;

    @BindView(R.id.view_location)
    FrameLayout mLayoutLocation;

    @BindView(R.id.tv_title)
    TextView mTextTitle;

    @BindView(R.id.et_content)
    EditText mEditContent;

    @BindView(R.id.tv_text_count)
    TextView mTextCount;

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.tv_location)
    TextView mTextLocation;

    @BindView(R.id.tv_add)
    TextView mTextAdd;

    @BindView(R.id.text_location_tip)
    TextView mTextLocationTip;

    @BindView(R.id.view_tip)
    LinearLayout mLayoutTip;

    @BindView(R.id.image_space)
    View mViewImageSpace;

    /**
     * Becomes true after the first text change has moved the cursor to the end, so later edits
     * leave the cursor where the user puts it.
     */
    private boolean cursorPlaced;

    /**
     * Created in initView; startDrag checks it for null, so drags requested earlier are ignored.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Screen Y line for the delete zone, computed after layout in initData; onChildDraw compares
     * the dragged item's vertical center against it.
     */
    private float deleteZoneY;

    private Drawable grayLocationIcon;
    private Drawable blueLocationIcon;

    /**
     * Chosen in initPresenter from the params type and used by nearly every callback, including
     * onSaveInstanceState and onDestroy.
     */
    private BaseQuickPublishPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Copies saved params into the intent before super.onCreate, because initPresenter reads
        // only from the intent; a missing draft id comes back as "".
        if (null != savedInstanceState) {
            if (savedInstanceState.getParcelable(PARAMS_KEY) != null) {
                getIntent().putExtra(PARAMS_KEY, (Parcelable) savedInstanceState.getParcelable(PARAMS_KEY));
                getIntent().putExtra(DRAFT_ID_KEY, savedInstanceState.getString(DRAFT_ID_KEY, ""));
            }
        }

        super.onCreate(savedInstanceState);

        initPresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the presenter's current params rather than the launch ones, so edits survive
        // recreation; the draft id is written only when non-empty.
        outState.putParcelable(PARAMS_KEY, presenter.getPublishParams());
        if (!TextUtils.isEmpty(presenter.getOldDraftId())) {
            outState.putString(DRAFT_ID_KEY, presenter.getOldDraftId());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter gets the first chance at the result; super runs only when the presenter
        // returns false.
        if (!presenter.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecycler.setLayoutManager(layoutManager);
        // Drag callback that scales the picked item, shows the delete bar, and deletes the item
        // when it is released below deleteZoneY.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            // selectedView holds the item scaled at drag start and is reset to null when the drag
            // ends; hiddenByDrag marks an item hidden in the delete zone after release.
            View selectedView;
            boolean hiddenByDrag;

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Drags may go in all four directions; swipe flags are 0, so onSwiped never has
                // work to do.
                return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                L.d("test", "first = " + recyclerView.getChildAdapterPosition(viewHolder.itemView) + "second = " + recyclerView.getChildAdapterPosition(target.itemView));
                // The presenter decides whether the two positions may be swapped.
                return presenter.canDragMove(viewHolder, target);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            // Drags begin only through startDrag, which the presenter calls.
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                L.d("test", "state = " + actionState);
                // On drag start the keyboard is hidden, the item is enlarged by 10% and faded to
                // 0.8 alpha, and the delete bar is shown.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    CommonUtil.hideInputMethod(QuickPublishActivity.this, mEditContent.getWindowToken());
                    viewHolder.itemView.setScaleX(1.1f);
                    viewHolder.itemView.setScaleY(1.1f);
                    viewHolder.itemView.setAlpha(0.8f);
                    selectedView = viewHolder.itemView;
                    mLayoutDelete.setVisibility(View.VISIBLE);
                } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && selectedView != null) {
                    selectedView.setScaleX(1);
                    selectedView.setScaleY(1);
                    selectedView.setAlpha(1);
                    selectedView = null;
                    mLayoutDelete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                L.d("test", "clearView ========== " + viewHolder + "xxx/" + viewHolder.itemView);
                // A hidden item is made visible again before deletion because its view can be
                // reused by the recycler; the presenter then removes the adapter position.
                if(hiddenByDrag) {
                    viewHolder.itemView.setVisibility(View.VISIBLE);
                    presenter.deleteViewHolder(viewHolder.getAdapterPosition());
                    hiddenByDrag = false;
                }
                super.clearView(recyclerView, viewHolder);
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // The item's top in screen coordinates plus half its height gives its center. For
                // example, top 900 and height 200 give a center of 1000, which is not above a
                // deleteZoneY of 950, so the else branch runs.
                int[] location = new int[2];
                viewHolder.itemView.getLocationOnScreen(location);
                L.d("test", "yyyyy = " + location[1] + "dy = " + dY + " height = " + viewHolder.itemView.getHeight());
                // Above the line, the bar shows its lighter color, icon and text; below it, the
                // stronger color and the other icon and text.
                if(location[1] + viewHolder.itemView.getHeight() / 2 < deleteZoneY) {
                    mLayoutDelete.setBackgroundColor(Color.parseColor("#ccff3c3e"));
                    mImageDelete.setImageResource(R.drawable.shanchu_54);
                    mTextDelete.setText(R.string.hm_drag_delete);
                } else {
                    mLayoutDelete.setBackgroundColor(Color.parseColor("#e5ff3c3e"));
                    mImageDelete.setImageResource(R.drawable.yishanchu_54);
                    mTextDelete.setText(R.string.hm_hand_up_delete);
                    // selectedView is already null once the finger has lifted, so an item still
                    // drawn below the line after release is hidden, flagged for clearView to
                    // delete, and not drawn back.
                    if(null == selectedView) {
                        viewHolder.itemView.setVisibility(View.INVISIBLE);
                        hiddenByDrag = true;
                        return;
                    }
                }

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        });

        itemTouchHelper.attachToRecyclerView(mRecycler);
        // Raises the grid above its siblings so a dragged item is drawn over the other views.
        mRecycler.bringToFront();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Bounds are set by hand because setCompoundDrawables, used in setLocation, draws with the
        // drawable's own bounds.
        grayLocationIcon = ContextCompat.getDrawable(this, R.drawable.fabu_dingwei);
        grayLocationIcon.setBounds(0, 0, grayLocationIcon.getMinimumWidth(), grayLocationIcon.getMinimumHeight());
        blueLocationIcon = ContextCompat.getDrawable(this, R.drawable.fabu_dingwei_blue);
        blueLocationIcon.setBounds(0, 0, blueLocationIcon.getMinimumWidth(), blueLocationIcon.getMinimumHeight());

        // Posted so it runs after layout, when the delete bar's Y is known; the line sits 44 dp
        // (via Utility.dip2px) below the bar's top.
        mImageDelete.post(new Runnable() {
            @Override
            public void run() {
                if(null != mImageDelete) deleteZoneY = mLayoutDelete.getY() + Utility.dip2px(44);
            }
        });
    }

    private void updateTextCount(int count) {
        // The counter appears only past 1000 characters: 1005 shows "1005/1000", while 1000 or
        // fewer hides it.
        if (count > 1000) {
            mTextCount.setVisibility(View.VISIBLE);
            mTextCount.setText(count + "/1000");
        } else {
            mTextCount.setVisibility(View.GONE);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListener() {

        // Grid taps are passed to the presenter with their adapter position.
        RecyclerViewItemClickSupport.addTo(mRecycler)
                .setOnItemClickListener(new RecyclerViewItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        presenter.onItemClicked(recyclerView, position, v);
                    }
                });
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                L.d("test", "before = " + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            boolean selectionSet;

            @Override
            public void afterTextChanged(Editable s) {
                updateTextCount(s.length());

                // The first change, such as setContent filling in a draft, puts the cursor at the
                // end just once.
                if (!cursorPlaced) {
                    mEditContent.setSelection(s.length());
                    cursorPlaced = true;
                }
            }
        });

        // 触摸输入框期间不让父布局拦截事件，抬起或取消时恢复
        mEditContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                        || ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL)) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });
    }

    @Override
    public void initPresenter() {

        Intent intent = getIntent();
        // Reads either the launch params or those that onCreate copied back from saved state;
        // oldDraftId is null for a fresh launch.
        PublishParams publishParams = intent.getParcelableExtra(PARAMS_KEY);
        String oldDraftId = intent.getStringExtra(DRAFT_ID_KEY);

        // "ask_self" gets AskPublishPresenter; the four detail and activity types share
        // MotionPublishPresenter.
        switch (publishParams.type) {
            case "ask_self":
                presenter = new AskPublishPresenter(this);
                break;
            case "moment_detail":
            case "car_detail":
            case "activity":
            case "riding_detail":
                presenter = new MotionPublishPresenter(this);
                break;
            default:
                break;
        }

        // The presenter is given the params and draft id; it then drives the view through calls
        // such as initViewData and setPicAdapter.
        presenter.initParams(publishParams, oldDraftId);
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // super is not called, so the screen closes only if the presenter finishes it.
        presenter.onBackPressed();
    }

    @OnClick(R.id.tv_publish)
    void onPublishClick() {
        // Passes the current content length for the presenter's checks before publishing.
        presenter.onPublishClick(mEditContent.getEditableText().length());
    }

    @OnClick(R.id.tv_location)
    void onLocationClick() {
        presenter.selectLocation();
    }

    @OnClick(R.id.tv_add)
    void onAddLocationClick() {
        presenter.addPhotoLocation();
    }

    @OnClick(R.id.tv_shortTopic)
    void onShortTopicClick() {
        presenter.selectShortTopic();
    }

    @OnClick(R.id.tv_title)
    void onEditTitleClick() {
        presenter.onTitleClick(mTextTitle.getText().toString());
    }

    @Override
    public void setPicAdapter(QuickPubPicAdapter picAdapter) {
        // A null adapter is ignored and leaves any current adapter in place.
        if (null != picAdapter) mRecycler.setAdapter(picAdapter);
    }

    @Override
    public void initViewData(String title, String content) {
        // Type 0 hides the title and tip rows and puts dividers between labels in both flex
        // groups; type 1 fills a non-empty title, gives the title frame focus so the content box
        // does not start focused, and hides the location and group rows.
        switch (presenter.getType()) {
            case 0:
                mLayoutTitle.setVisibility(View.GONE);
                mLayoutTip.setVisibility(View.GONE);
                mFlexWait.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_group_label));
                mFlexWait.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);
                mFlexSelected.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_group_label));
                mFlexSelected.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);

                break;
            case 1:
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
                mLayoutTitle.setFocusableInTouchMode(true);
                mLayoutTitle.setFocusable(true);
                mLayoutTitle.requestFocus();
                mLayoutLocation.setVisibility(View.GONE);
                mLayoutGroup.setVisibility(View.GONE);
                break;
            default:
                break;

        }


        // Empty content is skipped; otherwise setting it triggers afterTextChanged, which updates
        // the counter and places the cursor.
        if (!TextUtils.isEmpty(content)) {
            setContent(content);
        }
    }

    @Override
    public void setLocation(String text, boolean showTip) {

        // The one-time tip is guarded by a stored preference flag, written at once, so only the
        // first call with the flag unset shows the popup.
        if (!(boolean) SharePrefrenceUtil.getInstance().read("q_l_t", false)) {
            SharePrefrenceUtil.getInstance().keep("q_l_t", true);
            // 初始化提示view
            View tipView = LayoutInflater.from(getContext()).inflate(R.layout.pop_top_tip, null, false);
            // 创建并初始化PopupWindow
            final PopupWindow popupWindow = new PopupWindow(tipView, Utility.dip2px(129), Utility.dip2px(46), true);
            // A non-null transparent background lets outside touches dismiss the focusable 129x46
            // dp popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);//设置为点击外部消失

            mTextLocation.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The y offset moves the popup from below the anchor to above it: an anchor 40
                    // px high and a popup 138 px high give an offset of -178.
                    popupWindow.showAsDropDown(mTextLocation, 0, -(mTextLocation.getHeight() + popupWindow.getHeight()));
                }
            }, 200);


            // Dismisses the popup on the main thread 3 seconds after subscription.
            Disposable disposable = Observable.just(popupWindow)
                    .delay(3000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PopupWindow>() {
                        @Override
                        public void accept(PopupWindow popupWindow) throws Exception {
                            dismiss(popupWindow);
                        }

                        public void dismiss(PopupWindow popupWindow) {
                            popupWindow.dismiss();
                        }
                    });

            // If the popup is dismissed early, for example by an outside touch, the pending timer
            // is disposed so the delayed dismiss does not run.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            });
        }

        // In tip mode the text is shown as a hint with no icon, and the add button appears;
        // otherwise empty text gets the gray icon, non-empty text the blue one, and the add button
        // is hidden.
        if (showTip) {
            mTextLocationTip.setVisibility(View.VISIBLE);
            mTextLocation.setText("");
            mTextLocation.setHint(text);
            mTextLocation.setCompoundDrawables(null, null, null, null);
            mTextAdd.setVisibility(View.VISIBLE);
        } else {
            mTextLocationTip.setVisibility(View.GONE);
            if (TextUtils.isEmpty(text)) {
                mTextLocation.setText("");
                mTextLocation.setCompoundDrawables(grayLocationIcon, null, null, null);
            } else {
                mTextLocation.setText(text);
                mTextLocation.setCompoundDrawables(blueLocationIcon, null, null, null);
            }
            mTextAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void setToolbarText(String text) {
        mToolbarText.setText(text);
    }

    @Override
    public void setTitle(String text) {
        mTextTitle.setText(text);
    }

    @Override
    public String getEditTitle() {
        return mTextTitle.getText().toString();
    }

    @Override
    public void setContent(String text) {
        mEditContent.setText(text);
    }

    @Override
    public String getContentText() {
        return mEditContent.getEditableText().toString();
    }

    @Override
    public void setContentHint(String text) {
        mEditContent.setHint(text);

    }

    @Override
    public void setImageSpaceVisibility(int visibility) {
        mViewImageSpace.setVisibility(visibility);
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder holder) {
        // Does nothing until initView has created the helper.
        if (itemTouchHelper != null) {
            itemTouchHelper.startDrag(holder);
        }
    }

    /**
     * Gives the presenter direct access to the waiting-label group so it can fill it.
     */
    @Override
    public FlexboxLayout getWaitFlex() {
        return mFlexWait;
    }

    @Override
    public FlexboxLayout getSelectedFlex() {
        return mFlexSelected;
    }

    /**
     * Lets the presenter start activities and dialogs from this screen.
     */
    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_quick_publish;
    }
}
