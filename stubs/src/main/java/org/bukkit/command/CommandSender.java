// Stand-in for the Paper API.
package org.bukkit.command;

public interface CommandSender extends net.kyori.adventure.audience.Audience { }
