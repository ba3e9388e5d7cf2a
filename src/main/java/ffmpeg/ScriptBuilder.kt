package ffmpeg

import com.elvalia.loopplib.saver.ffmpeg.FFmpegConfig
import com.elvalia.loopplib.saver.ffmpeg.input.FfmpegInput
import java.util.Locale

/**
 * The FFmpeg command that an [FFmpegConfig] describes: its inputs stacked in list order over the
 * first one (the background, cropped to even size for H.264), each later input scaled by its
 * scale, turned by its rotation (degrees, clockwise) and put with its bounding box's top left at
 * its x:y. Pictures are held still, webm layers (decoded with libvpx to keep their alpha) are
 * looped; the video lasts the config's duration in seconds. Without a purchase a mark is drawn in
 * the lower right corner.
 */
class ScriptBuilder private constructor(private val config: FFmpegConfig) {

    fun build(): String {
        val inputs = config.inputs
        val script = StringBuilder("-y")
        for (input in inputs) {
            if (input is FfmpegInput.WebmInput) {
                script.append(" -stream_loop -1 -c:v libvpx-vp9 -i ")
            } else {
                script.append(" -loop 1 -i ")
            }
            script.append(quote(input.path))
        }

        val graph = ArrayList<String>()
        graph.add("[0:v]crop=trunc(iw/2)*2:trunc(ih/2)*2:0:0,format=rgba[base0]")
        for (index in 1 until inputs.size) {
            val input = inputs[index]
            graph.add("[$index:v]${layerFilters(input)}[layer$index]")
            graph.add("[base${index - 1}][layer$index]overlay=${input.x}:${input.y}[base$index]")
        }
        val mark = if (config.isPro) "" else "drawbox=x=iw*3/4:y=ih*7/8:w=iw/5:h=ih/16:color=white@0.6:t=fill,"
        graph.add("[base${inputs.size - 1}]${mark}format=yuv420p[out]")

        script.append(" -filter_complex ").append(quote(graph.joinToString(";")))
        script.append(" -map [out] -t ").append(config.totalDuration)
        script.append(" -c:v libx264 -preset ultrafast -pix_fmt yuv420p -movflags +faststart ")
        script.append(quote(config.outputFilePath))
        return script.toString()
    }

    private fun layerFilters(input: FfmpegInput): String {
        val filters = StringBuilder("format=rgba")
        if (input.scale != 1f) {
            val scale = number(input.scale.toDouble())
            filters.append(",scale=round(iw*$scale):round(ih*$scale)")
        }
        if (input.rotation % 360f != 0f) {
            val angle = number(Math.toRadians(input.rotation.toDouble()))
            filters.append(",rotate=$angle:c=none:ow=rotw($angle):oh=roth($angle)")
        }
        return filters.toString()
    }

    private fun number(value: Double) = String.format(Locale.US, "%.6f", value)

    private fun quote(text: String) = "\"$text\""

    companion object {
        @JvmStatic
        fun create(config: FFmpegConfig) = ScriptBuilder(config)
    }
}
