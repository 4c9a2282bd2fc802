/*
 * Builds and sends the detail page's HTTP requests through INetworkApi services from
 * RetrofitUtils.createService, and hands each response to a callback class that receives the
 * caller's ResultCallback. The detail fetch and the sign check schedule a task wrapping the call
 * on a main-looper Handler after a fixed delay. The goods, order-create and order-finish requests
 * sign their sorted parameters with signParams and hold the caller's callback only weakly.
 * postCubeOrder instead posts a parameter map through IDetailApi, unsigned.
 */
package com.bytedance.bdoligame.detail.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.bdoligame.common.response.Response2;
import com.bytedance.bdoligame.common.util.CommonUtils;
import com.bytedance.bdoligame.detail.model.DetailResponse;
import com.bytedance.bdoligame.detail.model.pay.GoodsInfo;
import com.bytedance.bdoligame.detail.model.pay.GoodsResponse;
import com.bytedance.bdoligame.detail.model.pay.OrderIdResponse;
import com.bytedance.bdoligame.detail.model.pay.PayOrder;
import com.bytedance.bdoligame.detail.model.pay.PayOrderResponse;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.retrofit2.Call;

import app.core.base.log.AppLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class DetailNetUtils {

    static String TAG = "DetailNetUtils";

    /**
     * Receives the outcome of one request; the callback class that each request method enqueues
     * decides which method runs and on which thread.
     */
    public interface ResultCallback<T> {
        void onSuccess(T t);
        void onError(String reason);
    }

    /**
     * GETs researchesPath followed by the research id, with no query parameters. A null id or
     * callback returns without calling anything, so the caller gets no error. A CancelCallRunnable
     * wrapping the call is posted to run after 10 seconds, and the same handler goes to
     * GameDetailCallback.
     */
    public static void fetchDetailInfo(String researchId, ResultCallback<DetailResponse> resultCallback) {
        if (researchId == null || resultCallback == null) {
            return;
        }

        Map<String, String> params = new LinkedHashMap<>();

        Call<String> call = com.bytedance.ttnet.utils.RetrofitUtils.createService(ApiConstants.apiKey, INetworkApi.class).doGet(true, -1, ApiConstants.researchesPath + researchId, params, null, null);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new CancelCallRunnable(call), 10 * 1000);
        call.enqueue(new GameDetailCallback(handler, resultCallback));
    }

    /**
     * Sends cubeid, mchid and the caller-supplied sign to authPath without going through
     * signParams. A zero cubeId or empty sign returns with no callback. CallCancelTask is posted
     * for 5000 ms later, and the same handler and cubeId go to UpdateTokenCallback.
     */
    public static void checkCubeSign(long cubeId, String sign, ResultCallback<String> resultCallback) {
        if (cubeId == 0 || TextUtils.isEmpty(sign)) {
            return;
        }

        Map<String, String> params = new HashMap<>(3);
        params.put("cubeid", cubeId + "");
        params.put("mchid", ApiConstants.appId + "");
        params.put("sign", sign);
        Call<String> call = com.bytedance.ttnet.utils.RetrofitUtils.createService(ApiConstants.baseUrl, INetworkApi.class).doGet(false, -1, ApiConstants.authPath,
                params, null, null);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new CallCancelTask(call), 5000);

        call.enqueue(new UpdateTokenCallback(handler, cubeId, resultCallback));
    }

    /**
     * Logs and returns on a null callback or a negative goodsId; goodsId 0 is still sent.
     */
    static void fetchCubeGoodsInfo(long goodsId, ResultCallback<GoodsResponse> resultCallback) {
        if (resultCallback == null || goodsId < 0) {
            AppLogger.info(TAG, "fetchCubeGoodsInfo error: param is null");
            return;
        }

        // Held through a WeakReference, so the caller must keep its own strong reference until the
        // response arrives, or the callback may be collected and the result dropped; the same
        // holds for the two order methods below.
        WeakReference<ResultCallback<GoodsResponse>> reference = new WeakReference<>(resultCallback);

        // A TreeMap keeps the keys sorted, which fixes the order in which signParams joins them:
        // goodsid before mchid.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("goodsid", goodsId + "");
        params.put("mchid", ApiConstants.appId + "");

        String sign = signParams(params);
        params.put("sign", sign);

        Call<String> call = com.bytedance.ttnet.utils.RetrofitUtils.createService(ApiConstants.baseUrl, INetworkApi.class).doGet(false, -1, ApiConstants.productDetailsPath,
                params, null, null);
        call.enqueue(new FetchGoodsInfoCallback(reference));
    }

    /**
     * Every order field is signed, including appids when present; the weakly held callback goes to
     * CreateCubeOrderCallback.
     */
    static void createCubeGoodOrder(GoodsInfo goodsInfo, long cubeId, String token, long salePrice,
                                    String mchOrderId, ResultCallback<PayOrderResponse> callback) {
        if (callback == null || TextUtils.isEmpty(token) || goodsInfo == null) {
            AppLogger.info(TAG, "createCubeGoodOrder error: param is null");
            return;
        }

        WeakReference<ResultCallback<PayOrderResponse>> reference = new WeakReference<>(callback);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("cubeid", cubeId + "");
        params.put("goodsid", goodsInfo.goodsId);
        params.put("mchid", ApiConstants.appId + "");
        params.put("mchorderid", mchOrderId);
        params.put("saleprice", salePrice + "");
        params.put("saletimes", goodsInfo.incomeRate + "");
        params.put("saletype", goodsInfo.saleType + "");
        // Joins the ids with commas and drops the trailing one, so [3, 7] becomes "3,7". A null or
        // empty list leaves appids out of both the request and the sign.
        if (goodsInfo.appIds != null && goodsInfo.appIds.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < goodsInfo.appIds.size(); ++i) {
                stringBuilder.append(goodsInfo.appIds.get(i)).append(",");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            params.put("appids", stringBuilder.toString());
        }

        String sign = signParams(params);
        params.put("sign", sign);
        // token is added after the sign is computed, so it is sent but never part of the signed
        // text.
        params.put("token", token);

        Call<String> call = com.bytedance.ttnet.utils.RetrofitUtils.createService(ApiConstants.baseUrl, INetworkApi.class).doGet(false, -1, ApiConstants.createOrderPath,
                params, null, null);
        call.enqueue(new com.bytedance.bdoligame.detail.net.CreateCubeOrderCallback(reference));
    }

    /**
     * Signs the sorted fields cubeid, goodsid, mchid, mchorderid and orderid, then appends token
     * unsigned and hands the weakly held callback to FinishOrderCallback.
     */
    static void finishCubeGoodOrder(PayOrder payOrder, long cubeId,
                                    String token, ResultCallback<OrderIdResponse> callback) {
        if (callback == null || TextUtils.isEmpty(token) || payOrder == null) {
            AppLogger.info(TAG, "finishCubeGoodOrder error: param is null");
            return;
        }

        WeakReference<ResultCallback<OrderIdResponse>> reference = new WeakReference<>(callback);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("cubeid", cubeId + "");
        params.put("goodsid", payOrder.goodsId + "");
        params.put("mchid", ApiConstants.appId +"");
        params.put("mchorderid", payOrder.mchOrderId);
        params.put("orderid", payOrder.orderId);

        String sign = signParams(params);
        params.put("sign", sign);
        params.put("token", token);

        Call<String> call = com.bytedance.ttnet.utils.RetrofitUtils.createService(ApiConstants.baseUrl, INetworkApi.class).doGet(false, -1, ApiConstants.deliverOrderPath,
                params, null, null);
        call.enqueue(new FinishOrderCallback(reference));
    }

    /**
     * Posts through IDetailApi to the apiKey host, with no sign and a strongly held callback.
     * researchId must parse as a long: Long.valueOf throws NumberFormatException otherwise, before
     * any request is made.
     */
    static void postCubeOrder(long goodId, String researchId, String supplierOrderId, ResultCallback<Response2> callback) {
        if (callback == null || goodId < 0 || TextUtils.isEmpty(researchId) || TextUtils.isEmpty(supplierOrderId)) {
            AppLogger.info(TAG, "postCubeOrder error: param is null");
            return;
        }

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("goods_id", goodId + "");
        params.put("research_id", Long.valueOf(researchId));
        params.put("supplier_order_id", supplierOrderId);

        Call<String> call = com.bytedance.ttnet.utils.RetrofitUtils.createService(ApiConstants.apiKey, IDetailApi.class).postOrderToService(params);
        call.enqueue(new PostCubeOrderCallback(callback));
    }

    /**
     * Joins key=value pairs in sorted key order with &, drops the last &, appends
     * ApiConstants.secretKey and hashes the result. For {goodsid=5, mchid=M} the hashed text is
     * "goodsid=5&mchid=M" followed by the secret. A null or empty map yields null; every caller
     * puts at least two entries first.
     */
    private static String signParams(TreeMap<String, String> params) {
        if (params == null || params.size() == 0) {
            return null;
        }

        StringBuilder raw = new StringBuilder();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            raw.append(key).append("=").append(params.get(key)).append("&");
        }

        raw.deleteCharAt(raw.length() - 1).append(ApiConstants.secretKey);
        return computeSign(raw.toString());
    }

    /**
     * Hashes with CommonUtils.md5 and upper-cases a non-empty result; a null or empty hash is
     * returned unchanged.
     */
    public static String computeSign(String data) {
        AppLogger.debug(TAG, "before sign");
        String sign = CommonUtils.md5(data);
        if (!TextUtils.isEmpty(sign)) {
            sign = sign.toUpperCase();
        }
        AppLogger.debug(TAG, "after sign: " + sign);
        return sign;
    }
}
