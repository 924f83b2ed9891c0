/*
 * Plays short audio cues and a brief vibration as detection feedback. playSuccess and playWarning
 * each create a MediaPlayer into the shared mediaPlayer field, attach the same completion listener
 * and start playback. When a sound finishes, the listener frees the current player through
 * stopMediaPlayer, or frees just that instance if the field has since moved on. A failure while
 * creating or starting a sound also goes through stopMediaPlayer. systemNotify does not touch the
 * player and vibrates only when the ringer is in vibrate mode.
 */
package com.syveno.animaldetection.bll.detection;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.utils.domain.ExceptionOccursBeen;

/**
 * @Description 播放音频与震动提示
 */
public class BllMedia {

	/**
	 * Holds the most recently created player; a new play call overwrites it without stopping the
	 * earlier one.
	 */
	private MediaPlayer mediaPlayer;
	private Context context;

	public BllMedia(Context context) {
		super();
		this.context = context;
	}

	private MediaPlayer.OnCompletionListener mediaCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// A player that was replaced in the field is still released here, so its resources are
			// freed when it finishes.
			if (mp == mediaPlayer) {
				stopMediaPlayer();
			} else {
				mp.release();
			}
		}
	};

	/*
	 * 正常检测指示：声音
	 */
	public void playSuccess() {
		try {
			// MediaPlayer.create returns null when it cannot prepare the sound, so the next call
			// throws and the catch block handles it.
			mediaPlayer = MediaPlayer.create(context, R.raw.success);
			mediaPlayer.setOnCompletionListener(mediaCompletionListener);
			mediaPlayer.start();
		} catch (Exception e) {
			stopMediaPlayer();
			e.printStackTrace();
			UploadExceptionSingle.getInstance().saveException(
					new ExceptionOccursBeen(e.toString(), this.getClass()
							.getName()));
		}
	}

	/*
	 * 警告提示：系统通知铃声，没有时使用内置音频
	 */
	public void playWarning() {
		try {
			Uri defaultUri = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			// With no default notification sound available, the bundled warning audio is used
			// instead.
			if (defaultUri == null) {
				mediaPlayer = MediaPlayer.create(context, R.raw.warning);
			} else {
				mediaPlayer = MediaPlayer.create(context, defaultUri);
			}
			mediaPlayer.setOnCompletionListener(mediaCompletionListener);
			mediaPlayer.start();
		} catch (Exception e) {
			stopMediaPlayer();
		}
	}

	/**
	 * 系统震动方法; 仅在振动模式下生效
	 */
	public void systemNotify() {
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// In normal or silent ringer mode nothing happens; in vibrate mode the phone vibrates for
		// 150 ms.
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
			Vibrator vibrator = (Vibrator) MainApplication.getContext()
					.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator.hasVibrator()) {
				vibrator.vibrate(150);
			}
		}
	}

	public void stopMediaPlayer() {
		try {
			// The null check and the reset after release make repeated calls harmless; exceptions
			// from stop on a player in a bad state are ignored.
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release(); // 释放它占用的资源
				mediaPlayer = null;
			}
		} catch (Exception e) {
		}
	}
}
