// Stand-in for JDA 4 (served by no registry here): a listener overrides the events it wants.
package net.dv8tion.jda.api.hooks;

import net.dv8tion.jda.api.events.message.guild.GuildMessageReceivedEvent;

public abstract class ListenerAdapter {
    public void onGuildMessageReceived(GuildMessageReceivedEvent event) {
    }
}
