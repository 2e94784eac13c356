/*
 * Mutable holder that pairs a font's latest and current FontEntity with a FontStatus and an
 * integer progress value. All four are read and changed through plain getters and setters.
 */
package com.zalnerex.launcher.library.usercenter.asset;

import com.zalnerex.launcher.common.util.font.FontStatus;
import com.zalnerex.provider.core.font.FontEntity;

public class FontInfo {
    private FontEntity latestFontEntity;
    private FontEntity currentFontEntity;
    private FontStatus fontStatus;
    /**
     * Not set by the constructor, so it starts at 0 until setProcess is called. No range is
     * enforced.
     */
    private int process;

    /**
     * All three references are stored as given, including null.
     */
    public FontInfo(FontEntity latestFontEntity, FontEntity currentFontEntity, FontStatus fontStatus) {
        this.latestFontEntity = latestFontEntity;
        this.currentFontEntity = currentFontEntity;
        this.fontStatus = fontStatus;
    }

    public FontEntity getLatestFontEntity() {
        return latestFontEntity;
    }

    public void setLatestFontEntity(FontEntity latestFontEntity) {
        this.latestFontEntity = latestFontEntity;
    }

    public FontEntity getCurrentFontEntity() {
        return currentFontEntity;
    }

    public void setCurrentFontEntity(FontEntity currentFontEntity) {
        this.currentFontEntity = currentFontEntity;
    }

    public FontStatus getFontStatus() {
        return fontStatus;
    }

    public void setFontStatus(FontStatus fontStatus) {
        this.fontStatus = fontStatus;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }
}
