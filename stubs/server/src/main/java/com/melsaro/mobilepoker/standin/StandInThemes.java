// A plain stand-in for the game server, not a rebuilt server (docs/protocol.md is what it speaks).
package com.melsaro.mobilepoker.standin;

import static com.melsaro.mobilepoker.standin.StandInJson.obj;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The stand-in's themes (skins): "default", the dollar tables' own, and "midnight". A theme's files (themes/<name>.zip)
 * are a plain placeholder set in its colours: one-colour pictures (StandInImages) named after the drawables they
 * replace.
 */
final class StandInThemes {

    /** Theme name → its colours of the table, the table's background and the card back. */
    private static final Map<String, int[]> COLOURS = new LinkedHashMap<>();

    static {
        COLOURS.put("default", new int[]{0x1F5F22, 0x0D2414, 0xB71C1C});
        COLOURS.put("midnight", new int[]{0x283593, 0x0B1034, 0xF9A825});
    }

    private static final String[] FILES = {"table", "table_background", "card_back"};
    /** Each file's size in pixels: that of the packaged drawable it replaces, as the app draws a skin's picture at its own size. */
    private static final int[] SIZES = {64, 64, 48};

    private StandInThemes() {
    }

    /** The themes answer: every theme enabled, none promoted; "default" dresses the dollar tables. */
    static ObjectNode themes() {
        List<ObjectNode> themes = new ArrayList<>();
        for (String name : COLOURS.keySet()) {
            themes.add(obj("name", name, "enabled", true, "promoted", false,
                    "currencyId", "default".equals(name) ? StandInWorld.CASH : 0));
        }
        return obj("themes", themes);
    }

    /** The theme's files as a zip archive, or null for a theme the stand-in does not have. */
    static byte[] archive(String name) {
        int[] colours = COLOURS.get(name);
        if (colours == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < FILES.length; i++) {
                zip.putNextEntry(new ZipEntry(FILES[i] + ".png"));
                zip.write(StandInImages.png(colours[i], SIZES[i]));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
