/*
 * Starts WeChat Pay for an order. doWXPay asks the backend for prepay data through WebApi, then
 * wechatPay turns that data into a PayReq and sends it through the application's WeChat API. A
 * failed request or unparsable data is posted on EventBus as a PayEvent with isSuccess false,
 * infoType "wx" and payResult -3, so listeners can leave the payment state.
 */
package com.ralrarix.motorfans.common.utils;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.wanmt.wxapi.PayEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PayUtil {

	/**
	 * 微信支付
	 * 调用微信支付接口拉起支付界面
	 *
	 * */
	public static void wechatPay(String prepayId, String partnerid, String timeStamp, String sign, String nonceStr) {
		PayReq req = new PayReq();
		req.appId = MyApplication.WX_APP_ID;
		req.partnerId = partnerid;
		req.prepayId = prepayId;
		// A fixed value that the WeChat Pay SDK expects for app payments.
		req.packageValue = "Sign=WXPay";
		req.timeStamp = timeStamp;
		req.sign = sign;
		req.nonceStr = nonceStr;
		MyApplication.getWXAPI().sendReq(req);
	}

	public static void doWXPay(String orderSn, String orderType){
		WebApi.getWXPayPreperId(orderSn, orderType, "WXPay", new MyCallBack() {
			@Override
			public void onSuccess(String content) {
				try {
					Debug.i("doWXPay :" + content);
					// Expects {"data":{"prepay_id","partnerid","timeStamp","sign","nonceStr"}}.
					// Any missing key throws JSONException and leads to the failure event below.
					JSONObject obj = new JSONObject(content);
					JSONObject objData = obj.getJSONObject("data");
					wechatPay(objData.getString("prepay_id"), objData.getString("partnerid"), objData.getString("timeStamp"),
							objData.getString("sign"), objData.getString("nonceStr"));
				} catch (JSONException e) {
					e.printStackTrace();
					PayEvent event = new PayEvent();
					event.isSuccess = false;
					event.infoType = "wx";
					event.payResult = -3;
					event.payInfo = "服务器返回数据解析异常";
					EventBus.getDefault().post(event);
				}
			}

			@Override
			public void onError(Call call, Exception e, int id){
				// The base error handling runs first; the failure event is then posted with a
				// request-error message.
				super.onError(call, e, id);
				PayEvent event = new PayEvent();
				event.isSuccess = false;
				event.infoType = "wx";
				event.payResult = -3;
				event.payInfo = "服务器请求异常";
				EventBus.getDefault().post(event);
			}
		});
	}

}
