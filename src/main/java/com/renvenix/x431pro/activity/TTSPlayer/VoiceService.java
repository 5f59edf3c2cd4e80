/*
 * Plays text-to-speech and raw sound resources as a bound service controlled through Messenger
 * messages: what 0 rebuilds the TTS engine for a locale, 1 carries a TtsParameter action, and 2
 * asks for a language change. Play requests go into a sorted list, and a SpeakThread, created only
 * by the resume action, takes one item at a time and blocks on a condition until PlaybackCallback
 * or onComplete reports the end. A language change is queued as a transaction, and play requests
 * that arrive while it is pending are held inside it. The change is applied only once the list is
 * empty: it either restarts the engine with the new locale or, if that locale is already in use,
 * moves the held items back into the list. mSpeakBusy, read and written under the service's
 * monitor, tells the thread whether to keep waiting.
 */
package com.renvenix.x431pro.activity.TTSPlayer;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import logging.Logger2;

import app.tts.TtsController;
import app.tts.TtsPlayListener;

import app.util2.LocaleUtils;

import tts.TtsParameter;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import device.LogManager;
import device.SocketLog;

import media.audio.PlaybackListener;
import media.audio.SoundPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import app.util5.StringUtils;

@SuppressLint("NewApi")
public class VoiceService extends Service implements PlaybackListener{
	public static final int SPEAK_INDEX = 0;
	/**
	 * The Handler is created while the service is being constructed on the main thread, so client
	 * messages are handled there one at a time.
	 */
	public final Messenger mServiceMessenger = new Messenger(new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			Logger2.write("msp", "message: " + msg.what);
			switch (msg.what) {
			case 0:
				// sendPlayStatus later sends play-status messages to this reply messenger.
				mClientMessenger = msg.replyTo;
				Locale locale = (Locale) msg.getData().getSerializable("locale");
				if (SocketLog.verboseEnabled) {
					SocketLog.logDebug("VoiceService",
							"mServiceMessenger handleMessage CLIENT_VOICE_INIT_MESSAGE Locale=" + locale);
				}
                //mLocale 默认值为US
                if (locale != null) {
                    // Plain English and US English both become Locale.US, so later equality checks
                    // against mLocale see a single value for either one.
                    if (LocaleUtils.areEqual(Locale.US, locale) || LocaleUtils.areEqual(Locale.ENGLISH, locale)) {
                        locale = Locale.US;
                    }
                    mLocale = locale;
                }
				// The old engine is stopped and shut down before initTts replaces mTTSPlay.
				if (mTTSPlay != null && mTTSPlay.mTextToSpeech != null) {
					mTTSPlay.mTextToSpeech.stop();
					mTTSPlay.mTextToSpeech.shutdown();
				}
				initTts(VoiceService.this);
				break;
			case 1:
				TtsParameter ttsParameter = (TtsParameter) msg.getData().getSerializable("TTSParameter");
				if (SocketLog.verboseEnabled) {
					SocketLog.logDebug("VoiceService",
							"mServiceMessenger handleMessage CLIENT_VOICE_ACTION_HANDLE TTSParameter=" + ttsParameter);
				}
				if (ttsParameter != null) {
					clientVoiceActionHandle(ttsParameter);
				}
				break;
			case 2:
				Locale locale_language = (Locale) msg.getData().getSerializable("locale");
				if (SocketLog.verboseEnabled) {
					SocketLog.logDebug("VoiceService",
							"mServiceMessenger handleMessage CLIENT_VOICE_ACTION_CHANGE_LANGUAGE Locale=" + locale_language);
				}
				if (locale_language != null) {
					if (LocaleUtils.areEqual(Locale.US, locale_language) || LocaleUtils.areEqual(Locale.ENGLISH, locale_language)) {
						locale_language = Locale.US;
					}
					clientVoiceActionChangeLanguage(locale_language);
				}
				break;
			}
		}
	});

	/**
	 * Every TtsController built by initTts is given this same listener.
	 */
	public final TtsPlayListener mPlayListener = new PlaybackCallback();

	/** The player's callbacks: init errors, and the end of each spoken item. */
	public final class PlaybackCallback implements TtsPlayListener {
		public final VoiceService service = VoiceService.this;

		@Override
		public void onInitError(int type) {
			SocketLog.logDebug("VoiceService", "onInitError type=" + type);
			// Init error types 0 and 1 end the speak thread; any other type is only logged.
			if (type == 0 || type == 1) {
				stopSpeakThread();
			}
		}

		@Override
		public void onPlayEnd() {
			SocketLog.logDebug("VoiceService", "onPlayEnd()");
			sendPlayStatus(VoiceService.this, 0);
			setSpeakBusy(false);
			onPlayEnd2();
		}

		/** The engine finished speaking the current item. */
		public void onPlayDone() {
			onPlayEnd();
		}
	}
	public TtsController mTTSPlay;
	public TtsParameter mCurrentParameter;
	/**
	 * This list of TtsParameter is guarded by its own monitor and re-sorted with Collections.sort
	 * after every insertion or restore.
	 */
	public LinkedList mTTSParameterlist;
	public Messenger mClientMessenger;
	/**
	 * Runs engine restarts from changeLanguageTransaction on the main thread.
	 */
	public Handler mHandler = new Handler();
	public Locale mLocale;
	public LocaleChangeQueue mLocaleChangeQueue;
	/**
	 * True from the moment an item is taken until its end is reported; any path that starts
	 * nothing clears it at once.
	 */
	public boolean mSpeakBusy;
	public SpeakThread mSpeakThread;
	public SoundPlayer mSoundPlayer;

	/**
	 * Transactions wait in FIFO order and the head is the next one applied. currentTransaction is
	 * the most recently offered one, and incoming play requests are added to it.
	 */
	public final class LocaleChangeQueue {

		public final ConcurrentLinkedQueue<LocaleChangeTransaction> mLocaleChangeTransactionConcurrentLinkedQueue = new ConcurrentLinkedQueue<LocaleChangeTransaction>();
		public LocaleChangeTransaction currentTransaction = null;
		/**
		 * 删除事务
		 * @param localeChangeTransaction
		 */
		public final boolean removeTransaction(LocaleChangeTransaction localeChangeTransaction) {
			// LocaleChangeTransaction does not override equals, so this removes that exact object.
			boolean isSuc = mLocaleChangeTransactionConcurrentLinkedQueue.remove(localeChangeTransaction);
			if (SocketLog.verboseEnabled) {
				SocketLog.logDebug("VoiceService","mLocaleChangeTransactionConcurrentLinkedQueue.remove localeChangeTransaction="
								+ localeChangeTransaction.locale + " is " + isSuc);
			}
			return isSuc;
		}

		public final boolean hasPendingTransaction() {
			return !mLocaleChangeTransactionConcurrentLinkedQueue.isEmpty();
		}

		/**
		 * 获取当前事务
		 * @return
		 */
		public final LocaleChangeTransaction peekTransaction() {
			LocaleChangeTransaction localeChangeTransaction = null;
			if (!mLocaleChangeTransactionConcurrentLinkedQueue.isEmpty()) {
				//返回对列头部元素但不删除它
				localeChangeTransaction = mLocaleChangeTransactionConcurrentLinkedQueue.peek();
			}
			return localeChangeTransaction;
		}
	}

	/**
	 * Holds a target locale and the play requests that arrived while the change was pending.
	 */
	public final class LocaleChangeTransaction {
		public final Locale locale;
		public final ArrayList parameters;

		public LocaleChangeTransaction(Locale newLocale) {
			this.locale = newLocale;
			this.parameters = new ArrayList();
		}

		/**
		 * Synchronizes on the same monitor startTts uses when adding, so no item is added halfway
		 * through a drain. Clearing means a second drain adds nothing.
		 */
		public final synchronized void drainInto(List<TtsParameter> pending) {
			if (!parameters.isEmpty()) {
				pending.addAll(parameters);
				parameters.clear();
			}
		}
	}
	public final class SpeakThread extends Thread {
		/** Lock for synchronization */
		public final ReentrantLock lock = new ReentrantLock();
		/** Signalled when the current playback ends */
		public final Condition idle = lock.newCondition();
		/**
		 * stopSpeakThread writes this flag under the thread object's monitor, and run reads it
		 * under the same monitor.
		 */
		public boolean stopRequested = false;
		private synchronized boolean isStopRequested() {
			return stopRequested;
		}
		@Override
		public final void run() {
			while (true) {
				synchronized (this) {
					if (stopRequested) {
						break;
					}
				}
				// The head is taken under the list lock. mCurrentParameter is also read by
				// sendPlayStatus and by the cancel action.
				synchronized (mTTSParameterlist) {
					if (!mTTSParameterlist.isEmpty()) {
						//取出第一个后并从列表中删除
						mCurrentParameter = (TtsParameter) mTTSParameterlist.remove(0);
					} else {
						mCurrentParameter = null;
					}
				}
				if (mCurrentParameter != null) {
					// The flag is set before playback starts so that the await below lasts until
					// the end callback.
					setSpeakBusy(true);
					if (!StringUtils.isEmpty(mCurrentParameter.getWord())) {
						String word = mCurrentParameter.getWord();
						if (SocketLog.verboseEnabled) {
							SocketLog.logDebug("VoiceService", "Word:  " + word);
						}
						TtsController ttsPlay = mTTSPlay;
						if (ttsPlay != null && ttsPlay.mTextToSpeech != null && !StringUtils.isEmpty(word)) {
							TextToSpeech textToSpeech = ttsPlay.mTextToSpeech;
							int result;
							// From Lollipop on, the overload that takes an utterance id is used,
							// and the word itself is passed as that id.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								result = textToSpeech.speak(word, TextToSpeech.QUEUE_ADD, null, word);
							} else {
								result = textToSpeech.speak(word, TextToSpeech.QUEUE_ADD, null);
							}
							// When speak returns ERROR no end callback is made, so the flag is
							// cleared here to keep the thread from waiting.
							if (result == TextToSpeech.ERROR) {
								setSpeakBusy(false);
							}
						} else {
							setSpeakBusy(false);
						}
					} else if (mCurrentParameter.getResId() != -1) {
						int playId = mCurrentParameter.getRawMediaId();
						if (SocketLog.verboseEnabled) {
							SocketLog.logDebug("VoiceService", "playmedia--" + playId);
						}
						boolean isStart = mCurrentParameter.getPlayStatus() == 0;
						if (playId > 0) {
							if (mSoundPlayer == null) {
								mSoundPlayer = new SoundPlayer(VoiceService.this);
							}
							if (playId > 0) {
								// The service is registered as listener so that SoundPlayer's
								// onComplete ends the wait; if playResource throws, onComplete is
								// called directly.
								mSoundPlayer.addListener(VoiceService.this);
								try {
									mSoundPlayer.playResource(playId, isStart);
								} catch (Exception e) {
									Log.e("VoiceService", e.toString());
									onComplete();
								}
							} else {
								onComplete();
							}
						} else {
							onComplete();
						}
					} else {
						setSpeakBusy(false);
					}

					if (SocketLog.verboseEnabled) {
						SocketLog.logDebug("VoiceService", "mSpeakLock start await");
					}
					lock.lock();
					try {
						// The loop re-checks both flags after every wake-up from onPlayEnd2 or
						// stopSpeakThread; an interrupt is only printed and the wait resumes.
						while (isSpeakBusy2() && !isStopRequested()) {
							try {
								idle.await();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					} finally {
						lock.unlock();
					}
					if (SocketLog.verboseEnabled) {
						SocketLog.logDebug("VoiceService", "mSpeakLock end await");
					}
				} else {
					try {
						// When the list is empty the thread polls it every 100 ms.
						SpeakThread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// Wakes stopSpeakThread, which waits on this same service monitor.
			synchronized (VoiceService.this) {
				VoiceService.this.notify();
			}
		}
	}
	@Override
	public final IBinder onBind(Intent intent) {
		return mServiceMessenger.getBinder();
	}
	@Override
	public final void onCreate() {
		super.onCreate();
		mClientMessenger = null;
		// A client that never sends a locale gets US English.
		mLocale = Locale.US;
		mSpeakBusy = false;
		mSpeakThread = null;
		mSoundPlayer = null;
		mTTSParameterlist = new LinkedList();
		mLocaleChangeQueue = new LocaleChangeQueue();
		SocketLog.verboseEnabled = SocketLog.logEnabled = LogManager.getInstance().WebNavigator;
	}

	@Override
	public final void onDestroy() {
		// The speak thread is ended before the engine shuts down so it does not start new items on
		// it.
		try {
			stopSpeakThread();
			TextToSpeech textToSpeech = mTTSPlay.mTextToSpeech;
			if (textToSpeech != null) {
				textToSpeech.stop();
			}
			TtsController ttsPlay = mTTSPlay;
			if (ttsPlay.mTextToSpeech != null) {
				ttsPlay.mTextToSpeech.stop();
				ttsPlay.mTextToSpeech.shutdown();
			}
			if (mSoundPlayer != null) {
				mSoundPlayer.releasePlayer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * TTS初始化
	 */
	public static void initTts(VoiceService service) {
		SocketLog.logDebug("VoiceService", "initTTs()");
		// The caller must already have shut down any earlier engine, because this method just
		// builds a new TtsController for mLocale.
		if (LocaleUtils.areEqual(Locale.ENGLISH, service.mLocale)) {
			service.mLocale = Locale.US;
		}

		Locale locale = service.mLocale;
		Log.e("TTSPlayerFactory", "getTTSPlayer locale=" + locale);
		if (SocketLog.verboseEnabled) {
			Log.d("TTSPlayerFactory", "getTTSPlayer locale=" + locale);
		}
		if (SocketLog.verboseEnabled) {
			SocketLog.logDebug("TTSPlayerFactory", "GoogleTTSPlayer create");
		}
		service.mTTSPlay = new TtsController(service, service.mPlayListener, locale);
		Logger2.write("msp", "TTSPlay:" + service.mTTSPlay);
	}

	@Override
	public final void onComplete() {
		// Media playback ends the same way TTS does, except that no status message goes to the
		// client.
		setSpeakBusy(false);
		onPlayEnd2();
	}

	/**
	 * 播放结束回调
	 */
	public final void onPlayEnd2() {

		boolean isEmpty = false;
		//列表为空时播放改变语言后才为有效值 为读取类部对象需同步
		synchronized (mTTSParameterlist) {
			isEmpty = mTTSParameterlist.isEmpty();
		}
		if (SocketLog.verboseEnabled) {
			SocketLog.logDebug("VoiceService", "playEnd() isChangeLanguage()="+mLocaleChangeQueue.hasPendingTransaction() + " isEmptyTTSParameterlist=" + isEmpty + " size=" + mTTSParameterlist.size());
		}
		//重新设置语言以进行播报
		if (mLocaleChangeQueue.hasPendingTransaction() && isEmpty) {
			changeLanguageTransaction(mLocaleChangeQueue.peekTransaction());
		}
		//唤醒播报线程
		if (mSpeakThread != null) {
			// signal must be called while holding the lock; it releases the thread's await.
			mSpeakThread.lock.lock();
			try {
				mSpeakThread.idle.signal();
			} finally {
				mSpeakThread.lock.unlock();
			}
		}
	}

	/**
	 * 播放最近暂停的tts任务
	 */
	public final void resumeSpeak() {
		//虽然已经结束上次播报任务,播放任务已处理完成,只是保证线程能接收语音播放任务
		stopSpeakThread();
		//当语言包设置没有被正常处理,进行重新设置看是否可以正常播报
		if (mLocaleChangeQueue.hasPendingTransaction()) {
			//仅取第一个事务
			LocaleChangeTransaction localeChangeTransaction = mLocaleChangeQueue.peekTransaction();
			// If the head transaction's locale is already in use, its held items go straight into
			// the list; otherwise a restart is requested only when the list is empty.
			if (LocaleUtils.areEqual(localeChangeTransaction.locale, mLocale)) {
				synchronized (mTTSParameterlist) {
					//把这事务放置到 语音播报列表中
					localeChangeTransaction.drainInto(mTTSParameterlist);
					mLocaleChangeQueue.removeTransaction(localeChangeTransaction);
					//依据优先级排序
					if (!mTTSParameterlist.isEmpty()) {
						Collections.sort(mTTSParameterlist);
					} else if (mLocaleChangeQueue.hasPendingTransaction()) {
						// The transaction held no items, so the next queued one is tried.
						changeLanguageTransaction(mLocaleChangeQueue.peekTransaction());
					}
				}
			} else {
				synchronized (mTTSParameterlist) {
					if (mTTSParameterlist.isEmpty()) {
						changeLanguageTransaction(localeChangeTransaction);
					}
				}
			}
		}
		// A new thread is started on every call, and within this class only this method creates
		// one.
		mSpeakThread = new SpeakThread();
		mSpeakThread.start();
	}

	/**
	 * Sets the stop flag and signals the condition, then waits up to 1500 ms for the thread's
	 * notify. The reference is dropped whether or not the thread has ended.
	 */
	public final void stopSpeakThread() {
		if (mSpeakThread != null) {
			if (mSpeakThread.isAlive()) {
				//当前结束语音线程
				synchronized (mSpeakThread) {
					mSpeakThread.stopRequested = true;
				}
				mSpeakThread.lock.lock();
				try {
					mSpeakThread.idle.signal();
				} finally {
					mSpeakThread.lock.unlock();
				}
				SocketLog.logDebug("VoiceService", "等待语音播报线程结束");
				synchronized (VoiceService.this) {
					try {
						VoiceService.this.wait(1500);
						SocketLog.logDebug("VoiceService", "语音播报线程已经结束或等待超时");
					} catch (InterruptedException e) {
						SocketLog.logDebug("VoiceService", "语音播报线程等待超时被打断");
					}
				}
			}
			mSpeakThread = null;
		}
	}

	/**
	 * 启动Tts
	 * @param ttsParameter
	 */
	public final void startTts(TtsParameter ttsParameter) {
		if (SocketLog.verboseEnabled) {
			SocketLog.logDebug("VoiceService", "startTTs mTTSParameterlist.size()=" + mTTSParameterlist.size() + ", word " + ttsParameter.getWord());
		}
		// A request is ignored when its word is empty and its resId is negative.
		if (StringUtils.isEmpty(ttsParameter.getWord())
				&& ttsParameter.getResId() < 0) {
			return;
		}
		// While a change is pending, the request is added to the newest transaction, not the head,
		// so it plays once that change has been applied.
		if (mLocaleChangeQueue.hasPendingTransaction()) {
			LocaleChangeQueue localeChangeQueue = mLocaleChangeQueue;
				LocaleChangeTransaction localeChangeTransaction = null;
				if (!localeChangeQueue.mLocaleChangeTransactionConcurrentLinkedQueue.isEmpty()) {
					localeChangeTransaction = localeChangeQueue.currentTransaction;
				}
				//synchronized 对当前事务修改,避免读取数据的同时还修改当前事务
				synchronized (localeChangeTransaction) {
					if (SocketLog.verboseEnabled) {
						SocketLog.logDebug("VoiceService", "LocaleChangeTransaction mLocaleChangingTTSParameterlist size=" + localeChangeTransaction.parameters.size()
								+ " locale=" + localeChangeTransaction.locale);
					}
					localeChangeTransaction.parameters.add(ttsParameter);
				}
		} else {
			synchronized (mTTSParameterlist) {
				// A priority-0 request is dropped when anything is already queued. For example,
				// with the list holding one item a priority-0 request is discarded, while with an
				// empty list it is added.
				if (ttsParameter.getPriority() == 0 && mTTSParameterlist.size() > 0) {
				} else {
					mTTSParameterlist.add(ttsParameter);
					Collections.sort(mTTSParameterlist);
				}
			}
		}
	}

	/**
	 * 改变语音播报的区域,相应可播放相应区域的音频
	 * @param localeChangeTransaction
	 */
	public final void changeLanguageTransaction(final LocaleChangeTransaction localeChangeTransaction) {
		// When the locales differ, the restart is posted to the main thread and the transaction
		// stays queued. A later call, from onPlayEnd2, resumeSpeak or a new change, then finds
		// equal locales and restores its items. Because the posted task also ends the speak
		// thread, a resume is needed before anything plays again.
		if (!LocaleUtils.areEqual(localeChangeTransaction.locale, mLocale)) {
			if (SocketLog.verboseEnabled) {
				SocketLog.logDebug("VoiceService", "changeLanguageTransaction 需变更的区域事务区域是与当前使用区域不一致");
			}
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					//停止播报线程
					stopSpeakThread();
					//发出语音播报停止命令并释放语音播报资源
					TtsController ttsPlay = mTTSPlay;
					if (ttsPlay.mTextToSpeech != null) {
						ttsPlay.mTextToSpeech.stop();
						ttsPlay.mTextToSpeech.shutdown();
					}
					mLocale = localeChangeTransaction.locale;
					initTts(VoiceService.this);
				}
			});
		} else {
			if (SocketLog.verboseEnabled) {
				SocketLog.logDebug("VoiceService", "changeLanguageTransaction 需变更的区域事务区域是与当前使用区域一致 需恢复数据");
			}
			// The held items are drained and the transaction removed. If that leaves the list
			// empty, the method recurses on the next transaction, so a queue of French with no
			// items followed by German goes straight on to German.
			synchronized (mTTSParameterlist) {
				localeChangeTransaction.drainInto(mTTSParameterlist);
				mLocaleChangeQueue.removeTransaction(localeChangeTransaction);
				if (!mTTSParameterlist.isEmpty()) {
					Collections.sort(mTTSParameterlist);
				} else if (mLocaleChangeQueue.hasPendingTransaction()) {
					changeLanguageTransaction(mLocaleChangeQueue.peekTransaction());
				}
			}
		}
	}
	/**
	 * 依据客户端语音事件执行相应操作
	 * @param ttsParameter
	 */
	private void clientVoiceActionHandle(TtsParameter ttsParameter) {
		String action = ttsParameter.getAction();
		if ("tts_play".equals(action)) {
			startTts(ttsParameter);
		} else if ("tts_play_stop".equals(action)) {
			SocketLog.logDebug("VoiceService", "stopTTsPlay()[TTS播放结束]");
			// Only the engine is stopped; the list, the current item and the speak thread are left
			// as they are.
			if (mTTSPlay != null && mTTSPlay.mTextToSpeech != null) {
				mTTSPlay.mTextToSpeech.stop();
			}
		} else if ("tts_play_cancel".equals(action)) {
			SocketLog.logDebug("VoiceService", "removeCurrenTTS()[TTS播放取消]");
			// Cancel does nothing unless both an engine and a current item exist, and then it only
			// releases the SoundPlayer.
			if (mTTSPlay == null || mCurrentParameter == null) {
				return;
			}
			if (mSoundPlayer != null) {
				mSoundPlayer.releasePlayer();
			}
		} else if ("tts_play_resume".equals(action)) {
			resumeSpeak();
		} else if ("tts_play_clear".equals(action)) {
			SocketLog.logDebug("VoiceService", "clearTTsList 清除TTS播放队列");
			// Only the waiting list is emptied; the item now playing and any held transactions
			// remain.
			synchronized (mTTSParameterlist) {
				mTTSParameterlist.clear();
			}
		} else if ("tts_to_play_media".equals(action)) {
			SocketLog.logDebug("VoiceService", "播放媒体文件");
			startTts(ttsParameter);
		} else if("tts_play_start".equals(action)) {
          startTts(ttsParameter);
        } else if ("tts_play_clear".equals(action)) {
			int priority = ttsParameter.getPriority();
			synchronized (mTTSParameterlist) {
				for (int i = mTTSParameterlist.size(); --i >= 0; ) {
					if (((TtsParameter)mTTSParameterlist.get(i)).getPriority() < priority)
						mTTSParameterlist.remove(i);
				}
			}

        }
	}

	private void clientVoiceActionChangeLanguage(Locale locale) {
		boolean isEmptyTTSParameterlist = false;
		synchronized (mTTSParameterlist) {
			isEmptyTTSParameterlist = mTTSParameterlist.isEmpty();
		}

		if (SocketLog.verboseEnabled) {
			SocketLog.logDebug("VoiceService", "clientVoiceActionChangeLanguage mSpeakThread ="
					+ mSpeakThread + " isEmptyTTSParameterlist=" + isEmptyTTSParameterlist + " isSpeakBusy()" + isSpeakBusy2() + " locale =" + locale
					+ " mLocale =" + mLocale);
		}
		// The new transaction is both queued and made current. It is applied at once when nothing
		// is queued and nothing is playing, or when no speak thread exists.
		LocaleChangeTransaction transaction = new LocaleChangeTransaction(locale);
		mLocaleChangeQueue.mLocaleChangeTransactionConcurrentLinkedQueue.offer(transaction);
		mLocaleChangeQueue.currentTransaction = transaction;
		if ((isEmptyTTSParameterlist && !isSpeakBusy2()) || mSpeakThread == null) {
			//直接语言改变事务的处理语言播放操作
			changeLanguageTransaction(mLocaleChangeQueue.peekTransaction());
		}
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		// The start command is reported to the push auto-track helper before the default handling.
		PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Sends message 30 with the status in arg1 and the word in its data; media items, which have
	 * no word, send nothing.
	 */
	public static void sendPlayStatus(VoiceService voiceService, int playingStatus) {
		try {
			if (voiceService.mCurrentParameter != null
					&& !TextUtils.isEmpty(voiceService.mCurrentParameter.getWord())) {
				String word = voiceService.mCurrentParameter.getWord();
				Message msg = Message.obtain(null, 30, playingStatus, 0);
				msg.getData().putString("word", word);
				voiceService.mClientMessenger.send(msg);//向客户端返回播放状态
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	/**
	 * This accessor and setSpeakBusy use the service monitor, the same one stopSpeakThread waits
	 * on.
	 */
	public final synchronized boolean isSpeakBusy2() {
		return mSpeakBusy;
	}
	public final synchronized void setSpeakBusy(boolean speakBusy) {
		mSpeakBusy = speakBusy;
	}
}
