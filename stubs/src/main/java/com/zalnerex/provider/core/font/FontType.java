// Stand-in for the maker's provider library enum FontType; only the members this project calls.
package com.zalnerex.provider.core.font;

public enum FontType {
    SANS_REGULAR("sans_regular");

    private final String fontCode;

    FontType(String fontCode) {
        this.fontCode = fontCode;
    }

    public String getFontCode() {
        return fontCode;
    }
}
