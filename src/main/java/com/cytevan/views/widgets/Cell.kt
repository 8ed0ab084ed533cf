/*
 * Compound row view that reads a title, description and two icons from XML attributes, inflates
 * its own layout into itself and shows them; callers may later replace the texts or load the left
 * icon from a URL.
 */
package com.cytevan.views.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cytevan.activity.R
import com.cytevan.core.support.widget.XImageLoader

class Cell(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs){
    var ivLeftIcon: ImageView
    var tvTitle: TextView
    var tvDesc: TextView

    private var title: String? = null
    private var desc: String? = null
    private var leftIcon: Drawable? = null
    private var rightIcon: Drawable? = null

    init {
        // All attributes must be read before the recycle call below, since the array cannot be
        // used after that.
        val array = context.obtainStyledAttributes(attrs, R.styleable.Cell)

        // attribute indexes within R.styleable.Cell
        title = array.getString(3)
        desc = array.getString(0)
        leftIcon = array.getDrawable(1)
        rightIcon = array.getDrawable(2)
        if(rightIcon == null){
            // With no rightIcon attribute, the row shows an arrow drawable taken from another
            // module's resources.
            rightIcon = ContextCompat.getDrawable(context, com.cytevan.job.R.drawable.icon_arrow_right)
        }

        array.recycle()

        // Passing true attaches the layout's children to this LinearLayout, so the findViewById
        // calls below only find them after this line.
        LayoutInflater.from(context).inflate(R.layout.widget_cell,this,true)

        tvTitle = findViewById(R.id.cell_title)
        tvDesc = findViewById(R.id.cell_desc)
        ivLeftIcon = findViewById(R.id.cell_left_icon)

        val ivRightIcon = findViewById<ImageView>(R.id.cell_right_icon)

        tvTitle.text = title
        tvDesc.text = desc

        // A missing leftIcon leaves the image view with whatever the layout gives it.
        leftIcon?.let {
            ivLeftIcon.setImageDrawable(it)
        }
        rightIcon?.let {
            ivRightIcon.setImageDrawable(it)
        }

    }

    fun loadLeftIcon(url : String){
        XImageLoader.get().load(ivLeftIcon,url)
    }

    fun setDesc(desc: String){
        tvDesc.text = desc
    }

    fun setTitle(title: String){
        tvTitle.text = title
    }

}
