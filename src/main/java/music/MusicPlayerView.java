/*
 * Builds the music player as one RelativeLayout. Its fourteen children are created in the
 * constructor and exposed through getters, so outside code can size, place, fill and wire each
 * one. The view keeps no other state, and hiding the song-list layer is the only setting it makes
 * itself.
 */
package music;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The music page's player: a base layer, the album, song and singer names, the list, previous,
 * play, next, shuffle and repeat buttons, the seek bar with its two times, and a song-list layer
 * that starts hidden. All are children of this view; the home builder sizes and places them.
 */
public final class MusicPlayerView extends RelativeLayout {
    /**
     * Final and assigned once in the constructor, so each getter always returns the same child.
     */
    private final RelativeLayout musicBaseView, albumButtonView, songsListButtonView, previousButtonView,
            playButtonView, nextButtonView, shuffleButtonView, repeatButtonView, musicSongListBackView;
    private final TextView songNameView, singerNameView, songStartTimeView, songEndTimeView;
    private final SeekBar seekBarView;

    public MusicPlayerView(Context context) {
        super(context);
        // Children are added in this order, and a RelativeLayout draws later children over earlier
        // ones. The base layer therefore sits under everything, and the song-list layer, added
        // last, covers all the others when shown.
        musicBaseView = add(new RelativeLayout(context));
        albumButtonView = add(new RelativeLayout(context));
        songNameView = add(new TextView(context));
        singerNameView = add(new TextView(context));
        songsListButtonView = add(new RelativeLayout(context));
        previousButtonView = add(new RelativeLayout(context));
        playButtonView = add(new RelativeLayout(context));
        nextButtonView = add(new RelativeLayout(context));
        shuffleButtonView = add(new RelativeLayout(context));
        repeatButtonView = add(new RelativeLayout(context));
        seekBarView = add(new SeekBar(context));
        songStartTimeView = add(new TextView(context));
        songEndTimeView = add(new TextView(context));
        musicSongListBackView = add(new RelativeLayout(context));
        // GONE both hides the layer and takes it out of layout until it is shown.
        musicSongListBackView.setVisibility(View.GONE);
    }

    /**
     * Adds the child and returns it, so each field is assigned and attached in one step.
     */
    private <T extends View> T add(T child) {
        addView(child);
        return child;
    }

    public RelativeLayout getMusicBaseView() { return musicBaseView; }
    public RelativeLayout getMusicSongListBackView() { return musicSongListBackView; }
    public RelativeLayout getAlbumButtonView() { return albumButtonView; }
    public TextView getSongNameView() { return songNameView; }
    public TextView getSingerNameView() { return singerNameView; }
    public RelativeLayout getSongsListButtonView() { return songsListButtonView; }
    public RelativeLayout getPreviousButtonView() { return previousButtonView; }
    public RelativeLayout getPlayButtonView() { return playButtonView; }
    public RelativeLayout getNextButtonView() { return nextButtonView; }
    public RelativeLayout getShuffleButtonView() { return shuffleButtonView; }
    public RelativeLayout getRepeatButtonView() { return repeatButtonView; }
    public SeekBar getSeekBarView() { return seekBarView; }
    public TextView getSongStartTimeView() { return songStartTimeView; }
    public TextView getSongEndTimeView() { return songEndTimeView; }
}
