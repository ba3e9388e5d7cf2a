// Stands in for the Android FFmpeg runtime (FFmpegKit, native): runs Debian's ffmpeg as a process
// with the same arguments; its output lines go to the log callback as they come.
package com.arthenica.ffmpegkit;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FFmpegKit {

    private static final Set<Process> RUNNING = ConcurrentHashMap.newKeySet();

    private FFmpegKit() {
    }

    /** Runs ffmpeg with these arguments and waits for it to end. */
    public static FFmpegSession executeWithArguments(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner"));
        command.addAll(Arrays.asList(arguments));
        Process process = null;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            RUNNING.add(process);
            String output = readLines(process.getInputStream());
            int exit = process.waitFor();
            boolean cancelled = !RUNNING.remove(process);
            return new FFmpegSession(new ReturnCode(cancelled ? ReturnCode.CANCEL : exit), output);
        } catch (IOException e) {
            // Cancelling closes the process's output, which ends the reading with this error.
            boolean cancelled = process != null && !RUNNING.contains(process);
            return new FFmpegSession(new ReturnCode(cancelled ? ReturnCode.CANCEL : 1), String.valueOf(e));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new FFmpegSession(new ReturnCode(ReturnCode.CANCEL), String.valueOf(e));
        } finally {
            if (process != null) {
                RUNNING.remove(process);
            }
        }
    }

    /** Stops every running execution. */
    public static void cancel() {
        for (Process process : RUNNING) {
            RUNNING.remove(process);
            process.destroy();
        }
    }

    private static String readLines(InputStream input) throws IOException {
        StringBuilder all = new StringBuilder();
        StringBuilder line = new StringBuilder();
        Reader reader = new InputStreamReader(input, StandardCharsets.UTF_8);
        for (int c; (c = reader.read()) != -1; ) {
            all.append((char) c);
            if (c == '\n' || c == '\r') {
                FFmpegKitConfig.log(line.toString());
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        }
        FFmpegKitConfig.log(line.toString());
        return all.toString();
    }
}
