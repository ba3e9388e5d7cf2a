/*
 * Reads a file path and a ShareFragmentConfig from its intent and shows the file as a looping
 * video or as a picture, chosen by isVideo. The share button wraps the file in an ACTION_SEND
 * intent. newIntent writes the two extras that onCreate reads.
 */
package com.elvalia.imagesharelib

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import java.io.File

/**
 * The share screen: shows the saved file (a video plays in a loop) and shares it through the
 * system's chooser.
 */
class ImageShareActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_share)
        // A missing path becomes an empty one, giving a file with an empty name.
        val file = File(intent.getStringExtra(KEY_FILE_PATH).orEmpty())
        // Without a config, the file is treated as a picture and sent with no text.
        val config = intent.getParcelableExtra(KEY_CONFIG) ?: ShareFragmentConfig(null, false)

        findViewById<TextView>(R.id.shareFileName).text = file.name
        if (config.isVideo) {
            findViewById<VideoView>(R.id.shareVideo).apply {
                visibility = View.VISIBLE
                // Looping can only be set on the player the view hands over once it is prepared.
                // start may run before that, and the view then plays when ready.
                setOnPreparedListener { it.isLooping = true }
                setVideoURI(Uri.fromFile(file))
                start()
            }
        } else {
            findViewById<ImageView>(R.id.shareImage).apply {
                visibility = View.VISIBLE
                setImageURI(Uri.fromFile(file))
            }
        }
        findViewById<View>(R.id.shareButton).setOnClickListener { share(file, config) }
    }

    private fun share(file: File, config: ShareFragmentConfig) {
        // The authority must match a FileProvider declared for this package, and the file must lie
        // under that provider's paths, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        // The MIME type follows isVideo, and the read grant lets the app the user picks in the
        // chooser open the content URI.
        val send = Intent(Intent.ACTION_SEND)
            .setType(if (config.isVideo) "video/mp4" else "image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        config.shareText?.let { send.putExtra(Intent.EXTRA_TEXT, it) }
        startActivity(Intent.createChooser(send, getString(R.string.loopp_share)))
    }

    companion object {
        private const val KEY_FILE_PATH = "KEY_FILE_PATH"
        private const val KEY_CONFIG = "KEY_CONFIG"

        fun newIntent(context: Context, filePath: String, config: ShareFragmentConfig): Intent =
            Intent(context, ImageShareActivity::class.java)
                .putExtra(KEY_FILE_PATH, filePath)
                .putExtra(KEY_CONFIG, config)
    }
}
