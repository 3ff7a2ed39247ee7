/*
 * Exposes static request entry points, each forwarding in one line to a getRequest method
 * inherited from WebApiProvider. They come in two shapes: typed request objects paired with a
 * fixed UrlConstants endpoint, and plain Strings passed through unchanged, which leaves building
 * the whole request string to the caller. Every method returns void and this class keeps no state,
 * so a result can only reach the caller through the BaseCallback passed in, whose type argument
 * names the expected response class. No method here depends on another having run first.
 */
package com.branovo.housing.model.webservice;

import com.branovo.housing.activity.UserOrderActivity;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.request.AskForInvoice;
import com.branovo.housing.model.bean.request.ChangePwdReq;
import com.branovo.housing.model.bean.request.CheckUserNameReq;
import com.branovo.housing.model.bean.request.CollectReq;
import com.branovo.housing.model.bean.request.CollectionListReq;
import com.branovo.housing.model.bean.request.DeleteCollectReq;
import com.branovo.housing.model.bean.request.HouseListReq;
import com.branovo.housing.model.bean.request.LoginReq;
import com.branovo.housing.model.bean.request.RegisterReq;
import com.branovo.housing.model.bean.request.VoiceSearchBean;
import com.branovo.housing.model.bean.response.Alipay_result;
import com.branovo.housing.model.bean.response.CetHouseMoneyResp;
import com.branovo.housing.model.bean.response.CheckUserNameResp;
import com.branovo.housing.model.bean.response.CollectResp;
import com.branovo.housing.model.bean.response.CollectionListResp;
import com.branovo.housing.model.bean.response.DataResp;
import com.branovo.housing.model.bean.response.DeleteOrderResp;
import com.branovo.housing.model.bean.response.GetNewPwdResp;
import com.branovo.housing.model.bean.response.HomeImgList;
import com.branovo.housing.model.bean.response.HouseDetailsResp;
import com.branovo.housing.model.bean.response.HouseListResp;
import com.branovo.housing.model.bean.response.InvoicesListItem;
import com.branovo.housing.model.bean.response.InvoicesListResp;
import com.branovo.housing.model.bean.response.LoginResp;
import com.branovo.housing.model.bean.response.MessageResp;
import com.branovo.housing.model.bean.response.MyCouponsResp;
import com.branovo.housing.model.bean.response.OrderCreateResp;
import com.branovo.housing.model.bean.response.OrderDetailResp;
import com.branovo.housing.model.bean.response.OrderDetailsResp;
import com.branovo.housing.model.bean.response.OrderListResp;
import com.branovo.housing.model.bean.response.OrderPaymentResp;
import com.branovo.housing.model.bean.response.PriceCleanderResp;
import com.branovo.housing.model.bean.response.PricesResp;
import com.branovo.housing.model.bean.response.RegisterResp;
import com.branovo.housing.model.bean.response.SuccessResultResp;
import com.branovo.housing.model.bean.response.UniPayTnResp;
import com.branovo.housing.model.bean.response.VipCardPayResp;
import com.branovo.housing.model.bean.response.WXPayResponse;
import com.branovo.housing.model.bean.response.recommendResp.RecommendResp;

/**
 * API 提供者
 */
public class ApiProvider extends WebApiProvider {

	// 登录
	public static final void login(LoginReq req, BaseCallback<LoginResp> resp) {
		// The request object and the fixed login endpoint are handed over together; what gets sent
		// is decided inside getRequest.
		getRequest(req, UrlConstants.LOGIN_V2, resp);
	}

	// 注册
	public static final void register(RegisterReq req, BaseCallback<RegisterResp> resp) {
		getRequest(req, UrlConstants.REGISTER_V2, resp);
	}

	/**
	 * getPrices and getCarPrices have identical bodies and response types; only the caller's
	 * string tells them apart.
	 */
	public static final void getPrices(String req, BaseCallback<PricesResp> resp) {
		getRequest(req, resp);
	}

	public static final void getCarPrices(String req, BaseCallback<PricesResp> resp) {
		getRequest(req, resp);
	}

	public static final void sendMessage(String req, BaseCallback<MessageResp> resp) {
		getRequest(req, resp);
	}

	public static final void getCouponsList(String req, BaseCallback<MyCouponsResp> resp) {
		getRequest(req, resp);
	}

	public static final void getInvoicesList(String req, BaseCallback<InvoicesListResp> resp) {
		getRequest(req, resp);
	}

	/**
	 * askForInvoice uses the same SuccessResultResp callback type, so one handler can serve both.
	 */
	public static final void invoiceRegetAndEnsureget(String req, BaseCallback<SuccessResultResp> resp) {
		getRequest(req, resp);
	}

	/**
	 * Unlike the other methods, the callback here is typed with a list item class,
	 * InvoicesListItem, rather than a response wrapper.
	 */
	public static final void seekInvoiceDetails(String req, BaseCallback<InvoicesListItem> resp) {
		getRequest(req, resp);
	}

	// 申请开发票
	public static final void askForInvoice(AskForInvoice req, BaseCallback<SuccessResultResp> resp) {
		getRequest(req, UrlConstants.ASKFORINVOICE, resp);
	}

	// 修改密码
	public static final void changePwd(ChangePwdReq req, BaseCallback<GetNewPwdResp> resp) {
		getRequest(req, UrlConstants.CHANGEPASSWORD, resp);
	}

	// 检查用户名是否存在
	public static final void checkUserName(CheckUserNameReq req, BaseCallback<CheckUserNameResp> resp) {
		getRequest(req, UrlConstants.CHECKUSERNAME, resp);
	}

	public static final void HomeHouseMapsPic(String req, BaseCallback<HomeImgList> resp) {
		getRequest(req, resp);
	}

	public static final void RoomDateCleander(String req, BaseCallback<DataResp> baseCallback) {
		getRequest(req, baseCallback);
	}

	// 收藏
	public static final void collect(CollectReq req, BaseCallback<CollectResp> resp) {
		getRequest(req, UrlConstants.COLLECTION, resp);
	}

	// 收藏列表
	public static final void collectList(CollectionListReq req, BaseCallback<CollectionListResp> resp) {
		getRequest(req, UrlConstants.COLLECTIONLIST, resp);
	}

	// 删除收藏
	public static final void deleteCollect(DeleteCollectReq req, BaseCallback<CollectResp> resp) {
		getRequest(req, UrlConstants.DELETE_COLLECTION, resp);
	}

	// 首页查询酒店，民宿
	public static final void houseList(HouseListReq req, BaseCallback<HouseListResp> resp) {
		getRequest(req, UrlConstants.HOUSELIST_V2, resp);
	}

	/**
	 * Takes the same HouseListResp callback as houseList but sends a VoiceSearchBean to its own
	 * endpoint, so both searches can share one handler.
	 */
	public static final void houseVoiceList(VoiceSearchBean req, BaseCallback<HouseListResp> resp) {
		getRequest(req, UrlConstants.VOICE_HOUSELIST_V2, resp);
	}

	// 主题查询酒店，民宿
	public static final void featureHouseList(HouseListReq req, BaseCallback<HouseListResp> resp) {
		getRequest(req, UrlConstants.HOUSEFEATURELIST, resp);
	}

	// 主题查询酒店，民宿
	public static final void houseListTheme(String url, BaseCallback<HouseListResp> resp) {
		// Takes a prebuilt String and no endpoint constant, unlike featureHouseList just above.
		getRequest(url, resp);
	}

	public static final void getHouseMoney(String url, BaseCallback<CetHouseMoneyResp> resp) {
		getRequest(url, resp);
	}

	// 酒店，民宿详情
	public static final void houseDetails(HouseListReq req, BaseCallback<HouseListResp> resp) {
		// This overload's callback expects HouseListResp, while the String overload of
		// houseDetails below expects HouseDetailsResp, so switching between them changes the
		// response type.
		getRequest(req, UrlConstants.HOUSEDETAILS_V2, resp);
	}

	public static final void PriceCleanderGet(String PriceCleanderUrl, BaseCallback<PriceCleanderResp> resp) {
		getRequest(PriceCleanderUrl, resp);
	}

	public static final void recList(String req, BaseCallback<RecommendResp> resp) {
		// The only method here that checks its callback: with a null callback no request is made,
		// while every other method forwards a null callback unchanged.
		if (resp != null)
			getRequest(req, resp);
	}

	public static final void houseList(String req, BaseCallback<HouseListResp> resp) {
		// Overloads houseList above; Java picks the overload by argument type, so a call like
		// houseList(null, cb) does not compile because both overloads accept null.
		getRequest(req, resp);
	}

	public static final void houseDetails(String req, BaseCallback<HouseDetailsResp> resp) {
		// Both houseDetails overloads take a BaseCallback, so the type of the first argument alone
		// decides which one runs.
		getRequest(req, resp);
	}

	public static final void orderPriceEnsure(String req, BaseCallback<OrderPaymentResp> resp) {
		getRequest(req, resp);
	}

	public static final void formationOrder(String url, BaseCallback<OrderCreateResp> baseCallback) {
		getRequest(url, baseCallback);
	}

	public static final void orderPaid(String url, BaseCallback<OrderDetailsResp> baseCallback) {
		getRequest(url, baseCallback);
	}

	public static final void orderPaid2(String url, BaseCallback<OrderDetailsResp> baseCallback) {
		// orderPaid and orderPaid2 have identical bodies and callback types.
		getRequest(url, baseCallback);
	}

	public static final void getUniPayTn(String url, BaseCallback<UniPayTnResp> baseCallback) {
		// The callback receives UniPayTnResp, whose jresult holds a TnResp.
		getRequest(url, baseCallback);
	}

	public static final void orderList(String orderlistUrl, BaseCallback<OrderListResp> baseCallback) {
		getRequest(orderlistUrl, baseCallback);
	}

	public static final void deleteOrder(String url, BaseCallback<DeleteOrderResp> baseCallback) {
		getRequest(url, baseCallback);
	}

	public static final void delOrder(String url, BaseCallback<UserOrderActivity.Res> baseCallback) {
		// The response type is a class nested in UserOrderActivity, so this layer compiles against
		// that activity class.
		getRequest(url, baseCallback);
	}

	public static final void orderDetails(String req, BaseCallback<OrderDetailResp> resp) {
		getRequest(req, resp);
	}

	public static final void vipPay(String req, BaseCallback<VipCardPayResp> resp) {
		getRequest(req, resp);
	}

	public static final void wxPay(String req, BaseCallback<WXPayResponse> resp) {
		getRequest(req, resp);
	}

	public static void orderPricesure(String url, BaseCallback<Alipay_result> baseCallback) {
		// Unlike the rest, this method is not final, so a subclass may declare its own static
		// orderPricesure that hides this one.
		getRequest(url, baseCallback);
	}

}
