/*
 * Sends the comment requests for one post through DetailApiManager and reports the results to the
 * attached view. Each public request method builds a string map of parameters, applies
 * RxSchedulers.applyFlowableIo, subscribes with a CommonRetrofitSubscriber and registers the
 * subscription through addDisposable. Every callback checks view for null before using it, because
 * the response can arrive after the view is gone. queryList reads the shared page field and never
 * advances it, so whoever calls it chooses the page.
 */
package com.ralrarix.motorfans.modules.detail.mvp;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.common.base.vo.Pagination;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.source.DetailApiManager;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListPresenter extends BasePresenter<CommentListContract.View> {

    public CommentListPresenter(CommentListContract.View view) {
        super(view);
    }

    public void praise(final String code,
                       final int authorId,
                       final int id,
                       final int realityid,
                       final int type,
                       final int position){
        // A negative id ends the call with no request and no callback; zero passes this check.
        if(id<0||authorId<0){return;}

        final Map<String,String> params = new HashMap<>();
        // The key is spelled autherid, the same as in the other requests of this class.
        params.put("autherid",authorId+"");
        params.put("id",id+"");
        params.put("code",code);
        // For COMMENT the target is essaypid, and realityid is sent only when it is positive; for
        // POST the target is essay_detail; any other type sends no idtype at all.
        switch (type){
            case DetailContract.COMMENT:
                params.put("idtype","essaypid");
                if(realityid>0){
                    params.put("realityid",realityid+"");
                }
                break;
            case DetailContract.POST:
                params.put("idtype","essay_detail");
                break;
        }
        addDisposable(DetailApiManager.getApi()
                .praise(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>(){
                    @Override
                    public void onSuccess(String data) {
                        // The response body is ignored. The view gets back the type and
                        // position that were passed in.
                        handlePraiseResult(data);
                    }

                    private void handlePraiseResult(String data) {
                        if(null!=view){
                            view.onPraiseSuccess(type,position);
                        }
                    }

                    // A failed praise gives the view no callback; only the base subscriber's
                    // handling runs.
                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                }));
    }

    public void addComment(final String content,
                           final int authorId,
                           final int repostId,
                           final int realityid,
                           final int type) {
        // The same guard as praise: a negative repost or author id sends nothing.
        if(repostId<0||authorId<0){return;}

        final Map<String,String> params = new HashMap<>();
        params.put("autherid",authorId+"");
        params.put("repostid",repostId+"");
        params.put("content",content);

        // type is always essay_detail here. The type argument only decides whether realityid is
        // added: COMMENT with realityid 5 adds it, POST with realityid 5 does not.
        params.put("type","essay_detail");
        if(type==DetailContract.COMMENT&&realityid>0){
            params.put("realityid",realityid+"");
        }
        addDisposable(
                DetailApiManager.getApi()
                        .addComment(params)
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<CommentVoImpl>(){

                            @Override
                            public void onSuccess(CommentVoImpl data) {
                                handleCommentAdded(data);
                            }

                            // This path toasts the message that comes with the data instead of the
                            // fixed success text. CommonRetrofitSubscriber decides which success
                            // callback fires.
                            @Override
                            public void onSuccessButToast(CommentVoImpl data, String message) {
                                handleCommentAddedWithMessage(data, message);
                            }

                            private void handleCommentAddedWithMessage(CommentVoImpl data, String message) {
                                    if(null!=view){
                                        view.onAddCommentSuccess(data);
                                        OrangeToast.showToast(message);
                                    }
                            }

                            private void handleCommentAdded(CommentVoImpl commentVO) {
                                if(null!=view){
                                    view.onAddCommentSuccess(commentVO);
                                    OrangeToast.showToast("评论成功！");
                                }
                            }

                            // Unlike praise and delete, a failed add is also reported to the view,
                            // after the base handling.
                            @Override
                            public void onFailure(RetrofitException e) {
                                super.onFailure(e);
                                if(null!=view){
                                    view.onAddCommentFailure();
                                }
                            }
                        }));
    }

    /**
     * Only commentId and userId go into the request. position is not checked and is only passed
     * back to the view on success.
     */
    public void deleteComment(final int userId,final int commentId,final int position) {
        if(commentId<0||userId<0){return;}

        addDisposable(
                DetailApiManager.getApi()
                        .deleteComment(commentId,userId)
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<Void>(){

                            @Override
                            public void onSuccess(Void data) {
                                handleDeleteResult(data);
                            }

                            private void handleDeleteResult(Void data) {
                                if(null!=view){
                                    view.onDeleteCommentSuccess(position);
                                }
                            }

                            // A failed delete gives the view no callback.
                            @Override
                            public void onFailure(RetrofitException e) {
                                super.onFailure(e);
                            }
                        }));
    }

    /**
     * This is shared paging state. queryList sends page.page as it is, so the caller must step it
     * between calls to get the next 20 items.
     */
    public Pagination page = new Pagination<>();
    public void queryList(int repostId){
        // Defaults to DESC, the order by praise count.
        queryList(repostId, CommentListContract.DESC);
    }

    public void queryList(int repostId,@CommentListContract.Sort int sort) {
        Map<String,String> params = new HashMap<>();
        // autherid is added only for a logged-in user, so an anonymous request carries no user id.
        if(Utility.checkHasLogin()){
            params.put("autherid",IUserInfoHolder.userInfo.getUid()+"");
        }
        params.put("repostid",repostId+"");
        params.put("page",page.page+"");
        // lastPartId is fixed at 0 and limit at 20, so paging depends only on page.
        params.put("lastPartId","0");
        params.put("sort",sort+"");
        params.put("type","essay_detail");

        params.put("limit","20");
        addDisposable(DetailApiManager.getApi().queryCommentList(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<CommentVoImpl>>(){
                    @Override
                    public void onSuccess(List<CommentVoImpl> data) {
                        handleCommentList(data);
                    }

                    private void handleCommentList(List<CommentVoImpl> data) {
                        if(null!=view){
                            view.showList(data);
                        }
                    }

                    // The view is told before the base failure handling runs, which is the reverse
                    // of addComment's order.
                    @Override
                    public void onFailure(RetrofitException e) {
                        if(null!=view){
                            view.showListError();
                        }
                        super.onFailure(e);
                    }
                }));
    }


}
