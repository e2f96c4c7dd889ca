// Stand-in for JDA 4 (served by no registry here): collects an embed's parts as the text it prints.
package net.dv8tion.jda.api;

import java.awt.Color;

import net.dv8tion.jda.api.entities.MessageEmbed;

public class EmbedBuilder {
    private String title;
    private String description;
    private final StringBuilder fields = new StringBuilder();
    private String footer;
    private Color color;
    private String thumbnail;

    public EmbedBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public EmbedBuilder setDescription(CharSequence description) {
        this.description = description == null ? null : description.toString();
        return this;
    }

    public EmbedBuilder addField(String name, String value, boolean inline) {
        fields.append("\n  field").append(inline ? " (inline)" : "").append(": ").append(name).append(" = ").append(value);
        return this;
    }

    public EmbedBuilder setFooter(String text, String iconUrl) {
        footer = text + " (" + iconUrl + ")";
        return this;
    }

    public EmbedBuilder setColor(Color color) {
        this.color = color;
        return this;
    }

    public EmbedBuilder setThumbnail(String url) {
        thumbnail = url;
        return this;
    }

    /**
     * An empty embed builds here, whereas JDA's build throws IllegalStateException for one.
     */
    public MessageEmbed build() {
        String colour = color == null ? "none" : String.format("#%06X", color.getRGB() & 0xFFFFFF);
        return new MessageEmbed("embed: " + title + "\n  description: " + description + fields
                + "\n  footer: " + footer + "\n  colour: " + colour + "\n  thumbnail: " + thumbnail);
    }
}
