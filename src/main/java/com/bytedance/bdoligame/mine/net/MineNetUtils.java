/*
 * Static entry points for the user's own profile requests: user info, share info, interest profile
 * fetch and interest uploads. Each one builds a service against a base URL, sends the request
 * asynchronously and hands the reply to its own callback class, which parses it and reports
 * through ListCallback or ResultCallback. The three public upload methods all funnel into
 * postUserInterest, filling the fields they don't set with -1, null or 0. Each upload also arms a
 * ten-second cancel timer that its response callback disarms. The share and interest fetches pass
 * the listener both weakly and strongly.
 */
package com.bytedance.bdoligame.mine.net;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.bdoligame.common.util.ApiConstants;
import com.bytedance.bdoligame.common.util.CommonUtils;
import com.bytedance.bdoligame.mine.model.ResearchSummary;
import com.bytedance.bdoligame.mine.model.UserProfile;
import com.bytedance.bdoligame.mine.model.share.ShareResponse;
import com.bytedance.bdoligame.mine.session.UserSession;
import com.bytedance.retrofit2.Call;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.RetrofitUtils;

import f.d.g.c.a_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineNetUtils {

    /**
     * onError receives a code (HTTP status, server status, or 0 or -1 when there is none), then a
     * server or exception message that may be null or empty, then a fallback message, mostly one
     * of the ApiConstants messages.
     */
    public interface ResultCallback<T> {
        void onSuccess(T result);
        void onError(int code, String message, String errorMessage);
    }

    /**
     * Fetches the research summary with no query parameters; UserInfoCallback delivers it once,
     * through onResult with isEnd true.
     */
    public static void getUserInfo(ListCallback<ResearchSummary> callback) {
        RetrofitUtils.createService(NetConfig.baseUrl, INetworkApi.class)
                .doGet(true, -1, "/aoligame/my_tab/user_info", null, null, null)
                .enqueue(new UserInfoCallback(callback));
    }

    public static void getShareInfo(ResultCallback<ShareResponse> callback) {
        if (callback == null) return;
        // The callback is passed both weakly and strongly: ShareInfoCallback reads only the weak
        // one, and its strong field keeps the listener reachable for as long as the
        // ShareInfoCallback itself is.
        WeakReference<ResultCallback<ShareResponse>> ref = new WeakReference<>(callback);
        RetrofitUtils.createService(NetConfig.baseUrl, INetworkApi.class)
                .doGet(true, -1, "/aoligame/my_tab/share_info", null, null, null)
                .enqueue(new ShareInfoCallback(ref, callback));
    }

    /**
     * Requests the interest profile, keyed by an MD5 hash of the session's phone number; unlike
     * getShareInfo, a null callback is not checked here.
     */
    public static void fetchUserInterestInfo(ResultCallback<UserProfile> callback) {
        String secPhone = CommonUtils.md5(UserSession.Companion.getMobilePhone());
        a_2.c("MineNetUtils", "fetchUserInterestInfo secPhone is " + secPhone);
        WeakReference<ResultCallback<UserProfile>> ref = new WeakReference<>(callback);
        Map<String, String> query = null;
        // When the hash is null, query stays null and the request is sent without sec_phone.
        if (secPhone != null) {
            query = new HashMap<>(1);
            query.put("sec_phone", secPhone);
        }
        RetrofitUtils.createService(NetConfig.baseUrl, INetworkApi.class)
                .doGet(true, -1, "/aoligame/users/infos", query, null, null)
                .enqueue(new UserInterestCallback(ref, callback));
    }

    /**
     * Uploads birth year and gender; genres stay null and cube is 0.
     */
    public static void postUserInterestByGender(int birthYear, int gender, ResultCallback<String> callback) {
        postUserInterest(birthYear, gender, null, 0, callback);
    }

    /**
     * Uploads only genre ids; birth year and gender are sent as -1 and cube as 0.
     */
    public static void postUserInterestByGenres(ArrayList<Integer> genres, ResultCallback<String> callback) {
        postUserInterest(-1, -1, genres, 0, callback);
    }

    /**
     * Uploads only a cube id; birth year and gender are sent as -1 and genres as null.
     */
    public static void postUserInterestByCube(long cube, ResultCallback<String> callback) {
        postUserInterest(-1, -1, null, cube, callback);
    }

    /**
     * Every upload puts all four keys into the body map, with placeholders for fields it doesn't
     * set. For example, postUserInterestByCube(42) gives gender -1, birth_year -1, game_genres
     * null and cube_id 42. A null callback returns before any request is built.
     */
    private static void postUserInterest(int birthYear, int gender, ArrayList<Integer> genreIds, long cube, ResultCallback<String> callback) {
        if (callback == null) return;
        List<com.bytedance.retrofit2.client.Header> headers = new ArrayList<>();
        headers.add(new com.bytedance.retrofit2.client.Header("Content-Type", "application/json"));
        // LinkedHashMap keeps the keys in insertion order: gender, birth_year, game_genres,
        // cube_id.
        Map<String, Object> jsonParams = new LinkedHashMap<>();
        jsonParams.put("gender", gender);
        jsonParams.put("birth_year", birthYear);
        jsonParams.put("game_genres", genreIds);
        jsonParams.put("cube_id", cube);

        Call<String> call = RetrofitUtils.createService(ApiConstants.getBaseUrl(), MineNetApi.class).uploadInterest(jsonParams, headers);
        // Cancels the upload if it has not completed within ten seconds
        Handler timeoutHandler = new Handler(Looper.getMainLooper());
        // Each upload gets its own Handler, so the removeCallbacksAndMessages(null) in
        // PostInterestCallback clears only this call's timer. The timer is posted before enqueue,
        // so it is already armed when any reply can arrive.
        timeoutHandler.postDelayed(new CallCanceler(call), 10000);
        call.enqueue(new PostInterestCallback(timeoutHandler, callback));
    }

}
