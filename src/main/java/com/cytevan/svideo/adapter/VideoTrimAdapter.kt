package com.cytevan.svideo.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import java.lang.ref.SoftReference

/**
 * The frames of a video in a row, each itemWidth wide and square; a frame the system has
 * reclaimed shows as an empty cell.
 */
class VideoTrimAdapter(
	private val context: Context,
	private val frames: MutableList<SoftReference<Bitmap>>,
	private val itemWidth: Int
) : BaseAdapter() {

	fun add(frame: SoftReference<Bitmap>) {
		frames.add(frame)
		notifyDataSetChanged()
	}

	override fun getCount() = frames.size

	override fun getItem(position: Int): SoftReference<Bitmap> = frames[position]

	override fun getItemId(position: Int) = position.toLong()

	override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
		val imageView = convertView as? ImageView ?: ImageView(context).apply {
			scaleType = ImageView.ScaleType.CENTER_CROP
			layoutParams = ViewGroup.LayoutParams(itemWidth, itemWidth)
		}
		imageView.setImageBitmap(frames[position].get())
		return imageView
	}
}
