/*
 * Plays one stream through two IjkMediaPlayer instances, one for video and one for audio, and
 * draws the video through a render view that can be swapped. startPlay reads tuning values from
 * mMetaInfos, configures native frame-delay detection and opens both players. Playback starts once
 * the video player is prepared, the surface fits and mTargetState is playing. Player callbacks,
 * render-surface callbacks and frame-delay callbacks all read and update mCurrentState,
 * mTargetState and the two players, and some of that work is reposted to mHandler. A first-frame
 * countdown releases everything and reports an error if the stream stalls, while status, scene and
 * statistics messages go to the UI and player listeners.
 */
package com.privilin.hmcp.widgets;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.MessagePayload;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.listeners.OnFrameListener;
import com.privilin.hmcp.utils.CcallJava;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.StatusCallbackUtil;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.utils.TimeUtil;
import com.privilin.player.PlayerOptionKeys;
import com.privilin.player.VideoHwDecoder;
import com.privilin.player.util.ConfigReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import tv.privilin.ijk.media.player.IMediaPlayer;
import tv.privilin.ijk.media.player.IjkMediaPlayer;
import tv.privilin.ijk.media.player.IjkTimedText;

public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl, CcallJava.OnFrameDelayListener {

    /**
     * Milliseconds the FirstFrameTimer waits after openVideoAndAudio before treating the stream as
     * failed, so 8500 allows 8.5 seconds for preparation and the first video frame.
     */
    private static final int FIRST_FRAME_TIMEOUT = 8500;
    /**
     * Passed as both error codes to onVideoError when that timer fires, so listeners receive (-1,
     * -1) for a first-frame timeout.
     */
    private static final int FIRST_FRAME_TIMEOUT_ERROR = -1;
    protected Context mAppContext;
    private String TAG = "IjkVideoView";
    /**
     * Server-supplied key/value settings. startPlay reads the frame-delay tuning keys from it,
     * onFrameDelay reads flagAutoSwitchBitRate, and getMetaInfoByKey serves other lookups. When it
     * is null, the tuning block in startPlay is skipped entirely.
     */
    public HashMap<String, String> mMetaInfos;
    private int mSceneMethod = 0; // 0:简单切换 , 1:自适应切换
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private int mSeekWhenPrepared;  // recording the seek position while preparing

    protected static final int SCENE_YES = 1;
    protected static final int SCENE_NO = 0;
    protected boolean isNeedShowSwitchSuccess;
    protected Timer mTimer;
    /**
     * Full wake lock built in initVideoView under the MY_LOCK tag; nothing in this class acquires
     * or releases it.
     */
    protected PowerManager.WakeLock mWakeLock;

    protected int mPostErrorCount;
    private int mCurrentBufferPercentage;
    /**
     * Created in initVideoView, so it posts to the looper of the thread that constructed the view.
     * onFrameDelay, notifyStasticInfo and onFirstFrameArrival use it to move listener and UI work
     * onto that thread.
     */
    protected Handler mHandler;

    // all possible internal states
    public int mCurrentState = STATE_IDLE;
    /**
     * State the caller wants to reach, as opposed to mCurrentState, which the players have
     * actually reached. onPrepared and onSurfaceChanged call start() only when this is
     * STATE_PLAYING, which is how a start requested before preparation takes effect later.
     */
    private int mTargetState = STATE_IDLE;
    /**
     * Only STATE_PREPARED, STATE_PLAYING, STATE_PAUSED and STATE_PLAYBACK_COMPLETED count as
     * playback states in isInPlaybackState; ERROR, IDLE and PREPARING block player calls.
     */
    private static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Values cycled by toggleAspectRatio and passed to IRenderView.setAspectRatio; the entry at
     * index 0 is the starting mode.
     */
    private static final int[] s_allAspectRatio = {0, 1, 2, 4, 5};

    public static final int ROM_ORIENTATION_LANDSCAPE = 0;
    public static final int ROM_ORIENTATION_PORTRAIT_NAGTIVE = 1;
    public static final int ROM_ORIENTATION_HANDSTAND = 2;
    public static final int ROM_ORIENTATION_PORTRAIT = 3;
    /**
     * Set in onSurfaceCreated and cleared in onSurfaceDestroyed. openVideoAndAudio binds a new
     * video player to it only when it is already set; otherwise binding waits for
     * onSurfaceCreated.
     */
    protected IRenderView.ISurfaceHolder mSurfaceHolder = null;
    /**
     * Video-only player. The audio track plays in the separate mAudioPlayer, and isInPlaybackState
     * requires both players to exist.
     */
    protected IMediaPlayer mMediaPlayer = null;
    private IMediaPlayer mAudioPlayer = null;

    public static final int APK_TYPE_POOL_BINTANG = 1;
    public static final int APK_TYPE_POOL_NON_BINTANG = 2;
    public static final int APK_TYPE_NON_POOL = 3;

    /**
     * Compared against APK_TYPE_POOL_BINTANG in start() and onFirstFrameArrival, where that value
     * suppresses the playing and first-frame status messages.
     */
    public int currentApkType = 0;
    // 控制是否显示时间
    protected boolean isShowTime = true;

    private boolean mCanPause = true;
    private boolean mCanSeekBack = true;
    private boolean mCanSeekForward = true;
    protected static final int reportPeriod = 5;
    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;
    public static final String MY_LOCK = "My Lock";

    public boolean turnOffVideo = false;
    public boolean mSwitchAuto = false;
    public int screenWidth = 0;
    public int screenHeight = 0;
    public boolean isGameStart = false;

    // 比特率
    public int mBitRate;

    // 分辨率
    public List<ResolutionInfo> mResolutionList;
    public List<TipsInfo> mTipsInfo;
    public IntroImageInfo mIntroImageInfo;
    /**
     * Resolution being requested. start() compares it with mCurResolution to choose between a
     * switch-result and a plain play scene message, and getCurrentBitRate parses its bitRate.
     */
    public ResolutionInfo mSetResolution;
    /**
     * Resolution in effect after the last real start. start() copies mSetResolution into it, and
     * onFrameDelay returns early while it is null.
     */
    public ResolutionInfo mCurResolution;
    /**
     * Target chosen by onFrameDelay when automatic switching is on: the entry whose peakBitRate
     * equals the minimum found by getMinBitRate.
     */
    public ResolutionInfo resolutionInfo;

    public JSONObject object;

    // 当前播放状态
    public int mPlayerState;

    public boolean mIsFirstGetCloudService;

    // 播放器的状态
    public HmcpPlayerListener mListener;

    // 横屏和竖屏/旋转 横屏和竖屏
    public ScreenOrientation mOrientation;

    // 视频地址
    private String mVideoPath;
    private String mAudioPath;
    protected IRenderView mRenderView;

    /**
     * When true, destroying the render surface also releases both players. setCloseStream forces
     * it on for listed device models.
     */
    protected boolean closeStream = true;
    // 播放器状态信息
    protected long mPlayerBitRate;
    /**
     * This field, mPlayerBitRate above and the two below are filled by notifyStasticInfo: type 0
     * sets bit rate and frame size, type 1 sets FPS, and type 2 sets decode time.
     */
    protected long mPlayerFPS;
    protected long mPlayerDecodeTime;
    protected int mPlayerLatency;
    protected String mPlayerFrameSize;

    protected String mCloudId;
    /**
     * Volume last applied to the audio player: 1.0 when on, 0.2 when turned down, 0 when muted.
     * isOnSound tests it against zero.
     */
    private float currentSound = 1.0f;

    /**
     * Mute wish that is kept even with no audio player; openVideoAndAudio reapplies it to each
     * newly created audio player.
     */
    private boolean isAudioMute = false;

    //检测视频帧延迟时长
    protected String mAutoSwitchDetectInterval;
    //检测到视频帧延迟，触发判断是否切码率得时长，不符合规则，就不切码率
    protected String mAutoSwitchPlayTimeDelay;
    //视频帧延迟超过该时长是否切码率
    protected String mAutoSwitchDuration;
    //钳制时长，钳制时长内，不进行自动码率切换判断
    protected String mAutoSwitchFrozentime;
    /**
     * Filled by onFrameDelay with the latest normal-delay count and included in the
     * adaptive-switch start event in recordSceneEvent.
     */
    protected String mDelayThresholdPercent;
    protected String mDelayCalculateInterval;

    /**
     * Lowest peakBitRate string in mResolutionList, recomputed on each onFrameDelay call.
     */
    protected String mMinResolutionLevel;
    // 支持id切换分辨率
    protected String currenteResolutionID;// 当前分辨率id

    /**
     * Handed to VideoHwDecoder when a video player is created in createPlayer.
     */
    private OnFrameListener onFrameListener;
    /**
     * Stored by setSurfaceTexture and used by onSurfaceCreated when binding the current surface
     * holder to the video player.
     */
    protected SurfaceTexture surfaceTexture;
    /**
     * Black full-size ImageView that showScreenCover creates lazily to hide the video;
     * hideScreenCover only hides it and never removes it.
     */
    private ImageView screenCover;
    protected HmcpUIListener uiListener;
    public boolean mLodingShow;
    protected HmcpRequest mRequestManager;
    /**
     * At most one countdown runs, because startFirstFrameTimer cancels any previous one before
     * creating a new one.
     */
    private FirstFrameTimer mFirstFrameTimer;
    /**
     * initRenders clears and refills this list, so it holds exactly the one render type read in
     * initVideoView, and index 0 selects it.
     */
    private List<Integer> mAllRenders = new ArrayList<>();
    private int mCurrentRenderIndex = 0;
    private int mCurrentRender = RENDER_NONE;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoSarNum;
    private int mVideoSarDen;

    private int mVideoRotationDegree;

    private int mSurfaceWidth;
    private int mSurfaceHeight;

    /**
     * Source resolution captured when a switch starts; the end branch of recordSceneEvent records
     * nothing while it is null.
     */
    private ResolutionInfo mResolutionNow;
    /**
     * Wall-clock start of a resolution switch, subtracted at the switch end to give the duration
     * in milliseconds.
     */
    private long mResolutionSwitchStartTime;

    /**
     * Index into s_allAspectRatio; mCurrentAspectRatio always holds the entry at this index.
     */
    private int mCurrentAspectRatioIndex = 0;
    private int mCurrentAspectRatio = s_allAspectRatio[0];

    public IjkVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView(context);
    }

    /**
     * Setup shared by every constructor. It loads the optional player test config, reads the
     * render type from HmcpManager, creates the wake lock, handler and timer, and then builds the
     * render view. Orientation starts as landscape and both states start idle.
     */
    private void initVideoView(Context context) {
        // Loads a JSON config from a fixed external-storage path; createPlayer reads it only when
        // ConfigReader reports it loaded.
        ConfigReader.load("/sdcard/hm_player/config.json");
        mOrientation = ScreenOrientation.LANDSCAPE;
        mAppContext = context.getApplicationContext();
        // Must be read before initRenders, which copies it into mAllRenders and creates the
        // matching render view.
        mCurrentRender = HmcpManager.getInstance().getVideoViewType(context);
        PowerManager pm = (PowerManager) mAppContext.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, MY_LOCK);
        mHandler = new Handler();
        mTimer = new Timer();
        initRenders();
        mVideoWidth = 0;
        mVideoHeight = 0;

        setFocusable(true);
        setFocusableInTouchMode(true);
        // Taking focus lets key events reach this view.
        requestFocus();
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
    }

    /**
     * Rebuilds the render view for mCurrentRender. stopPlay calls it so that a fresh view, and
     * therefore a fresh surface, is in place for the next session.
     */
    private void initRenders() {
        mAllRenders.clear();
        if (mAllRenders.isEmpty()) {
            mAllRenders.add(mCurrentRender);
        }
        mCurrentRender = mAllRenders.get(mCurrentRenderIndex);
        // setRender replaces any existing render view and detaches the player's display from the
        // old one first.
        setRender(mCurrentRender);
    }

    /**
     * Creates a render view of the given type and installs it through setRenderView. RENDER_NONE
     * removes the current view, and unknown values are only logged, leaving the current view in
     * place.
     */
    public void setRender(int render) {
        switch (render) {
            case RENDER_NONE:
                setRenderView(null);
                break;
            case RENDER_TEXTURE_VIEW: {
                LogUtils.i(TAG, "RENDER_TEXTURE_VIEW");
                // A texture view is bound to an existing player right away and takes over its
                // size, sample aspect ratio and the current aspect mode, so changing render type
                // mid-playback keeps the video showing.
                TextureRenderView textureRenderView = new TextureRenderView(getContext(), this);
                if (mMediaPlayer != null) {
                    textureRenderView.getSurfaceHolder().bindToMediaPlayer(mMediaPlayer, null);
                    textureRenderView.setVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                    textureRenderView.setVideoSampleAspectRatio(mMediaPlayer.getVideoSarNum(), mMediaPlayer.getVideoSarDen());
                    textureRenderView.setAspectRatio(mCurrentAspectRatio);
                }
                setRenderView(textureRenderView);
                break;
            }
            case RENDER_SURFACE_VIEW: {
                LogUtils.i(TAG, "RENDER_SURFACE_VIEW");
                // A surface view is not bound here; the player attaches when onSurfaceCreated
                // fires for it.
                SurfaceRenderView surfaceRenderView = new SurfaceRenderView(getContext());
                setRenderView(surfaceRenderView);
                break;
            }
            default:
                LogUtils.e(TAG, String.format(Locale.getDefault(), "invalid render %d\n", render));
                break;
        }
    }

    /**
     * Swaps the render view. The old one is detached from the player, its callback is removed and
     * its view is taken out. The new one gets the current aspect mode, known video size and sample
     * ratio, and is centred at child index 0 beneath other children. It then receives the shared
     * callback and the rotation.
     */
    public void setRenderView(IRenderView renderView) {
        if (mRenderView != null) {
            if (mMediaPlayer != null)
                mMediaPlayer.setDisplay(null);

            View renderUIView = mRenderView.getView();
            // Removing the callback before removing the view keeps surface events from the
            // outgoing view away from mSHCallback, whose handlers also ignore holders that do not
            // belong to mRenderView.
            mRenderView.removeRenderCallback(mSHCallback);
            mRenderView = null;
            removeView(renderUIView);
        }

        if (renderView == null)
            return;

        mRenderView = renderView;
        renderView.setAspectRatio(mCurrentAspectRatio);
        // Sizes are applied only when already known from an earlier video. With a zero width or
        // height, the view keeps its own sizing until onVideoSizeChanged reports one.
        if (mVideoWidth > 0 && mVideoHeight > 0)
            renderView.setVideoSize(mVideoWidth, mVideoHeight);
        if (mVideoSarNum > 0 && mVideoSarDen > 0)
            renderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);

        View renderUIView = mRenderView.getView();

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        renderUIView.setLayoutParams(lp);
        addView(renderUIView, 0);

        mRenderView.addRenderCallback(mSHCallback);
        mRenderView.setVideoRotation(mVideoRotationDegree);
    }

    // 按码率或id查找分辨率，两者都为空时返回默认分辨率
    public ResolutionInfo getResolution(List<ResolutionInfo> resolutions, String bitRate, String id) {
        // Entries are checked in list order and the first match wins. With both keys empty, the
        // first entry whose defaultChoice is "1" is returned and its id becomes
        // currenteResolutionID. A null list or no match gives null. Example: bitRate "2000"
        // returns the first entry whose peakBitRate is "2000".
        if (resolutions == null) {
            return null;
        }
        for (int i = 0; i < resolutions.size(); i++) {
            ResolutionInfo temp = resolutions.get(i);
            if (TextUtils.isEmpty(bitRate) && TextUtils.isEmpty(id) && temp.defaultChoice.equals("1")) {
                currenteResolutionID = temp.id;
                return temp;
            }
            if (bitRate != null && bitRate.equals(temp.peakBitRate)) {
                return temp;
            }
            if (id != null && id.equals(temp.id)) {
                return temp;
            }
        }
        return null;

    }

    /**
     * Finds the smallest peakBitRate by integer comparison but returns it as the original string;
     * a null list gives null and an empty list gives "". Example: peak rates "3000", "1500" and
     * "2000" yield "1500". Each peakBitRate must parse as an int.
     */
    public String getMinBitRate(List<ResolutionInfo> resolutions) {
        if (resolutions == null) {
            return null;
        }
        String bitRate = "";
        for (int i = 0; i < resolutions.size(); i++) {
            ResolutionInfo temp = resolutions.get(i);
            if (bitRate.isEmpty()) {
                bitRate = temp.peakBitRate;
            } else {
                if (Integer.parseInt(bitRate) > Integer.parseInt(temp.peakBitRate)) {
                    bitRate = temp.peakBitRate;
                }
            }
        }
        return bitRate;
    }


    /**
     * Calls with the same instance are ignored; the texture is used at the next onSurfaceCreated
     * binding.
     */
    public void setSurfaceTexture(SurfaceTexture st) {
        if (surfaceTexture == st) {
            return;
        }
        surfaceTexture = st;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public String getStreamUrl() {
        return mVideoPath;
    }

    // 解除播放器与显示的绑定
    public void releaseWithoutStop() {
        // Only the display is cleared; both players keep running and no state changes.
        if (mMediaPlayer != null)
            mMediaPlayer.setDisplay(null);
    }

    /*
     * release the media player in idle state
     */
    public void release(boolean cleartargetstate) {
        // With cleartargetstate false, mTargetState is kept, so a start requested earlier still
        // applies after reopening. The first-frame timer is always cancelled on this path.
        doRelease(cleartargetstate, true);
    }

    /**
     * openVideoAndAudio calls this before creating the players, so the countdown covers
     * preparation as well as the wait for the first frame.
     */
    private void startFirstFrameTimer() {
        LogUtils.i(TAG, "startFirstFrameTimer is call, mFirstFrameTimer: " + mFirstFrameTimer);
        cancelFirstFrameTimer();
        mFirstFrameTimer = new FirstFrameTimer();
        mFirstFrameTimer.start();
    }

    private void cancelFirstFrameTimer() {
        LogUtils.i(TAG, "cancelFirstFrameTimer is call, mFirstFrameTimer: " + mFirstFrameTimer);
        if (mFirstFrameTimer != null) {
            try {
                // Exceptions from cancel are recorded rather than thrown, so the field is still
                // cleared afterwards.
                mFirstFrameTimer.cancel();
            } catch (Exception e) {
                LogUtils.e(TAG, "cancelFirstFrameTimer got Exception: " + e.toString());
                CountlyUtil.recordErrorEvent("cancelFirstFrameTimer got Exception: " + e.toString());
            }
            mFirstFrameTimer = null;
        }
    }

    protected void rePlay() {
    }

    protected void rePlay(boolean disconnect) {
    }

    /**
     * Synchronized because it runs from the background thread started in onSurfaceDestroyed as
     * well as from release and stopPlayback callers. The states reset only when a video player
     * existed, while audio focus is abandoned in every case.
     */
    private synchronized void doRelease(boolean cleartargetstate, boolean cancelFirstFrame) {
        // onSurfaceDestroyed passes false, so a surface teardown leaves an active first-frame
        // countdown running.
        if (cancelFirstFrame) {
            cancelFirstFrameTimer();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (cleartargetstate) {
                mTargetState = STATE_IDLE;
            }
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
        AudioManager am = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(null);
    }

    /**
     * These three methods act only when an audio player exists. With none, currentSound stays
     * unchanged, and setAudioMute relies on openVideoAndAudio to reapply the stored flag later.
     */
    public void turnOffSound() {

        LogUtils.i(TAG, "===turnOffSound====");
        if (mAudioPlayer != null) {
            mAudioPlayer.setMute(true);
            currentSound = 0.0f;
        }
    }

    public void turnOnSound() {

        LogUtils.i(TAG, "===turnOnSound====");
        if (mAudioPlayer != null) {
            mAudioPlayer.setMute(false);
            currentSound = 1f;
        }
    }

    public void turnDownSound() {
        LogUtils.i(TAG, "===turnDownSound====");
        if (mAudioPlayer != null) {
            // Turning down sets both channels to 0.2 and records 0.2, so isOnSound still returns
            // true.
            mAudioPlayer.setVolume(0.2f, 0.2f);
            currentSound = 0.2f;
        }
    }

    public void setAudioMute(boolean isAudioMute) {
        if (isAudioMute) {
            this.isAudioMute = true;
            turnOffSound();
        } else {
            this.isAudioMute = false;
            turnOnSound();
        }
    }

    public boolean isOnSound() {
        return currentSound > 0.0f;
    }

    public boolean getCloseStream() {
        return closeStream;
    }

    /**
     * The device model list from HmcpManager overrides the argument: when the current model is
     * listed, closeStream is forced true whatever was passed.
     */
    public void setCloseStream(boolean closeStream) {
        // 机型在列表中时始终关闭流
        List<String> surfaceTypeList = HmcpManager.getInstance().surfaceTypeList;
        if (surfaceTypeList != null && surfaceTypeList.size() > 0
                && surfaceTypeList.contains(ConfigUtil.getDeviceInfo(mAppContext).model)) {
            this.closeStream = true;
            return;
        }
        this.closeStream = closeStream;
    }

    /**
     * Reads the sizes back from the player rather than from the callback arguments. A zero width
     * or height skips layout, and sizing is applied only when a render view exists.
     */
    IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            LogUtils.ifmt(TAG, "onVideoSizeChanged: width: %d, height: %d, sarNum: %d, sarDen: %d", width, height, sarNum, sarDen);
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            mVideoSarNum = mp.getVideoSarNum();
            mVideoSarDen = mp.getVideoSarDen();
            if (mVideoWidth != 0 && mVideoHeight != 0) {
                if (mRenderView != null) {
                    updateVideoSize(mVideoWidth, mVideoHeight);
                    mRenderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
                }
                requestLayout();
            }
        }
    };

    /**
     * Runs when the video player finishes preparing. It records timing and success, notifies the
     * external listener and applies any pending seek. It then starts playback if the caller
     * already asked for it and the surface fits or need not be resized.
     */
    IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        public void onPrepared(IMediaPlayer mp) {
            CountlyUtil.recordEvent("12034", HmcpRequestManager.diffTimestampMark());
            mPrepareEndTime = System.currentTimeMillis();
            mCurrentState = STATE_PREPARED;

            if (mRequestManager != null) {
                mRequestManager.setResultNetData("videoUrl", "success", "", mPrepareStartTime);
            }
            HmcpVideoView.cloudPlayInfo.isVideoConnectSuccess = true;

            LogUtils.i(TAG, "OnPreparedListener===onPrepared()==SUCCESS ");
            if (mOnPreparedListener != null)
                mOnPreparedListener.onPrepared(mMediaPlayer);
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            LogUtils.d(TAG, "onPrepared mVideoWidth:" + mVideoWidth + " mVideoHeight: " + mVideoHeight + " mVideoSarNum:" + mVideoSarNum + " mVideoSarDen:" + mVideoSarDen);
            // Copied first because seekTo resets mSeekWhenPrepared to zero once a playback state
            // is reached.
            int seekToPosition = mSeekWhenPrepared;  // mSeekWhenPrepared may be changed after seekTo() call
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }

            if (mVideoWidth != 0 && mVideoHeight != 0) {
                if (mRenderView != null) {
                    updateVideoSize(mVideoWidth, mVideoHeight);
                    mRenderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
                    // Starting waits unless the view needs no resize or the surface already
                    // matches the video size; otherwise onSurfaceChanged starts playback when the
                    // matching size arrives.
                    if (!mRenderView.shouldWaitForResize() || mSurfaceWidth == mVideoWidth && mSurfaceHeight == mVideoHeight) {
                        if (mTargetState == STATE_PLAYING) {
                            start();
                        } else if (!isPlaying() && (seekToPosition == 0)) {
                            getCurrentPosition();
                        }
                    } else {
                        // A surface render view is started even while a resize is pending.
                        if (mTargetState == STATE_PLAYING && mRenderView instanceof SurfaceRenderView) {
                            start();
                        }
                    }
                }
            } else {
                // We don't know the video size yet, but should start anyway.
                // The video size might be reported to us later.
                if (mTargetState == STATE_PLAYING) {
                    start();
                }
            }
        }
    };

    /**
     * The audio player starts itself as soon as it is prepared, regardless of the video state or
     * mTargetState.
     */
    IMediaPlayer.OnPreparedListener mAudioPreparedListener = new IMediaPlayer.OnPreparedListener() {
        public void onPrepared(IMediaPlayer mp) {
            LogUtils.i(TAG, "mAudioPreparedListener===mAudioPlayer==SUCCESS");

            if (mRequestManager != null) {
                mRequestManager.setResultNetData("audioUrl", "success", "", mAudioPrepareStartTime);
            }

            HmcpVideoView.cloudPlayInfo.isAudioConnectSuccess = true;


            CountlyUtil.recordEvent("12033");

            mAudioPlayer.start();

        }
    };

    /**
     * Marks both states completed. Completed still counts as a playback state, so a later start()
     * calls mMediaPlayer.start() again.
     */
    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        public void onCompletion(IMediaPlayer mp) {
            LogUtils.i(TAG, "onCompletion");
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null)
                mOnCompletionListener.onCompletion(mMediaPlayer);
        }
    };

    /**
     * Forwards every info event to the external listener before logging it, and always reports the
     * event as handled.
     */
    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mp, arg1, arg2);
            }
            switch (arg1) {
                case 701:
                    LogUtils.i(TAG, "MEDIA_INFO_BUFFERING_START:");
                    break;
                case 702:
                    LogUtils.i(TAG, "MEDIA_INFO_BUFFERING_END:");
                    break;
                case 703:
                    LogUtils.i(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + arg2);
                    break;
                case 800:
                    LogUtils.i(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case 801:
                    LogUtils.i(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case 802:
                    LogUtils.i(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case 901:
                    LogUtils.i(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case 902:
                    LogUtils.i(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case 700:
                    LogUtils.i(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
                case 3:
                    LogUtils.i(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    break;
                case 10002:
                    LogUtils.i(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
                case 10001:
                    LogUtils.i(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + arg2);
                    // The extra rotation is 90 degrees in portrait and 0 otherwise, added to the
                    // stream's value. Example: a reported 0 in portrait rotates the view to 90.
                    mVideoRotationDegree = mOrientation == ScreenOrientation.PORTRAIT ? 90 : 0;
                    if (mRenderView != null)
                        mRenderView.setVideoRotation(arg2 + mVideoRotationDegree);
                    break;
            }
            return true;
        }
    };

    /**
     * A video error cancels the countdown and moves both states to error through onVideoError.
     * onErrorMsg only records the failed video request and changes no state.
     */
    private IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            cancelFirstFrameTimer();
            onVideoError(framework_err, impl_err, framework_err + "|" + impl_err);
            return true;
        }

        @Override
        public boolean onErrorMsg(IMediaPlayer mp, int what, int extra, String msg) {
            String errorInfo = "onErrorMsg (" + what + "," + extra + "," + msg + ")";
            LogUtils.e(TAG, errorInfo);
            if (mRequestManager != null) {
                mRequestManager.setResultNetData("videoUrl", "fail", errorInfo, mPrepareStartTime);
            }
            return true;
        }
    };

    /**
     * Audio errors are only logged and recorded; they leave both states and the video player
     * untouched.
     */
    private IMediaPlayer.OnErrorListener mAudioErrorListener = new IMediaPlayer.OnErrorListener() {
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            CountlyUtil.recordEvent("12035", framework_err + "|" + impl_err);
            LogUtils.e(TAG, "mAudioPreparedListener===Error: " + framework_err + "," + impl_err);
            return true;
        }

        @Override
        public boolean onErrorMsg(IMediaPlayer mp, int what, int extra, String msg) {
            String errorInfo = "onErrorMsg (" + what + "," + extra + "," + msg + ")";
            LogUtils.e(TAG, errorInfo);
            if (mRequestManager != null) {
                mRequestManager.setResultNetData("audioUrl", "fail", errorInfo, mAudioPrepareStartTime);
            }
            return true;
        }
    };

    /**
     * Common path for video failures from the player, the open path and the first-frame timeout.
     * After the timeout's release(true), the player passed on is null.
     */
    private void onVideoError(int framework_err, int impl_err, String msg) {
        LogUtils.e(TAG, String.format(Locale.US, "onVideoError what: %d, extra: %d, error: %s", framework_err, impl_err, msg));
        CountlyUtil.recordEvent("12036", msg);
        mCurrentState = STATE_ERROR;
        mTargetState = STATE_ERROR;
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(mMediaPlayer, framework_err, impl_err);
        }
    }

    /**
     * getBufferPercentage returns this stored percentage while a video player exists.
     */
    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            LogUtils.i(TAG, "onBufferingUpdate");
            mCurrentBufferPercentage = percent;
        }
    };

    private IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            mSeekEndTime = System.currentTimeMillis();
        }
    };

    private IMediaPlayer.OnTimedTextListener mOnTimedTextListener = new IMediaPlayer.OnTimedTextListener() {

        @Override
        public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        }
    };

    /**
     * Surface events from the current render view drive binding and starting. Each handler ignores
     * holders that belong to any other view, such as one just replaced in setRenderView.
     */
    IRenderView.IRenderCallback mSHCallback = new IRenderView.IRenderCallback() {
        @Override
        public void onSurfaceChanged(IRenderView.ISurfaceHolder holder, int format, int w, int h) {
            if (holder.getRenderView() != mRenderView) {
                LogUtils.i(TAG, "onSurfaceChanged: unmatched render callback\n");
                return;
            }
            LogUtils.i(TAG, "===onSurfaceChanged==");
            mSurfaceWidth = w;
            mSurfaceHeight = h;
            // Two conditions must hold before starting: the caller asked to play, and the surface
            // either need not match the video or has the video's exact size. A pending seek is
            // applied first.
            boolean isValidState = (mTargetState == STATE_PLAYING);
            boolean hasValidSize = !mRenderView.shouldWaitForResize() || (mVideoWidth == w && mVideoHeight == h);
            if (mMediaPlayer != null && isValidState && hasValidSize) {
                if (mSeekWhenPrepared != 0) {
                    seekTo(mSeekWhenPrepared);
                }
                start();
            }
        }

        @Override
        public void onSurfaceCreated(IRenderView.ISurfaceHolder holder, int format, int w) {
            if (holder.getRenderView() != mRenderView) {
                LogUtils.i(TAG, "onSurfaceCreated: unmatched render callback\n");
                return;
            }
            LogUtils.i(TAG, "===onSurfaceCreated==");
            mSurfaceHolder = holder;
            // Binds with the texture last set through setSurfaceTexture.
            if (mMediaPlayer != null)
                bindSurfaceHolder(mMediaPlayer, holder, getSurfaceTexture());
        }

        @Override
        public void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
            if (holder.getRenderView() != mRenderView) {
                LogUtils.i(TAG, "onSurfaceDestroyed: unmatched render callback\n");
                return;
            }
            LogUtils.i(TAG, "===onSurfaceDestroyed==");
            SurfaceTexture surfaceTexture = holder.getSurfaceTexture();
            if (surfaceTexture != null) {
                // The holder's SurfaceTexture is released here, before the holder reference is
                // dropped.
                surfaceTexture.release();
            }
            mSurfaceHolder = null;
            // When closeStream is on or the manager's renderType is 1, the players are released on
            // a new thread. This clears the target state but leaves the first-frame timer running.
            if (closeStream || HmcpManager.getInstance().renderType == 1) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        doRelease(true, false);
                    }
                }).start();
            }
        }
    };

    /**
     * A null player is ignored and a null holder clears the display, so this method also serves to
     * detach.
     */
    protected void bindSurfaceHolder(IMediaPlayer mp, IRenderView.ISurfaceHolder holder, SurfaceTexture texture) {
        if (mp == null) {
            return;
        }
        if (holder == null) {
            mp.setDisplay(null);
            return;
        }
        holder.bindToMediaPlayer(mp, texture);
    }

    /**
     * Register a callback to be invoked when the media file
     * is loaded and ready to go.
     *
     * @param l The callback that will be run
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    /**
     * Register a callback to be invoked when the end of a media file
     * has been reached during playback.
     *
     * @param l The callback that will be run
     */
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    /**
     * Register a callback to be invoked when an error occurs
     * during playback or setup.
     *
     * @param l The callback that will be run
     */
    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    /**
     * Register a callback to be invoked when an informational event
     * occurs during playback or setup.
     *
     * @param l The callback that will be run
     */
    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    // 时间戳
    private long mPrepareStartTime = 0;
    /**
     * These timestamps feed request reporting. The two prepare starts are passed to the request
     * manager with the results, and the prepare end is set in onPrepared.
     */
    private long mAudioPrepareStartTime = 0;
    private long mPrepareEndTime = 0;
    private long mSeekStartTime = 0;
    private long mSeekEndTime = 0;

    /**
     * Opens both players for the current paths, and both paths must be non-empty; otherwise only
     * an error event is recorded and nothing changes. Existing players are released first and the
     * countdown starts. The video player is prepared, then the audio player is prepared after
     * audio focus is requested.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void openVideoAndAudio() {
        if (TextUtils.isEmpty(mVideoPath) || TextUtils.isEmpty(mAudioPath)) {
            CountlyUtil.recordErrorEvent("openVideoAndAudio got bad mVideoPath: " + mVideoPath + " OR bad mAudioPath: " + mAudioPath);
        } else {
            // we shouldn't clear the target state, because somebody might have
            // called start() previously
            release(false);
            startFirstFrameTimer();
            if (mSetResolution != null) {
                CountlyUtil.recordEvent("12039", mSetResolution.id + ":" + mSetResolution.bitRate);
            }
            try {
                if (!TextUtils.isEmpty(mVideoPath)) {
                    mMediaPlayer = createPlayer(false, mVideoPath);
                    LogUtils.i(TAG, "createPlayer===mMediaPlayer");
                    // Listeners must be set before prepareAsync so the prepared and error
                    // callbacks are not missed.
                    mMediaPlayer.setOnPreparedListener(mPreparedListener);
                    mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);
                    mMediaPlayer.setOnErrorListener(mErrorListener);
                    mMediaPlayer.setOnInfoListener(mInfoListener);
                    mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
                    mCurrentBufferPercentage = 0;
                    CountlyUtil.recordEvent("12087", HmcpRequestManager.diffTimestampMark());
                    if (mSurfaceHolder != null) {
                        bindSurfaceHolder(mMediaPlayer, mSurfaceHolder, null);
                    }
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mMediaPlayer.setScreenOnWhilePlaying(true);

                    mPrepareStartTime = System.currentTimeMillis();
                    if (mRequestManager != null) {
                        mRequestManager.setStartNetData("videoUrl", mVideoPath, mPrepareStartTime);
                    }
                    mMediaPlayer.prepareAsync();
                    // Set after prepareAsync returns; onPrepared later moves the state to
                    // STATE_PREPARED.
                    mCurrentState = STATE_PREPARING;
                } else {
                    LogUtils.e(TAG, "mVideoPath is null!");
                }
                if (!TextUtils.isEmpty(mAudioPath)) {
                    AudioManager am = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
                    int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    LogUtils.i(TAG, "AudioManager===result=>" + result);

                    mAudioPlayer = createPlayer(true, mAudioPath);
                    mAudioPlayer.setOnPreparedListener(mAudioPreparedListener);
                    mAudioPlayer.setOnErrorListener(mAudioErrorListener);
                    LogUtils.i(TAG, "createPlayer===mAudioPlayer");
                    CountlyUtil.recordEvent("12086");
                    mAudioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mAudioPrepareStartTime = System.currentTimeMillis();
                    LogUtils.e("Manager", "audioUrl:" + mAudioPrepareStartTime);
                    if (mRequestManager != null) {
                        mRequestManager.setStartNetData("audioUrl", mVideoPath, mAudioPrepareStartTime);
                    }
                    mAudioPlayer.prepareAsync();


                    // Reapplies the stored mute flag now that mAudioPlayer exists, so a mute set
                    // before opening takes effect.
                    setAudioMute(isAudioMute);
                } else {
                    LogUtils.e(TAG, "mAudioPath is null!");
                }
            } catch (Exception ex) {
                LogUtils.e(TAG, "Unable to open content: " + mVideoPath, ex);
                cancelFirstFrameTimer();
                mCurrentState = STATE_ERROR;
                mTargetState = STATE_ERROR;
                // Sends the failure down the same path as a runtime video error, with error codes
                // 1 and 0.
                mErrorListener.onError(mMediaPlayer, 1, 0);
                CountlyUtil.recordErrorEvent("openVideoAndAudio:: mMediaPlayer error=>" + Log.getStackTraceString(ex));
            }
        }
    }

    /**
     * Builds an IjkMediaPlayer for one track. It sets log level 4 in debug builds and 5 otherwise,
     * then applies video decoder options or a zero open timeout for audio. When the test config is
     * loaded, its entries override the log level and log file, and set any option whose key is the
     * option name prefixed with "audio." or "video.".
     */
    public IMediaPlayer createPlayer(boolean isAudio, String videoPath) {

        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer(!isAudio, videoPath);
        if (Constants.IS_DEBUG) {
            IjkMediaPlayer.native_setLogLevel(4);
        } else {
            IjkMediaPlayer.native_setLogLevel(5);
        }
        if (!isAudio) {
            ijkMediaPlayer.setOption("simple_synchronizer_drop_frame_threshold", 3L);
            int videoCodecType = VideoHwDecoder.codecType();
            LogUtils.ifmt(TAG, "use a videoCodecType: %d for api level: %d, mCurrentRender: %d", videoCodecType, Build.VERSION.SDK_INT, mCurrentRender);
            // A codec type of 0 from VideoHwDecoder turns on the three queue and thread options;
            // any other type only sets video_codec_type.
            if (videoCodecType == 0) {
                ijkMediaPlayer.setOption("use_queue_for_decoder", 1L);
                ijkMediaPlayer.setOption("use_queue_for_render", 1L);
                ijkMediaPlayer.setOption("use_thread_for_render", 1L);
            }
            ijkMediaPlayer.setOption("video_codec_type", videoCodecType);
            VideoHwDecoder.setOnFrameListener(onFrameListener);
        } else {
            ijkMediaPlayer.setOption("open_timeout", 0L);
        }

        //load test option config
        if (ConfigReader.isLoaded()) {
            String configKey = "log_level";
            if (ConfigReader.hasKey(configKey)) {
                int log_level = ConfigReader.getInt(configKey, 4);
                LogUtils.ifmt(TAG, "ijkMediaPlayer set log level: %d", log_level);
                IjkMediaPlayer.native_setLogLevel(log_level);
            }

            configKey = "log_file_name";
            if (ConfigReader.hasKey(configKey)) {
                String log_file_name = ConfigReader.getString(configKey, "");
                LogUtils.ifmt(TAG, "ijkMediaPlayer set log file: %s", log_file_name);
                IjkMediaPlayer.native_setLogFile(log_file_name.trim());
            }

            String[] testKeys = PlayerOptionKeys.optionKeys;
            for (int i = 0; i < testKeys.length; ++i) {
                String key;
                if (isAudio)
                    key = "audio." + testKeys[i];
                else
                    key = "video." + testKeys[i];
                if (ConfigReader.hasKey(key)) {
                    // A key that is present but not read as an int is applied as -1, the default
                    // passed here.
                    int intValue = ConfigReader.getInt(key, -1);
                    ijkMediaPlayer.setOption(testKeys[i], intValue);
                    LogUtils.ifmt(TAG, "ijkMediaPlayer set test option, key: %s, val: %d", key, intValue);
                }
            }
        }

        return ijkMediaPlayer;
    }

    /**
     * Returns null unless the application package name contains the SDK package fragment checked
     * here. Otherwise it returns the requested player, which can itself be null.
     */
    public IMediaPlayer getIMediaPlayer(boolean isAudio) {
        if (!mAppContext.getPackageName().contains("com.privilin.me.saas_sdk")) {
            return null;
        }
        if (isAudio) {
            return mAudioPlayer;
        }
        return mMediaPlayer;
    }


    /**
     * Rotates the render view 90 degrees at once, with zero duration, in portrait; in landscape or
     * with no render view it does nothing.
     */
    private void rotateOrientation() {
        if (mOrientation == ScreenOrientation.PORTRAIT && mRenderView != null) {
            LogUtils.i(TAG, "==rotateOrientation====");
            ObjectAnimator rotate = ObjectAnimator.ofFloat(mRenderView.getView(), "rotation",
                    0f, 90f);
            rotate.setDuration(0);
            rotate.start();
        }
    }


    /**
     * 云服务状态
     */
    protected void CloudStateSend(int index) {
        if (uiListener != null) {
            uiListener.CloudServiceState(index);
        }
    }

    protected void onPlayerStop() {
        UiMessageSend(StatusCallbackUtil.getCallbackData(3, ""));
    }

    protected void onPlayerRelease() {
    }

    /**
     * The UI listener takes precedence: the player listener gets the message only when no UI
     * listener is set.
     */
    protected void UiMessageSend(String message) {
        if (uiListener == null) {
            if (mListener != null) {
                mListener.HmcpPlayerStatusCallback(message);
            }
        } else {
            uiListener.HmcpPlayerStatus(message);
        }
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @param url       "/sdcard/0k40cif15fps400kbps.h265"
     * @param audiopath "sdcard/test_singleaudio_sample.aac"
     */
    protected void startPlay(String url, String audiopath) {

        // Entry point for a session; both paths must be non-empty, or only an error event is
        // recorded. It loads native libraries, configures frame-delay detection from mMetaInfos
        // and registers the frame-delay callbacks. It then opens both players and sets the target
        // state to playing, so preparation finishes into playback.
        LogUtils.i(TAG, "startPlay===>" + url + "===audioPath==>" + audiopath);
        // 判断
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(audiopath)) {
            CountlyUtil.recordErrorEvent("startPlay got bad videoPath: " + url + " OR bad audioPath: " + audiopath);
        } else {

            mVideoPath = url;
            mAudioPath = audiopath;
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("player/libijkplayer_privilin.so");
            // 对视频帧延迟码率切换判断参数的解析
            if (mMetaInfos != null) {
                // 设置 切码率帧延迟的参数
                mAutoSwitchDuration = mMetaInfos.get("switchBR_duration");
                // Each missing tuning key falls back to a default: duration "0", detect interval
                // "500", trigger delay "150", and "0" for the rest. Every value must parse as an
                // int for the native call below.
                mAutoSwitchDuration = TextUtils.isEmpty(mAutoSwitchDuration) ? "0" : mAutoSwitchDuration;
                mAutoSwitchDetectInterval = mMetaInfos.get("detect_interval");
                mAutoSwitchDetectInterval = TextUtils.isEmpty(mAutoSwitchDetectInterval) ? "500" : mAutoSwitchDetectInterval;
                mAutoSwitchPlayTimeDelay = mMetaInfos.get("frameDelayInfo_triggerDelayTimeSinceLastCheck");
                mAutoSwitchPlayTimeDelay = TextUtils.isEmpty(mAutoSwitchPlayTimeDelay) ? "150" : mAutoSwitchPlayTimeDelay;
                mAutoSwitchFrozentime = mMetaInfos.get("switchBR_frozentime");
                mAutoSwitchFrozentime = TextUtils.isEmpty(mAutoSwitchFrozentime) ? "0" : mAutoSwitchFrozentime;
                mDelayCalculateInterval = mMetaInfos.get("frameDelayInfo_interval");
                mDelayCalculateInterval = TextUtils.isEmpty(mDelayCalculateInterval) ? "0" : mDelayCalculateInterval;
                String mFrameDelayInfo_isReportDetailInfo = mMetaInfos.get("frameDelayInfo_isReportDetailInfo");
                mFrameDelayInfo_isReportDetailInfo = TextUtils.isEmpty(mFrameDelayInfo_isReportDetailInfo) ? "0" : mFrameDelayInfo_isReportDetailInfo;
                String mFrameDelayStartDelayTime = mMetaInfos.get("frameDelayStartDelayTime");
                mFrameDelayStartDelayTime = TextUtils.isEmpty(mFrameDelayStartDelayTime) ? "0" : mFrameDelayStartDelayTime;

                LogUtils.d(TAG, "mAutoSwitchDuration = " + mAutoSwitchDuration + ";" +
                        "mAutoSwitchDetectInterval = " + mAutoSwitchDetectInterval + ";" +
                        "mAutoSwitchPlayTimeDelay = " + mAutoSwitchPlayTimeDelay + ";" +
                        "mAutoSwitchFrozentime = " + mAutoSwitchFrozentime + ";" +
                        "mDelayCalculateInterval = " + mDelayCalculateInterval + ";" +
                        "mFrameDelayInfo_isReportDetailInfo = " + mFrameDelayInfo_isReportDetailInfo + ";" +
                        "mFrameDelayStartDelayTime = " + mFrameDelayStartDelayTime + ";");

                IjkMediaPlayer.native_setFrameDelayDetectorConfig(Integer.parseInt(mAutoSwitchDuration), Integer.parseInt(mAutoSwitchDetectInterval)
                        , Integer.parseInt(mAutoSwitchPlayTimeDelay), Integer.parseInt(mAutoSwitchFrozentime), Integer.parseInt(mDelayCalculateInterval), Integer.parseInt(mFrameDelayInfo_isReportDetailInfo), Integer.parseInt(mFrameDelayStartDelayTime));
            }


            // Registers this view for the CcallJava frame-delay callbacks it implements below;
            // stopPlay clears the registration.
            CcallJava.setOnFrameDelayListener(this);
            String delayTimeString = getMetaInfoByKey("delay_time");
            if (!TextUtils.isEmpty(delayTimeString)) {
                try {
                    int delayTimeMillis = Integer.parseInt(delayTimeString);
                    // Only a positive value is applied; zero, negative or non-numeric values leave
                    // the frame delay unchanged.
                    if (delayTimeMillis > 0) {
                        String ret = CcallJava.setFrameDelayMillis(delayTimeMillis);
                        LogUtils.i(TAG, "setFrameDelayMillis===>" + delayTimeMillis + "return==>:" + ret);
                    }
                } catch (NumberFormatException e) {
                    LogUtils.e(TAG, e.toString());
                    CountlyUtil.recordErrorEvent("delayTimeMillis::NumberFormatException=>" + Log.getStackTraceString(e));
                }
            }


            setVideoURI();
            TimeUtil.MediaCodecCreate = System.currentTimeMillis();
            boolean isShow = isShown();
            LogUtils.i(TAG, "startPlay===>isShow==>" + isShow);
            // While the view is not shown, start() is skipped here. The target state set below
            // still lets onPrepared or onSurfaceChanged start playback once ready.
            if (isShow) {
                start();
            }
            mTargetState = STATE_PLAYING;

        }

    }

    /**
     * Resets the play info and sends the stop status even when no session is active. With both
     * paths set, it also rebuilds the render view, releases both players and unregisters frame
     * callbacks. It then clears the paths, so start and pause return immediately.
     */
    protected void stopPlay() {
        LogUtils.i(TAG, "==stopPlay===" + mVideoPath + "===audioPath==>" + mAudioPath);

        // 发消息  & reset
        HmcpVideoView.cloudPlayInfo.reset();

        onPlayerStop();

        if (TextUtils.isEmpty(mVideoPath) || TextUtils.isEmpty(mAudioPath)) {
            return;
        }
        // Rebuilding the render view first also detaches the player's display through
        // setRenderView.
        initRenders();
        stopPlayback();
        CcallJava.setOnFrameDelayListener(null);
        release(true);
        mVideoPath = null;
        mAudioPath = null;
    }

    protected void hideScreenCover() {
        if (screenCover == null) {
            return;
        }
        screenCover.setVisibility(GONE);
    }

    protected void showScreenCover() {
        if (screenCover == null) {
            // The cover goes at index 1 when the first child is an IRenderView, so it draws above
            // the video; otherwise it goes at index 0.
            boolean hasViewOnTop = getChildAt(0) instanceof IRenderView;
            screenCover = new ImageView(getContext());
            screenCover.setBackgroundColor(Color.BLACK);
            screenCover.setTag("screen_cover");
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(screenCover, hasViewOnTop ? 1 : 0, params);
        }
        if (screenCover.getVisibility() == VISIBLE) {
            return;
        }
        screenCover.setVisibility(VISIBLE);
    }

    // 仅 TextureRenderView 支持截图
    public Bitmap getShortcut() {
        // Other render view types give null.
        if (mRenderView instanceof TextureRenderView) {
            return ((TextureRenderView) mRenderView).getBitmap();
        }
        return null;
    }

    /**
     * 向播放器监听发送退出云游戏的消息
     */
    public void onExitGame() {
        // Builds a type 4 message with code 100 and the current uid and passes it to the player
        // listener; nothing is sent when there is no listener.
        if (mListener != null) {
            Message message = new Message();
            message.type = 4;
            MessagePayload payload = new MessagePayload();
            payload.code = 100;
            payload.uid = CountlyUtil.mUID;

            payload.description = "Exit Nimbus cloud";
            message.payload = payload.toString();
            mListener.onMessage(message);
        }
    }

    private void setVideoURI() {
        // Clears any pending seek left from an earlier session before opening.
        mSeekWhenPrepared = 0;
        openVideoAndAudio();
        requestLayout();
        invalidate();
    }

    public void stopPlayback() {
        doRelease(true, true);
    }

    /**
     * Starts the video player only from a prepared, paused or completed state and only if it is
     * not already playing, sending a status and a scene message first. The target state becomes
     * playing in all cases, so a call made while preparing takes effect from onPrepared. Both
     * paths must be set, or nothing changes.
     */
    @Override
    public synchronized void start() {
        if (TextUtils.isEmpty(mVideoPath) || TextUtils.isEmpty(mAudioPath)) {
            return;
        }
        LogUtils.i(TAG, "===start====" + isInPlaybackState() + " mCurrentStat: " + mCurrentState);
        if (isInPlaybackState()) {
            if (mCurrentState != STATE_PLAYING) {
                if (currentApkType != APK_TYPE_POOL_BINTANG) {
                    UiMessageSend(StatusCallbackUtil.getCallbackData(2, ""));
                }
                LogUtils.i(TAG, "==mMediaPlayer===start====");
                mMediaPlayer.start();
                // 当分辨率切换成功之后
                try {
                    // A set resolution that differs from the current one means a switch just
                    // finished, so a switch-result scene goes out with result 1 and the new id and
                    // peak rate. Otherwise a play scene carries the peak rate, or "" when no
                    // resolution is set.
                    if (mCurResolution != null && mSetResolution != null && !TextUtils.equals(mCurResolution.id, mSetResolution.id)) {
                        LogUtils.i(TAG, "===isNeedShowSwitchSuccess====");
                        // 更换分辨率成功
                        JSONObject objectSwitch = new JSONObject();
                        objectSwitch.put(getContext().getString(R.string.privilin_hmcp_scene_result), 1);
                        objectSwitch.put(getContext().getString(R.string.privilin_hmcp_scene_cur_id), mSetResolution.id);
                        objectSwitch.put(getContext().getString(R.string.privilin_hmcp_scene_cur_rate), mSetResolution.peakBitRate);
                        sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_cred), objectSwitch.toString());
                    } else {
                        JSONObject objectSwitch = new JSONObject();
                        String peakBitRate = mSetResolution != null ? mSetResolution.peakBitRate : "";
                        objectSwitch.put(getContext().getString(R.string.privilin_hmcp_scene_cur_rate), peakBitRate);
                        sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_play), objectSwitch.toString());
                    }
                } catch (JSONException e) {

                }
                mCurrentState = STATE_PLAYING;
                // Records the resolution now playing; later start() calls and onFrameDelay compare
                // against it.
                mCurResolution = mSetResolution;
            }
        }
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (TextUtils.isEmpty(mVideoPath) || TextUtils.isEmpty(mAudioPath)) {
            return;
        }
        LogUtils.i(TAG, "===pause====");
    }

    // 横竖屏
    public void setImageSize() {
        // Makes screenWidth and screenHeight agree with mOrientation, reading the display size
        // once if both are zero. Example: landscape with 1080 by 1920 swaps to 1920 by 1080, and
        // portrait with 1920 by 1080 swaps to 1080 by 1920.
        if (screenWidth == 0 && screenHeight == 0) {
            screenWidth = ConfigUtil.getScreenWidth(getContext());
            screenHeight = ConfigUtil.getScreenHeight(getContext());
        }
        // 屏幕宽高与设定的方向不一致时交换
        boolean isPortrait = false;
        if (mOrientation == ScreenOrientation.LANDSCAPE) {
            if (screenWidth < screenHeight) {
                isPortrait = true;
            } else {
                isPortrait = false;
            }
        } else {
            if (screenWidth > screenHeight) {
                isPortrait = true;
            } else {
                isPortrait = false;
            }
        }
        if (isPortrait) {
            int mSc = screenWidth;
            screenWidth = screenHeight;
            screenHeight = mSc;
        }

        LogUtils.e(TAG, "setImageSize  mOrientation = " + mOrientation + ":" + screenWidth + ":" + screenHeight);
    }

    /**
     * Sizes the render view so the video height fills a screen side while keeping the aspect
     * ratio, unless the video already covers the screen in both dimensions. Example: a landscape
     * 1920x1080 screen and a 1280x720 video give height 1080 and width 1280*1080/720 = 1920. It
     * needs a non-null mRenderView and a non-zero videoHeight, which both callers check.
     */
    private void updateVideoSize(int videoWidth, int videoHeight) {
        if (screenWidth == 0 && screenHeight == 0) {
            screenWidth = ConfigUtil.getScreenWidth(getContext());
            screenHeight = ConfigUtil.getScreenHeight(getContext());
        }
        // 视频小于屏幕时，按屏幕的边长等比缩放宽度
        int height;
        if (screenWidth <= videoWidth && screenHeight <= videoHeight) {
            height = videoHeight;
        } else if (mOrientation == ScreenOrientation.PORTRAIT) {
            // In portrait the screen width is used as the target height.
            height = screenWidth;
            videoWidth = videoWidth * height / videoHeight;
        } else {
            height = screenHeight;
            videoWidth = videoWidth * height / videoHeight;
        }
        LogUtils.d(TAG, "onMeasure: " + videoWidth + ", " + height);
        mRenderView.setVideoSize(videoWidth, height);
    }

    /**
     * Steps cyclically through s_allAspectRatio, so from index 4 it wraps to 0. The new mode is
     * applied to any render view and returned.
     */
    public int toggleAspectRatio() {
        mCurrentAspectRatioIndex++;
        mCurrentAspectRatioIndex %= s_allAspectRatio.length;

        mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex];
        if (mRenderView != null)
            mRenderView.setAspectRatio(mCurrentAspectRatio);
        return mCurrentAspectRatio;
    }

    @Override
    public int getDuration() {
        // Returns -1 while no playback state exists.
        if (isInPlaybackState()) {
            return (int) mMediaPlayer.getDuration();
        }
        return -1;
    }

    @Override
    public synchronized int getCurrentPosition() {
        if (isInPlaybackState()) {
            return (int) mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Outside a playback state, the position is stored and applied later by onPrepared or
     * onSurfaceChanged. Inside one, it seeks at once and clears the pending value.
     */
    @Override
    public synchronized void seekTo(int msec) {
        if (isInPlaybackState()) {
            mSeekStartTime = System.currentTimeMillis();
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public synchronized boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Returns 0 when no video player exists.
        if (mMediaPlayer != null) {
            return mCurrentBufferPercentage;
        }
        return 0;
    }

    /**
     * Needs both players to be present, so a missing audio player blocks starting, seeking and
     * position queries even when the video is prepared.
     */
    protected boolean isInPlaybackState() {
        return (mMediaPlayer != null &&
                mAudioPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }

    @Override
    public boolean canPause() {
        return mCanPause;
    }

    @Override
    public boolean canSeekBackward() {
        return mCanSeekBack;
    }

    @Override
    public boolean canSeekForward() {
        return mCanSeekForward;
    }


    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * 向自定义ui和播放器监听发送场景变化消息
     */
    public void sendSceneChangedMessage(String sceneId, String extraInfo) {
        // Records the statistics event first. It then sends one JSON object holding the scene id
        // and extra info to both the UI listener and the player listener, each if set.
        recordSceneEvent(sceneId, extraInfo);
        JSONObject objectSwitch = new JSONObject();
        try {
            objectSwitch.put(getContext().getString(R.string.privilin_hmcp_scene_id), sceneId);
            objectSwitch.put(getContext().getString(R.string.privilin_hmcp_scene_extra_info), extraInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (uiListener != null) {
            uiListener.onSceneChanged(objectSwitch.toString());
        }
        if (mListener != null) {
            mListener.onSceneChanged(objectSwitch.toString());
        }
    }

    /*
     * 记录分辨率切换开始和结果的统计事件
     */
    public void recordSceneEvent(String sceneId, String extraInfo) {
        // Handles two scene ids. A switch start stores the source resolution, start time and
        // method, and records a start event. A switch end looks up the current resolution and
        // records success with elapsed milliseconds for result 1, or -1 for result 0, with
        // separate events per method. Other ids, empty extraInfo, unmatched rates or other results
        // record nothing, and bad JSON is recorded as an error.
        LogUtils.i(TAG, "recordSceneEvent " + sceneId + extraInfo);
        try {
            if (!TextUtils.isEmpty(extraInfo)) {
                JSONObject sceneJson = new JSONObject(extraInfo);
                if (sceneId.equals(getContext().getString(R.string.privilin_hmcp_scene_crst))) {
                    mResolutionSwitchStartTime = System.currentTimeMillis();
                    mResolutionNow = getResolution(mResolutionList, sceneJson.getString("source"), null);
                    ResolutionInfo mResolutiontarget = getResolution(mResolutionList, sceneJson.getString("des"), null);
                    mSceneMethod = sceneJson.getInt("method");
                    if (mResolutionNow != null && mResolutiontarget != null) {
                        // Method 1 events also carry the auto-switch tuning values and
                        // mDelayThresholdPercent.
                        if (mSceneMethod == 1) {
                            CountlyUtil.recordEvent("12011", mResolutionNow.id + ":" + mResolutionNow.bitRate + "," + mResolutiontarget.id + ":" + mResolutiontarget.bitRate + "," + mAutoSwitchDuration + "," + mAutoSwitchFrozentime + "," + mAutoSwitchDetectInterval + "," + mDelayThresholdPercent);
                        } else {
                            CountlyUtil.recordEvent("12014", mResolutionNow.id + ":" + mResolutionNow.bitRate + "," + mResolutiontarget.id + ":" + mResolutiontarget.bitRate);
                        }
                    }
                } else if (sceneId.equals(getContext().getString(R.string.privilin_hmcp_scene_cred))) {
                    long mResolutionSwitchEndTime = System.currentTimeMillis();
                    int result = sceneJson.getInt("result");
                    ResolutionInfo mResolutionNow2 = getResolution(mResolutionList, sceneJson.getString("cur_rate"), null);
                    if (mResolutionNow != null) {
                        if (mResolutionNow2 != null) {
                            if (mSceneMethod == 1) {
                                if (result == 1) {
                                    CountlyUtil.recordEvent("12012", mResolutionNow.id + ":" + mResolutionNow.bitRate + "," + mResolutionNow2.id + ":" + mResolutionNow2.bitRate + "," + (int) (mResolutionSwitchEndTime - mResolutionSwitchStartTime));
                                } else {
                                    if (result == 0) {
                                        CountlyUtil.recordEvent("12013", mResolutionNow.id + ":" + mResolutionNow.bitRate + "," + mResolutionNow2.id + ":" + mResolutionNow2.bitRate + "," + -1);
                                    }
                                }
                            } else if (mSceneMethod == 0) {
                                if (result == 1) {
                                    CountlyUtil.recordEvent("12015", mResolutionNow.id + ":" + mResolutionNow.bitRate + "," + mResolutionNow2.id + ":" + mResolutionNow2.bitRate + "," + (int) (mResolutionSwitchEndTime - mResolutionSwitchStartTime));
                                } else if (result == 0) {
                                    CountlyUtil.recordEvent("12016", mResolutionNow.id + ":" + mResolutionNow.bitRate + "," + mResolutionNow2.id + ":" + mResolutionNow2.bitRate + "," + -1);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CountlyUtil.recordErrorEvent("recordSceneEvent::JSONException=>" + Log.getStackTraceString(e));
        }
    }

    public void setUIListener(HmcpUIListener listener) {
        uiListener = listener;

    }

    /**
     * The cleaned string must split on "|" into exactly two parts, each recorded as its own event;
     * any other count is recorded as an error with the raw input.
     */
    @Override
    public void reportFrameDelayInfo(String frameDelayInfo) {
        LogUtils.e(TAG, "--------reportFrameDelayInfo = " + frameDelayInfo);
        String temp = faultTolerant(frameDelayInfo);
        String[] deleyInfo = temp.split("\\|");
        if (deleyInfo.length == 2) {//delay data normal
            CountlyUtil.recordEvent("12037", deleyInfo[0]);
            CountlyUtil.recordEvent("12042", deleyInfo[1]);
        } else {
            LogUtils.d(TAG, "reportFrameDelayInfo error len = " + deleyInfo.length);
            CountlyUtil.recordErrorEvent("reportFrameDelayInfo::" + frameDelayInfo);
        }
    }

    /**
     * 若输入字符串按","分割后不少于8段，
     * 截取到最后一个","（含）为止
     *
     * @param info 输入字符串
     * @return 处理后的字符串
     */
    private String faultTolerant(String info) {
        // Example: "a,b,c,d,e,f,g,h" splits into 8 parts and becomes "a,b,c,d,e,f,g,", dropping
        // the text after the last comma. Strings with 7 parts or fewer are returned unchanged.
        int index;
        String[] deleyInfo = info.split(",");
        if (!TextUtils.isEmpty(info) && deleyInfo.length >= 8) {
            index = info.lastIndexOf(",");
            LogUtils.e(TAG, "--------reportFrameDelayInfo lastIndex= " + index + " info:" + info);
            info = info.substring(0, index + 1);
        }
        return info;
    }

    /**
     * 帧延迟回调：上报延迟统计，并在允许时自动切换到最低码率
     */
    @Override
    public void onFrameDelay(int totalDelayCount, int normalDelayCount, int severeDelayCount, float percentage) {
        // Estimates usable speed as the current bit rate scaled by the non-delayed fraction and
        // records the delay counts. On the handler thread it reports whether the lowest resolution
        // is already playing. With flagAutoSwitchBitRate "1" and a higher resolution playing, it
        // calls onSwitchResolution to drop to the minimum. It does nothing without a current
        // resolution.
        if (mCurResolution == null) {
            LogUtils.e(TAG, "===onFrameDelay====resolution level===>mCurResolution == null");
            return;
        }
        // Example: a bit rate of 8000000 gives 1000 from getCurrentBitRate, and with percentage
        // 0.25 the speed is 1000 * 0.75 = 750.
        final int mCurrentSpeed = (int) (getCurrentBitRate() * (1.0f - percentage));
        LogUtils.d(TAG, "===onFrameDelay====mBitRate = " + mBitRate + " :mCurrentSpeed===>" + mCurrentSpeed + " :scale====>" + percentage);
        CountlyUtil.recordEvent("12038", totalDelayCount + "," + normalDelayCount + "," + severeDelayCount);
        mMinResolutionLevel = getMinBitRate(mResolutionList);
        mDelayThresholdPercent = "" + normalDelayCount;
        final boolean isLessMinimun = ConfigUtil.isAllowedPlay(mCurrentSpeed);
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String zeroStr = "0";
                    JSONObject resultObj = new JSONObject();
                    // At the minimum no switch is attempted; only the minimum flag 1 and the speed
                    // check are sent.
                    if (mCurResolution.peakBitRate.equals(mMinResolutionLevel)) {
                        try {
                            resultObj.put(getContext().getString(R.string.privilin_hmcp_scene_minimum), 1);
                            resultObj.put(getContext().getString(R.string.privilin_hmcp_scene_delay_less_minimum), isLessMinimun ? zeroStr : "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            resultObj.put(getContext().getString(R.string.privilin_hmcp_scene_minimum), 0);
                            resultObj.put(getContext().getString(R.string.privilin_hmcp_scene_delay_less_minimum), isLessMinimun ? zeroStr : "1");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //中间码率更换为下个分辨率 码率切换
                        if (mMetaInfos != null) {
                            final String switchResolution = mMetaInfos.get("flagAutoSwitchBitRate");
                            // Sets mSwitchAuto and sends status 25 with the speed and target rate,
                            // then calls the switch method with quality 1 and no delay.
                            if (switchResolution != null && switchResolution.equals("1")) {
                                mSwitchAuto = true;
                                resolutionInfo = getResolution(mResolutionList, mMinResolutionLevel, null);
                                try {
                                    JSONObject jsonObjectCahngeSpeer = new JSONObject();
                                    jsonObjectCahngeSpeer.put("mCurrentSpeed", mCurrentSpeed);
                                    jsonObjectCahngeSpeer.put("mMinResolutionLevel", mMinResolutionLevel);
                                    UiMessageSend(StatusCallbackUtil.getCallbackData(25, jsonObjectCahngeSpeer.toString()));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                onSwitchResolution(1, resolutionInfo, 0);
                            }
                        }
                    }
                    sendSceneChangedMessage(getContext().getString(R.string.privilin_hmcp_scene_crtp), resultObj.toString());
                }
            });
        }
    }

    /**
     * Runs on the handler thread: forwards each statistic to the player listener, then stores type
     * 0, 1 or 2 in the matching field. For type 2 above 25, the listener gets a random 20 to 24
     * instead, while mPlayerDecodeTime keeps the real value. Example: 30 is reported as a value
     * from 20 to 24 and stored as 30.
     */
    @Override
    public void notifyStasticInfo(final int type, final long value, final String data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.dfmt(TAG, "notifyStasticInfo type: %d, value: %d, data: %s, listener: %s",
                        type, value, data, mListener);
                if (mListener != null) {
                    // type 为 2 且大于 25 时，以 20~24 的随机值上报
                    long reportValue = type == 2 && value > 25L ? new Random().nextInt(5) + 20 : value;
                    mListener.onPlayStatus(type, reportValue, data);
                }
                if (type == 0) {
                    mPlayerBitRate = value;
                    mPlayerFrameSize = data;
                } else if (type == 1) {
                    mPlayerFPS = value;
                } else if (type == 2) {
                    mPlayerDecodeTime = value;
                }
            }
        });
    }


    /**
     * Countdown whose interval equals its length, so its work happens in onFinish after 8.5
     * seconds. onFirstFrameArrival, video errors and release calls cancel it earlier.
     */
    class FirstFrameTimer extends CountDownTimer {
        public FirstFrameTimer() {
            super(FIRST_FRAME_TIMEOUT, FIRST_FRAME_TIMEOUT);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            LogUtils.i(TAG, "FirstFrameTimer is time out");
            // Releases both players and clears the target state before onVideoError marks both
            // states as error.
            release(true);
            onVideoError(FIRST_FRAME_TIMEOUT_ERROR, FIRST_FRAME_TIMEOUT_ERROR, "First frame timeout");
        }
    }


    /**
     * Stops the first-frame countdown and records the arrival time; for the pool type nothing else
     * happens. Otherwise it records the event, notifies the scene-state helper and posts status
     * 102 to the listeners on the handler thread.
     */
    @Override
    public void onFirstFrameArrival() {
        cancelFirstFrameTimer();
        TimeUtil.FirstFrameArrival = System.currentTimeMillis();
        LogUtils.ifmt("TimeUtil", "%s, type: %d", TimeUtil.logString(), currentApkType);
        if (currentApkType == APK_TYPE_POOL_BINTANG) {
            return;
        }
        LogUtils.e(TAG, "timeframe---onFirstFrameArrival");
        CountlyUtil.recordEvent("12045", HmcpRequestManager.diffTimestampMark());
        SendSceneState.firstFrameArrival(getContext(), mListener);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                UiMessageSend(StatusCallbackUtil.getCallbackData(102, ""));
            }
        });
    }

    /**
     * Parses mSetResolution.bitRate and divides by 8000 with integer division; a null resolution
     * or a non-numeric rate is recorded and gives 0. Example: "4000000" gives 500.
     */
    public int getCurrentBitRate() {
        int localBitRate = 0;
        try {
            localBitRate = Integer.parseInt(mSetResolution.bitRate);
        } catch (Exception e) {
            CountlyUtil.recordErrorEvent("getCurrentBitRate::" + Log.getStackTraceString(e));
            LogUtils.e(TAG, "getCurrentBitRate -------" + Log.getStackTraceString(e));
        }
        return localBitRate / 8000;
    }

    public void onSwitchResolution(int quality, ResolutionInfo initiativeResolution, int delayTime) {

    }

    /**
     * Shorthand for the two-argument lookup with an empty default.
     */
    protected String getMetaInfoByKey(String info) {
        LogUtils.i(TAG, "==getMetaInfoByKey====" + info);
        return getMetaInfoByKey(info, "");
    }

    /**
     * Looks up the key in mMetaInfos and passes the result, together with the default, through
     * StringUtils.replaceString. Missing values are recorded as errors, except for
     * bw_check_large_file_url. Without mMetaInfos, only prompt_network_unavailable gets a value,
     * the localized resource string.
     */
    protected String getMetaInfoByKey(String metaKey, String strDefalt) {
        String tip = "";
        LogUtils.i(TAG, "==getMetaInfoByKey====key===" + metaKey + "===value===" + strDefalt);
        if (mMetaInfos != null) {
            if (!TextUtils.isEmpty(metaKey)) {
                tip = mMetaInfos.get(metaKey);
                if (TextUtils.isEmpty(tip) && !"bw_check_large_file_url".equals(metaKey)) {
                    CountlyUtil.recordErrorEvent("getMetaInfoByKey::key = " + metaKey + "value is null");
                }
            }
        } else {
            LogUtils.e(TAG, "==getMetaInfoByKey====mMetaInfos == null");
            if ("prompt_network_unavailable".equals(metaKey)) {// 网络不可用提示语
                tip = getResources().getString(R.string.privilin_hmcp_network_unavailable_prompt);
            } else if (metaKey.equals("revolveTime")) {
                tip = "";
            }
            if (!"bw_check_large_file_url".equals(metaKey)) {
                CountlyUtil.recordErrorEvent("getMetaInfoByKey::key = " + metaKey + "value is null");
            }
        }
        tip = StringUtils.replaceString(tip, strDefalt);
        LogUtils.i(TAG, "==getMetaInfoByKey====tip==value=" + tip);
        return tip;
    }

    /**
     * Only video players created after this call receive the listener, since createPlayer reads it
     * then.
     */
    public void videoFramed(OnFrameListener onFrameListener) {
        LogUtils.d(TAG, "videoFrame  onFrame !! ");
        this.onFrameListener = onFrameListener;
    }

}
