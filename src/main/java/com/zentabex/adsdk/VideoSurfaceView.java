/*
 * Plays one video URI on a SurfaceView and exposes it through the media-controller interface.
 * openVideo builds the MediaPlayer once the surface exists, deferring through openPending until
 * SurfaceCallback reports one; the internal listener classes then move currentState through
 * preparing, prepared, playing, paused, completed or error. targetState remembers what callers
 * asked for, so a start before preparation is honoured by InternalPreparedListener. A background
 * ProgressPollerRunnable reads the position about once a second and posts registered position
 * callbacks to handler; opening gate stops it.
 */
package com.zentabex.adsdk;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

public class VideoSurfaceView extends SurfaceView implements MediaController.MediaPlayerControl
{
  /**
   * Only PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED count as playback state, and only while
   * a player exists.
   */
  static final int STATE_ERROR = -1;
  static final int STATE_IDLE = 0;
  static final int STATE_PREPARING = 1;
  static final int STATE_PREPARED = 2;
  static final int STATE_PLAYING = 3;
  static final int STATE_PAUSED = 4;
  static final int STATE_PLAYBACK_COMPLETED = 5;
  /**
   * currentState is what the player is doing; targetState is what callers last asked for, checked
   * when preparation finishes.
   */
  int currentState = STATE_IDLE;
  int targetState = STATE_IDLE;
  MediaPlayer mediaPlayer = null;
  boolean surfaceReady = false;
  /**
   * Starts closed; the poller blocks on it for up to a second per pass and stops once it is
   * opened.
   */
  ConditionVariable gate = new ConditionVariable(false);
  /**
   * Maps whole seconds, as Integer keys, to Vectors of PositionCallback.
   */
  HashMap positionCallbacks = new HashMap();
  MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);

  MediaPlayer.OnPreparedListener internalPreparedListener = new InternalPreparedListener(this);

  private MediaPlayer.OnCompletionListener internalCompletionListener = new InternalCompletionListener(this);

  private MediaPlayer.OnErrorListener internalErrorListener = new InternalErrorListener(this);

  private MediaPlayer.OnInfoListener internalInfoListener = new InternalInfoListener(this);

  private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new BufferingUpdateListener(this);

  SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
  private Context context;
  PlaybackController controller;
  /**
   * Set when openVideo ran before the surface existed; surfaceCreated then retries the open.
   */
  boolean openPending;
  private Uri videoUri;
  int bufferPercentage;
  /**
   * Milliseconds to seek to once prepared; zero means none, so seeking to 0 before preparation
   * only clears a pending seek.
   */
  int seekWhenReady;
  private int duration;
  private int videoWidth;
  private int videoHeight;
  int surfaceWidth;
  int surfaceHeight;
  /**
   * Desired box for scale mode 1; adjustSurfaceSize shrinks one side in place, so later calls fit
   * inside the reduced box.
   */
  private int desiredWidth;
  private int desiredHeight;
  private int scaleMode;
  public Handler handler;
  private Thread progressThread;
  private Runnable progressRunnable;
  MediaPlayer.OnCompletionListener completionListener;
  MediaPlayer.OnErrorListener errorListener;
  MediaPlayer.OnInfoListener infoListener;
  MediaPlayer.OnPreparedListener preparedListener;
  private PlaybackStartCallback playbackStartCallback;

  /**
   * Resets and releases the player, returns to IDLE and opens gate so the poller ends; targetState
   * is kept unless resetTargetState is true, which lets openVideo keep a pending start. Does
   * nothing without a player.
   */
  void releasePlayer(boolean resetTargetState)
  {
    if (this.mediaPlayer != null)
    {
      this.currentState = STATE_IDLE;

      if (this.progressThread != null) {
        this.gate.open();
        this.progressThread = null;
      }
      this.mediaPlayer.reset();
      this.mediaPlayer.release();
      this.mediaPlayer = null;
      if (resetTargetState)
        this.targetState = STATE_IDLE;
    }
  }

  public VideoSurfaceView(Context context, int desiredWidth, int desiredHeight, int scaleMode)
  {
    super(context);
    this.context = context;
    this.desiredWidth = desiredWidth;
    this.desiredHeight = desiredHeight;
    this.scaleMode = scaleMode;

    initView();
  }

  private void initView() {
    // Bound to the constructing thread's looper, so position callbacks posted by the poller run on
    // that thread.
    this.handler = new Handler();

    this.videoWidth = 0;
    this.videoHeight = 0;

    this.surfaceWidth = 0;
    this.surfaceHeight = 0;
    this.surfaceReady = false;
    setVisibility(VISIBLE);

    getHolder().addCallback(this.surfaceCallback);
    // Older platforms need push buffers for MediaPlayer output.
    getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    setFocusable(true);
    setFocusableInTouchMode(true);
    requestFocus();
    this.currentState = STATE_IDLE;
    this.targetState = STATE_IDLE;
  }

  /**
   * With no URI this does nothing; without a surface it only marks the open as pending.
   */
  final void openVideo() {
    if (this.videoUri == null) {
      return;
    }
    this.openPending = false;

    if (!this.surfaceReady) {
      this.openPending = true;
      return;
    }

    // Passing false keeps targetState, so a start already requested still takes effect once
    // prepared.
    releasePlayer(false);
    try
    {
      this.mediaPlayer = new android.media.MediaPlayer();
      this.mediaPlayer.setDisplay(getHolder());

      this.mediaPlayer.setOnPreparedListener(this.internalPreparedListener);
      this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
      this.duration = -1;

      this.mediaPlayer.setOnCompletionListener(this.internalCompletionListener);
      this.mediaPlayer.setOnErrorListener(this.internalErrorListener);
      this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingUpdateListener);
      this.mediaPlayer.setOnInfoListener(this.internalInfoListener);
      this.bufferPercentage = 0;
      this.mediaPlayer.setDataSource(this.context, this.videoUri);
      this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      this.mediaPlayer.setScreenOnWhilePlaying(true);
      // Returns at once; InternalPreparedListener takes over when the player is ready.
      this.mediaPlayer.prepareAsync();

      this.progressRunnable = new ProgressPollerRunnable(this);
      this.progressThread = new Thread(this.progressRunnable);
      this.progressThread.start();

      // State is PREPARING until the prepared callback fires.
      this.currentState = STATE_PREPARING;

      // The controller is attached disabled here, since PREPARING is not a playback state;
      // InternalPreparedListener enables it.
      attachController();
    } catch (IOException e) {
      // Setup failures put both states into ERROR and take the same path as a player error, so the
      // error listener hears of them.
      this.currentState = STATE_ERROR;
      this.targetState = STATE_ERROR;
      this.internalErrorListener.onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
    } catch (IllegalArgumentException e) {
      this.currentState = STATE_ERROR;
      this.targetState = STATE_ERROR;
      this.internalErrorListener.onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
    }
  }

  private void attachController() {
    // Needs both a player and a controller; setController and openVideo each call this, so
    // whichever comes second does the attaching.
    if ((this.mediaPlayer == null) || (this.controller == null)) {
      return;
    }
    this.controller.setMediaPlayer(this);
    this.controller.setEnabled(isInPlaybackState());
  }

  /**
   * Nothing changes until the surface exists and the player reports a positive width and height.
   */
  final void adjustSurfaceSize()
  {
    this.videoWidth = 0;
    this.videoHeight = 0;
    if (this.mediaPlayer != null) {
      this.videoWidth = this.mediaPlayer.getVideoWidth();
      this.videoHeight = this.mediaPlayer.getVideoHeight();
    }

    if ((this.surfaceReady) && (this.videoWidth > 0) && (this.videoHeight > 0)) {
      // Example: desired 640x480 with video 1280x720 gives 1280*480 > 640*720, so the height
      // becomes 720*640/1280 = 360 and the surface 640x360.
      if (this.scaleMode == 1) {
        // keep the video's aspect ratio inside the desired box
        if (this.videoWidth * this.desiredHeight > this.desiredWidth * this.videoHeight)
          this.desiredHeight = ((this.videoHeight * this.desiredWidth / this.videoWidth));
        else if (this.videoWidth * this.desiredHeight < this.desiredWidth * this.videoHeight) {
          // Here the video is relatively taller, so the width shrinks; equal ratios leave the box
          // as it is.
          this.desiredWidth = ((this.videoWidth * this.desiredHeight / this.videoHeight));
        }

        getHolder().setFixedSize(this.desiredWidth, this.desiredHeight);
      } else {
        // Other modes set the holder to the raw video size.
        getHolder().setFixedSize(this.videoWidth, this.videoHeight);
      }
    }
  }

  private void showController()
  {
    if (this.controller == null)
      return;
    this.controller.show();
  }

  private boolean isInPlaybackState()
  {
    return (this.mediaPlayer != null) && (this.currentState != STATE_ERROR) && (this.currentState != STATE_IDLE) && (this.currentState != STATE_PREPARING);
  }

  public void openGate()
  {
    this.gate.open();
  }

  /**
   * Listeners stored here are called by the internal listeners after the view updates its own
   * state.
   */
  public void setOnCompletionListener(MediaPlayer.OnCompletionListener l)
  {
    this.completionListener = l;
  }

  public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
    this.errorListener = l;
  }

  public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
    this.infoListener = l;
  }

  public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
    this.preparedListener = l;
  }

  public void setVideoPath(String path) {
    setVideoUri(Uri.parse(path));
  }

  /**
   * Clears any pending seek, then opens at once or marks the open pending until the surface
   * exists.
   */
  public void setVideoUri(Uri uri) {
    this.videoUri = uri;
    this.seekWhenReady = 0;

    openVideo();
  }

  public void setController(PlaybackController controller) {
    if (this.controller != null) {
      this.controller.release();
    }
    this.controller = controller;
    attachController();
  }

  public void setPlaybackStartCallback(PlaybackStartCallback callback) {
    this.playbackStartCallback = callback;
  }

  /**
   * Several callbacks may share a second; each fires at most once, on the first poll whose
   * position falls in that second.
   */
  public void addPositionCallback(int position, PositionCallback callback) {
    Vector v = (Vector)this.positionCallbacks.get(position);
    if (v == null) {
      v = new Vector();
      this.positionCallbacks.put(position, v);
    }
    v.add(callback);
  }

  /**
   * Like releasePlayer, this also stops the progress thread.
   */
  public void stopPlayback() {
    // Unlike releasePlayer, this stops a playing player first, skips reset, and resets targetState
    // as well.
    if (this.mediaPlayer != null) {
      if (this.progressThread != null) {
        this.gate.open();
        this.progressThread = null;
      }
      if (this.mediaPlayer.isPlaying()) {
        this.mediaPlayer.stop();
      }
      this.mediaPlayer.release();
      this.mediaPlayer = null;
      this.currentState = STATE_IDLE;
      this.targetState = STATE_IDLE;
    }
  }

  public boolean canPause()
  {
    return true;
  }

  public boolean canSeekBackward()
  {
    return false;
  }

  public boolean canSeekForward()
  {
    return true;
  }

  public int getBufferPercentage()
  {
    if (this.mediaPlayer != null) {
      return this.bufferPercentage;
    }
    return 0;
  }

  public int getAudioSessionId()
  {
    if (this.mediaPlayer != null) {
      return this.mediaPlayer.getAudioSessionId();
    }
    return 0;
  }

  public int getCurrentPosition()
  {
    if (isInPlaybackState()) {
      return this.mediaPlayer.getCurrentPosition();
    }
    return 0;
  }

  /**
   * Queries the player once and caches a positive result; outside playback state it drops the
   * cache and returns -1.
   */
  public int getDuration()
  {
    if (isInPlaybackState()) {
      if (this.duration > 0) {
        return this.duration;
      }
      this.duration = this.mediaPlayer.getDuration();
      return this.duration;
    }

    this.duration = -1;
    return this.duration;
  }

  public boolean isPlaying()
  {
    return (isInPlaybackState()) && (this.mediaPlayer.isPlaying());
  }

  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
  }

  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back, volume, menu and call keys are never handled here and go straight to the superclass.
    boolean isKeyCodeSupported = (keyCode != KeyEvent.KEYCODE_BACK) && (keyCode != KeyEvent.KEYCODE_VOLUME_UP) && (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) && (keyCode != KeyEvent.KEYCODE_MENU) && (keyCode != KeyEvent.KEYCODE_CALL) && (keyCode != KeyEvent.KEYCODE_ENDCALL);

    if ((isInPlaybackState()) && (isKeyCodeSupported) && (this.controller != null)) {
      // Headset hook and play/pause toggle playback and consume the key.
      if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
        if (this.mediaPlayer.isPlaying()) {
          pause();
          return true;
        }
        start();
        return true;
      }
      // Stop pauses a playing video; otherwise, including stop while paused, the controller is
      // shown, and both cases still reach the superclass.
      if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP) && (this.mediaPlayer.isPlaying())) {
        pause();
      }
      else {
        showController();
      }

    }

    return super.onKeyDown(keyCode, event);
  }

  /**
   * Fits the video's aspect ratio inside the default size from the measure specs, keeping that
   * size while the video size is unknown.
   */
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int widthSize = getDefaultSize(this.videoWidth, widthMeasureSpec);
    int heightSize = getDefaultSize(this.videoHeight, heightMeasureSpec);
    if ((this.videoWidth > 0) && (this.videoHeight > 0)) {
      // Example: video 1280x720 in 1080x1920 gives 1280*1920 > 720*1080, so the height becomes
      // 720*1080/1280 = 607 after integer division.
      if (this.videoWidth * heightSize > this.videoHeight * widthSize)
        heightSize = this.videoHeight * widthSize / this.videoWidth;
      else if (this.videoWidth * heightSize < this.videoHeight * widthSize) {
        widthSize = this.videoWidth * heightSize / this.videoHeight;
      }

    }

    setMeasuredDimension(widthSize, heightSize);
  }

  public boolean onTouchEvent(MotionEvent ev)
  {
    // Returning false leaves the touch unconsumed.
    if ((isInPlaybackState()) && (this.controller != null) && (ev.getAction() == MotionEvent.ACTION_DOWN)) {
      showController();
    }

    return false;
  }

  public boolean onTrackballEvent(MotionEvent ev)
  {
    if ((isInPlaybackState()) && (this.controller != null)) {
      showController();
    }

    return false;
  }

  /**
   * targetState becomes PAUSED even before preparation, so a prepared video will not start by
   * itself; controller.onPause runs only when playback actually stops.
   */
  public void pause()
  {
    if (isInPlaybackState()) {
      if (this.mediaPlayer.isPlaying()) {
        this.mediaPlayer.pause();
        this.currentState = STATE_PAUSED;

        if (this.controller != null) {
          this.controller.onPause();
        }
      }
    }
    this.targetState = STATE_PAUSED;
  }

  /**
   * Outside playback state the target is stored for InternalPreparedListener to apply once
   * prepared.
   */
  public void seekTo(int millis)
  {
    if (isInPlaybackState()) {
      this.mediaPlayer.seekTo(millis);
      this.seekWhenReady = 0;
    }
    else {
      this.seekWhenReady = millis;
    }
  }

  public void start()
  {
    this.targetState = STATE_PLAYING;
    // Outside playback state only targetState is recorded, and when there is no player at all
    // openVideo is tried.
    if (isInPlaybackState()) {
  	  // Each start first broadcasts a pause command on this music-service action.
  	  Intent i = new Intent("com.android.music.musicservicecommand");
  	  i.putExtra("command", "pause");
  	  this.context.sendBroadcast(i);

      this.mediaPlayer.start();

      if (this.controller != null) {
        this.controller.onPlay();
      }

      // Only a start from PREPARED fires the playback-start callback, so resuming after pause or
      // completion does not repeat it.
      if ((this.currentState == STATE_PREPARED) && (this.playbackStartCallback != null)) {
        this.playbackStartCallback.onPlaybackStarted();
      }

      this.currentState = STATE_PLAYING;
    } else if (this.mediaPlayer == null)
      openVideo();
  }
}
