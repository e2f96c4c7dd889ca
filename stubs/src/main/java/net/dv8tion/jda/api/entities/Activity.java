// Stand-in for JDA 4 (served by no registry here).
package net.dv8tion.jda.api.entities;

public class Activity {
    public enum ActivityType {
        DEFAULT, STREAMING, LISTENING, WATCHING, COMPETING
    }

    private final ActivityType type;
    private final String name;

    private Activity(ActivityType type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * No blank-name check here, whereas JDA's of throws IllegalArgumentException.
     */
    public static Activity of(ActivityType type, String name) {
        return new Activity(type, name);
    }

    @Override
    public String toString() {
        return type + " " + name;
    }
}
