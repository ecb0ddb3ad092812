/*
 * Keeps one audio controller per screen context and drives a single IjkMediaPlayer through the
 * states IDLE, PREPARE, PLAYING, PAUSE and SEEKING. getInstance picks a helper for a context,
 * falling back to the current or last screen, and callers then start, pause, seek or stop a source
 * named by url, id and type. startAudio and startAudioNew compare the request with curId, curType,
 * audioStatus, seekProcess and isUserPause to decide whether to ignore it, resume the paused
 * player, seek the kept player, or build a new player that streams through a file cache. The
 * player's prepared, seek-complete, completion and error callbacks move the state on and report it
 * to the registered OnAudioStateChange. While playback runs, a Timer asks that listener to refresh
 * progress every 300 ms.
 */
package com.galmelix.client.main.logic;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.task.force.commonacc.sdk.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The helper is its own listener for every player it creates, so player callbacks update this
 * instance's audioStatus and seekProcess directly.
 */
public class AudioHelper implements IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {


    /**
     * Last IndexActivity or ArtBaseDetailActivity given to setCurrent; getInstance uses it in
     * place of a null context.
     */
    private static Context mCurrent;
    /**
     * Context resolved by the latest getInstance call; a ThirdShareActivity is redirected to it,
     * so a share screen drives the helper of the screen that opened it.
     */
    private static Context mLast;
    private Context context;
    private OnAudioStateChange onAudioStateChange;
    /**
     * Holds one of the int state constants declared below and starts at IDLE (-1).
     */
    private int audioStatus = -1;//默认是idle
    /**
     * Last value passed to onBufferingUpdate, returned unchanged by getBufferProgress.
     */
    private int bufferingProgress;
    /**
     * Player position in milliseconds to resume from. A nonzero value makes resume and prepare
     * seek before playing. It is reset to 0 on completion and when a different source starts.
     */
    private long seekProcess = 0;

    private Timer mUpdateProgressTimer;
    private TimerTask mUpdateProgressTimerTask;
    private IjkMediaPlayer mMediaPlayer;
    /**
     * When true, every resume path reports PAUSE and returns without playing; startAudio clears it
     * only when it prepares a new player.
     */
    private boolean isUserPause = false;
    /**
     * Together with curType this identifies the loaded source; both are empty before the first
     * start and after a start with an empty url.
     */
    private String curId = "";
    private String curType = "";
    private AudioManager mAudioManager;
    private String audioUrl;

    /**
     * Keyed by screen context, but each helper is built with the application context, so the key
     * only selects the helper. An entry stays until remove is called for its key.
     */
    private static Map<Context, AudioHelper> audioHelperHashMap = new HashMap<>();

    private AudioHelper(Context context) {
        this.context = context;
        mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Other context types are ignored, so the previous current screen stays in place.
     */
    public static void setCurrent(Context current) {
        if (current instanceof IndexActivity||current instanceof ArtBaseDetailActivity){
            mCurrent = current;
        }
    }

    /**
     * Clearing the listener stops state and progress callbacks from reaching the removed screen
     * through a helper that may still be playing.
     */
    public static void remove(Context context) {
        AudioHelper audioHelper = audioHelperHashMap.remove(context);
        if (audioHelper!=null){
            audioHelper.setOnAudioStateChange(null);
        }
    }

    /**
     * A null context becomes mCurrent and a ThirdShareActivity becomes mLast before the lookup,
     * and the resolved key is then stored as mLast. The second lookup inside the class lock stops
     * two callers that both found no entry from each putting a new helper.
     */
    public static AudioHelper getInstance(Context context) {

        if (context == null) {
            context = mCurrent;
        }

        if (context instanceof ThirdShareActivity) {
            context = mLast;
        }

        mLast = context;

        if (audioHelperHashMap.get(context) == null) {
            synchronized (AudioHelper.class) {
                if (audioHelperHashMap.get(context) == null) {
                    audioHelperHashMap.put(context, new AudioHelper(IGalleryApplication.getInstance()));
                }
            }
        }
        return audioHelperHashMap.get(context);
    }

    /**
     * setSeek tests PLAYING (0), PAUSE (1) and SEEKING (2) by these literal values, so they must
     * not change.
     */
    public static final int PLAYING = 0;
    public static final int PAUSE = 1;
    public static final int SEEKING = 2;
    public static final int PREPARE = 3;
    public static final int IDLE = -1;

    public void setOnAudioStateChange(OnAudioStateChange onAudioStateChange) {
        if (this.onAudioStateChange!=onAudioStateChange){
            this.onAudioStateChange = onAudioStateChange;
        }
    }

    /**
     * Set this before setUpAudio so that a resume or a fresh prepare of the same source starts
     * from this position instead of from the beginning.
     */
    public void setSeekProcess(long seekProcess) {
        this.seekProcess = seekProcess;
    }

    /**
     * Delegates to startAudio, which keeps the old player for a same-source seek; startAudioNew is
     * not used here.
     */
    public void setUpAudio(String url, String id, String type) {
        startAudio(url,id, type);
    }

    private void startAudio(String url, String id, String type) {


        Logger.YMM().e("music","curId "+curId+"   id   "+id+"  seek   "+seekProcess+"   audioStatus   "+audioStatus);

        // An empty url stops a non-idle player and clears the source identity, so the next start
        // counts as a new source. The player object itself is kept.
        if (TextUtils.isEmpty(url)) {
            //关闭播放并取消了焦点
            if (mMediaPlayer != null && audioStatus != IDLE) {
                mMediaPlayer.stop();
            }
            audioStatus = IDLE;
            curType = "";
            curId = "";
            return;
        }

        // curIdEmpty marks a first start after a reset. Such a start adopts the new id and type so
        // they compare equal, but it is still not treated as the same source.
        boolean curIdEmpty = false;
        boolean sameSource = false;
        if (TextUtils.isEmpty(curId)) {
            curId = id;
            curIdEmpty = true;
        }

        if (TextUtils.isEmpty(curType)) {
            curType = type;
        }

        // For example, with curId "a", curType "t" and status PLAYING, a call with ("a","t")
        // returns at once, while the same call in PAUSE falls through to the resume branch.
        if (curId.equals(id)&&curType.equals(type)) {
            sameSource = !curIdEmpty;
            if (audioStatus == PLAYING || audioStatus == PREPARE) {
                return;
            }
        }

        // Resume branch: the same source is paused and its player still exists, so no new player
        // is built.
        if (curId.equals(id)&&curType.equals(type) && audioStatus == PAUSE && mMediaPlayer != null) {
            Logger.YMM().e("music","pause seek   "+seekProcess);
            //如果上一次是同种播放，切正在暂停，恢复播放或拖动进度播放
            if (mAudioManager == null) {
                mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }

            // A user pause outranks an automatic resume, so the caller is told PAUSE again and
            // nothing plays.
            if (isUserPause) {
                if (onAudioStateChange != null) {
                    onAudioStateChange.onAudioStateChange(PAUSE);
                }
                return;
            }
            //恢复播放并获取焦点
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // With no saved position, playback and the progress timer start now. Otherwise the
            // state becomes SEEKING and onSeekComplete starts playback once the seek lands.
            if (seekProcess == 0) {
                audioStatus = PLAYING;
                startUpdateProgressTimer();
                mMediaPlayer.start();
            } else {//有拖拽进度
                audioStatus = SEEKING;
                mMediaPlayer.seekTo(seekProcess);
            }
            return;
        }

        //不相同，取消上次播放，本次播放
        Logger.YMM().e("music","resetup   ");
        // The new identity is recorded before teardown, so from here on pause and stop calls match
        // the new source.
        curId = id;
        curType = type;
        audioUrl = url;

        //上次正在播放
        if (audioStatus == PLAYING && mMediaPlayer != null) {
            cancelUpdateProgressTimer();
            mMediaPlayer.stop();
        }

        // The old player survives only when the same source is mid-seek, so the seek step below
        // can reuse it. Every other case releases it before a new one is built.
        if (mMediaPlayer != null && !(sameSource && audioStatus == SEEKING)) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mAudioManager == null) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        Logger.YMM().e("music","same seek  audioStatus  "+audioStatus);

        // A same source here is usually in IDLE or SEEKING, because PLAYING, PREPARE and a PAUSE
        // with a live player returned earlier.
        if (sameSource) {//相同的源

            if (isUserPause) {
                if (onAudioStateChange != null) {
                    onAudioStateChange.onAudioStateChange(PAUSE);
                }
                Logger.YMM().e("music","isMusicActive   ");
                return;
            }

            // Reuses the kept player for a pending seek; onSeekComplete then starts playback and
            // reports PLAYING.
            if (seekProcess!=0 && audioStatus == SEEKING && mMediaPlayer != null){
                mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                audioStatus = SEEKING;
                mMediaPlayer.seekTo(seekProcess);
                Logger.YMM().e("music","same seek   ");
                return;
            }
        } else {
            //不同的源，重置拖拽进度
            seekProcess = 0;
        }

        // A fresh prepare forgets any earlier user pause.
        isUserPause = false;
        //播放新的音频
        Logger.YMM().e("music","PREPARE   ");
        // PREPARE must be set before prepareAsync, because onPrepared only acts while the state is
        // still PREPARE.
        audioStatus = PREPARE;
        mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // The name is the url's last segment less its extension, if it has one. For example
        // ".../x/song.mp3" and ".../x/song" both give "song", and its cache file is mp3/song.mp3
        // under external storage. Two urls with the same file name share one cache file.
        String name = url.substring(url.lastIndexOf("/") +1);
        if (name.contains(".")) {
            name = name.substring(0, name.lastIndexOf("."));
        }
        Logger.YMM().e("music", url);

        Logger.YMM().e("music", name);

        // Cache files live in an "mp3" folder directly under the external storage root.
        String path_mp3 = Environment.getExternalStorageDirectory().getPath() + File.separator + "mp3";

        File file = new File(path_mp3, name + ".mp3");

        // Each new player gets all of this helper's listeners before its data source is set, so no
        // early callback is missed.
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // These format and player options keep stream probing small and turn packet buffering off;
        // cache_file_path points the ijkio cache at the file chosen above.
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_file_path", file.getPath());

        try {
            // The "ijkio:cache:ffio:" prefix sends the stream through IjkMediaPlayer's cache
            // layer, which uses the cache_file_path option. prepareAsync returns at once, and
            // onPrepared continues the start later.
            mMediaPlayer.setDataSource(context, Uri.parse("ijkio:cache:ffio:" + url), null);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // If the data source fails, the state falls back to IDLE, and that is what the
            // listener receives below.
            e.printStackTrace();
            Logger.YMM().e("map3", e);
            audioStatus = IDLE;
        }

        // Normally reports PREPARE; PLAYING follows from onPrepared or onSeekComplete.
        if (onAudioStateChange != null) {
            onAudioStateChange.onAudioStateChange(audioStatus);
        }
    }

    /**
     * Same flow as startAudio, but the old player is also released on an empty url and before the
     * same-source check.
     */
    public void startAudioNew(String url, String id, String type) {


        Logger.YMM().e("music","curId "+curId+"   id   "+id+"  seek   "+seekProcess+"   audioStatus   "+audioStatus);

        if (TextUtils.isEmpty(url)) {
            //关闭播放并取消了焦点
            if (mMediaPlayer != null && audioStatus != IDLE) {
                mMediaPlayer.stop();
                // On an empty url the player is also released and dropped, so the next start
                // always builds a new one.
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            audioStatus = IDLE;
            curType = "";
            curId = "";
            return;
        }

        boolean curIdEmpty = false;
        boolean sameSource = false;
        if (TextUtils.isEmpty(curId)) {
            curId = id;
            curIdEmpty = true;
        }

        if (TextUtils.isEmpty(curType)) {
            curType = type;
        }

        if (curId.equals(id)&&curType.equals(type)) {
            sameSource = !curIdEmpty;
            if (audioStatus == PLAYING || audioStatus == PREPARE) {
                return;
            }
        }

        // Same resume logic as in startAudio: a paused player for the same source resumes or seeks
        // in place.
        if (curId.equals(id)&&curType.equals(type) && audioStatus == PAUSE && mMediaPlayer != null) {
            Logger.YMM().e("music","pause seek   "+seekProcess);
            //如果上一次是同种播放，切正在暂停，恢复播放或拖动进度播放
            if (mAudioManager == null) {
                mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }

            if (isUserPause) {
                if (onAudioStateChange != null) {
                    onAudioStateChange.onAudioStateChange(PAUSE);
                }
                return;
            }
            //恢复播放并获取焦点
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (seekProcess == 0) {
                audioStatus = PLAYING;
                startUpdateProgressTimer();
                mMediaPlayer.start();
            } else {//有拖拽进度
                audioStatus = SEEKING;
                mMediaPlayer.seekTo(seekProcess);
            }
            return;
        }

        //不相同，取消上次播放，本次播放
        Logger.YMM().e("music","resetup   ");
        curId = id;
        curType = type;
        audioUrl = url;

        //上次正在播放
        if (audioStatus == PLAYING && mMediaPlayer != null) {
            cancelUpdateProgressTimer();
            mMediaPlayer.stop();
        }

        // The old player is released even for a same-source seek, so the next new player starts
        // from seekProcess through onPrepared.
        if(mMediaPlayer != null){
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mAudioManager == null) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        Logger.YMM().e("music","same seek  audioStatus  "+audioStatus);

        // A same source that reaches this point still honours a user pause before anything is
        // rebuilt.
        if (sameSource) {//相同的源

            if (isUserPause) {
                if (onAudioStateChange != null) {
                    onAudioStateChange.onAudioStateChange(PAUSE);
                }
                Logger.YMM().e("music","isMusicActive   ");
                return;
            }

            if (seekProcess!=0 && mMediaPlayer != null){
                mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                audioStatus = SEEKING;
                mMediaPlayer.seekTo(seekProcess);
                Logger.YMM().e("music","same seek   ");
                return;
            }
        } else {
            //不同的源，重置拖拽进度
            seekProcess = 0;
        }

        // A fresh prepare forgets any earlier user pause, as in startAudio.
        isUserPause = false;
        //播放新的音频
        Logger.YMM().e("music","PREPARE   ");
        // Set before prepareAsync so that onPrepared, which checks for PREPARE, continues the
        // start.
        audioStatus = PREPARE;
        mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // Cache naming, cache path and player setup from here on match startAudio.
        String name = url.substring(url.lastIndexOf("/") +1);
        if (name.contains(".")) {
            name = name.substring(0, name.lastIndexOf("."));
        }
        Logger.YMM().e("music", url);

        Logger.YMM().e("music", name);

        String path_mp3 = Environment.getExternalStorageDirectory().getPath() + File.separator + "mp3";

        File file = new File(path_mp3, name + ".mp3");

        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_file_path", file.getPath());

        try {
            mMediaPlayer.setDataSource(context, Uri.parse("ijkio:cache:ffio:" + url), null);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.YMM().e("map3", e);
            audioStatus = IDLE;
        }

        if (onAudioStateChange != null) {
            onAudioStateChange.onAudioStateChange(audioStatus);
        }
    }

    /**
     * Pauses only when the request names the current source. A PREPARE that has not started yet is
     * stopped instead of paused.
     */
    public void pauseMusic(String url, String id, String type) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Returns early when either id or type differs; only a call matching both goes on.
        if (!curId.equals(id)||!curType.equals(type)) {
            return;
        }
        if (audioStatus == PAUSE)
            return;

        if (mMediaPlayer != null && (audioStatus == PLAYING || audioStatus == PREPARE)) {

            // The position is saved only while the player is actually playing, so a later resume
            // can seek back to it.
            if (mMediaPlayer.isPlaying()) {
                seekProcess = mMediaPlayer.getCurrentPosition();
            }

            if (audioStatus == PLAYING) {
                mMediaPlayer.pause();
                audioStatus = PAUSE;
            } else {
                // A player still preparing cannot be paused, so stopMusic ends it and the listener
                // ends up receiving IDLE.
                stopMusic(url, id, type);
            }
        } else {
            // With no player, or in IDLE or SEEKING, the call just marks the helper IDLE.
            audioStatus = IDLE;
        }

        if (onAudioStateChange != null) {
            onAudioStateChange.onAudioStateChange(audioStatus);
        }
    }

    /**
     * Resumes the existing player whatever the current state is. The progress timer starts even
     * when a user pause makes the call report PAUSE and return.
     */
    public void reStart (){

        if (mMediaPlayer != null) {

            startUpdateProgressTimer();


            Logger.YMM().e("music","pause seek   "+seekProcess);
            //如果上一次是同种播放，切正在暂停，恢复播放或拖动进度播放
            if (mAudioManager == null) {
                mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }

            if (isUserPause) {
                if (onAudioStateChange != null) {
                    onAudioStateChange.onAudioStateChange(PAUSE);
                }
                return;
            }
            //恢复播放并获取焦点
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // A zero seekProcess plays at once; otherwise the state becomes SEEKING and
            // onSeekComplete starts playback.
            if (seekProcess == 0) {
                audioStatus = PLAYING;
                mMediaPlayer.start();
            } else {//有拖拽进度
                audioStatus = SEEKING;
                mMediaPlayer.seekTo(seekProcess);
            }
        }

    }

    /**
     * Pauses the current player without any source check. In PREPARE the state is left unchanged,
     * and PREPARE is reported again.
     */
    public void pauseMusic() {
        if (audioStatus == PAUSE)
            return;

        if (mMediaPlayer != null && (audioStatus == PLAYING || audioStatus == PREPARE)) {

            if (mMediaPlayer.isPlaying()) {
                seekProcess = mMediaPlayer.getCurrentPosition();
            }

            if (audioStatus == PLAYING) {
                mMediaPlayer.pause();
                audioStatus = PAUSE;
            }
        } else {
            audioStatus = IDLE;
        }

        if (onAudioStateChange != null) {
            onAudioStateChange.onAudioStateChange(audioStatus);
        }
    }

    /**
     * Returns early only when both id and type differ from the current source, so a call that
     * matches either one goes on to stop.
     */
    public void stopMusic(String url, String id, String type) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!curId.equals(id)&&!curType.equals(type)) {
            return;
        }

        Logger.YMM().e("music","audioHelper stopMusic   ");

        if (mMediaPlayer != null) {
            if ((audioStatus == PLAYING || audioStatus == PREPARE)) {
                if (mMediaPlayer.isPlaying()) {
                    seekProcess = mMediaPlayer.getCurrentPosition();
                }

                // The player is paused and stopped but not released; in startAudio a later start
                // with the same source reuses or releases it.
                if (audioStatus != IDLE) {
                    mMediaPlayer.pause();
                    mMediaPlayer.stop();
                }
            }
        }
        cancelUpdateProgressTimer();
        audioStatus = IDLE;
        if (onAudioStateChange != null) {
            onAudioStateChange.onAudioStateChange(audioStatus);
        }

        // Audio focus is abandoned and the manager dropped, so later start and resume paths fetch
        // it again from the context.
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
            mAudioManager = null;
        }
    }

    /**
     * Stops and releases the player whatever source or state it has, so the next start always
     * builds a new player.
     */
    public void stopMusic() {

        Logger.YMM().e("music","audioHelper stopMusic   ");

        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        cancelUpdateProgressTimer();
        audioStatus = IDLE;
        if (onAudioStateChange != null) {
            onAudioStateChange.onAudioStateChange(audioStatus);
        }

        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
            mAudioManager = null;
        }
    }

    /**
     * At the end of a track the saved position is cleared, so starting the same source again plays
     * from the beginning.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        audioStatus = IDLE;
        seekProcess = 0;  //重置拖动进度
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
            mAudioManager = null;
        }

        if (onAudioStateChange != null) {
            onAudioStateChange.onAudioStateChange(audioStatus);
        }

        cancelUpdateProgressTimer();
    }

    /**
     * Only stores the value; the listener is not told, and only a log line is written when one is
     * set.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        bufferingProgress = i;
        if (onAudioStateChange != null) {
            Logger.YMM().e("drag","buffering   "+i);
        }
    }

    /**
     * Playback starts only for a seek this helper asked for in PREPARE or SEEKING. It also
     * restarts a player that setSeek had paused.
     */
    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        Logger.YMM().e("music","onSeekComplete   ");
        if (audioStatus == PREPARE || audioStatus == SEEKING) {
            startUpdateProgressTimer();
            iMediaPlayer.start();
            audioStatus = PLAYING;
            if (onAudioStateChange != null) {
                onAudioStateChange.onAudioStateChange(audioStatus);
            }
        }
    }

    /**
     * Ignored unless still in PREPARE. With a saved position the player seeks first, and
     * onSeekComplete starts it and reports PLAYING.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (audioStatus == PREPARE) {
            startUpdateProgressTimer();
            if (seekProcess != 0) {
                iMediaPlayer.seekTo(seekProcess);
            } else {

                iMediaPlayer.start();
                audioStatus = PLAYING;
                if (onAudioStateChange != null) {
                    onAudioStateChange.onAudioStateChange(audioStatus);
                }
            }
        }
    }

    /**
     * Any player error sets IDLE and reports it; the player itself is left for the next start or
     * stop to release.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        audioStatus = IDLE;
        if (onAudioStateChange != null) {
            onAudioStateChange.onAudioStateChange(audioStatus);
        }
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }


    /**
     * onUpdateProgress runs on the Timer's background thread, not the main thread;
     * onAudioStateChange runs on the thread that triggered the change.
     */
    public interface OnAudioStateChange {
        void onUpdateProgress();

        void onAudioStateChange(int audioStatus);

    }

    /**
     * 开启更新进度的计时器
     */
    protected void startUpdateProgressTimer() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so the old pair is cancelled
        // and fresh ones are built each time. This also stops repeated starts from stacking
        // timers.
        cancelUpdateProgressTimer();

        if (mUpdateProgressTimer == null) {
            mUpdateProgressTimer = new Timer();
        }

        if (mUpdateProgressTimerTask == null) {
            mUpdateProgressTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (onAudioStateChange != null) {
                        onAudioStateChange.onUpdateProgress();
                    }
                }
            };
        }

        // The first refresh runs at once, then every 300 ms until cancelUpdateProgressTimer is
        // called.
        mUpdateProgressTimer.schedule(mUpdateProgressTimerTask, 0, 300);
    }

    /**
     * Set to true before a start or resume to hold playback paused; only startAudio and
     * startAudioNew clear it, when they prepare a new player.
     */
    public void setUserPause(boolean userPause) {
        isUserPause = userPause;
    }

    /**
     * Returns the player position in milliseconds, or 0 when no player exists.
     */
    public long getProgress() {
        if (mMediaPlayer != null) {
           return mMediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * 取消更新进度的计时器
     */
    protected void cancelUpdateProgressTimer() {
        // Safe to call when no timer is running; both fields are cleared, so the next start
        // creates new ones.
        if (mUpdateProgressTimer != null) {
            mUpdateProgressTimer.cancel();
            mUpdateProgressTimer = null;
        }

        if (mUpdateProgressTimerTask != null) {
            mUpdateProgressTimerTask.cancel();
            mUpdateProgressTimerTask = null;
        }
    }

    /**
     * Returns the track length in milliseconds, or 0 when no player exists.
     */
    public long getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    public int getBufferProgress() {
        return bufferingProgress;
    }

    /**
     * percent is a value from 0 to 100 of the track length. For example, a duration of 200000 ms
     * and percent 25 give 200000*25/100 = 50000 ms. Only PLAYING, PAUSE or SEEKING seek; the state
     * becomes SEEKING, so onSeekComplete resumes playback even if the player was paused.
     */
    public void setSeek(long percent) {
        if (mMediaPlayer != null && (1==audioStatus||0==audioStatus||2==audioStatus)) {

            mMediaPlayer.pause();
            audioStatus = SEEKING;
            seekProcess = (long) (mMediaPlayer.getDuration() * percent / 100f);
            Logger.YMM().e("drag","setSeek   "+seekProcess);
            mMediaPlayer.seekTo(seekProcess);
        }else {
            Logger.YMM().e("drag","setSeek  audioStatus "+audioStatus);
        }
    }

    /**
     * Based on the helper's state, not the player, so it is false while preparing or seeking.
     */
    public boolean isPlaying() {
        return audioStatus == PLAYING;
    }
}
