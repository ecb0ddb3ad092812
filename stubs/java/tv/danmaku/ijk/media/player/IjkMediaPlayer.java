// Stand-in for ijkplayer (tv.danmaku.ijk.media.player, JCenter only, not served), written from the
// app's caller AudioHelper. It hands playback on to android.media.MediaPlayer; ffmpeg options are
// kept but have no MediaPlayer counterpart, and ijkplayer's own "ijkio:cache:ffio:" URL prefix is
// taken off before the URL goes to MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /**
     * ijkplayer handles these prefixes as its own protocols. Here only the first one that matches
     * is cut off, with the longest listed first so that ijkio:cache:ffio: goes whole, and
     * MediaPlayer plays the rest as a plain URI.
     */
    private static final String[] OWN_PREFIXES = {"ijkio:cache:ffio:", "ijkhttphook:", "ijkio:"};

    private final MediaPlayer player = new MediaPlayer();
    private final Map<String, Object> options = new HashMap<>();

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setAudioStreamType(int streamType) {
        player.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        String s = uri.toString();
        for (String prefix : OWN_PREFIXES) {
            if (s.startsWith(prefix)) {
                s = s.substring(prefix.length());
                break;
            }
        }
        player.setDataSource(context, Uri.parse(s), headers);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    @Override
    public void seekTo(long msec) {
        // MediaPlayer takes an int, so unlike ijkplayer's long seek, a position past
        // Integer.MAX_VALUE ms wraps in this cast.
        player.seekTo((int) msec);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }
}
