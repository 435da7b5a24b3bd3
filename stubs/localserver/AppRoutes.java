/*
 * Serves the stored app record and app files, and images. A path starting with c/ draws the
 * captcha text still held in State as 3x5 dot digits of 4x4 pixels. Any other image path gives a
 * stored upload or a grey 64x64 PNG. Unknown captchas and files give 404.
 */
package localserver;

import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.utils.RequestUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The latest app version and its update file, and images: captchas drawn from their text,
 * uploaded files, and a plain placeholder for catalogue art.
 */
class AppRoutes implements Routes {

    /** 3x5 dot glyphs of the digits 0-9, row by row. */
    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001",
            "111101111101111", "111101111001111"};

    @Override
    public void register(final LocalServer server) {
        final State state = server.state;

        server.route(RequestUtils.appType, request -> Reply.obj(state.app));

        server.route(ApiConfig.BASE + "/app/file/", request -> file(state, "app/file/" + request.tail));

        server.route(ApiConfig.BASE_IMAGE_URL + "/", request -> {
            if (request.tail.startsWith("c/")) {
                String text = state.captchas.get(request.tail.replaceAll("c/|\\.png", ""));
                return text == null ? Reply.status(404) : Reply.bytes("image/png", captcha(text));
            }
            byte[] stored = state.files.get("img/" + request.tail);
            return Reply.bytes("image/png", stored != null ? stored
                    : png(fill(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), 0xFFCCCCCC)));
        });
    }

    private static Reply file(State state, String path) {
        byte[] bytes = state.files.get(path);
        return bytes == null ? Reply.status(404) : Reply.bytes("application/vnd.android.package-archive", bytes);
    }

    /** The captcha text drawn in dots of 4x4 pixels on a light ground. */
    static byte[] captcha(String text) throws IOException {
        BufferedImage image = new BufferedImage(16 * text.length() + 4, 28, BufferedImage.TYPE_INT_RGB);
        fill(image, 0xFFEEEEEE);
        for (int c = 0; c < text.length(); c++) {
            String glyph = DIGITS[text.charAt(c) - '0'];
            for (int dot = 0; dot < 15; dot++) {
                if (glyph.charAt(dot) == '1') {
                    for (int p = 0; p < 16; p++) {
                        image.setRGB(4 + 16 * c + dot % 3 * 4 + p % 4, 4 + dot / 3 * 4 + p / 4, 0xFF1A3A8A);
                    }
                }
            }
        }
        return png(image);
    }

    private static BufferedImage fill(BufferedImage image, int colour) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, colour);
            }
        }
        return image;
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
