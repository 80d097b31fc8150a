/*
 * Stand-in for the media hosts of the app's courses: the files of video and document resources,
 * made here. A clip is an MP4 file type box and filler bytes (nothing in the tests decodes it:
 * the player under Robolectric is its shadow), sent slowly like a real transfer; a document page
 * is a JPEG of one colour.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

/**
 * Serves /media/videos/NAME.mp4 (CLIP_SIZE bytes, with byte ranges for resumed downloads),
 * /media/subtitles/NAME.srt and /media/docs/NAME/PAGE.jpg; any other path under /media/ is missing
 * (404).
 */
public final class MediaBackend {

    public static final int CLIP_SIZE = 512 * 1024;

    /** The clip goes out in pieces of this size, one every PIECE_DELAY ms. */
    public static final int PIECE = 16 * 1024;
    private static final long PIECE_DELAY = 20;

    /** The Range headers of the clip requests, in order (a resumed download sends one). */
    public final List<String> ranges = new CopyOnWriteArrayList<>();

    /** While set (a test's own call, hold), a clip being sent stops after its piece. */
    private volatile CountDownLatch held;

    /**
     * The clips being sent stop after their next piece until release, so that a download is seen
     * in progress however slowly the app runs.
     */
    public void hold() {
        held = new CountDownLatch(1);
    }

    /** Lets no clip wait any more; the connections of those that waited are dropped. */
    public void release() {
        CountDownLatch latch = held;
        held = null;
        if (latch != null) {
            latch.countDown();
        }
    }

    void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/media/videos/") && path.endsWith(".mp4")) {
                sendClip(exchange, clip(path));
            } else if (path.startsWith("/media/subtitles/") && path.endsWith(".srt")) {
                send(exchange, 200, "text/plain; charset=utf-8", SUBTITLES.getBytes(StandardCharsets.UTF_8), 0);
            } else if (path.startsWith("/media/docs/") && path.endsWith(".jpg")) {
                send(exchange, 200, "image/jpeg", page(path), 0);
            } else {
                send(exchange, 404, "text/plain", "missing".getBytes(StandardCharsets.UTF_8), 0);
            }
        } catch (IOException e) {
            // The app closed the connection (a paused download).
            exchange.close();
        }
    }

    /** The subtitles of every clip (SRT): a line in each of its first ten seconds' halves. */
    public static final String SUBTITLES = "1\n00:00:00,000 --> 00:00:04,999\n欢迎学习本课程\n\n"
            + "2\n00:00:05,000 --> 00:00:09,999\n会计的基本职能\n\n";

    /** The clip of a path: the same bytes for the same path. */
    public static byte[] clip(String path) {
        byte[] bytes = new byte[CLIP_SIZE];
        byte[] box = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(box, 0, bytes, 0, box.length);
        int seed = path.hashCode();
        for (int i = box.length; i < bytes.length; i++) {
            seed = seed * 1103515245 + 12345;
            bytes[i] = (byte) (seed >>> 16);
        }
        return bytes;
    }

    private static byte[] page(String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(path.hashCode() & 0xffffff);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** The whole clip, or from the offset of a "Range: bytes=N-" header (206). */
    private void sendClip(HttpExchange exchange, byte[] clip) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null) {
            ranges.add(range);
        }
        int from = 0;
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Integer.parseInt(range.substring(6, range.length() - 1));
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (clip.length - 1) + "/" + clip.length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(exchange, range == null ? 200 : 206, "video/mp4", clip, from);
    }

    private void send(HttpExchange exchange, int status, String type, byte[] bytes, int from)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            boolean slow = "video/mp4".equals(type);
            for (int i = from; i < bytes.length; i += PIECE) {
                out.write(bytes, i, Math.min(PIECE, bytes.length - i));
                out.flush();
                if (slow) {
                    sleep();
                    waitIfHeld();
                }
            }
        }
    }

    private void waitIfHeld() throws IOException {
        CountDownLatch latch = held;
        if (latch != null) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            throw new IOException("held transfer dropped");
        }
    }

    private static void sleep() throws IOException {
        try {
            Thread.sleep(PIECE_DELAY);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }
}
