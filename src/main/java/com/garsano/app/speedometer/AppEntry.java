/*
 * Holds one list entry's name and description, both fixed by the constructor, and a link set
 * afterwards through setLink; getLink returns null until then.
 */
package com.garsano.app.speedometer;

public final class AppEntry {
    private String name;
    private String description;
    private String link ;

    public AppEntry(String promotedAppName , String promotedAppDescription) {
        this.name = promotedAppName;
        this.description = promotedAppDescription;
    }


    public final String getName() {
        return this.name;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getLink() {
        return this.link;
    }
}
