/*
 * Holds one drawing-file row and exposes its name, size, icon and delete views. Each property
 * calls findViewById on every access rather than caching the view, and the !! makes a missing id
 * throw.
 */
package com.dalvalor.teachingboard.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvalor.teachingboard.R

class ItemViewHolder( val view: View): RecyclerView.ViewHolder(view){
    val name: TextView
        get() {
            return view.findViewById<TextView>(R.id.fileNameView)!!
        }
    val size: TextView
        get() {
            return view.findViewById<TextView>(R.id.fileSizeView)!!
        }
    val icon: ImageView
        get() {
            return view.findViewById<ImageView>(R.id.itemIcon)!!
        }
    val deleteBtn: ImageView
        get() {
            return view.findViewById<ImageView>(R.id.deleteItemButton)!!
        }
}
