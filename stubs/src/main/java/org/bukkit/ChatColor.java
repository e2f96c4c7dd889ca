// Stand-in for the Bukkit API (served by no registry here): the colours the plug-in names and '&' code translation.
package org.bukkit;

public enum ChatColor {
    BLUE('9'), RED('c'), RESET('r');

    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789abcdefklmnor";

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return new String(new char[] {COLOR_CHAR, code});
    }

    /** Turns each altColorChar that is followed by a colour or format code into the colour character. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] letras = textToTranslate.toCharArray();
        for (int i = 0; i + 1 < letras.length; i++) {
            char code = Character.toLowerCase(letras[i + 1]);
            if (letras[i] == altColorChar && CODES.indexOf(code) >= 0) {
                letras[i] = COLOR_CHAR;
                letras[i + 1] = code;
            }
        }
        return new String(letras);
    }

    /** The text as a screen shows it, without colour codes. */
    public static String stripColor(String input) {
        return input.replaceAll(COLOR_CHAR + "[" + CODES + "]", "");
    }
}
