// Stand-in for the maker's provider library class FontEntity (a font as the server lists it); only the members this project calls.
package com.zalnerex.provider.core.font;

import java.util.Objects;

public class FontEntity {
    private String fontCode;
    private String fontType;
    private String fontUri;
    private String md5;
    private long uploadTime;
    private int operationType;

    public String getFontCode() {
        return fontCode;
    }

    public String getFontType() {
        return fontType;
    }

    public String getFontUri() {
        return fontUri;
    }

    public String getMd5() {
        return md5;
    }

    /** Epoch milliseconds. */
    public long getUploadTime() {
        return uploadTime;
    }

    public int getOperationType() {
        return operationType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FontEntity)) return false;
        FontEntity that = (FontEntity) o;
        return uploadTime == that.uploadTime && operationType == that.operationType
                && Objects.equals(fontCode, that.fontCode) && Objects.equals(fontType, that.fontType)
                && Objects.equals(fontUri, that.fontUri) && Objects.equals(md5, that.md5);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fontCode, fontType, fontUri, md5, uploadTime, operationType);
    }
}
