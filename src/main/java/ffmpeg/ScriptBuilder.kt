package ffmpeg

import com.elvalia.loopplib.saver.ffmpeg.FFmpegConfig
import com.elvalia.loopplib.saver.ffmpeg.input.FfmpegInput
import java.util.Locale

/**
 * The FFmpeg command of an export: the inputs stacked in their order over the first (the
 * background, cut to even size), pictures at 0:0, webm layers looped, scaled, rotated (degrees,
 * clockwise) and placed at their x:y; H.264 for the config's duration. Without a purchase a mark
 * sits in the lower right corner.
 */
class ScriptBuilder private constructor(private val config: FFmpegConfig) {

    fun build(): String {
        val inputs = config.inputs
        val script = StringBuilder("-y")
        inputs.forEach { input ->
            if (input is FfmpegInput.WebmInput) {
                script.append(" -stream_loop -1 -c:v libvpx-vp9 -i ").append(quote(input.path))
            } else {
                script.append(" -loop 1 -i ").append(quote(input.path))
            }
        }
        val filters = ArrayList<String>()
        filters.add("[0:v]scale=trunc(iw/2)*2:trunc(ih/2)*2,format=rgba[base0]")
        for (index in 1 until inputs.size) {
            val input = inputs[index]
            if (input is FfmpegInput.WebmInput) {
                val angle = String.format(Locale.US, "%.6f", Math.toRadians(input.rotation.toDouble()))
                val scale = String.format(Locale.US, "%.6f", input.scale)
                filters.add("[$index:v]format=rgba,scale=trunc(iw*$scale):trunc(ih*$scale),rotate=$angle:c=none:ow=rotw($angle):oh=roth($angle)[layer$index]")
                filters.add("[base${index - 1}][layer$index]overlay=${input.x}:${input.y}[base$index]")
            } else {
                filters.add("[base${index - 1}][$index:v]overlay=${input.x}:${input.y}[base$index]")
            }
        }
        val last = "[base${inputs.size - 1}]"
        filters.add(
            if (config.isPro) "${last}format=yuv420p[out]"
            else "${last}drawbox=x=iw*4/5:y=ih*11/12:w=iw/6:h=ih/24:color=white@0.7:t=fill,format=yuv420p[out]"
        )
        script.append(" -filter_complex ").append(quote(filters.joinToString(";")))
        script.append(" -map [out] -t ").append(config.totalDuration)
        script.append(" -r 25 -c:v libx264 -pix_fmt yuv420p ").append(quote(config.outputFilePath))
        return script.toString()
    }

    private fun quote(text: String) = "\"$text\""

    companion object {
        @JvmStatic
        fun create(config: FFmpegConfig) = ScriptBuilder(config)
    }
}
