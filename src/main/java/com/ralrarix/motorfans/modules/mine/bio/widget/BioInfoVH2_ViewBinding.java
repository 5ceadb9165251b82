/*
 * Connects a BioInfoVH2's annotated view fields to the views under a root view. The constructor
 * looks up each id in the source view, casts it to the field's type and stores it; unbind later
 * clears those fields. Binding fails at construction when an id is missing or has another type.
 * The non-view followHandler field is left alone. unbind may run only once, and a second call
 * throws.
 */
package com.ralrarix.motorfans.modules.mine.bio.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.view.FollowStatusView;

public class BioInfoVH2_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; its null value is how unbind detects a repeat
     * call.
     */
    private BioInfoVH2 target;

    @UiThread
    public BioInfoVH2_ViewBinding(BioInfoVH2 target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised when the id is missing or of
        // another type, so it should match the field name.
        target.bioAvatar = Utils.findRequiredViewAsType(source, R.id.bio_user_avatar, "field 'bioAvatar'", MotorGenderView.class);
        target.bioUserName = Utils.findRequiredViewAsType(source, R.id.bio_tv_name, "field 'bioUserName'", TextView.class);
        target.imageExpert = Utils.findRequiredViewAsType(source, R.id.vh_bio_info_image_expert, "field 'imageExpert'", ImageView.class);
        target.imageFashion = Utils.findRequiredViewAsType(source, R.id.vh_bio_info_image_fashion, "field 'imageFashion'", ImageView.class);
        target.vhBioLlGuanzhu = Utils.findRequiredViewAsType(source, R.id.vh_bio_ll_guanzhu, "field 'vhBioLlGuanzhu'", LinearLayout.class);
        target.vhBioLlFensi = Utils.findRequiredViewAsType(source, R.id.vh_bio_ll_fensi, "field 'vhBioLlFensi'", LinearLayout.class);
        target.bioBtnEdit = Utils.findRequiredViewAsType(source, R.id.bio_btn_edit, "field 'bioBtnEdit'", TextView.class);
        target.bioMessage = Utils.findRequiredViewAsType(source, R.id.bio_message, "field 'bioMessage'", TextView.class);
        target.followStatusView = Utils.findRequiredViewAsType(source, R.id.bio_follow_status_view, "field 'followStatusView'", FollowStatusView.class);
        target.layoutMessageFollow = Utils.findRequiredViewAsType(source, R.id.layout_message_follow, "field 'layoutMessageFollow'", LinearLayout.class);
        target.bioActionArea = Utils.findRequiredViewAsType(source, R.id.bio_action_area, "field 'bioActionArea'", FrameLayout.class);
        target.imgHoloCertified = Utils.findRequiredViewAsType(source, R.id.vh_bio_holo_certified, "field 'imgHoloCertified'", ImageView.class);
        target.bioTvSelfDesc = Utils.findRequiredViewAsType(source, R.id.bio_tv_self_desc, "field 'bioTvSelfDesc'", TextView.class);

        // The two count text views are looked up like the rest. Any new @BindView field in
        // BioInfoVH2 needs a line here and a matching null in unbind.
        target.tvGuanzhu = Utils.findRequiredViewAsType(source, R.id.vh_bio_tv_guanzhu, "field 'tvGuanzhu'", TextView.class);
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.vh_bio_tv_fans, "field 'tvFans'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BioInfoVH2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields are nulled means any later unbind call hits the check
        // above.
        this.target = null;

        target.bioAvatar = null;
        target.bioUserName = null;
        target.imageExpert = null;
        target.imageFashion = null;
        target.vhBioLlGuanzhu = null;
        target.vhBioLlFensi = null;
        target.bioBtnEdit = null;
        target.bioMessage = null;
        target.followStatusView = null;
        target.layoutMessageFollow = null;
        target.bioActionArea = null;
        target.imgHoloCertified = null;
        target.bioTvSelfDesc = null;
        target.tvGuanzhu = null;
        target.tvFans = null;
    }
}
