// Stand-in for JDA 4 (served by no registry here): a connection whose text channels print what is sent to
// them and keep it, and which delivers channel messages to its listeners as the gateway would.
package net.dv8tion.jda.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dv8tion.jda.api.entities.Message;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.entities.User;
import net.dv8tion.jda.api.events.message.guild.GuildMessageReceivedEvent;
import net.dv8tion.jda.api.hooks.ListenerAdapter;

public class JDA {
    /** The connections that are up, for the stand-in server to deliver channel messages to. */
    public static final List<JDA> connected = new ArrayList<>();

    private final List<Object> listeners;
    private final User selfUser = new User("StaffBot", true);
    private final Map<String, TextChannel> channels = new HashMap<>();

    JDA(List<Object> listeners) {
        this.listeners = listeners;
        connected.add(this);
    }

    public JDA awaitReady() throws InterruptedException {
        return this;
    }

    public User getSelfUser() {
        return selfUser;
    }

    /** Any snowflake (a number) names a channel; anything else names none. */
    public TextChannel getTextChannelById(String id) {
        if (id == null || !id.matches("\\d+")) {
            return null;
        }
        if (!channels.containsKey(id)) {
            channels.put(id, new TextChannel(this, id));
        }
        return channels.get(id);
    }

    public void shutdown() {
        connected.remove(this);
    }

    /** A message posted by author in that channel reaches the listeners. */
    public void receive(String channelId, User author, String content) {
        TextChannel channel = getTextChannelById(channelId);
        if (channel == null) {
            return;
        }
        GuildMessageReceivedEvent event = new GuildMessageReceivedEvent(this, channel, author, new Message(content));
        for (Object listener : listeners) {
            if (listener instanceof ListenerAdapter) {
                ((ListenerAdapter) listener).onGuildMessageReceived(event);
            }
        }
    }
}
