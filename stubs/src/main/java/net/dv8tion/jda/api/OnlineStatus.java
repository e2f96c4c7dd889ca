// Stand-in for JDA 4 (served by no registry here).
package net.dv8tion.jda.api;

public enum OnlineStatus {
    ONLINE("online"), IDLE("idle"), DO_NOT_DISTURB("dnd"), INVISIBLE("invisible"), OFFLINE("offline"), UNKNOWN("");

    private final String key;

    OnlineStatus(String key) {
        this.key = key;
    }

    public static OnlineStatus fromKey(String key) {
        for (OnlineStatus status : values()) {
            if (status.key.equalsIgnoreCase(key)) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
