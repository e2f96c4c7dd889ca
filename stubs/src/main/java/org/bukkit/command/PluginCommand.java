// Stand-in for the Bukkit API (served by no registry here): a command of plugin.yml and its executor.
package org.bukkit.command;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; when it returns false, the sender is shown the usage of plugin.yml. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (executor != null && executor.onCommand(sender, this, label, args)) {
            return true;
        }
        if (usage != null && !usage.isEmpty()) {
            sender.sendMessage(usage.replace("<command>", label));
        }
        return false;
    }
}
