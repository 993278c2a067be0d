package com.dalvalor.teachingboard

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.FileProvider
import com.dalvalor.teachingboard.drawingobject.TBFile
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.round

object Tools {
    /**
     * Wraps the given URI in a send intent inside a chooser titled "Share"; EXTRA_TEXT is added
     * only for a non-empty text, and any failure is logged instead of thrown.
     */
    fun share(context: Context, uri: Uri, type: String = "image/png" , text: String =""){
        try {
            val theIntent = Intent(Intent.ACTION_SEND)
            theIntent.setType(type)
            theIntent.putExtra(Intent.EXTRA_STREAM, uri)
            theIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if(text.isNotEmpty()) theIntent.putExtra(Intent.EXTRA_TEXT, text)

            context.startActivity(Intent.createChooser(theIntent, "Share"))
        }catch (e: Exception)
        {
            Logme(e.message.toString())
            e.printStackTrace()
        }
    }

    fun shareWA(context: Context, srcFile: File)
    {
        val shareIntent = Intent(Intent.ACTION_SEND)
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        val fileToShare = File(context.externalCacheDir, "shared.tb")
        srcFile.copyTo(fileToShare, true)
        fileToShare.setReadable(true, false)
        val uri = Uri.fromFile(fileToShare)
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.type = "application/octet-stream"
        context.startActivity(shareIntent)
    }

    /**
     * Chooses where to store the bitmap by API level, then sends it as image/png with read
     * permission granted to the receiver; exceptions from either save path are caught and only
     * printed.
     */
    fun share(context: Context, bitmap: Bitmap, text: String) {
        try {
            val uri: Uri?
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                uri = saveToCache(context, bitmap, "share.png")
            else
                uri = saveToExternal(context, bitmap, "teachingboard.png")

            val theIntent = Intent(Intent.ACTION_SEND)
            theIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            theIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            theIntent.putExtra(Intent.EXTRA_TEXT, text)
            theIntent.putExtra(Intent.EXTRA_STREAM, uri)
            theIntent.setType("image/png")
            context.startActivity(theIntent)
        }catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * Writes a full-quality PNG to the public Pictures/TeachingBoard folder, creating it if
     * needed, and asks the media scanner to index it so gallery apps can see it; returns null on
     * any failure.
     */
    fun saveToExternalBeforeQ(context: Context, bitmap: Bitmap, filename: String): Uri?
    {
        var result: Uri? = null
        try {
            val sPathToSave = arrayOf("")
            val path = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TeachingBoard")
            path.mkdirs()
            val fTemp = File(path.absolutePath,filename)
            val stream: OutputStream = FileOutputStream(fTemp)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
            stream.close()
            sPathToSave[0] = fTemp.toString()
            MediaScannerConnection.scanFile(context, sPathToSave, null
            ) { _, _ -> }
            result = Uri.fromFile(fTemp)
        } catch (e: Exception){
            e.printStackTrace()
        }

        return result
    }

    /**
     * From Android Q onward, the image goes into MediaStore under Pictures rather than to a direct
     * file path; unlike the other savers, this path throws on failure instead of returning null.
     */
    fun saveToExternal(context: Context, bitmap: Bitmap, filename: String): Uri? {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            return saveToExternalBeforeQ(context, bitmap, filename)


        // first we need to create the ContentValues
        val contentValues = ContentValues()
        //give fileName as name
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME,filename)
        // put the MIME type
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE,"image/png")
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)


        // Declared outside runCatching so the failure branch can still reach an entry that was
        // inserted before the write failed.
        var uri: Uri? = null
        return runCatching {
            uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues)
            val savedUri = uri ?: throw IOException()

            context.contentResolver.openOutputStream(savedUri)?.use {
                // compress returning false or a null stream both count as failures, so the
                // half-made MediaStore row is removed.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 95, it)) {
                    throw IOException()
                }
            } ?: throw IOException()
            savedUri
        }.getOrElse {
            // drop the incomplete media entry before rethrowing
            uri?.let { failedUri -> context.contentResolver.delete(failedUri,null,null) }
            throw it
        }
    }

    fun saveToCache(context: Context, bitmap: Bitmap, filename: String): Uri? {
        return try {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            Log.d("TeachingBoard", context.externalCacheDir.toString())
            val fTemp = File(context.externalCacheDir, filename)
            val stream: OutputStream = FileOutputStream(fTemp)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
            stream.close()
            fTemp.setReadable(true, false)
            Uri.fromFile(fTemp)
        }catch (e: Exception){
            e.printStackTrace()
            null
        }
    }

    /**
     * Serializes the current drawing through DrawingLibrary and returns a FileProvider content
     * URI. Before Q the file goes to externalCacheDir, and from Q onward to the app's own
     * Downloads folder; loadFromCache must pick the same folder.
     */
    fun saveToCache(context: FullscreenActivity, fileName: String): Uri? {
        return try{
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            val tbFile = if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) File(context.externalCacheDir, fileName)
            else File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)

            FileOutputStream(tbFile).use { stream ->
                DrawingLibrary.saveToOutputStream(context, stream)
                stream.flush()
            }
            // The authority is packageName plus ".fileprovider"; if the target folder isn't
            // covered by the provider's paths, getUriForFile throws, and the catch below turns
            // that into null.
            return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", tbFile)
        }catch(e: Exception){
            Logme(e.localizedMessage ?: "Unknown Error!")
            e.printStackTrace()
            null
        }
    }

    /**
     * Reads back a file written by the drawing saveToCache from the same version-dependent folder.
     * A missing file, or one that TBFile doesn't accept, is skipped silently.
     */
    fun loadFromCache(context: FullscreenActivity, fileName: String): Unit
    {
        val tbFile = if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) File(context.externalCacheDir, fileName)
        else File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
        if(tbFile.isFile) {
            val t = TBFile(tbFile)
            if (t.isTBFile) DrawingLibrary.load(context, t.bufferedInputStream)
        }
    }

    fun getUri(context: Context, filename: String): Uri?{
        return try {
            val file = File(context.externalCacheDir, filename)
            Uri.fromFile(file)
        }catch (e: Exception){
            e.printStackTrace()
            null
        }
    }

    fun removeFileCache(context: Context, filename: String){
        try {
            val file = File(context.externalCacheDir, filename)
            file.delete()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun renameFileCache(context: Context, filenameSrc: String, filenameTgt: String){
        try {
            val fileSrc = File(context.externalCacheDir, filenameSrc)
            val fileTgt = File(context.externalCacheDir, filenameTgt)
            fileSrc.renameTo(fileTgt)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun isFileExist(context: Context, filename: String): Boolean{
        return try {
            File(context.externalCacheDir, filename).exists()
        }catch (e: Exception){
            false
        }
    }

    fun share(context: Context, text: String) {
        try {
            val theIntent = Intent(Intent.ACTION_SEND)
            theIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            theIntent.putExtra(Intent.EXTRA_TEXT, text)
            theIntent.setType("text/plain")
            context.startActivity(Intent.createChooser(theIntent, context.getString(R.string.share_via)))
        }catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * Picks a unit by range. -1 means lifetime, under one minute gets a fixed message, and the
     * other ranges show a count prefixed with "around" when the time isn't an exact multiple of
     * the unit. For example, 90,000 ms is 1.5 minutes, so it shows "around" with round(1.5)=2.
     * Exactly 86,400,000 ms still falls in the hours branch as 24 hours with no prefix. Above
     * that, days use integer division, so 129,600,000 ms shows "around" 1.
     */
    fun genInformativeRemainingTime(context: Context, time: Long): String {
        val format = DecimalFormat()

        if(time==-1L) return context.getString(R.string.lifetime)
        else if(time<60000) return context.getString(R.string.lt_aminute)
        else if(time<3600000) return context.getString(R.string.minutes, (if((time%60000)>0)context.getString(R.string.around) else ""), round(time/60000f).toInt())
        else if(time<=86400000) return context.getString(R.string.hours, (if((time%3600000)>0)context.getString(R.string.around) else ""), round(time/3600000f).toInt())
        else return context.getString(R.string.days, (if((time%86400000)>0)context.getString(R.string.around) else ""), format.format(time/86400000))
    }

    /**
     * Formats with the default locale and time zone, as 24-hour year-month-day hour:minute:second.
     */
    fun genDateTimeFormat(time: Long): String{
        val date = Date(time)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return format.format(date)
    }

    /**
     * The thresholds are strict and division truncates: 1024 gives "1,024 B", while 1536 gives "1
     * KB".
     */
    fun formatSize(size: Int): String{
        return when{
            size > (1 shl 30) -> String.format("%,d GB", size/(1 shl 30))
            size > (1 shl 20) -> String.format("%,d MB", size/(1 shl 20))
            size > (1 shl 10) -> String.format("%,d KB", size/(1 shl 10))
            else -> String.format("%,d B", size)
        }
    }

    /**
     * Runs asynchronously when the update-info task succeeds. If an update is available or already
     * in progress, it shows updateInfoView. It then starts an immediate flow when allowed,
     * otherwise resumes a developer-triggered one, and otherwise clicks updateInfoView itself. In
     * every other case the view is hidden. MY_UPDATE_CODE identifies the result in the activity.
     */
    fun checkUpdate(context: FullscreenActivity){
        val appUpdateManager = AppUpdateManagerFactory.create(context)
        val appUpdateInfo = appUpdateManager.appUpdateInfo
        appUpdateInfo.addOnSuccessListener { updateInfo: AppUpdateInfo ->
            if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE ||
                updateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS){
                Logme("Update available!")
                context.binding.updateInfoView.show()

                // IMMEDIATE
                if (updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    appUpdateManager.startUpdateFlowForResult(
                        updateInfo, context, AppUpdateOptions.defaultOptions(
                            AppUpdateType.IMMEDIATE
                        ), MY_UPDATE_CODE
                    )
                }else if (updateInfo.updateAvailability()==UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS){
                    // This resumes an immediate update already in progress.
                    appUpdateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, context, MY_UPDATE_CODE)
                }else{
                    context.binding.updateInfoView.performClick()
                }
            }
            else {
                context.binding.updateInfoView.hide()
            }
        }
    }
}
