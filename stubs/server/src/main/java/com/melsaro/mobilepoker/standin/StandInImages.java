// A plain stand-in for the game server's pictures, not a rebuilt server.
package com.melsaro.mobilepoker.standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The pictures at the image addresses the stand-in hands out (banners, casino tiles and games, tournament logos,
 * contact icons): each a plain placeholder, a PNG of one solid colour picked by its path, so that two pictures side
 * by side tell apart.
 */
final class StandInImages {

    private static final int SIZE = 96;
    private static final int[] COLOURS = {0x546E7A, 0x5C6BC0, 0x26A69A, 0x8D6E63, 0x7E57C2, 0x29B6F6};

    private StandInImages() {
    }

    static boolean isImage(String path) {
        return path.endsWith(".png");
    }

    static byte[] placeholder(String path) {
        return png(COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)]);
    }

    /** A PNG of one solid colour (0xRRGGBB). */
    static byte[] png(int colour) {
        return png(colour, SIZE);
    }

    /** A square PNG of one solid colour (0xRRGGBB), size pixels a side. */
    static byte[] png(int colour, int size) {
        byte[] row = new byte[1 + 3 * size];
        for (int x = 0; x < size; x++) {
            row[1 + 3 * x] = (byte) (colour >> 16);
            row[2 + 3 * x] = (byte) (colour >> 8);
            row[3 + 3 * x] = (byte) colour;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            pixels.write(row, 0, row.length);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(pixels.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[4096];
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        png.write(name, 0, name.length);
        png.write(data, 0, data.length);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
