/*
 * Turns a mixed list of feed items into list rows: moments with any number of images, a
 * people-recommendation strip, topic cards and two families of ad items. getView asks
 * getItemViewType for each item's kind, tries createMotionView for moments and otherwise routes to
 * one bind method per kind. Each bind method reuses convertView when its tags match and inflates
 * or creates a fresh row otherwise. The ad rows share a lazily made FakeRecyclerViewOwner and get
 * their holders from per-style creator fields. The optional GroupEvent is handed to moment views
 * and follow buttons, and it supplies click tracking events.
 */
package com.ralrarix.motorfans.group;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.FakeRecyclerViewOwner;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.mob.vh.MobAdVH2;
import com.ralrarix.motorfans.ad.mob.vh.MobAdVOImpl;
import com.ralrarix.motorfans.ad.mtg.vh.AbsMtgAdVH2;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdBigVH2;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdLeftVH2;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdRightVH2;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdVOImpl;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;
import com.ralrarix.motorfans.common.ui.widget.CustomerHorizonScrollview;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.shorttopic.FollowMomentEntity;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicPeopleRecEntity;
import com.ralrarix.motorfans.modules.global.glide.transformations.BlurTransformation;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.view.FollowView;

import java.util.ArrayList;
import java.util.List;

public class MyFollowMomentAdapter extends BasePtrLoadMoreListAdapter<Object> {
    /**
     * Ids 0 to 8 equal a moment's image count. Id 9 is returned for nine or more images.
     */
    private static final int TYPE_PHOTO_0 = 0;
    private static final int TYPE_PHOTO_1 = 1;
    private static final int TYPE_PHOTO_2 = 2;
    private static final int TYPE_PHOTO_3 = 3;
    private static final int TYPE_PHOTO_4 = 4;
    private static final int TYPE_PHOTO_5 = 5;
    private static final int TYPE_PHOTO_6 = 6;
    private static final int TYPE_PHOTO_7 = 7;
    private static final int TYPE_PHOTO_8 = 8;
    private static final int TYPE_PHOTO_9 = 9;
    /**
     * These ids continue after the photo range. Every id returned by getItemViewType must stay
     * below getViewTypeCount (19), because the list uses them as indices into its recycle bins.
     */
    private static final int TYPE_PEOPLE_RECOMMEND = 10; // 推荐人
    private static final int TYPE_TOPIC_RECOMMEND = 11; // 推荐话题
    private static final int TYPE_OTHER = 12; // 其他

    private static final int TYPE_MTG_AD_BIG = 13; // mtg, 大图
    private static final int TYPE_MTG_AD_LEFT = 14; // mtg, 左图
    private static final int TYPE_MTG_AD_RIGHT = 15; // mtg, 右图
    private static final int TYPE_MOB_AD = 16; // mob, 默认布局

    private static final int TYPE_MOB_AD_STYLE_1 = 17; // mob, 默认布局style1
    private static final int TYPE_MOB_AD_STYLE_2 = 18; // mob, 默认布局style2
    /**
     * Null when built with the no-arg constructor. Click handlers check it before tracking, but it
     * is passed unchecked to moment views and FollowView.
     */
    private GroupEvent groupEvent;
    /**
     * Created on the first getView call and then shared by every ad holder this adapter binds.
     */
    private FakeRecyclerViewOwner fakeRecyclerViewOwner;

    /**
     * Each creator is built once and reused for every row of its style. Which creator is used
     * depends only on the view type chosen in getView.
     */
    private final AbsMtgAdVH2.Creator mtgBigCreator = new MtgAdBigVH2.Creator(null);
    private final AbsMtgAdVH2.Creator mtgLeftCreator = new MtgAdLeftVH2.Creator(null);
    private final AbsMtgAdVH2.Creator mtgRightCreator = new MtgAdRightVH2.Creator(null);
    /**
     * The three mob creators are constructed identically. They differ only in which view type
     * selects them.
     */
    private final MobAdVH2.Creator mobDefaultCreator = new MobAdVH2.Creator(null);
    private final MobAdVH2.Creator mobStyle1Creator = new MobAdVH2.Creator(null);
    private final MobAdVH2.Creator mobStyle2Creator = new MobAdVH2.Creator(null);

    /**
     * Leaves groupEvent null, so recommendation clicks are not tracked.
     */
    public MyFollowMomentAdapter() {
    }

    MyFollowMomentAdapter(GroupEvent groupEvent) {
        this.groupEvent = groupEvent;
    }

    /**
     * Appends in order to mDataList and accepts items of any class. Classes the adapter does not
     * recognise become TYPE_OTHER rows. Nothing here tells the list view to redraw.
     */
    void appendItems(List<?> items) {
        mDataList.addAll(items);
    }

    @Override
    public Object getItem(int position) {
        // Indexes the backing list directly. A position outside it throws from the list's get.
        return mDataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Made lazily because the list's context is first available here, from parent.
        if (fakeRecyclerViewOwner == null) {
            fakeRecyclerViewOwner = new FakeRecyclerViewOwner(parent.getContext());
        }
        int type = getItemViewType(position);
        View view;
        // createMotionView returns null for every non-photo type, so control falls to the checks
        // below. For example, a moment with three images has type 3 and returns here.
        if ((view = createMotionView(position, convertView, parent, type)) != null) {
            return view;
        } else if (type == TYPE_PEOPLE_RECOMMEND) {
            return bindRecommend(position, convertView, parent);
        } else if (type == TYPE_TOPIC_RECOMMEND) {
            return bindTopic(position, convertView, parent);
        } else if (type == TYPE_MTG_AD_BIG) {
            return bindMtgAd(position, convertView, parent, mtgBigCreator);
        } else if (type == TYPE_MTG_AD_LEFT) {
            return bindMtgAd(position, convertView, parent, mtgLeftCreator);
        } else if (type == TYPE_MTG_AD_RIGHT) {
            return bindMtgAd(position, convertView, parent, mtgRightCreator);
        } else if (type == TYPE_MOB_AD) {
            return bindMobAd(position, convertView, parent, mobDefaultCreator);
        } else if (type==TYPE_MOB_AD_STYLE_1){
            return bindMobAd(position, convertView, parent, mobStyle1Creator);
        }else if (type==TYPE_MOB_AD_STYLE_2){
            return bindMobAd(position, convertView, parent, mobStyle2Creator);
        }

        // Only TYPE_OTHER reaches this point, and it gets back whatever recycled view was passed
        // in, unchanged.
        return convertView;
    }

    private View bindMobAd(int position, View convertView, ViewGroup parent, MobAdVH2.Creator mtgCreator) {
        MobAdVH2 vh;
        View view;
        if (convertView == null || !(convertView.getTag() instanceof MtgAdBigVH2)) {
            // A fresh holder is made whenever the recycled row's tag fails the check above, and
            // the holder is stored as the tag for later reuse.
            vh = (MobAdVH2) mtgCreator.createViewHolder(parent);
            view = vh.itemView;
            // Detaches the new item view from any parent before it is handed to the list, which
            // adds rows itself.
            DisplayUtils.removeParent(view);
            view.setTag(vh);
        } else {
            vh = (MobAdVH2) convertView.getTag();
            view = convertView;
        }

        // The owner and position are set before setData and onViewAttachedToWindow. Any exception,
        // including a failed cast of the item, is printed and the view is still returned.
        try {
            vh.setFakeRecyclerViewOwner(fakeRecyclerViewOwner);
            vh.setFakeRecyclerAdapterPosition(position);
            MobAdVOImpl data = (MobAdVOImpl) getItem(position);
            vh.setData(data);
            vh.onViewAttachedToWindow();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Reuses convertView when its tag is any AbsMtgAdVH2. The list only offers recycled rows of
     * the same view type, so the reused holder has the style of the creator passed in.
     */
    private View bindMtgAd(final int position, View convertView, ViewGroup parent, AbsMtgAdVH2.Creator mtgCreator) {
        AbsMtgAdVH2 vh;
        View view;
        if (convertView == null || !(convertView.getTag() instanceof AbsMtgAdVH2)) {
            vh = mtgCreator.createViewHolder(parent);
            view = vh.itemView;
            DisplayUtils.removeParent(view);
            view.setTag(vh);
        } else {
            vh = (AbsMtgAdVH2) convertView.getTag();
            view = convertView;
        }

        try {
            vh.setFakeRecyclerViewOwner(fakeRecyclerViewOwner);
            vh.setFakeRecyclerAdapterPosition(position);
            // The cast relies on getItemViewType having returned an mtg type only for MtgAdVOImpl
            // items.
            MtgAdVOImpl data = (MtgAdVOImpl) getItem(position);
            vh.setData(data);
            vh.onViewAttachedToWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    private View bindTopic(final int position, View convertView, final ViewGroup parent) {
        TopicViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_topic, parent, false);
            holder = new TopicViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }

        final FollowMomentEntity.RecommendTopic topic = (FollowMomentEntity.RecommendTopic) getItem(position);
        // The background loads blurred, with a drawable holder image shown in its place until or
        // unless the image arrives.
        ImageLoader.Factory.with(parent.getContext()).loadImg(holder.imageBg
                , topic.background
                , R.drawable.icon_moment_guanzhu_holder
                , new BlurTransformation());

        // With a null or empty fan list, all four avatar slots are GONE.
        if (!Check.isListNullOrEmpty(topic.shortTopicFans)) {
            List<CircleImageView> civList = new ArrayList<>();
            civList.add(holder.headIcon_1);
            civList.add(holder.headIcon_2);
            civList.add(holder.headIcon_3);
            civList.add(holder.headIcon_4);

            // 首先设置所有无数据的 view 为 gone
            int maxFanNum = topic.shortTopicFans.size();
            // The visible slots are capped at the four icons listed. Example: 6 fans gives min(6,
            // 4) = 4, so all slots show fans 0 to 3. With 2 fans, slots 1 and 2 show and slots 3
            // and 4 are hidden. headIcon_5 is never touched here.
            maxFanNum = Math.min(maxFanNum, civList.size());
            // Visibility is reset on every slot because a recycled row keeps the visibility from
            // its previous topic.
            for (int i = 0; i < civList.size(); i++) {
                CircleImageView civ = civList.get(i);
                civ.setVisibility(i < maxFanNum ? View.VISIBLE : View.GONE);
            }

            for (int i = 0; i < maxFanNum; i++) {
                ImageLoader.Factory.with(parent.getContext()).loadImg(civList.get(i), topic.shortTopicFans.get(i).image, R.drawable.avatar);
            }
        } else {
            holder.headIcon_1.setVisibility(View.GONE);
            holder.headIcon_2.setVisibility(View.GONE);
            holder.headIcon_3.setVisibility(View.GONE);
            holder.headIcon_4.setVisibility(View.GONE);
        }
        // The title is wrapped as "# title #". textNumber is not set here.
        holder.textTitle.setText("# " + topic.title + " #");

        // The press overlay is hidden on every bind.
        holder.viewPress.setVisibility(View.GONE);

        // Replaced on each bind so the listener captures the current topic. It tracks the topic
        // id, then opens the topic through IntentUtil with the "short_topic" kind and the topic's
        // shortType.
        holder.imageBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_60159000698"
                        , new Pair<String, String>("id", topic.id + ""));
                IntentUtil.toIntent(parent.getContext(), topic.id + "", "short_topic",topic.shortType);
            }
        });
        return convertView;
    }

    @NonNull
    private View bindRecommend(final int position, View convertView, ViewGroup parent) {
        RecommendView view;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_topic_recommed, parent, false);
            view = new RecommendView(convertView);
            convertView.setTag(view);
        } else {
            view = (RecommendView) convertView.getTag();
        }
        ShortTopicPeopleRecEntity entity = (ShortTopicPeopleRecEntity) getItem(position);

        ShortTopicPeopleRecEntity old;
        old = (ShortTopicPeopleRecEntity) convertView.getTag(R.id.data);

        // The comparison is by reference, so a new entity with identical content still rebuilds
        // every card.
        if (old != null && old == entity) {
            // This list holds only the person cards, not the trailing placeholder, and each card's
            // tag holds the People it shows.
            List<View> list = (List<View>) view.horizonScrollview.getTag();
            for (int i = 0; i < list.size(); i++) {
                View itemView = list.get(i);
                bindPeople(itemView, (ShortTopicPeopleRecEntity.People) itemView.getTag(), parent.getContext());
            }
        } else {
            view.horizonScrollview.clearAllView();
            List<View> list = new ArrayList<>();
            for (int i = 0; i < entity.data.size(); i++) {
                final ShortTopicPeopleRecEntity.People people = entity.data.get(i);
                // Inflated with no root, so the inflater does not apply the layout_ attributes of
                // the card's root.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_topic_card_people, null);
                bindPeople(itemView, people, parent.getContext());
                // The People object is kept on the card so the reuse branch can rebind it without
                // the entity.
                itemView.setTag(people);
                view.horizonScrollview.addItemView(itemView);
                // Attached only when the card is built. Cards are rebuilt whenever the entity
                // changes, so the captured person matches the card.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (groupEvent != null) {
                            MotorLogManager.track(groupEvent.recommendUserItemEvent);
                        }
                        UserBio2Activity.startActivity(parent.getContext(), people.followId);
                    }
                });
                list.add(itemView);
            }
            // The placeholder is added after all cards and is left out of the list stored below.
            view.horizonScrollview.addItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_h_scroll_zhan_wei, null));
            view.horizonScrollview.setTag(list);
        }

        // Reset on every bind. It tracks the change event when groupEvent is set, then asks the
        // GroupPeopleRecommend singleton to refresh.
        view.textChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupEvent != null) {
                    MotorLogManager.track(groupEvent.recommendUserChangeEvent);
                }
                GroupPeopleRecommend.getInstance().refreshGroupPeople(false);
            }
        });

        // Recorded after binding so the next bind of this row can take the reuse branch at the
        // identity check.
        convertView.setTag(R.id.data, entity);
        return convertView;

    }

    @Nullable
    private View createMotionView(int position, View convertView, ViewGroup parent, int type) {
        GroupHomeListAdapter.ViewHolder holder;
        View outView = null;
        switch (type) {
            case TYPE_PHOTO_0:
                // Rows built by this method always carry the R.id.type tag, because it is set
                // below on both branches.
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_0) {
                    holder = new GroupHomeListAdapter.ViewHolder();
                    holder.view = new GroupHomeItemPhoto1View(parent.getContext(),groupEvent);
                    ((GroupHomeItemPhoto1View) holder.view).setData((MotionEntity) getItem(position));
                    outView = holder.view;
                } else {
                    holder = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    ((GroupHomeItemPhoto1View) holder.view).setData((MotionEntity) getItem(position));
                    // Logged only when a recycled row is rebound.
                    L.i(getLogTag(), "TYPE_PHOTO_0");
                    outView = convertView;
                }
                // Both tags are written on both branches, so the next reuse check finds the type
                // and the holder.
                outView.setTag(R.id.type, TYPE_PHOTO_0);
                outView.setTag(holder);
                break;
            case TYPE_PHOTO_1:
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_1) {
                    holder = new GroupHomeListAdapter.ViewHolder();
                    holder.view = new GroupHomeItemPhoto1View(parent.getContext(),groupEvent);
                    ((GroupHomeItemPhoto1View) holder.view).setData((MotionEntity) getItem(position));
                    outView = holder.view;
                } else {
                    holder = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    ((GroupHomeItemPhoto1View) holder.view).setData((MotionEntity) getItem(position));
                    L.i(getLogTag(), "TYPE_PHOTO_1");
                    outView = convertView;
                }
                outView.setTag(R.id.type, TYPE_PHOTO_1);
                outView.setTag(holder);
                break;
            case TYPE_PHOTO_2:
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_2) {
                    holder = new GroupHomeListAdapter.ViewHolder();
                    holder.view = new GroupHomeItemPhoto2View(parent.getContext(),groupEvent);
                    ((GroupHomeItemPhoto2View) holder.view).setData((MotionEntity) getItem(position));
                    outView = holder.view;
                } else {
                    holder = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    ((GroupHomeItemPhoto2View) holder.view).setData((MotionEntity) getItem(position));
                    L.i(getLogTag(), "TYPE_PHOTO_2");
                    outView = convertView;
                }
                outView.setTag(R.id.type, TYPE_PHOTO_2);
                outView.setTag(holder);
                break;
            case TYPE_PHOTO_3:
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_3) {
                    holder = new GroupHomeListAdapter.ViewHolder();
                    holder.view = new GroupHomeItemPhoto3View(parent.getContext(),groupEvent);
                    ((GroupHomeItemPhoto3View) holder.view).setData((MotionEntity) getItem(position));
                    outView = holder.view;
                } else {
                    holder = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    ((GroupHomeItemPhoto3View) holder.view).setData((MotionEntity) getItem(position));
                    L.i(getLogTag(), "TYPE_PHOTO_3");
                    outView = convertView;
                }
                outView.setTag(R.id.type, TYPE_PHOTO_3);
                outView.setTag(holder);
                break;
            case TYPE_PHOTO_4:
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_4) {
                    holder = new GroupHomeListAdapter.ViewHolder();
                    holder.view = new GroupHomeItemPhoto4View(parent.getContext(),groupEvent);
                    ((GroupHomeItemPhoto4View) holder.view).setData((MotionEntity) getItem(position));
                    outView = holder.view;
                } else {
                    holder = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    ((GroupHomeItemPhoto4View) holder.view).setData((MotionEntity) getItem(position));
                    L.i(getLogTag(), "TYPE_PHOTO_4");
                    outView = convertView;
                }
                outView.setTag(R.id.type, TYPE_PHOTO_4);
                outView.setTag(holder);
                break;
            case TYPE_PHOTO_5:
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_5) {
                    holder = new GroupHomeListAdapter.ViewHolder();
                    holder.view = new GroupHomeItemPhoto5View(parent.getContext(),groupEvent);
                    ((GroupHomeItemPhoto5View) holder.view).setData((MotionEntity) getItem(position));
                    outView = holder.view;
                } else {
                    holder = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    ((GroupHomeItemPhoto5View) holder.view).setData((MotionEntity) getItem(position));
                    L.i(getLogTag(), "TYPE_PHOTO_5");
                    outView = convertView;
                }
                outView.setTag(R.id.type, TYPE_PHOTO_5);
                outView.setTag(holder);
                break;
            case TYPE_PHOTO_6:
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_6) {
                    holder = new GroupHomeListAdapter.ViewHolder();
                    holder.view = new GroupHomeItemPhoto6View(parent.getContext(),groupEvent);
                    ((GroupHomeItemPhoto6View) holder.view).setData((MotionEntity) getItem(position));
                    outView = holder.view;
                } else {
                    holder = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    ((GroupHomeItemPhoto6View) holder.view).setData((MotionEntity) getItem(position));
                    L.i(getLogTag(), "TYPE_PHOTO_6");
                    outView = convertView;
                }
                outView.setTag(R.id.type, TYPE_PHOTO_6);
                outView.setTag(holder);
                break;
            case TYPE_PHOTO_7:
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_7) {
                    holder = new GroupHomeListAdapter.ViewHolder();
                    holder.view = new GroupHomeItemPhoto7View(parent.getContext(),groupEvent);
                    ((GroupHomeItemPhoto7View) holder.view).setData((MotionEntity) getItem(position));
                    outView = holder.view;
                } else {
                    holder = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    ((GroupHomeItemPhoto7View) holder.view).setData((MotionEntity) getItem(position));
                    L.i(getLogTag(), "TYPE_PHOTO_7");
                    outView = convertView;
                }
                outView.setTag(R.id.type, TYPE_PHOTO_7);
                outView.setTag(holder);
                break;
            case TYPE_PHOTO_8:
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_8) {
                    holder = new GroupHomeListAdapter.ViewHolder();
                    holder.view = new GroupHomeItemPhoto8View(parent.getContext(),groupEvent);
                    ((GroupHomeItemPhoto8View) holder.view).setData((MotionEntity) getItem(position));
                    outView = holder.view;
                } else {
                    holder = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    ((GroupHomeItemPhoto8View) holder.view).setData((MotionEntity) getItem(position));
                    L.i(getLogTag(), "TYPE_PHOTO_8");
                    outView = convertView;
                }
                outView.setTag(R.id.type, TYPE_PHOTO_8);
                outView.setTag(holder);
                break;
            case TYPE_PHOTO_9:
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_9) {
                    holder = new GroupHomeListAdapter.ViewHolder();
                    holder.view = new GroupHomeItemPhoto9View(parent.getContext(),groupEvent);
                    ((GroupHomeItemPhoto9View) holder.view).setData((MotionEntity) getItem(position));
                    outView = holder.view;
                } else {
                    holder = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    ((GroupHomeItemPhoto9View) holder.view).setData((MotionEntity) getItem(position));
                    L.i(getLogTag(), "TYPE_PHOTO_9");
                    outView = convertView;
                }
                outView.setTag(R.id.type, TYPE_PHOTO_9);
                outView.setTag(holder);
                break;
        }
        // Null for any type outside 0 to 9, which tells getView to try the other row kinds.
        return outView;
    }

    @SuppressLint("SetTextI18n")
    private void bindPeople(View convertView, ShortTopicPeopleRecEntity.People people, Context context) {
        MotorGenderView motorGenderView = (MotorGenderView) convertView.findViewById(R.id.civ_head);
        motorGenderView.setData(people.gender, people.avatar);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(people.name);
        TextView intro = ((TextView) convertView.findViewById(R.id.tv_intro));
        TextView lable = ((TextView) convertView.findViewById(R.id.tv_lable));
        // Falls back to a string resource when the signature is null or empty.
        intro.setText(TextUtils.isEmpty(people.signature) ? context.getString(R.string.motor_people_no_intro) : people.signature);

        // INVISIBLE rather than GONE, so the label keeps its space and card layouts stay aligned.
        if (TextUtils.isEmpty(people.recommendLabel)) {
            lable.setVisibility(View.INVISIBLE);
        } else {
            lable.setVisibility(View.VISIBLE);
            lable.setText("「" + people.recommendLabel + "」");
        }
        // The follow button gets the person's follow id and type, a fixed source string and
        // groupEvent, which may be null.
        FollowView followView = (FollowView) convertView.findViewById(R.id.view_follow);
        followView.setGroupEvent(groupEvent);
        followView.addPeopleListener(people.followId, -1, people.followType,
                "MOTOR_DISCOVERY_RECOMMEND_USER",
                groupEvent);
    }

    @Override
    public int getItemViewType(int position) {
        Object temp = getItem(position);
        if (temp instanceof MobAdVOImpl) {
            String mobAdStyle = ((MobAdVOImpl) temp).getStyle();
            if ("1".equals(mobAdStyle)){
                return TYPE_MOB_AD_STYLE_1;
            }else if ("2".equals(mobAdStyle)){
                return TYPE_MOB_AD_STYLE_2;
            }
            return TYPE_MOB_AD;
        }
        // For example, an mtg item with style "2" gives 15, and one with style "0" or null gives
        // 13.
        if (temp instanceof MtgAdVOImpl) {
            String style = ((MtgAdVOImpl) temp).getStyle();
            // 0=大图, 1=小图左边, 2=小图右边
            if ("1".equals(style)) {
                return TYPE_MTG_AD_LEFT;
            }
            if ("2".equals(style)) {
                return TYPE_MTG_AD_RIGHT;
            }
            return TYPE_MTG_AD_BIG;
        }
        if (temp instanceof MotionEntity) {
            MotionEntity entity = (MotionEntity) getItem(position);
            // A null image list counts as 0 images. Example: 12 images falls to the default branch
            // and gives TYPE_PHOTO_9.
            int size = entity.image == null ? 0 : entity.image.size();
            switch (size) {
                case 0:
                    return TYPE_PHOTO_0;
                case 1:
                    return TYPE_PHOTO_1;
                case 2:
                    return TYPE_PHOTO_2;
                case 3:
                    return TYPE_PHOTO_3;
                case 4:
                    return TYPE_PHOTO_4;
                case 5:
                    return TYPE_PHOTO_5;
                case 6:
                    return TYPE_PHOTO_6;
                case 7:
                    return TYPE_PHOTO_7;
                case 8:
                    return TYPE_PHOTO_8;
                default:
                    return TYPE_PHOTO_9;
            }

        } else if (temp instanceof ShortTopicPeopleRecEntity) {
            return TYPE_PEOPLE_RECOMMEND;
        } else if (temp instanceof FollowMomentEntity.RecommendTopic) {
            return TYPE_TOPIC_RECOMMEND;
        } else {
            return TYPE_OTHER;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Covers ids 0 to 18, the full range returned by getItemViewType.
        return 19;
    }

    /**
     * Holds the strip and the change label of a recommendation row. The fields are package-private
     * so the binding class can assign them.
     */
    class RecommendView {
        @BindView(R.id.chs_recommend)
        CustomerHorizonScrollview horizonScrollview;
        @BindView(R.id.tv_change)
        TextView textChange;

        RecommendView(View view) {
            // Fills both fields through the binding class. It throws if either id is missing from
            // the inflated row.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the views of a topic card. The binding class requires all nine ids to be in the
     * layout, even those bindTopic does not use.
     */
    class TopicViewHolder {
        @BindView(R.id.iv_bg)
        ImageView imageBg;
        @BindView(R.id.tv_title)
        TextView textTitle;
        @BindView(R.id.tv_number)
        TextView textNumber;
        @BindView(R.id.civ_icon_1)
        CircleImageView headIcon_1;
        @BindView(R.id.civ_icon_2)
        CircleImageView headIcon_2;
        @BindView(R.id.civ_icon_3)
        CircleImageView headIcon_3;
        @BindView(R.id.civ_icon_4)
        CircleImageView headIcon_4;
        @BindView(R.id.civ_icon_5)
        CircleImageView headIcon_5;
        @BindView(R.id.view_text_press)
        View viewPress;

        TopicViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
