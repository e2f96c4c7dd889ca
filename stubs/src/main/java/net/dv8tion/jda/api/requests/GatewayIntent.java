// Stand-in for JDA 4 (served by no registry here).
package net.dv8tion.jda.api.requests;

public enum GatewayIntent {
    GUILD_MEMBERS, GUILD_MESSAGES
}
