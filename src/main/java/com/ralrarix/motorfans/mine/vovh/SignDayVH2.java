/*
 * Renders one day cell of a monthly check-in calendar in a list. Creator inflates the cell layout
 * and gives every holder the same ItemInteract. setData stores the bound SignDayVO2Impl and picks
 * one display state from its flags, and a tap anywhere on the cell reports that stored item back
 * through ItemInteract. Past and future are decided by comparing the day's numeric today value
 * with that of ItemInteract.getToday(), and ItemInteract.isManagerState() changes how unsigned
 * past days look.
 */
package com.ralrarix.motorfans.mine.vovh;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * @Description 签到日期
 * @See {@link ItemInteract}
 */

public class SignDayVH2 extends AbsViewHolder2<SignDayVO2Impl> {

    /**
     * May be null: the click handler and the past-day branch check for that, but isFutureDay and
     * isPastDay need it non-null.
     */
    private final ItemInteract itemInteract;

    /**
     * Null until the first setData, so a tap before any binding is ignored.
     */
    private SignDayVO2Impl currentData;

    @BindView(R.id.tv_date)
    TextView mTextDate;

    @BindView(R.id.iv_gift)
    ImageView mImageGift;

    /**
     * Private so holders come only from Creator. The listener is attached once and reads
     * currentData at tap time, so it follows whatever item the holder is rebound to.
     */
    private SignDayVH2(View itemView,ItemInteract itemClickListener) {
        super(itemView);
        this.itemInteract = itemClickListener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null!= currentData&&null!=SignDayVH2.this.itemInteract){
                    SignDayVH2.this.itemInteract.onItemClick(currentData);
                }
            }
        });
    }


    @Override
    public void setData(SignDayVO2Impl data) {

        this.currentData = data;

        // The day number is the default label; later branches may clear it or hide the text view.
        mTextDate.setText(currentData.getDay());

        //other month
        if (currentData.isOtherMonth()) {

            // Other-month days are checked first and win over every other flag: a dimmed number
            // with no background and no gift.
            mImageGift.setVisibility(View.GONE);

            mTextDate.setVisibility(View.VISIBLE);

            mTextDate.setBackgroundColor(0);

            mTextDate.setTextColor(ContextCompat.getColor(getContext(), R.color.c50white));

        } else {

            //today
            if (currentData.isToday()) {


                // Today gets the white oval. If already signed or the prize is energy, the number
                // shows; otherwise the text is emptied and the gift icon appears, so the oval
                // stays visible without a number.
                mTextDate.setVisibility(View.VISIBLE);

                mTextDate.setBackgroundResource(R.drawable.shape_fff_oval);

                mTextDate.setTextColor(ContextCompat.getColor(getContext(), R.color.c404d6c));

                if (currentData.isSigned() || currentData.isPrizeEnergy()) {

                    mImageGift.setVisibility(View.GONE);

                } else {

                    mTextDate.setText("");
                    mImageGift.setVisibility(View.VISIBLE);
                    mImageGift.setImageResource(currentData.getGiftDrawable());
                }

                // Every display branch returns right after its settings so later checks cannot
                // override it, and each one sets the visibility of both views because a holder is
                // rebound to other days.
                return;
            }

            // A signed day that is not today always gets the dark oval, whatever its prize or the
            // manager state, because this check runs before the future and past checks.
            if (currentData.isSigned()) {// sign done

                mImageGift.setVisibility(View.GONE);

                mTextDate.setVisibility(View.VISIBLE);

                mTextDate.setBackgroundResource(R.drawable.shape_5e6476_oval);

                mTextDate.setTextColor(ContextCompat.getColor(getContext(), R.color.cffffff));

                return;
            }


            // Future day: an energy prize shows only the plain number; any other prize shows only
            // the gift icon, with the date text gone.
            if (isFutureDay()) {//future day

                if (currentData.isPrizeEnergy()) {

                    mImageGift.setVisibility(View.GONE);

                    mTextDate.setVisibility(View.VISIBLE);

                    mTextDate.setBackgroundColor(0);

                    mTextDate.setTextColor(ContextCompat.getColor(getContext(), R.color.cffffff));
                }else{
                    mImageGift.setVisibility(View.VISIBLE);

                    mTextDate.setVisibility(View.GONE);

                    mImageGift.setImageResource(currentData.getGiftDrawable());
                }

                return;
            }

            if (isPastDay()) { //过去的日子

                // In manager state, a past day with an energy or supply-card prize shows a fixed
                // marker text inside a 1dp white ring; any other past day shows the ring with
                // empty text plus the gift icon.
                if(null!= itemInteract &&itemInteract.isManagerState()){

                    if(currentData.isPrizeEnergy()||currentData.isPrizeSupplyCard()){
                        mTextDate.setVisibility(View.VISIBLE);

                        mImageGift.setVisibility(View.GONE);

                        mTextDate.setBackgroundResource(R.drawable.shape_oval_stroke_fff_1dp);

                        mTextDate.setTextColor(ContextCompat.getColor(getContext(), R.color.cffffff));

                        mTextDate.setText("补");
                    }else{
                        mTextDate.setVisibility(View.VISIBLE);

                        mImageGift.setVisibility(View.VISIBLE);

                        mTextDate.setBackgroundResource(R.drawable.shape_oval_stroke_fff_1dp);

                        mTextDate.setText("");

                        mImageGift.setImageResource(currentData.getGiftDrawable());
                    }

                }else{
                    // Outside manager state the same prize split applies without a ring: energy or
                    // supply card shows the plain number, and any other prize shows only the gift.
                    if(currentData.isPrizeEnergy()||currentData.isPrizeSupplyCard()){
                        mTextDate.setVisibility(View.VISIBLE);

                        mImageGift.setVisibility(View.GONE);

                        mTextDate.setBackgroundColor(0);

                        mTextDate.setTextColor(ContextCompat.getColor(getContext(), R.color.cffffff));
                    }else{
                        mTextDate.setVisibility(View.GONE);

                        mImageGift.setVisibility(View.VISIBLE);

                        mImageGift.setImageResource(currentData.getGiftDrawable());
                    }
                }




                return;
            }
        }

    }

    /**
     * Parses both today strings with CommonUtil.toInt and compares them. For example, a reference
     * of "15" and a cell of "20" give 20 > 15, so the cell is a future day.
     */
    private boolean isFutureDay() {
        int today = CommonUtil.toInt(itemInteract.getToday().getToday());

        return CommonUtil.toInt(currentData.getToday()) > today;
    }

    /**
     * Same as isFutureDay but with a strict less-than, so a cell equal to the reference is neither
     * past nor future. With a reference of "15", a cell of "12" is past.
     */
    private boolean isPastDay() {
        int today = CommonUtil.toInt(itemInteract.getToday().getToday());

        return CommonUtil.toInt(currentData.getToday()) < today;
    }


    /**
     * Builds SignDayVH2 holders, and every holder it creates shares the one ItemInteract passed in
     * here.
     */
    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<SignDayVO2Impl> createViewHolder(ViewGroup parent) {
            // attachToRoot is false so the list, not the inflater, adds the cell to parent.
            return new SignDayVH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_sign_day, parent, false),itemInteract);
        }
    }


    /**
     * Supplied by the host: it handles taps, gives the reference item whose today value splits
     * past from future, and says whether past days are drawn in manager mode.
     */
    public interface ItemInteract{
        void onItemClick( SignDayVO2Impl signDayVO);
        SignDayVO2Impl getToday();
        boolean isManagerState();
    }

}
