// Stand-in for the Paper API; the stand-in server has no world.
package org.bukkit;

public class Location { }
