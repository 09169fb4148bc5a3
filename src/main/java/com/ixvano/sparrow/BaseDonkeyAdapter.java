/*
 * Binds a list of labels to rows that each have a play button, and plays one raw sound clip per
 * row through a single shared MediaPlayer. A click goes from the row's listener into playSound.
 * playSound uses STATUS (new, started or paused) and btnPlay, the button of the active row, to
 * decide whether to start, switch, pause or resume. onCompletion is registered on each new player;
 * it releases the player and returns STATUS to new, so the next click builds a fresh player.
 */
package com.ixvano.sparrow;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class BaseDonkeyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MediaPlayer.OnCompletionListener{
    List<String>  list;

    public MediaPlayer mPlayer = new MediaPlayer();
    /**
     * Holds one of the three constants below; only playSound and onCompletion change it.
     */
    int STATUS = NOVO;
    private static final int NOVO = 0;
    private static final int INICIADO = 1;
    private static final int PAUSADO = 2;
    /**
     * Button of the row whose clip is loaded. playSound compares it by identity, and it gets the
     * play icon back when playback ends or another row takes over.
     */
    private ImageButton btnPlay=null;
    Context mContext;

   /**
    * Indexed directly by list position, so a row's button must only be clicked at positions below
    * ten, the length of this array.
    */
   int[] sounds =  {R.raw.s1, R.raw.s2, R.raw.s3, R.raw.s4, R.raw.s5, R.raw.s6, R.raw.s7, R.raw.s8, R.raw.s9, R.raw.s10,};

    public BaseDonkeyAdapter(Context context, List<String> list) {
        this.list = list;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.textBt.setText(list.get(position));

        // The position is captured at bind time, so a click plays the clip for the position the
        // row was last bound to.
        viewHolder.btPlay.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             playSound(position, viewHolder.btPlay,viewHolder.btRepetir);
             }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onCompletion(MediaPlayer mp){
        // A looping player never completes. Otherwise the player is released and nulled, and
        // STATUS goes back to new so the next click creates a new player.
        if(!mPlayer.isLooping()) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            btnPlay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.play));
            STATUS = NOVO;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textBt;
        public ImageButton btPlay, btPause, btRepetir;

        public ViewHolder(View view) {
            super(view);

            textBt = (TextView) view.findViewById(R.id.btSouds);
            btPlay = (ImageButton) view.findViewById(R.id.btPlay);
        }
    }

    public void playSound(int item, ImageButton play, ImageButton repetir){
        if (STATUS == NOVO) {
            btnPlay = play;
            mPlayer = new MediaPlayer();
            // create returns an already prepared player, so start can be called on the next line
            // without a separate prepare step.
            mPlayer = MediaPlayer.create(mContext.getApplicationContext(), sounds[item]);
            mPlayer.start();
            STATUS = INICIADO;
            // Registering this adapter lets onCompletion reset the icon and the state when the
            // clip ends.
            mPlayer.setOnCompletionListener(this);
            play.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pause));
        }
        else if (STATUS == INICIADO || STATUS == PAUSADO) {
            // Another row was clicked while playing or paused: stop the current clip, reset the old
            // button's icon, then play the new one.
            if(btnPlay!=play){
                if(mPlayer!=null) {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;
                }
                btnPlay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.play));
                // The new row's button becomes the active one, so a later click on it pauses
                // rather than switches.
                btnPlay = play;
                mPlayer = new MediaPlayer();
                mPlayer = MediaPlayer.create(mContext.getApplicationContext(), sounds[item]);
                mPlayer.start();
                STATUS = INICIADO;
                mPlayer.setOnCompletionListener(this);
                play.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pause));
        }
            else if (STATUS == INICIADO){
                // Same row clicked again while playing: pause the clip and show the play icon.
                mPlayer.pause();
                STATUS = PAUSADO;
                btnPlay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.play));
            }
            else{
                // Paused row clicked again: resume the clip and show the pause icon.
                mPlayer.start();
                STATUS = INICIADO;
                btnPlay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pause));
            }
        }
    }
}
