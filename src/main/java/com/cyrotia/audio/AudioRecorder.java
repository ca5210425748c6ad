package com.cyrotia.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.Arrays;

/**
 * 音频录制：8000 Hz、单声道、16 位 PCM，与 {@link AudioPlayer} 的格式相同。
 */
public class AudioRecorder {

    public interface RecorderListener {
        /** Called on the recording thread with each block of PCM read from the microphone. */
        void onData(byte[] data);
    }

    public static class Builder {
        private AudioRecord mAudioRecord;
        private Thread mThread;
        private volatile boolean mRecording;
        private volatile RecorderListener mListener;

        /**
         * Starts reading the microphone on its own thread; blocks read before a listener is set
         * are dropped.
         */
        public Builder record() {
            int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            long start = System.nanoTime();
            mAudioRecord.startRecording();
            mRecording = true;
            byte[] buffer = new byte[bufferSize];
            mThread = new Thread(() -> {
                long recorded = 0;
                while (mRecording) {
                    int read = mAudioRecord.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        break; // the recorder failed
                    }
                    RecorderListener listener = mListener;
                    if (read > 0 && listener != null) {
                        listener.onData(Arrays.copyOf(buffer, read));
                    }
                    // Blocks are handed on no faster than they are spoken (16 bytes a millisecond): a
                    // microphone whose read returns at once waits here for the block's time.
                    recorded += read;
                    long ahead = recorded / 16 - (System.nanoTime() - start) / 1_000_000;
                    if (ahead > 0) {
                        try {
                            Thread.sleep(ahead);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
            }, "AudioRecorder");
            mThread.start();
            return this;
        }

        public Builder setRecorderListener(RecorderListener listener) {
            mListener = listener;
            return this;
        }

        /** Stops the recording thread and frees the microphone. */
        public void release() {
            mRecording = false;
            if (mThread != null) {
                try {
                    mThread.join(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                mThread = null;
            }
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
            }
        }
    }
}
