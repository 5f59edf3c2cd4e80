/*
 * Plain holder for one training video's display name, icon string and URL. VideoMoreFragment fills
 * it and VideoMoreAdapter shows it.
 */
package training;

public final class VideoIcon {
    public String name;
    public String icon;
    public String url;

    @Override
    public final String toString() {
        return "VedioIcon{" +
                "name='" + this.name + '\'' +
                ", icon='" + this.icon + '\'' +
                ", url='" + this.url + '\'' +
                '}';
    }
}
