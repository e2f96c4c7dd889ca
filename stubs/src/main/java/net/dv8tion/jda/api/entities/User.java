// Stand-in for JDA 4 (served by no registry here): a message's author.
package net.dv8tion.jda.api.entities;

public class User {
    private final String name;
    private final boolean bot;

    public User(String name, boolean bot) {
        this.name = name;
        this.bot = bot;
    }

    public String getName() {
        return name;
    }

    public boolean isBot() {
        return bot;
    }
}
