/*
 * Each play(Bundle) builds a fresh HmcpRequest that reports back to this view through
 * OnHmcpSaasRequestListener. ConfigListener receives the config and either applies for an instance
 * at once or runs a 3 s speed test first. Failed tests also apply. Once an instance answers,
 * waitStreamUrl refetches the cloud service and playPreparation starts the video and audio
 * streams. onGetCloudServiceSuccess fires the player listener's onSuccess only once per play. The
 * view, its current request manager and accessLink share the session, and release tears all three
 * down.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.beans.quantum.RtmpAddressInfo;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.OnHmcpSaasRequestListener;
import com.privilin.hmcp.business.VideoViewDelayReportManager;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.listeners.OnSpeedTestCallBackListener;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;

/**
 * The cloud game's player view. play(args) starts a session for the game the arguments name: its
 * config (settings and resolutions), a download speed test (unless the arguments give a speed),
 * then an instance applied for at that speed; the instance's streams play in the view. Changing
 * the resolution asks the instance for it and plays the new streams; release stops the instance
 * and closes its access link.
 */
public class HmcpVideoView extends IjkVideoView implements OnHmcpSaasRequestListener {
    private static final String TAG = "HmcpVideoView";
    /** How long the speed test downloads, in milliseconds. */
    private static final int SPEED_TEST_MILLIS = 3000;

    /** How far the current session got; reset when a new instance is applied for. */
    public static final CloudPlayInfo cloudPlayInfo = new CloudPlayInfo();

    /**
     * Null until the first playPreparation. Each new stream set gets a new one, so statistics
     * never carry over between stream sets.
     */
    public VideoViewDelayReportManager videoViewDelayReportManager;
    private UserInfo userInfo;
    private String configInfo;
    /**
     * Null until the first playPreparation.
     */
    private String inputUrl;
    /**
     * Missing, zero or negative internetSpeed (getInt defaults to 0) means the speed test runs.
     */
    private boolean speedGiven;
    /** The instance's access link, which the requests open after apply. */
    private final IWebSocket accessLink = new WebSocketManager();

    public HmcpVideoView(Context context) {
        super(context);
    }

    public HmcpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    public void setHmcpPlayerListener(HmcpPlayerListener listener) {
        mListener = listener;
        // It can be called before or after play, because play also passes mListener to the new
        // request manager.
        if (mRequestManager != null) {
            mRequestManager.setPlayerListener(listener);
        }
    }

    /** Starts a session for the game the arguments name (the keys of HmcpPlayView's PlayArgs). */
    public void play(Bundle args) {
        ScreenOrientation orientation = (ScreenOrientation) args.getSerializable("orientation");
        if (orientation != null) {
            // A missing orientation keeps the current one.
            mOrientation = orientation;
        }
        speedGiven = args.getInt("internetSpeed") > 0;
        mRequestManager = new HmcpRequest(getContext(), this, accessLink);
        // The init listener must be set before getConfigure, because the config result arrives
        // through it.
        mRequestManager.setInitListener(new ConfigListener());
        // Channel and access key come from CountlyUtil's statics; the device id comes from
        // HmcpManager.
        mRequestManager.setSession(CountlyUtil.mChannelId, CountlyUtil.mAccessKey, HmcpManager.getInstance().getDeviceId(getContext()));
        mRequestManager.setPlayerListener(mListener);
        if (userInfo != null) {
            mRequestManager.setUserInfo(userInfo);
        }
        mRequestManager.setConfigInfo(configInfo);
        mRequestManager.setPlayArgs(args);
        // Re-armed on each play so that play's first cloud-service success fires onSuccess.
        mIsFirstGetCloudService = true;
        // Starts the chain; nothing else happens until ConfigListener hears back.
        mRequestManager.getConfigure(args.getString("appName"));
    }

    /** Plays the streams once they are there; until then they start as soon as they are prepared. */
    public void play() {
        start();
    }

    public void onResume() {
        // Resumes only when a stream address is known and playback is stopped, so resuming before
        // the streams arrive does nothing.
        if (!TextUtils.isEmpty(getStreamUrl()) && !isPlaying()) {
            start();
        }
    }

    public void pauseGame() {
        pause();
    }

    public void restartGame(int delay) {
        start();
    }

    public void backToGame() {
        hideScreenCover();
    }

    public String getInputUrl() {
        return inputUrl;
    }

    public int getVideoLatency() {
        return mPlayerLatency;
    }

    /** Stops the instance, its access link and the streams. */
    public void release() {
        // Before any play there is no instance to stop, but the link is still closed and playback
        // stopped.
        if (mRequestManager != null) {
            mRequestManager.stopCloudService();
        }
        accessLink.disconnect();
        stopPlay();
    }

    public void onDestroy() {
        mTimer.cancel();
        // The isHeld check matters because releasing a wake lock that is not held throws.
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /** Asks the instance for another resolution; its new streams follow. */
    @Override
    public void onSwitchResolution(int quality, ResolutionInfo resolution, int delayTime) {
        // Ignored before play or when no resolution is given.
        if (mRequestManager == null || resolution == null) {
            return;
        }
        // Recorded before the request is sent, so it shows the requested resolution even if the
        // switch fails.
        mSetResolution = resolution;
        int bitRate = 0;
        try {
            // For example, "4000" gives 4000. Text that is not a number is logged, and the switch
            // is still sent with 0.
            bitRate = Integer.parseInt(resolution.bitRate);
        } catch (NumberFormatException e) {
            LogUtils.e(TAG, "bit rate is not a number: " + resolution.bitRate);
        }
        mRequestManager.switchResolution(resolution.id, bitRate);
    }

    @Override
    public void notifyStasticInfo(int type, long value, String data) {
        // The base class handles the statistic first; the report manager exists only after a
        // playPreparation.
        super.notifyStasticInfo(type, value, data);
        if (videoViewDelayReportManager != null) {
            videoViewDelayReportManager.onStatistic(type, value, data);
        }
    }

    @Override
    public void playPreparation(int type, RtmpAddressInfo rtmpAddressInfo) {
        // Without addresses nothing plays and the previous inputUrl stays.
        if (rtmpAddressInfo == null) {
            LogUtils.e(TAG, "playPreparation without stream addresses");
            return;
        }
        inputUrl = rtmpAddressInfo.input;
        videoViewDelayReportManager = new VideoViewDelayReportManager();
        startPlay(rtmpAddressInfo.video, rtmpAddressInfo.audio);
    }

    /** The instance has no streams yet (it was just applied for, or changed resolution): they are fetched. */
    @Override
    public void waitStreamUrl(String reason) {
        LogUtils.i(TAG, "waitStreamUrl: " + reason);
        if (mRequestManager != null) {
            // New streams come back through the request manager's later callbacks.
            mRequestManager.getCloudService(0, 1);
        }
    }

    @Override
    public void onGetCloudServiceSuccess(String cloudId, boolean isQueue, String resolutionId) {
        mCloudId = cloudId;
        // The resolution list is refreshed, and the current resolution is picked by the id the
        // instance answered with.
        mResolutionList = HmcpManager.getInstance().getResolutionDatas();
        mSetResolution = getResolution(mResolutionList, null, resolutionId);
        // Read and then cleared, so later successes in the same play, such as after a resolution
        // switch, do not repeat onSuccess.
        boolean first = mIsFirstGetCloudService;
        mIsFirstGetCloudService = false;
        if (first && mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onSaasResponse(int code, String data) {
        LogUtils.e(TAG, "request failed: " + code + " " + data);
        // Every failed request ends here; its code goes to CloudStateSend.
        CloudStateSend(code);
    }

    private void applyForInstance() {
        // Reached from three paths: a given speed, a successful test or a failed test.
        mRequestManager.getCloudServiceRequestV2(mRequestManager.getExtraId());
    }

    /** The config is in: its settings are kept, then the speed is measured and an instance applied for. */
    private final class ConfigListener implements OnInitCallBackListener {
        @Override
        public void success() {
            // Copied before applying so they are in place when the instance answers.
            mMetaInfos = mRequestManager.getMetaInfos();
            mResolutionList = HmcpManager.getInstance().getResolutionDatas();
            // The given speed skips the test; mBitRate is not changed on this path.
            if (speedGiven) {
                applyForInstance();
                return;
            }
            mRequestManager.getSpecialInfo(SPEED_TEST_MILLIS, "", "", "", new OnSpeedTestCallBackListener() {
                @Override
                public void success(int speed) {
                    // Stored in both the view and the request manager before the apply that uses
                    // it.
                    mBitRate = speed;
                    mRequestManager.setBitRate(speed);
                    applyForInstance();
                }

                @Override
                public void fail(String msg) {
                    // On failure mBitRate keeps its previous value.
                    LogUtils.e(TAG, "speed test failed, applying without a speed: " + msg);
                    applyForInstance();
                }
            });
        }

        @Override
        public void fail(String msg) {
            // On config failure no instance is applied for and the player listener is not told.
            LogUtils.e(TAG, "config failed: " + msg);
        }
    }

    /** Which steps of the session succeeded. */
    public static final class CloudPlayInfo {
        public volatile boolean isGetCloudServiceSuccess;
        public volatile boolean isVideoConnectSuccess;
        public volatile boolean isAudioConnectSuccess;

        public void reset() {
            // Clears all three steps at once.
            isGetCloudServiceSuccess = false;
            isVideoConnectSuccess = false;
            isAudioConnectSuccess = false;
        }
    }
}
