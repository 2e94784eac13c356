// Stand-in for sevenzip4j's SevenZipEntry; only the members this project calls.
package org.sevenzip4j.archive;

public class SevenZipEntry {
    private String name;
    private long size;
    private long lastWriteTime;
    private boolean readonly;
    private boolean hidden;
    private boolean directory;
    private boolean archive;
    private boolean system;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getLastWriteTime() { return lastWriteTime; }
    public void setLastWriteTime(long lastWriteTime) { this.lastWriteTime = lastWriteTime; }
    public void setReadonly(boolean readonly) { this.readonly = readonly; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }
    public boolean isDirectory() { return directory; }
    public void setDirectory(boolean directory) { this.directory = directory; }
    public void setArchive(boolean archive) { this.archive = archive; }
    public void setSystem(boolean system) { this.system = system; }

    /** Windows file attribute bits as stored in a 7z archive. */
    public int getAttributes() {
        return (readonly ? 0x01 : 0) | (hidden ? 0x02 : 0) | (system ? 0x04 : 0)
                | (directory ? 0x10 : 0) | (archive ? 0x20 : 0);
    }
}
