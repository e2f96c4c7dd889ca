// Stand-in for JDA 4 (served by no registry here): a message posted in a server's text channel.
package net.dv8tion.jda.api.events.message.guild;

import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.entities.Message;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.entities.User;

public class GuildMessageReceivedEvent {
    private final JDA jda;
    private final TextChannel channel;
    private final User author;
    private final Message message;

    public GuildMessageReceivedEvent(JDA jda, TextChannel channel, User author, Message message) {
        this.jda = jda;
        this.channel = channel;
        this.author = author;
        this.message = message;
    }

    public JDA getJDA() {
        return jda;
    }

    public TextChannel getChannel() {
        return channel;
    }

    /**
     * The author is kept apart from the message here; JDA takes it from the message.
     */
    public User getAuthor() {
        return author;
    }

    public Message getMessage() {
        return message;
    }
}
