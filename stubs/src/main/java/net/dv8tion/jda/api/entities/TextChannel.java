// Stand-in for JDA 4 (served by no registry here): a channel that prints and keeps what is sent to it; the
// connection's own user then receives it back, as Discord sends a bot its own messages.
package net.dv8tion.jda.api.entities;

import java.util.ArrayList;
import java.util.List;

import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.requests.restaction.MessageAction;

public class TextChannel {
    private final JDA jda;
    private final String id;
    /** What was sent here, in order, as printed. */
    public final List<String> sent = new ArrayList<>();

    public TextChannel(JDA jda, String id) {
        this.jda = jda;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public MessageAction sendMessage(String text) {
        return new MessageAction(() -> post(text, text));
    }

    public MessageAction sendMessage(MessageEmbed embed) {
        return new MessageAction(() -> post(embed.toString(), ""));
    }

    private void post(String shown, String content) {
        sent.add(shown);
        System.out.println("[discord #" + id + "] " + shown);
        jda.receive(id, jda.getSelfUser(), content);
    }
}
