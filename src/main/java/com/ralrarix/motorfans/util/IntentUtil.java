/*
 * Routes a link type string to the matching screen, converting id to an int where the target needs
 * one. The four-argument toIntent holds the dispatch. The three-argument form passes an empty
 * relatedType. The ContentBean form chooses which bean fields become id and relatedType for each
 * relation type, then calls the four-argument form. Unknown types reach the default branch and do
 * nothing, and an empty type is only logged.
 */
package com.ralrarix.motorfans.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenderen.android.log.L;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.cars.FragmentContainerActivity;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.group.list.ShortTopicFollowListActivity;
import com.ralrarix.motorfans.home.KiddingLabelActivity;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.login.FindPassWayActivity;
import com.ralrarix.motorfans.mall.YouZanActivity;
import com.ralrarix.motorfans.map.RidingDetailActivity;
import com.ralrarix.motorfans.map.StoreDetailActivity;
import com.ralrarix.motorfans.message.ChatDetailActivity;
import com.ralrarix.motorfans.message.MotorMessageApi;
import com.ralrarix.motorfans.message.notify.sub.MessageSubListFragment;
import com.ralrarix.motorfans.mine.EnergySignActivity;
import com.ralrarix.motorfans.mine.FeedBackActivity;
import com.ralrarix.motorfans.modules.carbarn.brand.MotorFilterByBrandActivity;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.modules.qa.detail.QuestionDetailActivity2;

/**
 * link type:
 * <p>
 * essay_detail
 * topic_detail
 * opinion_detail
 * moment_detail
 * car_detail
 * brand_detail
 * link
 * activity
 * short_topic
 * riding_detail
 * shop_detail
 * forget_password
 * phone_login
 * feedback_detail
 * follow
 * follow_detail
 * person_detail
 * <p>
 * user_detail
 * <p>
 * shortTopic_attentions
 * link_browser
 */
public class IntentUtil {
    public static void toIntent(Context mContext, String id, String type, String relatedType) {
        // A null or empty type stops here with an error log, so no screen opens.
        if (TextUtils.isEmpty(type)) {
            L.e("IntentUtil", "id :" + id + " ,type :" + type);
            return;
        }
        L.d("IntentUtil", "id :" + id + " ,type :" + type);
        switch (type) {
            case "essay_detail":
            case "opinion_detail":
            case "moment_detail":
                // The three-argument toIntent passes an empty relatedType, so calls through it
                // always take the shorter DetailActivity2 overload.
                if (TextUtils.isEmpty(relatedType)) {
                    DetailActivity2.newInstance(mContext, CommonUtil.toInt(id), type);
                } else {
                    DetailActivity2.newInstance(mContext, CommonUtil.toInt(id), type, relatedType);
                }
                break;
                
            case "topic_detail":
                QuestionDetailActivity2.startActivity(mContext, CommonUtil.toInt(id));
                break;
                
            case "car_detail":
                // An empty string goes in the first slot, and the type itself is forwarded along
                // with id.
                MotorDetailActivity2.Starter.start(mContext, "", id, type);
                break;
                
            case "brand_detail":
                MotorFilterByBrandActivity.startActivity(mContext, CommonUtil.toInt(id), relatedType);
                break;
                
            case "link":
            case "activity":
                // For these types, id carries the web address to load rather than a numeric id.
                WebActivityStarter.startNormal(mContext, id, null);
                break;
                
            case "short_topic":
                ShortTopicDetailActivity2.startActivity(mContext, id, relatedType);
                break;
                
            case "riding_detail":
                RidingDetailActivity.startByNet(mContext, CommonUtil.toInt(id));
                break;
                
            case "shop_detail":
                StoreDetailActivity.newInstance(mContext, id);
                break;
                
            case "forget_password":
                FindPassWayActivity.newInstance(mContext);
                break;
                
            case "phone_login":
                Utility.startLogin(mContext);
                break;
                
            case "feedback_detail":
                FeedBackActivity.newInstance(mContext);
                break;
                
            case "start_riding":
                // Starts the main activity with the "lbs" energy action rather than a screen of
                // its own.
                MTMainActivity.newInstanceEnergyAction(mContext, "lbs");
                break;
                
            case "person_detail":
            case "user_detail":
                UserBio2Activity.startActivity(mContext, CommonUtil.toInt(id));
                break;
            case "chat_detail":
                ChatDetailActivity.actionStart(mContext, CommonUtil.toInt(id));
                break;
            case "follow_detail":
                // Opens MessageSubListFragment in FragmentContainerActivity with the follow
                // notification type; "follow" builds the same arguments, and "praFav" does the
                // same with the praise type.
                Bundle bundle = new Bundle();
                bundle.putString(MessageSubListFragment.ARGUMENTS_TYPE, MotorMessageApi.NotifyType.TYPE_FOLLOW);
                FragmentContainerActivity.startFragmentOverlay(mContext, MessageSubListFragment.class, bundle);
                break;
            case "shortTopic_attentions":
                ShortTopicFollowListActivity.startActivity(mContext, CommonUtil.toInt(id), relatedType);
                break;
            case "link_browser":
                // id is parsed as a URI and handed to any app that can view it; if none exists,
                // the ActivityNotFoundException is logged and nothing opens.
                Intent action = new Intent();
                action.setData(Uri.parse(id));
                action.setAction(Intent.ACTION_VIEW);
                try {
                    mContext.startActivity(action);
                } catch (ActivityNotFoundException e) {
                    L.e("IntentUtil", "no activity for id :" + id + " ,type :" + type);
                }
                break;
                
            case "my_energy":
                EnergySignActivity.newInstance(mContext);
                break;
                
            case "follow":
                Bundle followArgs = new Bundle();
                followArgs.putString(MessageSubListFragment.ARGUMENTS_TYPE, MotorMessageApi.NotifyType.TYPE_FOLLOW);
                FragmentContainerActivity.startFragmentOverlay(mContext, MessageSubListFragment.class, followArgs);
                break;
                
            case "praFav":
                Bundle praFavArgs = new Bundle();
                praFavArgs.putString(MessageSubListFragment.ARGUMENTS_TYPE, MotorMessageApi.NotifyType.TYPE_PRAISE);
                FragmentContainerActivity.startFragmentOverlay(mContext, MessageSubListFragment.class, praFavArgs);
                break;
                
            case "yz_shop":
                // With no id, the main activity handles the shop through its banner action; with
                // an id, that id goes to the shop activity.
                if (TextUtils.isEmpty(id)) {
                    MTMainActivity.newInstanceBannerAction(mContext, "yz_shop");
                } else {
                    YouZanActivity.newInstance(mContext, id);
                }
                break;
            
            //话题标签
            case "tag_detail":
                // Both id and relatedType are converted to ints here, so tag links carry a numeric
                // relatedType.
                KiddingLabelActivity.newInstance(mContext, CommonUtil.toInt(id), CommonUtil.toInt(relatedType));
                break;
            
            default:
                break;
        }
    }

    public static void toIntent(Context mContext, String id, String type) {
        // Delegates with an empty string rather than null, which still counts as empty for the
        // relatedType checks above.
        toIntent(mContext, id, type, "");
    }

    public static void toIntent(Context mContext, @NonNull ContentBean bean) {
        // The bean's relationType selects the route, and an empty one opens nothing.
        if (TextUtils.isEmpty(bean.relationType)) return;
        switch (bean.relationType) {
            case "brand_detail":
                // Brand links pass the bean's content as relatedType.
                toIntent(mContext, bean.id, bean.relationType, bean.content);
                break;
            case "link":
            case "activity":
            case "yz_shop":
                // Link-like relations use the bean's link as id and go through the three-argument
                // form, so relatedType arrives empty.
                toIntent(mContext, bean.link, bean.relationType);
                break;
            case "short_topic":
            case "tag_detail"://需要额外的参数 relatedType
                toIntent(mContext, bean.id, bean.relationType, bean.relatedType);
                break;
            default:
                // Every other relation forwards relatedId as relatedType, so essay, opinion and
                // moment types take the longer DetailActivity2 call only when relatedId is
                // non-empty.
                toIntent(mContext, bean.id, bean.relationType, bean.relatedId);
                break;
        }
    }
}
