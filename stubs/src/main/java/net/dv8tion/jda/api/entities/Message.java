// Stand-in for JDA 4 (served by no registry here).
package net.dv8tion.jda.api.entities;

public class Message {
    private final String content;

    public Message(String content) {
        this.content = content;
    }

    public String getContentRaw() {
        return content;
    }
}
