/*
 * Handles the /staffmode command, toggling a player in and out of staff mode through
 * StaffModeManager. Console senders, players without ultrastaff.staffmode and calls with any
 * argument are turned away with a message. Leaving staff mode sends a confirmation and alerts
 * every online holder of the permission. Entering does the same, then places up to eight tool
 * items into the player's inventory, each built from its own section under config.staffmode.items.
 * Message text comes from the plugin's messages file and item settings from its main config.
 */
package me.lost.ultrastaff.spigot.commands;

import java.util.ArrayList;
import java.util.List;

import me.lost.ultrastaff.UltraStaff;
import me.lost.ultrastaff.spigot.utils.StaffModeManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StaffMode implements CommandExecutor {
	/**
	 * Owning plugin, the source of both the messages file and the main config, which are read
	 * again on every command.
	 */
	public UltraStaff plugin;
	public StaffMode(UltraStaff pl) {
		plugin = pl;
	}
	public List<ItemStack> customItems = new ArrayList<>();

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Checked before the cast below; returning true after the message tells Bukkit the command
		// was handled, so no usage text is added.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "This command is only for players");
			return true;
		}
		Player p = (Player) sender;
		FileConfiguration mensages = plugin.getMessages();
		FileConfiguration config = plugin.getConfig();
		// Prefix and no-permission text are translated once here, turning & color codes such as &c
		// into section-sign codes, and the prefix is reused by every later message.
		String prefix = ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.prefix"));
		String noperms = ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.no_perms"));
		// The permission check comes before the argument check, so an unauthorised player gets the
		// no-permission message even when they also typed arguments.
		if (!p.hasPermission("ultrastaff.staffmode")) {
			p.sendMessage(prefix + noperms);
			return true;
		}
		// Any argument at all, e.g. /staffmode on, is rejected with a usage line, so the only
		// accepted form is the bare command.
		if (args.length != 0) {
			p.sendMessage(prefix + ChatColor.RED + "Usage: /staffmode");
			return true;
		}
		if (args.length == 0) {
			// The current state decides the direction: a player already in staff mode is switched
			// off, and the method returns before any items are handed out.
			if (StaffModeManager.isInStaffMode(p)) {
				String disabled = ChatColor.translateAlternateColorCodes('&',
						mensages.getString("messages.staffmode_disabled"));
				p.sendMessage(prefix + disabled);
				StaffModeManager.disableStaffMode(p);
				// The sender holds ultrastaff.staffmode too, so they receive this alert as well,
				// after their own confirmation.
				for(Player players : Bukkit.getOnlinePlayers()) {
					if(players.hasPermission("ultrastaff.staffmode")) {
						// %player% is replaced before color translation, so the alert template may
						// put color codes around the name.
						players.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.staffmode_alert_disabled").replaceAll("%player%", p.getName())));
					}
				}
				return true;
			}
			String enabled = ChatColor.translateAlternateColorCodes('&',
					mensages.getString("messages.staffmode_enabled"));
			// Staff mode is switched on before any item is placed, so the items go into the
			// inventory only after the manager has handled the player.
			StaffModeManager.enableStaffMode(p);
			// Unlike the disable branch, here the alert goes out before the sender's own
			// confirmation.
			for(Player players : Bukkit.getOnlinePlayers()) {
				if(players.hasPermission("ultrastaff.staffmode")) {
					players.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.staffmode_alert_enabled").replaceAll("%player%", p.getName())));
				}
			}
			p.sendMessage(prefix + enabled);
			// getBoolean yields false for a missing key, so an item section without an enabled
			// entry gives no item.
			Boolean invseeactivo = config.getBoolean("config.staffmode.items.invsee.enabled");
			if(invseeactivo) {
				String item = config.getString("config.staffmode.items.invsee.item");
				// getString yields null when the item key is absent, so the material falls back to
				// STONE; a name that is present is passed to getMaterial as written.
				if(item == null) {
					item = "STONE";
				}
				String name = config.getString("config.staffmode.items.invsee.name");
				// A missing slot or data key reads as 0, so such an item lands in the first hotbar
				// slot with data value 0; e.g. slot: 4 and data: 3 put it in the fifth hotbar slot
				// with data value 3.
				Integer slot = config.getInt("config.staffmode.items.invsee.slot");
				int data = config.getInt("config.staffmode.items.invsee.data");
				List<String> lore = config.getStringList("config.staffmode.items.invsee.lore");
				// The stack always holds a single item; the data value is narrowed to short for
				// the damage-value constructor.
				ItemStack i = new ItemStack(Material.getMaterial(item), 1, (short) data);
				ItemMeta meta = i.getItemMeta();
				List<String> l = new ArrayList<String>();
				// Each lore line is color-translated on its own; a missing lore key gives an empty
				// list and so an item with no lore.
				for(String linea : lore) {
					l.add(ChatColor.translateAlternateColorCodes('&', linea));
				}
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
				meta.setLore(l);
				i.setItemMeta(meta);
				// setItem replaces whatever is in that slot, so when two enabled items share a
				// slot the later block wins; blocks run invsee, freeze, world_edit, navigator,
				// randomtp, fly, vanish, reports, so a reports item at invsee's slot would replace
				// it.
				p.getInventory().setItem(slot, i);
			}
			// Same construction as the invsee block, reading from the freeze section.
			Boolean freezeactivo = config.getBoolean("config.staffmode.items.freeze.enabled");
			if(freezeactivo) {
				String item = config.getString("config.staffmode.items.freeze.item");
				if(item == null) {
					item = "STONE";
				}
				String name = config.getString("config.staffmode.items.freeze.name");
				Integer slot = config.getInt("config.staffmode.items.freeze.slot");
				int data = config.getInt("config.staffmode.items.freeze.data");
				List<String> lore = config.getStringList("config.staffmode.items.freeze.lore");
				ItemStack i = new ItemStack(Material.getMaterial(item), 1, (short) data);
				ItemMeta meta = i.getItemMeta();
				List<String> l = new ArrayList<String>();
				for(String linea : lore) {
					l.add(ChatColor.translateAlternateColorCodes('&', linea));
				}
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
				meta.setLore(l);
				i.setItemMeta(meta);
				p.getInventory().setItem(slot, i);
			}
			// Same construction again for the world_edit section; the navigator, randomtp, fly and
			// vanish blocks below repeat it, each reading its own section.
			Boolean weactivado = config.getBoolean("config.staffmode.items.world_edit.enabled");
			if(weactivado) {
				String item = config.getString("config.staffmode.items.world_edit.item");
				if(item == null) {
					item = "STONE";
				}
				String name = config.getString("config.staffmode.items.world_edit.name");
				Integer slot = config.getInt("config.staffmode.items.world_edit.slot");
				int data = config.getInt("config.staffmode.items.world_edit.data");
				List<String> lore = config.getStringList("config.staffmode.items.world_edit.lore");
				ItemStack i = new ItemStack(Material.getMaterial(item), 1, (short) data);
				ItemMeta meta = i.getItemMeta();
				List<String> l = new ArrayList<String>();
				for(String linea : lore) {
					l.add(ChatColor.translateAlternateColorCodes('&', linea));
				}
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
				meta.setLore(l);
				i.setItemMeta(meta);
				p.getInventory().setItem(slot, i);
			}
			Boolean navigatoractivado = config.getBoolean("config.staffmode.items.navigator.enabled");
			if(navigatoractivado) {
				String item = config.getString("config.staffmode.items.navigator.item");
				if(item == null) {
					item = "STONE";
				}
				String name = config.getString("config.staffmode.items.navigator.name");
				Integer slot = config.getInt("config.staffmode.items.navigator.slot");
				int data = config.getInt("config.staffmode.items.navigator.data");
				List<String> lore = config.getStringList("config.staffmode.items.navigator.lore");
				ItemStack i = new ItemStack(Material.getMaterial(item), 1, (short) data);
				ItemMeta meta = i.getItemMeta();
				List<String> l = new ArrayList<String>();
				for(String linea : lore) {
					l.add(ChatColor.translateAlternateColorCodes('&', linea));
				}
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
				meta.setLore(l);
				i.setItemMeta(meta);
				p.getInventory().setItem(slot, i);
			}
			Boolean randomtpactivado = config.getBoolean("config.staffmode.items.randomtp.enabled");
			if(randomtpactivado) {
				String item = config.getString("config.staffmode.items.randomtp.item");
				if(item == null) {
					item = "STONE";
				}
				String name = config.getString("config.staffmode.items.randomtp.name");
				Integer slot = config.getInt("config.staffmode.items.randomtp.slot");
				int data = config.getInt("config.staffmode.items.randomtp.data");
				List<String> lore = config.getStringList("config.staffmode.items.randomtp.lore");
				ItemStack i = new ItemStack(Material.getMaterial(item), 1, (short) data);
				ItemMeta meta = i.getItemMeta();
				List<String> l = new ArrayList<String>();
				for(String linea : lore) {
					l.add(ChatColor.translateAlternateColorCodes('&', linea));
				}
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
				meta.setLore(l);
				i.setItemMeta(meta);
				p.getInventory().setItem(slot, i);
			}
			Boolean flyactivado = config.getBoolean("config.staffmode.items.fly.enabled");
			if(flyactivado) {
				String item = config.getString("config.staffmode.items.fly.item");
				if(item == null) {
					item = "STONE";
				}
				String name = config.getString("config.staffmode.items.fly.name");
				Integer slot = config.getInt("config.staffmode.items.fly.slot");
				int data = config.getInt("config.staffmode.items.fly.data");
				List<String> lore = config.getStringList("config.staffmode.items.fly.lore");
				ItemStack i = new ItemStack(Material.getMaterial(item), 1, (short) data);
				ItemMeta meta = i.getItemMeta();
				List<String> l = new ArrayList<String>();
				for(String linea : lore) {
					l.add(ChatColor.translateAlternateColorCodes('&', linea));
				}
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
				meta.setLore(l);
				i.setItemMeta(meta);
				p.getInventory().setItem(slot, i);
			}
			Boolean vanishactivado = config.getBoolean("config.staffmode.items.vanish.enabled");
			if(vanishactivado) {
				String item = config.getString("config.staffmode.items.vanish.item");
				if(item == null) {
					item = "STONE";
				}
				String name = config.getString("config.staffmode.items.vanish.name");
				Integer slot = config.getInt("config.staffmode.items.vanish.slot");
				int data = config.getInt("config.staffmode.items.vanish.data");
				List<String> lore = config.getStringList("config.staffmode.items.vanish.lore");
				ItemStack i = new ItemStack(Material.getMaterial(item), 1, (short) data);
				ItemMeta meta = i.getItemMeta();
				List<String> l = new ArrayList<String>();
				for(String linea : lore) {
					l.add(ChatColor.translateAlternateColorCodes('&', linea));
				}
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
				meta.setLore(l);
				i.setItemMeta(meta);
				p.getInventory().setItem(slot, i);
			}
			// Last block to run, so its item takes precedence over any earlier item set for the
			// same slot.
			Boolean reportact = config.getBoolean("config.staffmode.items.reports.enabled");
			if(reportact) {
				String item = config.getString("config.staffmode.items.reports.item");
				if(item == null) {
					item = "STONE";
				}
				String name = config.getString("config.staffmode.items.reports.name");
				Integer slot = config.getInt("config.staffmode.items.reports.slot");
				int data = config.getInt("config.staffmode.items.reports.data");
				List<String> lore = config.getStringList("config.staffmode.items.reports.lore");
				ItemStack i = new ItemStack(Material.getMaterial(item), 1, (short) data);
				ItemMeta meta = i.getItemMeta();
				List<String> l = new ArrayList<String>();
				for(String linea : lore) {
					l.add(ChatColor.translateAlternateColorCodes('&', linea));
				}
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
				meta.setLore(l);
				i.setItemMeta(meta);
				p.getInventory().setItem(slot, i);
			}
		}
		// Every path through the method returns true, so Bukkit never prints the usage text for
		// this command.
		return true;
	}
}
