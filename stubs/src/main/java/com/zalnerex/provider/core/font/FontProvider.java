// Stand-in for the maker's provider library class FontProvider: the typeface of a font installed through
// the CPVD provider, or the default typeface when it has none.
package com.zalnerex.provider.core.font;

import android.graphics.Typeface;

import com.zalnerex.provider.core.CPVDResolver;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public class FontProvider {
    private static final Map<FontType, Typeface> CACHE = new EnumMap<>(FontType.class);

    public static synchronized Typeface getTypeface(FontType type) {
        Typeface typeface = CACHE.get(type);
        if (typeface == null) {
            String path = CPVDResolver.queryString(null, "font", "path", "fontCode=?", type.getFontCode());
            if (path != null && new File(path).isFile()) {
                try {
                    typeface = Typeface.createFromFile(path);
                    CACHE.put(type, typeface);
                } catch (RuntimeException ignored) {
                    // unreadable font file: fall back to the default
                }
            }
        }
        return typeface != null ? typeface : Typeface.DEFAULT;
    }
}
