/*
 * Screen titled with the drafts string that hosts a single DraftFragment and hides the title bar's
 * right-hand view. startActivity opens it only for a logged-in user.
 */
package com.ralrarix.motorfans.draft;

import android.content.Context;
import android.content.Intent;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;
import com.ralrarix.motorfans.common.utils.Utility;

public class DraftActivity extends BaseSimpleTitleAndFragmentActivity {
    
    public static void startActivity(Context context){    
        // Without a login the user is sent to the login screen instead, and the drafts screen is
        // not opened.
        if ( !Utility.checkHasLogin() ) {
            Utility.startLogin(context);
            return;
        }
        Intent intent = new Intent(context, DraftActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    protected String getCustomTitle() {
        return getString(R.string.my_drafts);
    }
    
    @Override
    public boolean showRightViewVisible() {
        // 草稿箱不需要右上角的部分
        return false;
    }
    
    @Override
    protected BaseFragment makeFragment() {
        return DraftFragment.newInstance();
    }
}
