// Stand-in for the gallery picker library's ImageEntry: one picked image.
package model;

public class ImageEntry {

    /** File path of the picked image. */
    public final String path;

    public ImageEntry(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "ImageEntry{path='" + path + "'}";
    }
}
