/*
 * Streams audio from a URL inside a dialog that has a play/pause checkbox, a seek slider and a
 * time label. initView prepares the MediaPlayer asynchronously. When buffering reaches 100 percent
 * and the player is prepared, it enables the controls, starts playback once and launches a
 * coroutine that refreshes the slider and label every second. The flags prepared, buffered and
 * firstLoad let the buffering and prepare callbacks arrive in either order. dismiss stops and
 * releases the player and cancels that coroutine.
 */
package com.alrivel.cyrotia.view

import android.app.Dialog
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.slider.Slider
import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.databinding.DialogAudioPlayBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class AudioPlayDialog(
    val context: FragmentActivity,
    val url: String
) : Dialog(context) {

    private lateinit var binding: DialogAudioPlayBinding
    private lateinit var mediaPlayer: MediaPlayer
    private var isTouchSlider = false
    /**
     * Set after the first full-buffer setup, so later 100 percent updates skip both the setup and
     * the start() call.
     */
    private var firstLoad = false
    private var prepared = false
    private var buffered = false
    /**
     * Guarded by the null check so only one polling loop is ever launched.
     */
    private var job: Job? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(context.layoutInflater, R.layout.dialog_audio_play, null, false)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        mediaPlayer = MediaPlayer()
        mediaPlayer.setDataSource(url)
        mediaPlayer.prepareAsync()
        mediaPlayer.isLooping = true
        // A short stream can be fully buffered before it is prepared; the setup below then waits
        // for onPrepared.
        val onBuffering = MediaPlayer.OnBufferingUpdateListener { mediaPlayer, percent ->
            if (percent == 100 && !prepared) {
                buffered = true
            } else if (percent == 100){
                if (!firstLoad) mediaPlayer.start()
                if (!firstLoad){
                    binding.cbPlay.isEnabled = true
                    binding.slider.isEnabled = true
                    binding.cbPlay.isChecked = true
                    binding.slider.valueFrom = 0f
                    // A negative duration means it is unknown, and 1f keeps valueTo above
                    // valueFrom so the slider range is not empty.
                    binding.slider.valueTo = if (mediaPlayer.duration < 0) 1f else mediaPlayer.duration.toFloat()
                    getTime()
                    binding.cbPlay.visibility = View.VISIBLE
                    binding.progress.visibility = View.GONE
                }
                if (job == null)
                // This runs in the activity's lifecycle scope, which outlives the dialog, so
                // dismiss has to cancel it.
                job = context.lifecycleScope.launch {
                    flow {
                        delay(1000)
                        while (true){
                            // Positions are emitted only while playing, so a paused player leaves
                            // the slider where it is.
                            if (mediaPlayer.isPlaying){
                                emit(mediaPlayer.currentPosition.toFloat())
                            }
                            delay(1000)
                        }
                    }.collect {
                        // Skipped while the user drags, so the thumb isn't pulled back under their
                        // finger.
                        if (!isTouchSlider)
                            binding.slider.value = it
                        getTime()
                    }
                }

                firstLoad = true
            }
        }
        mediaPlayer.setOnBufferingUpdateListener(onBuffering)
        mediaPlayer.setOnPreparedListener {
            prepared = true
            // Replays the 100 percent update that arrived before prepare finished.
            if (buffered) onBuffering.onBufferingUpdate(it, 100)
        }
        mediaPlayer.setOnCompletionListener {
            LogUtils.e("mediaPlayer   over")
            binding.cbPlay.isChecked = false
        }
        mediaPlayer.setOnErrorListener { mp, what, extra ->
            LogUtils.e("mediaPlayer   error  $what    $extra")
            ToastUtils.showShort("播放失败")
            binding.slider.value = 0f
            // Returning false makes MediaPlayer call the completion listener as well, which
            // unchecks the play box.
            false
        }
        binding.slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                isTouchSlider = true
            }

            override fun onStopTrackingTouch(slider: Slider) {
                // The player seeks while paused and resumes only if the checkbox is checked, so
                // seeking while paused stays paused.
                mediaPlayer.pause()
                mediaPlayer.seekTo(slider.value.toInt())
                if (binding.cbPlay.isChecked) mediaPlayer.start()
                isTouchSlider = false
            }
        })
        binding.slider.setLabelFormatter {
            // For example, 65000 ms at a 180000 ms duration shows "01:05/03:00".
            val toString = TimeUtils.millis2String(it.toLong(), "mm:ss")
            "$toString/${TimeUtils.millis2String(mediaPlayer.duration.toLong(),"mm:ss")}"
        }
        // Setting isChecked in code, as in the setup and completion listeners, also passes through
        // here.
        binding.cbPlay.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked)
                mediaPlayer.start()
            else
                mediaPlayer.pause()

        }
    }

    private fun getTime(){
        val currentTime = TimeUtils.millis2String(mediaPlayer.currentPosition.toLong(),"mm:ss")
        val duration = TimeUtils.millis2String(mediaPlayer.duration.toLong(),"mm:ss")
        binding.tvTime.text = "$currentTime/$duration"
    }

    override fun dismiss() {
        // stop() is refused while the stream is still preparing; release() alone ends it then.
        if (prepared) mediaPlayer.stop()
        mediaPlayer.release()
        // Cancelling the job stops the polling loop from reading the released player.
        job?.cancel()
        super.dismiss()
    }
}
