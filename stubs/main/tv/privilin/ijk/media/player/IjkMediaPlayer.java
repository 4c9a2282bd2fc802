// Stand-in for ijkplayer's native player (tv.privilin.ijk.media.player): a plain player that lets
// the HMCP player view run. Preparing opens the stream address (an HTTP GET; the stand-in server
// answers a stream with its size as {"width", "height"}); once it answers, the video's size and
// "prepared" are reported on the thread that made the player, and starting a video player reports
// that rendering started (info 3) and, as the native side does through CcallJava, the first
// frame. A stream that cannot be opened or read reports an error (what 1, extra -1004, the
// player's IO error) with its reason. Nothing is decoded; the options set are kept.
package tv.privilin.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.privilin.hmcp.utils.CcallJava;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    private static int logLevel = 5;
    private static String logFile = "";
    private static int[] frameDelayConfig = new int[0];

    private final boolean isVideo;
    private final String path;
    private final Handler handler;
    private final Map<String, Long> options = new HashMap<>();
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnSeekCompleteListener onSeekComplete;
    private OnVideoSizeChangedListener onVideoSizeChanged;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnTimedTextListener onTimedText;
    private volatile boolean released;
    private boolean prepared;
    private boolean playing;
    private boolean firstFrameSent;
    private int width;
    private int height;
    private float volume = 1f;
    private boolean mute;
    private Surface surface;
    private long position;

    public IjkMediaPlayer(boolean isVideo, String path) {
        this.isVideo = isVideo;
        this.path = path;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * Does nothing in this stub, whereas ijkplayer's loadLibrariesOnce loads the player's native
     * libraries once per process.
     */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /**
     * Empty in this stub, whereas in ijkplayer this is a native call.
     */
    public static void native_profileBegin(String libName) {
    }

    /**
     * Only keeps the level in this stub, whereas ijkplayer hands it to its native logging.
     */
    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    public static void native_setLogFile(String file) {
        logFile = file;
    }

    public static void native_setFrameDelayDetectorConfig(int duration, int detectInterval, int triggerDelay, int frozenTime,
                                                          int calculateInterval, int reportDetail, int startDelay) {
        frameDelayConfig = new int[]{duration, detectInterval, triggerDelay, frozenTime, calculateInterval, reportDetail, startDelay};
    }

    public void setOption(String name, long value) {
        options.put(name, value);
    }

    @Override
    public void prepareAsync() {
        Thread thread = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                int status = connection.getResponseCode();
                if (status != 200) {
                    connection.disconnect();
                    fail("stream answered " + status);
                    return;
                }
                String body;
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    body = out.toString("UTF-8");
                } finally {
                    connection.disconnect();
                }
                JSONObject stream = new JSONObject(body);
                int w = stream.optInt("width");
                int h = stream.optInt("height");
                handler.post(() -> {
                    if (released) {
                        return;
                    }
                    width = w;
                    height = h;
                    prepared = true;
                    if (isVideo && onVideoSizeChanged != null && w > 0 && h > 0) {
                        onVideoSizeChanged.onVideoSizeChanged(this, w, h, 1, 1);
                    }
                    if (onPrepared != null) {
                        onPrepared.onPrepared(this);
                    }
                });
            } catch (Exception e) {
                fail(String.valueOf(e));
            }
        }, "ijk-prepare");
        thread.setDaemon(true);
        thread.start();
    }

    private void fail(String reason) {
        handler.post(() -> {
            if (released || onError == null) {
                return;
            }
            onError.onErrorMsg(this, 1, -1004, reason);
            onError.onError(this, 1, -1004);
        });
    }

    @Override
    public void start() {
        if (!prepared || released) {
            return;
        }
        playing = true;
        if (isVideo && !firstFrameSent) {
            firstFrameSent = true;
            handler.post(() -> {
                if (released) {
                    return;
                }
                if (onInfo != null) {
                    onInfo.onInfo(this, 3, 0);
                }
                CcallJava.onFirstFrameArrival();
            });
        }
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void release() {
        released = true;
        playing = false;
        surface = null;
    }

    @Override
    public void seekTo(long msec) {
        position = msec;
        if (onSeekComplete != null) {
            handler.post(() -> onSeekComplete.onSeekComplete(this));
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /**
     * Always 0 in this stub, whereas ijkplayer answers the stream's length in milliseconds once it
     * is prepared.
     */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        // Stays at the last seek target in this stub, even while playing, whereas ijkplayer
        // reports how far playback has got.
        return position;
    }

    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }

    /**
     * Fixed at 1 in this stub, as is the denominator below, whereas ijkplayer reads the sample
     * aspect ratio from the stream.
     */
    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        surface = holder != null ? holder.getSurface() : null;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setAudioStreamType(int streamType) {
    }

    /**
     * Ignored in this stub, whereas ijkplayer keeps the screen on through the surface holder while
     * playing.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setVolume(float left, float right) {
        volume = Math.max(left, right);
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    /**
     * Kept but never called in this stub, and neither are the buffering and timed text listeners,
     * whereas ijkplayer calls them as playback ends and buffers.
     */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdate = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChanged = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        onTimedText = listener;
    }
}
