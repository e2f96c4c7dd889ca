// Stand-in for JDA 4 (served by no registry here): a built embed, as the text the stand-in prints.
package net.dv8tion.jda.api.entities;

public class MessageEmbed {
    private final String text;

    public MessageEmbed(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
