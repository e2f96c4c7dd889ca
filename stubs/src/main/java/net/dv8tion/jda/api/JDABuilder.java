// Stand-in for JDA 4 (served by no registry here): builds a stand-in connection, which reaches no Discord.
package net.dv8tion.jda.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.security.auth.login.LoginException;

import net.dv8tion.jda.api.entities.Activity;
import net.dv8tion.jda.api.requests.GatewayIntent;

public class JDABuilder {
    private final String token;
    private final List<Object> listeners = new ArrayList<>();
    private OnlineStatus status = OnlineStatus.ONLINE;
    private Activity activity;

    private JDABuilder(String token) {
        this.token = token;
    }

    public static JDABuilder createDefault(String token) {
        return new JDABuilder(token);
    }

    /**
     * The intents are ignored here, whereas JDA enables them on the connection it builds.
     */
    public JDABuilder enableIntents(GatewayIntent intent, GatewayIntent... intents) {
        return this;
    }

    public JDABuilder addEventListeners(Object... listeners) {
        this.listeners.addAll(Arrays.asList(listeners));
        return this;
    }

    public JDABuilder setStatus(OnlineStatus status) {
        this.status = status;
        return this;
    }

    public JDABuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** Fails on an empty token, as a login with it would. */
    public JDA build() throws LoginException {
        if (token == null || token.trim().isEmpty()) {
            throw new LoginException("The provided token is invalid!");
        }
        System.out.println("[discord] logged in (stand-in): " + status + ", " + activity);
        return new JDA(listeners);
    }
}
