/*
 * Static data-binding adapters for the updater layouts, each of which maps one XML attribute
 * directly onto a view property.
 */
package com.dalletia.app.updater.binds

import android.databinding.BindingAdapter
import android.support.constraint.Group
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

class AppUpdaterBinding {

    companion object {

        @BindingAdapter("appUpdaterBindGroupVisible")
        @JvmStatic
        fun appUpdaterBindGroupVisible(group: Group, groupVisible: Boolean? = false) {
            // Only an explicit true shows the group, while null and false both set it to GONE, so
            // it takes no space.
            group.visibility = if (groupVisible == true) View.VISIBLE else View.GONE

            group.requestLayout()
        }

        @BindingAdapter("appUpdaterBindScrollingMovement")
        @JvmStatic
        fun appUpdaterBindScrollingMovement(view: TextView, scrollingMovement: Boolean? = false) {
            // Null counts as false and clears the movement method, so the text view no longer
            // scrolls its content.
            if (scrollingMovement == true) {
                view.movementMethod = ScrollingMovementMethod.getInstance()
            } else {
                view.movementMethod = null
            }
        }

        @BindingAdapter("appUpdaterBindProgress")
        @JvmStatic
        fun appUpdaterBindProgressBar(progressBar: ProgressBar, progress: Int) {
            progressBar.progress = progress
        }

        @BindingAdapter("appUpdaterBindBackground")
        @JvmStatic
        fun appUpdaterBindBackground(view: View, background: Int) {
            view.setBackgroundResource(background)
        }

        @BindingAdapter("appUpdaterBindSrc")
        @JvmStatic
        fun appUpdaterBindSrc(view: ImageView, src: Int) {
            // As with the background adapter, src must be a drawable resource id.
            view.setImageResource(src)
        }
    }

}
