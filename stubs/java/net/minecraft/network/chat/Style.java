// Stand-in for Minecraft 1.20.1's Style.
package net.minecraft.network.chat;

public class Style {}
