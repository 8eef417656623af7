/*
 * Drives the sound list: each row binds a name and a duration, one MediaPlayer previews at most
 * one row at a time, and playingPosition marks which row shows the pause icon. play and
 * stop_and_releaseMediaPlayer keep the player and playingPosition in step, and every redraw
 * rereads playingPosition; a row tap ends any preview before handing the choice to AudioSelector.
 */
package app.core;

import ai.obvetor.Models.AudioItemPojo;
import ai.obvetor.R;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Rows of the sound sheet. The play icon previews a sound (a second tap stops it); a tap on the
 * row picks it and sends (name, playable URL, duration in seconds, id, file name) through
 * AudioSelector, the order Camera_Custom_Rkt.onBottomSheetDismiss reads them in.
 */
public class AudioItemAdapter extends RecyclerView.Adapter<AudioItemAdapter.AudioViewHolder> {

    private final Context context;
    private final ArrayList<AudioItemPojo> audios;
    /**
     * Null when nothing is previewing; at most one player exists, because play releases the old
     * one first.
     */
    private MediaPlayer mediaPlayer;
    private int playingPosition = RecyclerView.NO_POSITION;

    public AudioItemAdapter(Context context, ArrayList<AudioItemPojo> audios) {
        this.context = context;
        this.audios = audios;
    }

    /**
     * Stops and frees the preview player; refreshRows also redraws the rows so no row shows the
     * pause icon.
     */
    public void stop_and_releaseMediaPlayer(boolean refreshRows) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingPosition = RecyclerView.NO_POSITION;
        if (refreshRows) {
            notifyDataSetChanged();
        }
    }

    private void play(int position) {
        // Releases any earlier preview without a redraw, since the redraw at the end covers both
        // the old row and the new one.
        stop_and_releaseMediaPlayer(false);
        // Set before the player is built so the new row shows pause; if setup throws, the catch
        // resets it through stop_and_releaseMediaPlayer.
        playingPosition = position;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(audios.get(position).getFull_file_path());
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(mp -> stop_and_releaseMediaPlayer(true));
            // Prepares without blocking; playback begins in the prepared listener, and completion
            // frees the player and redraws the row back to the play icon.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stop_and_releaseMediaPlayer(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioViewHolder(LayoutInflater.from(context).inflate(R.layout.audio_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final AudioViewHolder holder, int position) {
        final AudioItemPojo audio = audios.get(position);
        // An empty name falls back to the title, and this same text is what a row tap sends.
        final String name = TextUtils.isEmpty(audio.getName()) ? audio.getTitle() : audio.getName();
        holder.txt_audio_name.setText(name);
        // A duration of "15" shows as "15s"; an empty duration shows nothing.
        holder.txt_audio_duration.setText(TextUtils.isEmpty(audio.getAudio_duration()) ? "" : audio.getAudio_duration() + "s");
        holder.img_play_pause.setImageResource(position == playingPosition
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        holder.img_play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is read at tap time, so it still matches if rows
                // moved after binding; tapping the row that is playing stops it.
                if (holder.getAdapterPosition() == playingPosition) {
                    stop_and_releaseMediaPlayer(true);
                } else {
                    play(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview ends before the pick is sent, without redrawing the rows.
                stop_and_releaseMediaPlayer(false);
                AudioSelector.getInstance().notifyon_AudioSelected(name, audio.getFull_file_path(),
                        audio.getAudio_duration(), audio.getId(), audio.getFile());
            }
        });
    }

    @Override
    public int getItemCount() {
        return audios.size();
    }

    static class AudioViewHolder extends RecyclerView.ViewHolder {
        final ImageView img_play_pause;
        final TextView txt_audio_name, txt_audio_duration;

        AudioViewHolder(View v) {
            super(v);
            img_play_pause = v.findViewById(R.id.img_play_pause);
            txt_audio_name = v.findViewById(R.id.txt_audio_name);
            txt_audio_duration = v.findViewById(R.id.txt_audio_duration);
        }
    }
}
