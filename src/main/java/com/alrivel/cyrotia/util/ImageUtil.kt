/*
 * Writes a Bitmap as a lossless PNG into the shared Pictures collection and returns a Uri for it,
 * or null on failure. Below Android 10 it writes a file straight into the public Pictures
 * directory and asks the media scanner to index it. From Android 10 on it inserts a MediaStore
 * row, streams the PNG into it while the row is pending, then clears the pending flag.
 */
package com.alrivel.cyrotia.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

import kotlin.jvm.JvmStatic

object ImageUtil {
    /**
     * 兼容 Android 10 保存图片
     */
    @JvmStatic
    fun save(context: Context, bitmap: Bitmap, title: String): Uri? {
        val fileName = "$title.png"
        var imageUri: Uri? = null
        var fos: OutputStream? = null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                //创建目录
                val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                if (!folder.exists()) folder.mkdirs()
                val file = File(folder, fileName)
                //写入文件
                fos = FileOutputStream(file)
                // The quality value of 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null,
                    null)
                imageUri = Uri.fromFile(file)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } else {
            // Android 10 使用新API
            val resolver = context.contentResolver
            val values = ContentValues()
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            // IS_PENDING 1 hides the row from other apps until the write finishes; the same
            // ContentValues are reused below to set it back to 0.
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1)
            imageUri = resolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), values)
            if (imageUri != null) {
                try {
                    fos = resolver.openOutputStream(imageUri)
                    if (fos != null) bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
                    resolver.update(imageUri, values, null, null)
                } catch (e: IOException) {
                    e.printStackTrace()
                    // Removes the half-written row so no empty pending entry stays behind, and
                    // reports the failure through a null return.
                    resolver.delete(imageUri, null, null)
                    imageUri = null
                } finally {
                    try {
                        fos?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return imageUri
    }
}
