/*
 * Plays one audio file named by the intent extras "audioPath" and "title", with a play/pause
 * button and a seek bar measured in milliseconds. initViews prepares a MediaPlayer synchronously,
 * sizes the bar to the track length, starts playback and starts a once-a-second Timer. The timer
 * thread only posts a message, and the Handler reads position and duration on the main thread to
 * move the bar and the time label. When playback completes or the activity is destroyed, the
 * player is released and its field is set to null, which the timer task, the handler and onDestroy
 * all check first.
 */
package com.belnelio.dujiaoshou.play.ccvideo;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.utils.ParamsUtil;
import com.belnelio.newdujiaoshou.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频播放
 */
public class AudioPlayActivity extends BaseActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener{
    /**
     * Both default to empty strings and are overwritten by the intent extras in initViews.
     */
    private String audioPath = "";
    private String titleName = "";

    private MediaPlayer mMediaPlayer = null;
    private AudioManager mAudioManager = null;

    private ImageView mPlayButton = null;

    /**
     * This bar shows the playback position, and its max is the track duration in milliseconds, not
     * a volume level.
     */
    private SeekBar mSoundSeekBar = null;
    private int maxStreamVolume;
    private int currentStreamVolume;
    private int setStreamVolume;

    private TextView title;
    private TextView time;
    /**
     * The Timer runs its task on its own background thread and is cancelled in onDestroy.
     */
    private Timer mTimer = new Timer();
    /**
     * Skips a tick while the user holds the bar, so the drag is not overwritten. It only posts a
     * message, because views may only be touched on the main thread.
     */
    TimerTask mTimerTask = new TimerTask(){
        @Override
        public void run() {
            if(mMediaPlayer == null){
                return;
            }
            if(mMediaPlayer.isPlaying() && mSoundSeekBar.isPressed() == false){
                handleProgress.sendEmptyMessage(0);
            }
        }
    };
    /**
     * The handler is built with no looper argument while the activity is created, so its messages
     * run on the main thread.
     */
    Handler handleProgress = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A tick posted just before the player was released finds it null.
            if (mMediaPlayer == null) {
                return;
            }
            int position = mMediaPlayer.getCurrentPosition();
            int duration = mMediaPlayer.getDuration();

            // A duration of 0 or less means the length is not known, and the update is skipped.
            if (duration>0) {
                long pos = mSoundSeekBar.getMax() * position / duration;
                System.out.println("duration:"+duration+"------position:"+position);
                // Progress is the raw position, because the max is the duration. For example,
                // 90000 ms into a 180000 ms track fills half the bar. The time label below is
                // formatted from the same two values.
                mSoundSeekBar.setProgress(position);

                /*
         *时间显示
         */
                time.setText(ParamsUtil.millsecondsToStr(mMediaPlayer.getCurrentPosition()) + "/" + ParamsUtil.millsecondsToStr(mMediaPlayer.getDuration()));
            }
        };
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.audioplay);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {
        title = (TextView) findViewById(R.id.title);
        time = (TextView) findViewById(R.id.time);
        audioPath = getIntent().getStringExtra("audioPath");
        titleName = getIntent().getStringExtra("title");
        title.setText(titleName);

        mMediaPlayer = new MediaPlayer();
        // Only becomes true if every setup step and prepare() returned without throwing.
        boolean prepared = false;
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setDataSource(audioPath);
            // prepare() blocks until the source is ready, so the duration is known on return and
            // start() can follow without waiting for onPrepared.
            mMediaPlayer.prepare();
            prepared = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On any of the four caught exceptions the screen closes. The return skips the view setup
        // and the timer, so neither is started for a failed source.
        if (!prepared) {
            Toast.makeText(this, "音频播放失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

        mPlayButton = (ImageView)findViewById(R.id.Play);

        mSoundSeekBar = (SeekBar)findViewById(R.id.SoundSeekBar);

        mPlayButton.setOnClickListener(this);

        // The max is set after prepare(), when getDuration() gives the length in milliseconds.
        mSoundSeekBar.setMax(mMediaPlayer.getDuration());
        mSoundSeekBar.setOnSeekBarChangeListener(this);

        mMediaPlayer.start();
        // The first tick comes at once, then one every 1000 ms.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onPrepared(MediaPlayer arg0) {

    }

    /**
     * Releasing and nulling the player here is what the null checks in the timer task, the handler
     * and onDestroy guard against.
     */
    @Override
    public void onCompletion(MediaPlayer arg0) {

        mMediaPlayer.release();
        mMediaPlayer = null;
        finish();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mSoundSeekBar.setSecondaryProgress(percent);
    }


    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.Play:
                // While paused the button shows the "stop" drawable, and while playing it shows
                // "bofang".
                if(mMediaPlayer.isPlaying() == true)
                {
                    mMediaPlayer.pause();
                    mPlayButton.setBackgroundResource(R.drawable.stop);
                }
                else
                {
                    mMediaPlayer.start();
                    mPlayButton.setBackgroundResource(R.drawable.bofang);
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        System.out.println("progress:"+String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Seeking happens only when the drag ends. The progress is in milliseconds, so it passes
        // straight to seekTo.
        mMediaPlayer.seekTo(seekBar.getProgress());
    }

    @Override
    protected void onDestroy() {
        // Stop the ticks first; a tick already posted finds the player null.
        mTimer.cancel();
        // The player is already null if onCompletion released it. A player that failed to prepare
        // is still released here.
        if(mMediaPlayer != null)
        {
            if(mMediaPlayer.isPlaying() == true)
            {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        super.onDestroy();
    }

}
