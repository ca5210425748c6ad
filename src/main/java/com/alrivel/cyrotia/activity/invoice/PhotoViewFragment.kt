/*
 * Shows one bitmap full screen in a dialog fragment, with a back control that dismisses it. The
 * status bar turns black in onCreate and back to the app's blue colour in onDestroyView. The
 * bitmap is read from the fragment arguments each time it is used, and the inflated view is cached
 * so later onCreateView calls on the same instance return it.
 */
package com.alrivel.cyrotia.activity.invoice

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.BarUtils
import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.databinding.FragmentPhotoViewBinding

class PhotoViewFragment() : DialogFragment() {
    // The photo travels in the arguments, so the fragment can be recreated without it.
    constructor(bitmap: Bitmap) : this() {
        arguments = Bundle().apply { putParcelable("bitmap", bitmap) }
    }

    /**
     * Read fresh from the arguments on every access; it is null when the fragment was built with
     * the no-argument constructor.
     */
    private val bitmap: Bitmap? get() = arguments?.getParcelable("bitmap")
    private var mContentView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen)
        try {
            BarUtils.setStatusBarColor(requireActivity(), Color.BLACK)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (null == mContentView) {
            mContentView = inflater.inflate(R.layout.fragment_photo_view, container, false)
        }
        return mContentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding: FragmentPhotoViewBinding? = DataBindingUtil.bind(view)
        // Returns without setting the image or wiring the back control if the view has no data
        // binding.
        if (null == viewBinding) return
        viewBinding.apply {
            photoView.setImageBitmap(bitmap)
            back.setOnClickListener { dismiss() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // requireActivity throws once the fragment is detached, and the catch keeps that from
        // crashing teardown.
        try {
            BarUtils.setStatusBarColor(requireActivity(), ContextCompat.getColor(requireActivity(), R.color.blue_norma3))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
