/*
 * Wraps one AudioTrack that plays raw 8 kHz mono 16-bit PCM in streaming mode. Bytes passed to
 * write are queued for playback, and play, pause and stop drive the track's state.
 */
package com.cyrotia.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * 音频播放
 */
public class AudioPlayer {

    private AudioTrack mAudioTrack;

    public AudioPlayer() {
        int bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM);
    }

    public void play(){
        mAudioTrack.play();
    }

    public void write(byte[] data){
        mAudioTrack.write(data, 0, data.length);
    }

    public void stop(){
        mAudioTrack.stop();
    }

    /**
     * After release the track can't be used, so no other method should be called afterwards.
     */
    public void release(){
        mAudioTrack.release();
    }

    public void pause(){
        mAudioTrack.pause();
    }

}
