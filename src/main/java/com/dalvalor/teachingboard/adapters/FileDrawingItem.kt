/*
 * Feeds a RecyclerView with one row per stored drawing file: each row shows the file's name, pixel
 * size, byte size and icon, and wires three actions. Deleting and loading both go through the
 * activity's showConfirmation dialog. On yes, delete removes the file on disk, calls
 * showStoredDrawingObject and scrolls back to the row's old position. Sharing hands the file to
 * Tools.shareWA. Loading hides the file list and passes the file's stream to DrawingLibrary,
 * scaled and centered on the screen. A null list is treated as empty.
 */
package com.dalvalor.teachingboard.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalvalor.teachingboard.Config
import com.dalvalor.teachingboard.DrawingLibrary
import com.dalvalor.teachingboard.FullscreenActivity
import com.dalvalor.teachingboard.Logme
import com.dalvalor.teachingboard.R
import com.dalvalor.teachingboard.Tools
import com.dalvalor.teachingboard.drawingobject.TBFile
import com.dalvalor.teachingboard.hide
import com.dalvalor.teachingboard.nL

class FileDrawingItem( val context: FullscreenActivity, private val list: List<TBFile>?): RecyclerView.Adapter<ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.drawing_item, parent, false)
        return  ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val file = list?.get(position)
        // Two-line label: a file "lesson.tb" of 800 by 600 shows as "lesson.tb\n800x600".
        holder.name.text = file?.file?.name + "\n" + file?.width + "x" + file?.height
        holder.size.text = Tools.formatSize(file?.size!!)
        holder.icon.setImageBitmap(file?.icon)

        // Listeners are set again on every bind, so each one captures the TBFile of the position
        // now bound to this recycled holder.
        holder.itemView.findViewById<ImageView>(R.id.deleteItemButton)!!.setOnClickListener {
            context.showConfirmation(
                context.getString(R.string.delete_file),icon = file?.icon,
                FullscreenActivity.Tombol(R.string.yes) {
                    // The row's layout position is read before the file is deleted and
                    // showStoredDrawingObject runs, then reused to scroll back to that place.
                    val posRV = context.binding.fileListRecyclerView.getChildLayoutPosition(holder.itemView)
                    val scrollY : Int= context.binding.fileListRecyclerView.scrollY
                    val scrollX : Int= context.binding.fileListRecyclerView.scrollX
                    val baseline = context.binding.fileListRecyclerView.baseline
                    Logme("scrollY = $scrollY".nL("scrollX = $scrollX").nL("baseLine = $baseline").nL("posRV = $posRV"))
                    file?.file?.delete()
                    context.showStoredDrawingObject()

                    context.binding.fileListRecyclerView.scrollToPosition(posRV)
                },
                FullscreenActivity.Tombol(R.string.cancel)
                )
        }
        holder.itemView.findViewById<ImageView>(R.id.shareItemButton)!!.setOnClickListener {
            file?.file?.let {
                Tools.shareWA(context,it)
            }
        }
        holder.icon.setOnClickListener{
            context.showConfirmation(
                context.getString(R.string.want_to_load),icon = file?.icon,
                FullscreenActivity.Tombol(R.string.yes){
                    context.binding.fileListView.hide()
                    // scale the drawing to fit the screen and center it
                    val area = Config.getScreenSize()
                    val tbFile = file!!
                    // Fit inside the screen and keep the aspect ratio: the smaller ratio wins and
                    // the spare space is split evenly. For example, a 1080x1920 screen and an
                    // 800x600 drawing give resizeX 1.35, resizeY 3.2, resize 1.35, offsetX 0 and
                    // offsetY (1920-810)/2 = 555.
                    val resizeX = area.width().toFloat() / tbFile.width
                    val resizeY = area.height().toFloat() / tbFile.height
                    val resize = resizeX.coerceAtMost(resizeY)
                    val offsetX = (area.width() - (resize*tbFile.width)) /2
                    val offsetY = (area.height() - (resize*tbFile.height)) /2
                    // Nothing is loaded when the file has no input stream.
                    tbFile.bufferedInputStream?.let { bis -> DrawingLibrary.load(context,bis,resize,offsetX,offsetY) }
                },
                FullscreenActivity.Tombol(R.string.no)
                )
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }
}
